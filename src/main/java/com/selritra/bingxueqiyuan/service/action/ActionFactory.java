/*
 * Turns an integer action type into a broadcast that only this app's package receives, copying
 * chosen values from the ContentValues into extras. Types 4 to 7 carry code and msg, and 21 and 22
 * carry messageval and messagestr. Types 13, 14, 18 and 25 carry http_fail_suc as
 * target_http_fail_suc, and 25 also carries "type". The remaining handled types send a bare
 * intent, and unknown types are only logged. A bad context, a missing integer or any other failure
 * is caught and logged, so handleAction never throws to its caller.
 */
package com.selritra.bingxueqiyuan.service.action;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.selritra.bingxueqiyuan.log.MyLog;
import com.selritra.bingxueqiyuan.receiver.ActionType;
import com.selritra.bingxueqiyuan.service.SelritraService;

public class ActionFactory {

	private static final String TAG = "ActionFactory";

	/**
	 * Static and reassigned on every call, so it always refers to the service from the most recent
	 * call.
	 */
	private static SelritraService mService;

	/**
	 * The context must be a SelritraService; any other type throws inside the try, is logged, and
	 * nothing is sent.
	 */
	public static void handleAction(ContentValues res, int type, Context ct) {

		try {
			mService = (SelritraService) ct;
			Intent myIntent;

			switch (type) {
			case 4: // register

				myIntent = new Intent(ActionType.ACTION_POST_REGISTER);
				// setPackage restricts delivery to receivers inside this app's own package.
				myIntent.setPackage(mService.getPackageName());
				// getAsInteger returns null when "code" is absent, and unboxing it into int throws
				// a NullPointerException, which the outer catch logs, so nothing is sent. Results
				// from requestHomeList carry no "code", so types 4 to 7 coming from there end this
				// way.
				int code = res.getAsInteger("code");
				String msg = res.getAsString("msg");
				myIntent.putExtra("code", code);
				myIntent.putExtra("msg", msg);

				MyLog.d(TAG, "msg=" + msg);
				mService.sendBroadcast(myIntent);

				MyLog.d(TAG, "ACTION_POST_...");
				break;
			// Cases 5, 6 and 7 have the same shape as 4 and differ only in the action string.
			case 5:
				myIntent = new Intent(ActionType.ACTION_POST_LOGIN);
				myIntent.setPackage(mService.getPackageName());

				code = res.getAsInteger("code");
				msg = res.getAsString("msg");

				myIntent.putExtra("code", code);
				myIntent.putExtra("msg", msg);
				MyLog.d(TAG, "msg=" + msg);
				mService.sendBroadcast(myIntent);

				MyLog.d(TAG, "ACTION_POST_...");

				break;

			case 6:

				myIntent = new Intent(ActionType.ACTION_POST_CHANGE_PASSWORD);
				myIntent.setPackage(mService.getPackageName());

				code = res.getAsInteger("code");
				msg = res.getAsString("msg");

				myIntent.putExtra("code", code);
				myIntent.putExtra("msg", msg);
				MyLog.d(TAG, "msg=" + msg);
				mService.sendBroadcast(myIntent);

				MyLog.d(TAG, "ACTION_POST_...");

				break;

			case 7:
				myIntent = new Intent(ActionType.ACTION_USERINFO_UPLOAD);
				myIntent.setPackage(mService.getPackageName());

				code = res.getAsInteger("code");
				msg = res.getAsString("msg");

				myIntent.putExtra("code", code);
				myIntent.putExtra("msg", msg);

				MyLog.d(TAG, "msg=" + msg);
				mService.sendBroadcast(myIntent);

				MyLog.d(TAG, "ACTION_POST_...");

				break;

			// Cases 8 and 9 send the intent with no extras.
			case 8:
				myIntent = new Intent(ActionType.ACTION_POST_IMAGE);
				myIntent.setPackage(mService.getPackageName());

				mService.sendBroadcast(myIntent);

				MyLog.d(TAG, "TYPE_POST_IMAGE...");

				break;

			case 9:

				myIntent = new Intent(ActionType.ACTION_GET_BBSLIST);
				myIntent.setPackage(mService.getPackageName());

				mService.sendBroadcast(myIntent);
				MyLog.d(TAG, "ACTION_GET_BBSLIST");

				break;

			case 13:

				myIntent = new Intent(ActionType.ACTION_HOME_REFRESH);
				myIntent.setPackage(mService.getPackageName());

				// Missing on the success path of requestHomeList (null) and false on its failure
				// path. A Boolean argument matches putExtra(String, Serializable) without
				// unboxing, so a null is stored rather than throwing.
				Boolean httpFailSuc = res.getAsBoolean("http_fail_suc");
				MyLog.d(TAG, "Boolean httpFailSuc=" + httpFailSuc);
				myIntent.putExtra("target_http_fail_suc", httpFailSuc);
				mService.sendBroadcast(myIntent);

				break;
			// Same as case 13, but without the log line.
			case 14:

				myIntent = new Intent(ActionType.ACTION_GRID_REFRESH);
				myIntent.setPackage(mService.getPackageName());

				httpFailSuc = res.getAsBoolean("http_fail_suc");
				myIntent.putExtra("target_http_fail_suc", httpFailSuc);
				mService.sendBroadcast(myIntent);

				break;

			// Cases 16, 17, 20, 23 and 24 also send the intent with no extras.
			case 16:
				myIntent = new Intent(ActionType.ACTION_POST_REFRESH);
				myIntent.setPackage(mService.getPackageName());

				mService.sendBroadcast(myIntent);

				MyLog.d(TAG, "ACTION_POST_...");
				break;
			case 17:
				myIntent = new Intent(ActionType.ACTION_GET_REFRESH);
				myIntent.setPackage(mService.getPackageName());

				mService.sendBroadcast(myIntent);

				MyLog.d(TAG, "ACTION_GET_...");
				break;
			case 18:
				myIntent = new Intent(ActionType.ACTION_GET_PICTURE_SLIDE_REFRESH);
				myIntent.setPackage(mService.getPackageName());

				httpFailSuc = res.getAsBoolean("http_fail_suc");
				myIntent.putExtra("target_http_fail_suc", httpFailSuc);
				mService.sendBroadcast(myIntent);

				MyLog.d(TAG, "TYPE_GET_PICTURE_SLIDE");
				break;

			case 20:
				myIntent = new Intent(ActionType.ACTION_GET_BBSITEM_CONTENT);
				myIntent.setPackage(mService.getPackageName());

				mService.sendBroadcast(myIntent);

				MyLog.d(TAG, "ACTION_GET_BBSITEM_CONTENT");
				break;
			case 21:
				myIntent = new Intent(ActionType.ACTION_POST_BBS_ITEM);
				myIntent.setPackage(mService.getPackageName());

				// Either value is null if absent; it is stored as a null String extra.
				String messageval = res.getAsString("messageval");
				String messagestr = res.getAsString("messagestr");

				myIntent.putExtra("messageval", messageval);
				myIntent.putExtra("messagestr", messagestr);
				MyLog.d(TAG, "msg=" + messageval + " msgstr=" + messagestr);

				mService.sendBroadcast(myIntent);

				MyLog.d(TAG, "ACTION_POST_BBS_ITEM");
				break;
			case 22:
				myIntent = new Intent(ActionType.ACTION_REPLY_BBS);
				myIntent.setPackage(mService.getPackageName());

				messageval = res.getAsString("messageval");
				messagestr = res.getAsString("messagestr");

				myIntent.putExtra("messageval", messageval);
				myIntent.putExtra("messagestr", messagestr);
				MyLog.d(TAG, "msg=" + messageval + " msgstr=" + messagestr);

				mService.sendBroadcast(myIntent);
				break;
			case 23:

				myIntent = new Intent(ActionType.ACTION_POST_BBS_PICTURE);
				myIntent.setPackage(mService.getPackageName());

				mService.sendBroadcast(myIntent);

				MyLog.d(TAG, "ACTION_POST_BBS_ITEM");
				break;
			case 24:
				myIntent = new Intent(ActionType.ACTION_REPLY_BBS_PICTURE);
				myIntent.setPackage(mService.getPackageName());
				mService.sendBroadcast(myIntent);

				MyLog.d(TAG, "ACTION_REPLY_BBS_ITEM");

				break;
			case 25:
				myIntent = new Intent(ActionType.ACTION_CHILD_REFRESH);
				myIntent.setPackage(mService.getPackageName());

				httpFailSuc = res.getAsBoolean("http_fail_suc");

				// May be null too, as when the request failed; the receiver then reads its default.
				Integer cont_type = res.getAsInteger("type");

				myIntent.putExtra("target_http_fail_suc", httpFailSuc);

				myIntent.putExtra("type", cont_type);
				mService.sendBroadcast(myIntent);
				break;
			// Also reached for type 0, which is what SelritraService reads when its intent has no
			// "type" extra.
			default:
				MyLog.e(TAG, "ActionFactory - createAction(): unsolved type!"
						+ type);
				break;

			}
		} catch (Throwable t) {
			MyLog.e(TAG, "ActionFactory - createAction()", t);
		}
	}
}
