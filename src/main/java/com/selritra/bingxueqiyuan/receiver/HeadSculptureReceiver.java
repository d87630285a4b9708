/*
 * Receiver for SelfMessageActivity. On ACTION_POST_IMAGE it only writes a debug log and changes no
 * screen state.
 */
package com.selritra.bingxueqiyuan.receiver;

import android.content.Context;
import android.content.Intent;

import com.selritra.bingxueqiyuan.activity.SelfMessageActivity;
import com.selritra.bingxueqiyuan.log.MyLog;

public class HeadSculptureReceiver extends ActionReceiver {
	private static final String TAG = "HeadSculptureReceiver";
	private SelfMessageActivity selfMessageActivity;

	@Override
	public void onReceive(Context context, Intent intent) {
		// The context must be a SelfMessageActivity for this cast to succeed.
		selfMessageActivity = (SelfMessageActivity) context;
		String action = intent.getAction();
		if (action.equals(ActionType.ACTION_POST_IMAGE)) {
			MyLog.d(TAG, "ACTION_POST_REFRESH");
		}

	}

}
