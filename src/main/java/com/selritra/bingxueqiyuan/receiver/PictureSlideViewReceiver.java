/*
 * Refreshes the image list in PictureSlideView when the slide data arrives, or closes the view
 * with a failure toast when the request failed.
 */
package com.selritra.bingxueqiyuan.receiver;

import android.content.Context;
import android.content.Intent;

import com.selritra.bingxueqiyuan.R;
import com.selritra.bingxueqiyuan.activity.PictureSlideView;
import com.selritra.bingxueqiyuan.log.MyLog;
import com.selritra.bingxueqiyuan.utils.BitmapUtil;

public class PictureSlideViewReceiver extends ActionReceiver{

	private static final String TAG = "PictureSlideViewReceiver";
	private PictureSlideView pictureSlideView;

	@Override
	public void onReceive(Context context, Intent intent) {
		pictureSlideView = (PictureSlideView) context;
		String action = intent.getAction();
		// Defaults to true, so the view refreshes unless the sender explicitly reports failure.
		boolean httpFailSuc = intent.getBooleanExtra(
				"target_http_fail_suc", true);
		if (action.equals(ActionType.ACTION_GET_PICTURE_SLIDE_REFRESH)) {
			if (!httpFailSuc) {
				pictureSlideView.finish();
				BitmapUtil.showToast(pictureSlideView,
						R.string.getdata_fail);
			} else {
				pictureSlideView.refreshGetList();
			}
			// This log line runs after either branch, including the failure one.
			MyLog.d(TAG, "ACTION_GET_PICTURESLIDE");
		}
	}

}
