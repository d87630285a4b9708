/*
 * Receiver on the main screen that, once the forum list has arrived, clears the forum fragment's
 * tip and redraws the list.
 */
package com.selritra.bingxueqiyuan.receiver;

import android.content.Context;
import android.content.Intent;

import com.selritra.bingxueqiyuan.activity.MainActivity;
import com.selritra.bingxueqiyuan.fragment.BBS_Fragment;

public class BBSListReceiver extends ActionReceiver {

	private static final String TAG = "BBSListReceiver";

	private BBS_Fragment bbsFragment = null;
	private MainActivity mainActivity = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		mainActivity = (MainActivity) context;
		// Looks up the fragment tagged "bbs". The context must be a MainActivity that has this
		// fragment added, because both calls below go through it.
		bbsFragment = (BBS_Fragment) mainActivity.getSupportFragmentManager()
				.findFragmentByTag("bbs");
		String action = intent.getAction();

		if (action.equals(ActionType.ACTION_GET_BBSLIST)) {
			bbsFragment.removetip();
			bbsFragment.updateBBSlist();
		}
	}

}
