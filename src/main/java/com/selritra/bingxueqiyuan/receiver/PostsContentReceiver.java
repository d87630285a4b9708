/*
 * Drives PostsContentActivity from three broadcasts. Fetched thread content refreshes the view and
 * removes the tip. A reply result either shows a success toast and sends the content broadcast
 * again, or sends the user to the login screen. The reply-picture action makes the activity resend
 * its image.
 */
package com.selritra.bingxueqiyuan.receiver;

import android.content.Context;
import android.content.Intent;

import com.selritra.bingxueqiyuan.R;
import com.selritra.bingxueqiyuan.activity.PostsContentActivity;
import com.selritra.bingxueqiyuan.log.MyLog;
import com.selritra.bingxueqiyuan.utils.BitmapUtil;

public class PostsContentReceiver extends ActionReceiver {
	private static final String TAG = "PostsContentReceiver";
	private PostsContentActivity postsContentActivity = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		postsContentActivity = (PostsContentActivity) context;
		String action = intent.getAction();
		if (action.equals(ActionType.ACTION_GET_BBSITEM_CONTENT)) {
			postsContentActivity.refresh();
			postsContentActivity.removetip();
		} else if (action.equals(ActionType.ACTION_REPLY_BBS)) {
			String msg = intent.getStringExtra("messageval");
			String msgstr = intent.getStringExtra("messagestr");
			MyLog.d(TAG, "msg=" + msg + " msgstr=" + msgstr);
			// Any messageval other than "post_reply_succeed" leads to the login screen. messageval
			// must be present, because equals is called on it.
			if (msg.equals("post_reply_succeed")) {
				BitmapUtil.showToast(postsContentActivity,
						R.string.reply_sucess);
				postsContentActivity.sendContentBroadcast();
			} else {
				postsContentActivity.jumpToLogin();
			}
		} else if (action.equals(ActionType.ACTION_REPLY_BBS_PICTURE)) {
			postsContentActivity.reReplyImage();
		}
	}

}
