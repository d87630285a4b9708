/*
 * Refreshes the grid in NoChildListActivity once its data has loaded, or closes the activity with
 * a failure toast when the request failed.
 */
package com.selritra.bingxueqiyuan.receiver;

import android.content.Context;
import android.content.Intent;

import com.selritra.bingxueqiyuan.R;
import com.selritra.bingxueqiyuan.activity.NoChildListActivity;
import com.selritra.bingxueqiyuan.log.MyLog;
import com.selritra.bingxueqiyuan.utils.BitmapUtil;

public class GridReceiver extends ActionReceiver {

	private static final String TAG = "GridReceiver";
	private NoChildListActivity noChildListActivity = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		noChildListActivity = (NoChildListActivity) context;
		String action = intent.getAction();
		// A missing extra defaults to true and counts as success. Only an explicit false takes the
		// finish-and-toast path.
		boolean httpFailSuc = intent.getBooleanExtra(
				"target_http_fail_suc", true);
		if (action.equals(ActionType.ACTION_GRID_REFRESH)) {
			MyLog.d(TAG, "refresh  grid");
			if (!httpFailSuc) {
				noChildListActivity.finish();
				BitmapUtil.showToast(noChildListActivity,
						R.string.getdata_fail);
			} else {
				noChildListActivity.refreshGrid();
			}
		}
	}

}
