/*
 * Base class for the app's Robolectric tests. Each test gets a fresh stub server on a free port,
 * set as the JVM's HTTP proxy so the app's plain HTTP requests reach it. The static helpers drive
 * screens by view id. A test calls launch first, then opens each screen with open after the click
 * that started it. waitFor runs the main looper until a background answer changes the condition,
 * and the resulting toasts are read back to check outcomes.
 */
package com.selritra.bingxueqiyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.selritra.bingxueqiyuan.activity.LoginActivity;
import com.selritra.bingxueqiyuan.activity.MainActivity;
import com.selritra.bingxueqiyuan.activity.RegisterActivity;
import com.selritra.bingxueqiyuan.service.SelritraService;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.StubServer;

/**
 * Runs the app against the stub server, reached as the system's HTTP proxy.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RegisteringContextShadow.class)
public abstract class AppCase {

	/**
	 * Replaced by each call to serve; stopServer stops whichever server was started last.
	 */
	protected StubServer server;

	@Before
	public void startServer() throws IOException {
		// Tests that need other content stop this server and call serve again with their own file.
		serve("stubs/content.json");
	}

	public void serve(String contentFile) throws IOException {
		// Port 0 takes any free port, so the proxy port is read back from the running server.
		server = StubServer.start(0, contentFile);
		// Every plain HTTP request from this JVM now goes to the local server, whatever host it
		// names.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Launches MainActivity, creates the service with the intent it started, as Android would, and
	 * waits for the home list's answer.
	 */
	public static MainActivity launch() throws InterruptedException {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Robolectric only records the service that MainActivity asked to start, so it is built
		// here by hand from that intent.
		Intent intent = shadowOf(main).getNextStartedService();
		SelritraService service = Robolectric.buildService(SelritraService.class, intent).get();
		// Robolectric gives a service the application's base context; Android makes the service its outer context.
		ReflectionHelpers.callInstanceMethod(service.getBaseContext(), "setOuterContext",
				ReflectionHelpers.ClassParameter.from(Context.class, service));
		// onCreate runs before onStartCommand, as on Android; startId 1 stands for the first
		// start.
		service.onCreate();
		service.onStartCommand(intent, 0, 1);
		ListView categories = main.findViewById(R.id.categories);
		// The wait ends either when the home list has an adapter or when a toast appears, such as
		// the failure toast when the server is down.
		waitFor(() -> categories.getAdapter() != null || toast() != null);
		return main;
	}

	/** Opens the screen that the last click on from started. */
	public static <T extends Activity> T open(Activity from, Class<T> screen) {
		// getNextStartedActivity removes the recorded intent, so each start can be opened only
		// once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails the test when the last click started a different screen.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// The new screen is built from the same intent, so its extras reach it.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Runs the main looper until the condition holds, for 10 s at most. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// The condition is checked first, so one that already holds returns at once. Otherwise the
		// loop checks the deadline, idles the looper, and sleeps 20 ms before checking again.
		for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(20)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Runs the tasks queued on the main looper, so results posted there can change the
			// condition.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	public static String toast() {
		// Null until a toast has been shown, and only the latest toast's text is kept.
		return ShadowToast.getTextOfLatestToast();
	}

	public static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	public static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
	}

	/** The first line of the row at position in a list or grid. */
	public static String row(AbsListView list, int position) {
		// Builds a fresh row view from the adapter, with no view to reuse, and reads its
		// android.R.id.text1.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(android.R.id.text1)).getText().toString();
	}

	public static void clickRow(AbsListView list, int position) {
		// No row view is passed, only the position and the adapter's id for it.
		list.performItemClick(null, position, list.getAdapter().getItemId(position));
	}

	public static String string(int resId) {
		return RuntimeEnvironment.getApplication().getString(resId);
	}

	/** Clicks the button that opens the image picker and picks a three-byte image. */
	public static void pick(Activity screen, int button) {
		Uri uri = Uri.parse("content://images/1");
		// Through the shadow content resolver, the picker's result URI resolves to these three
		// bytes.
		shadowOf(screen.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[] { 1, 2, 3 }));
		click(screen, button);
		// Returns RESULT_OK with the URI as the answer to the intent that the click started, as a
		// picker would.
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(uri));
	}

	/** Registers and logs in through the Login and Register screens. */
	public static void signIn(MainActivity main, String name) throws InterruptedException {
		click(main, R.id.login);
		LoginActivity login = open(main, LoginActivity.class);
		click(login, R.id.register);
		RegisterActivity register = open(login, RegisterActivity.class);
		type(register, R.id.username, name);
		// Every user created through signIn gets the password "secret".
		type(register, R.id.password, "secret");
		click(register, R.id.register);
		// A successful registration closes the register screen and leaves the login screen open,
		// which is then reused.
		waitFor(register::isFinishing);
		type(login, R.id.username, name);
		type(login, R.id.password, "secret");
		click(login, R.id.login);
		waitFor(login::isFinishing);
	}
}
