/*
 * Refreshes the home fragment inside MainActivity when home data arrives, or shows a failure toast
 * when the request failed. Unlike the list screens, it closes nothing on failure.
 */
package com.selritra.bingxueqiyuan.receiver;

import android.content.Context;
import android.content.Intent;

import com.selritra.bingxueqiyuan.R;
import com.selritra.bingxueqiyuan.activity.MainActivity;
import com.selritra.bingxueqiyuan.fragment.Home_Fragment;
import com.selritra.bingxueqiyuan.log.MyLog;
import com.selritra.bingxueqiyuan.utils.BitmapUtil;

public class HomeReceiver extends ActionReceiver {

	private static final String TAG = "HomeReceiver";
	private Home_Fragment homeFragment = null;
	private MainActivity mainActivity = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		mainActivity = (MainActivity) context;
		// Finds the fragment tagged "home". Both branches below call into it, so it must be
		// attached to MainActivity.
		homeFragment = (Home_Fragment) mainActivity.getSupportFragmentManager()
				.findFragmentByTag("home");
		String action = intent.getAction();
		boolean httpFailSuc = intent.getBooleanExtra(
				"target_http_fail_suc", true);
		if (action.equals(ActionType.ACTION_HOME_REFRESH)) {
			MyLog.d(TAG, "refresh home");
			if (!httpFailSuc) {
				BitmapUtil.showToast(homeFragment.getActivity(),
						R.string.getdata_fail);
			} else {
				homeFragment.updateFast();
			}
		}

	}

}
