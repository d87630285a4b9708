/*
 * Reacts to the registration result in RegisterActivity. Code 1 closes the screen with a success
 * toast, code 0 shows msg through the activity's own showToast, and any other code is ignored.
 */
package com.selritra.bingxueqiyuan.receiver;

import android.content.Context;
import android.content.Intent;

import com.selritra.bingxueqiyuan.R;
import com.selritra.bingxueqiyuan.activity.RegisterActivity;
import com.selritra.bingxueqiyuan.log.MyLog;
import com.selritra.bingxueqiyuan.utils.BitmapUtil;

public class RegisterReceiver extends ActionReceiver {
	private static final String TAG = "RegisterReceiver";
	private RegisterActivity registerActivity;

	@Override
	public void onReceive(Context context, Intent intent) {
		registerActivity = (RegisterActivity) context;
		String action = intent.getAction();
		// A missing "code" extra defaults to 1, so the broadcast is treated as a successful
		// registration.
		int code = intent.getIntExtra("code", 1);
		String msg = intent.getStringExtra("msg");
		MyLog.d(TAG, "code=" + code + "  msg=" + msg);
		if (action.equals(ActionType.ACTION_POST_REGISTER)) {
			if (code == 1) {
				registerActivity.finish();
				BitmapUtil.showToast(registerActivity, R.string.register_sucess);
			} else if (code == 0) {
				registerActivity.showToast(msg);
			}
		}

	}

}
