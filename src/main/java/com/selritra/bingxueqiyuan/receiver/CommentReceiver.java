/*
 * Routes two comment broadcasts to CommentActivity: ACTION_POST_REFRESH makes it fill its data,
 * and ACTION_GET_REFRESH makes it refresh the fetched list.
 */
package com.selritra.bingxueqiyuan.receiver;

import android.content.Context;
import android.content.Intent;

import com.selritra.bingxueqiyuan.activity.CommentActivity;
import com.selritra.bingxueqiyuan.log.MyLog;

public class CommentReceiver extends ActionReceiver {
	private static final String TAG = "CommentReceiver";
	private CommentActivity commentActivity;
	@Override
	public void onReceive(Context context, Intent intent) {
		// The receiver must be registered by a CommentActivity, since the context is cast to that
		// type.
		commentActivity = (CommentActivity) context;
		String action = intent.getAction();
		if (action.equals(ActionType.ACTION_POST_REFRESH)) {
			commentActivity.fillData();
			MyLog.d(TAG, "ACTION_POST_REFRESH");
		} else if (action.equals(ActionType.ACTION_GET_REFRESH)) {
			commentActivity.refreshGetList();
			MyLog.d(TAG, "ACTION_GET_REFRESH");
		}
		
	}

}
