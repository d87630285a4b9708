/*
 * Login screen on the account layout it shares with RegisterActivity. The register button opens
 * RegisterActivity, and the login button posts the typed username and password as type 5. Answers
 * arrive through the receiver bound to the login action, which is registered in onCreate and
 * released in onDestroy.
 */
package com.selritra.bingxueqiyuan.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.selritra.bingxueqiyuan.R;
import com.selritra.bingxueqiyuan.receiver.ActionReceiver;
import com.selritra.bingxueqiyuan.receiver.ActionType;
import com.selritra.bingxueqiyuan.receiver.ReceiverFactory;
import com.selritra.bingxueqiyuan.receiver.UIActionReceiver;

public class LoginActivity extends Activity implements OnClickListener {

	private ActionReceiver loginReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account);
		findViewById(R.id.login).setOnClickListener(this);
		findViewById(R.id.register).setOnClickListener(this);
		loginReceiver = ReceiverFactory.create(ActionType.REFRESH_GET_POST_LOGIN);
		registerReceiver(loginReceiver, new IntentFilter(ActionType.ACTION_POST_LOGIN));
	}

	@Override
	public void onClick(View v) {
		// Only login and register get this listener, so any other click here is the login button.
		if (v.getId() == R.id.register) {
			startActivity(new Intent(this, RegisterActivity.class));
		} else {
			// ActionConn keeps cookies in one static store for all workers, so a session set by
			// this answer carries over to later requests.
			UIActionReceiver.send(this, 5, "op", "login",
					"username", ((TextView) findViewById(R.id.username)).getText().toString(),
					"password", ((TextView) findViewById(R.id.password)).getText().toString());
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(loginReceiver);
		super.onDestroy();
	}
}
