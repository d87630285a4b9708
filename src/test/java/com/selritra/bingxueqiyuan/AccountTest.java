/*
 * Robolectric tests of the account screens against the stub server: registering, logging in,
 * refusing a taken name or a wrong password, and changing the password, nickname and portrait from
 * the Me screen. Each outcome is checked by the toast it leaves.
 */
package com.selritra.bingxueqiyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.selritra.bingxueqiyuan.activity.LoginActivity;
import com.selritra.bingxueqiyuan.activity.MainActivity;
import com.selritra.bingxueqiyuan.activity.RegisterActivity;
import com.selritra.bingxueqiyuan.activity.SelfMessageActivity;

import org.junit.Test;

public class AccountTest extends AppCase {

	@Test
	public void registerAndLoginThenTakenNameIsRefused() throws Exception {
		MainActivity main = launch();
		signIn(main, "ann");
		assertEquals(string(R.string.login_sucess), toast());
		// signIn has already registered "ann" on the server, so this second registration of the
		// same name must be refused.
		click(main, R.id.login);
		LoginActivity login = open(main, LoginActivity.class);
		click(login, R.id.register);
		RegisterActivity register = open(login, RegisterActivity.class);
		type(register, R.id.username, "ann");
		type(register, R.id.password, "other");
		click(register, R.id.register);
		waitFor(() -> "The name is taken".equals(toast()));
		// A refused registration leaves the register screen open.
		assertFalse(register.isFinishing());
	}

	@Test
	public void wrongPasswordShowsMessage() throws Exception {
		MainActivity main = launch();
		click(main, R.id.login);
		LoginActivity login = open(main, LoginActivity.class);
		type(login, R.id.username, "bob");
		type(login, R.id.password, "nope");
		click(login, R.id.login);
		waitFor(() -> "Wrong user name or password".equals(toast()));
		assertFalse(login.isFinishing());
	}

	@Test
	public void meChangesPasswordUserInfoAndPortrait() throws Exception {
		MainActivity main = launch();
		click(main, R.id.me);
		SelfMessageActivity me = open(main, SelfMessageActivity.class);
		type(me, R.id.password, "changed");
		click(me, R.id.change);
		// Before any login this request carries no session, so the server answers that the user
		// must log in.
		waitFor(() -> "Please log in first".equals(toast()));
		signIn(main, "ann");
		// The same Me screen is reused. After signIn's login the same click succeeds.
		click(me, R.id.change);
		waitFor(() -> string(R.string.change_password_sucess).equals(toast()));
		type(me, R.id.nickname, "Annie");
		click(me, R.id.save);
		waitFor(() -> string(R.string.userinfo_sucess).equals(toast()));
		// pick hands the screen a three-byte image as its portrait.
		pick(me, R.id.portrait);
		waitFor(() -> string(R.string.post_portrait_sucess).equals(toast()));
	}
}
