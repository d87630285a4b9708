/*
 * Reports the outcome of three account requests to SelfMessageActivity as toasts: password change,
 * portrait image upload and user info update. Each branch reads the same "code" and "msg" extras.
 * Code 1 means success and shows a fixed string resource; any other code shows msg.
 */
package com.selritra.bingxueqiyuan.receiver;

import android.content.Context;
import android.content.Intent;

import com.selritra.bingxueqiyuan.R;
import com.selritra.bingxueqiyuan.activity.SelfMessageActivity;
import com.selritra.bingxueqiyuan.log.MyLog;
import com.selritra.bingxueqiyuan.utils.BitmapUtil;

public class ChangePassWordReceiver extends ActionReceiver {
	/**
	 * code and msg are fields that each broadcast overwrites, so they hold only the latest result.
	 */
	private int code;
	private String msg;
	private static final String TAG = "ChangePassWordReceiver";
	private SelfMessageActivity selfmessageActivity;
	@Override
	public void onReceive(Context context, Intent intent) {
		selfmessageActivity = (SelfMessageActivity) context;
		String action = intent.getAction();

		if (action.equals(ActionType.ACTION_POST_CHANGE_PASSWORD)) {
			// A missing "code" extra defaults to 1, so a broadcast without it is reported as a
			// success.
			code = intent.getIntExtra("code", 1);
			msg = intent.getStringExtra("msg");
			MyLog.d(TAG, "code=" + code + "  msg=" + msg);
			if (code == 1) {
				BitmapUtil.showToast(selfmessageActivity, R.string.change_password_sucess);
				
			}else{
				BitmapUtil.showToast(selfmessageActivity,msg);
			}
		}else if (action.equals(ActionType.ACTION_POST_IMAGE)) {
			code = intent.getIntExtra("code", 1);
			msg = intent.getStringExtra("msg");
			MyLog.d(TAG, "code=" + code + "  msg=" + msg);
			if (code == 1) {
				BitmapUtil.showToast(selfmessageActivity, R.string.post_portrait_sucess);
			}else{
				BitmapUtil.showToast(selfmessageActivity,msg);
			}
		}else if (action.equals(ActionType.ACTION_USERINFO_UPLOAD)) {
			code = intent.getIntExtra("code", 1);
			msg = intent.getStringExtra("msg");
			MyLog.d(TAG, "code=" + code + "  msg=" + msg);
			if (code == 1) {
				BitmapUtil.showToast(selfmessageActivity, R.string.userinfo_sucess);
			}else{
				BitmapUtil.showToast(selfmessageActivity,msg);
			}
		}
		
	}

}
