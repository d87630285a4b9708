/*
 * Rebuilds the list in AllStrategyActivity when its data arrives, or closes the activity with a
 * failure toast when the request failed.
 */
package com.selritra.bingxueqiyuan.receiver;

import android.content.Context;
import android.content.Intent;

import com.selritra.bingxueqiyuan.R;
import com.selritra.bingxueqiyuan.activity.AllStrategyActivity;
import com.selritra.bingxueqiyuan.log.MyLog;
import com.selritra.bingxueqiyuan.utils.BitmapUtil;

public class ChildReceiver extends ActionReceiver{

	private static final String TAG = "ChildReceiver";
	private AllStrategyActivity allStrategyActivity = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		allStrategyActivity = (AllStrategyActivity) context;
		String action = intent.getAction();
		// Defaults to true, so only an explicit false marks a failed request.
		boolean httpFailSuc = intent.getBooleanExtra(
				"target_http_fail_suc", true);
		// type defaults to 1 and is passed unchanged to setUpList.
		int type =intent.getIntExtra("type", 1);

		if (action.equals(ActionType.ACTION_CHILD_REFRESH)) {
			MyLog.d(TAG, "refresh  child");
			if (!httpFailSuc) {
				allStrategyActivity.finish();
				BitmapUtil.showToast(allStrategyActivity,
						R.string.getdata_fail);
			} else {
				allStrategyActivity.setUpList(type);
			}
		}
	}

}
