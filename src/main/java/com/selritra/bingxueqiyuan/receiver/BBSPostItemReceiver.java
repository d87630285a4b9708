/*
 * Handles the result of posting a new forum thread in PostActivity. On success it closes the
 * screen and shows a toast; on failure it shows the returned message. The picture action makes the
 * activity post its image again.
 */
package com.selritra.bingxueqiyuan.receiver;

import android.content.Context;
import android.content.Intent;

import com.selritra.bingxueqiyuan.R;
import com.selritra.bingxueqiyuan.activity.MainActivity;
import com.selritra.bingxueqiyuan.activity.PostActivity;
import com.selritra.bingxueqiyuan.fragment.BBS_Fragment;
import com.selritra.bingxueqiyuan.log.MyLog;
import com.selritra.bingxueqiyuan.utils.BitmapUtil;

public class BBSPostItemReceiver extends ActionReceiver {

	private static final String TAG = "BBSPostItemReceiver";
	private BBS_Fragment bbsFragment = null;
	private MainActivity mainActivity = null;
	private PostActivity postActivity;

	@Override
	public void onReceive(Context context, Intent intent) {
		postActivity = (PostActivity) context;
		String action = intent.getAction();

		if (action.equals(ActionType.ACTION_POST_BBS_ITEM)) {
			// messageval is the result code compared below, and messagestr is the text shown on
			// failure. messageval must be present, because equals is called on it.
			String msg = intent.getStringExtra("messageval");
			String msgstr = intent.getStringExtra("messagestr");
			MyLog.d(TAG, "action=" + action + "msg=" + msg);
			if (msg.equals("post_newthread_succeed")) {
				postActivity.finish();
				BitmapUtil.showToast(postActivity,
						R.string.post_bbs_sucess);
			} else {
				BitmapUtil.showToast(postActivity, msgstr);
			}
		}else if (action.equals(ActionType.ACTION_POST_BBS_PICTURE)) {
			postActivity.rePostImage();
		}
	}

}
