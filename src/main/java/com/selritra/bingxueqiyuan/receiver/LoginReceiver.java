/*
 * Reacts to the login result in LoginActivity. Code 1 closes the screen with a success toast, code
 * 0 shows the returned msg, and any other code does nothing.
 */
package com.selritra.bingxueqiyuan.receiver;

import android.content.Context;
import android.content.Intent;

import com.selritra.bingxueqiyuan.R;
import com.selritra.bingxueqiyuan.activity.LoginActivity;
import com.selritra.bingxueqiyuan.log.MyLog;
import com.selritra.bingxueqiyuan.utils.BitmapUtil;

public class LoginReceiver extends ActionReceiver {
	private static final String TAG = "LoginReceiver";
	private LoginActivity loginActivity;

	@Override
	public void onReceive(Context context, Intent intent) {
		loginActivity = (LoginActivity) context;
		String action = intent.getAction();
		// The extras are read before the action is checked. A missing "code" defaults to 1 and
		// counts as a successful login.
		int code = intent.getIntExtra("code", 1);
		String msg = intent.getStringExtra("msg");
		MyLog.d(TAG, "code=" + code + "  msg=" + msg);
		if (action.equals(ActionType.ACTION_POST_LOGIN)) {
			if (code == 1) {
				loginActivity.finish();
				BitmapUtil.showToast(loginActivity, R.string.login_sucess);
			} else if (code == 0) {
				BitmapUtil.showToast(loginActivity, msg);
			}
		}

	}

}
