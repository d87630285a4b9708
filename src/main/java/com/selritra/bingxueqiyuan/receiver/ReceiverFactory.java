/*
 * Maps an ActionType integer code to a new receiver instance, and returns null with an error log
 * for any code that has no case.
 */
package com.selritra.bingxueqiyuan.receiver;

import com.selritra.bingxueqiyuan.log.MyLog;

public class ReceiverFactory {

	private static final String TAG = "ReceiverFactory";

	/**
	 * Each call creates a fresh receiver. REFRESH_GET_POST_CHANGE_PASSWORD and REFRESH_POST_IMAGE
	 * both give a ChangePassWordReceiver, which handles both actions. REFRESH_PICTURE (101) gives
	 * a GridReceiver. Callers must handle null, for example for REFRESH_LIST (98) and REFRESH_GRID
	 * (99), which have no case.
	 */
	public static ActionReceiver create(int actionType) {
		ActionReceiver receiver;

		switch (actionType) {
		case ActionType.REFRESH_HOME:
			receiver = new HomeReceiver();
			break;
		case ActionType.UI_ACTION:
			receiver = new UIActionReceiver();
			break;
		case ActionType.REFRESH_PICTURE:
			receiver = new GridReceiver();
			break;

		case ActionType.REFRESH_GET_POST:
			receiver = new CommentReceiver();
			break;

		case ActionType.REFRESH_GET_PICTURE_SLIDE:
			receiver = new PictureSlideViewReceiver();
			break;

		case ActionType.REFRESH_GET_POST_REGISTER:
			receiver = new RegisterReceiver();
			break;
		case ActionType.REFRESH_GET_POST_LOGIN:
			receiver = new LoginReceiver();
			break;
		case ActionType.REFRESH_GET_POST_CHANGE_PASSWORD:
			receiver = new ChangePassWordReceiver();
			break;
		case ActionType.REFRESH_POST_IMAGE:
			receiver = new ChangePassWordReceiver();
			break;
		case ActionType.REFRESH_GET_BBSLIST:
			receiver = new BBSListReceiver();
			break;
		case ActionType.REFRESH_GET_BBSITEM_CONTENT:
			receiver = new PostsContentReceiver();
			break;
		case ActionType.REFRESH_GET_POST_BBS:
			receiver = new BBSPostItemReceiver();
			break;
		case ActionType.REFRESH_CHILD:
			receiver = new ChildReceiver();
			break;
		default:
			receiver = null;
			MyLog.e(TAG,
					"ReceiverFactory - create(): unsolved action type!");
			break;
		}
		return receiver;
	}

}
