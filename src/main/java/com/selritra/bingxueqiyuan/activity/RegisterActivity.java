/*
 * Registration screen that reuses the login layout with the login button hidden, so only register
 * takes clicks. Tapping it posts the typed username and password as type 4. The answer comes back
 * through the receiver bound to the register action, and showToast lets a caller report a message
 * on this screen.
 */
package com.selritra.bingxueqiyuan.activity;

import android.app.Activity;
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
import com.selritra.bingxueqiyuan.utils.BitmapUtil;

/**
 * The login screen's fields, with Register alone.
 */
public class RegisterActivity extends Activity implements OnClickListener {

	private ActionReceiver registerReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account);
		// Hidden rather than removed, so the shared layout keeps its ids and the button never
		// takes a click.
		findViewById(R.id.login).setVisibility(View.GONE);
		findViewById(R.id.register).setOnClickListener(this);
		registerReceiver = ReceiverFactory.create(ActionType.REFRESH_GET_POST_REGISTER);
		registerReceiver(registerReceiver, new IntentFilter(ActionType.ACTION_POST_REGISTER));
	}

	public void showToast(String msg) {
		BitmapUtil.showToast(this, msg);
	}

	@Override
	public void onClick(View v) {
		// The fields are not checked, so whatever is typed, even nothing, is sent.
		UIActionReceiver.send(this, 4, "op", "register",
				"username", ((TextView) findViewById(R.id.username)).getText().toString(),
				"password", ((TextView) findViewById(R.id.password)).getText().toString());
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(registerReceiver);
		super.onDestroy();
	}
}
