/*
 * Defines the broadcast action strings and the integer receiver-type codes shared by the code that
 * sends results and the receivers that handle them. Most action strings are APP_NAME plus a
 * suffix, so every app-specific action starts with the same prefix. DOWNLOAD_AVATAR has no prefix,
 * and DOWNLOAD_BACKGROUND is an int. The integer codes from 97 to 111 are the keys that
 * ReceiverFactory.create switches on to choose a receiver class. Each receiver's onReceive
 * compares the intent's action against the string constants.
 */
package com.selritra.bingxueqiyuan.receiver;

/**
 * Holds only static final constants, and the Chinese doc comments name the screen or request each
 * constant belongs to. The string of ACTION_GRID_AVATAR_REFRESH ends in
 * "ActionDownloadBackgroundStatus", so it must be matched by that value and not by its name.
 * REFRESH_LIST (98) and REFRESH_GRID (99) are not cases in ReceiverFactory.create, so create
 * returns null for them.
 */
public class ActionType {

	///////
	// 属性列表
	//////
	public static final String APP_NAME = "mfbingxueqiyuan";

	/**
	 * The value is fixed at compile time by concatenation: "mfbingxueqiyuan" + "UIAction" gives
	 * "mfbingxueqiyuanUIAction". A receiver reacts only when the intent's action equals that exact
	 * string.
	 */
	public static final String ACTION_UIACTION = APP_NAME + "UIAction";

	/**
	 * ui加载图片
	 */

	public static final String ACTION_VIEW_REFRESH = APP_NAME + "ViewRefresh";
	/**
	 * 首页刷新
	 */

	public static final String ACTION_HOME_REFRESH = APP_NAME + "ActionHomeRefresh";

	/**
	 * 子页面刷新
	 */

	public static final String ACTION_CHILD_REFRESH = APP_NAME + "ActionChildrefresh";
	/**
	 * grid页面刷新
	 */

	public static final String ACTION_GRID_REFRESH = APP_NAME + "ActionGridRefresh";
	/**
	 * 图片下载
	 */

	public static final String ACTION_GET_PICTURE_SLIDE_REFRESH = APP_NAME + "ActionGetPictureSlideRefresh";
	/**
	 * 注册
	 */

	public static final String ACTION_POST_REGISTER = APP_NAME + "ActionPostRegister";
	/**
	 * 登录
	 */

	public static final String ACTION_POST_LOGIN = APP_NAME + "ActionPostLogin";
	/**
	 * 修改密码
	 */

	public static final String ACTION_POST_CHANGE_PASSWORD = APP_NAME + "ActionPostChangepassword";
	/**
	 * 发送图片
	 */

	public static final String ACTION_POST_IMAGE = APP_NAME + "ActionPostImage";

	/**
	 * 获取评论默认页面数据
	 */

	public static final String ACTION_GET_HOME_LIST = APP_NAME + "ActionGetHomeList";
	/**
	 * 用户头像下载
	 */

	public static final String DOWNLOAD_AVATAR = "DownloadAvatar";
	/**
	 * 下载头像
	 */

	public static final int DOWNLOAD_BACKGROUND = 3;
	/**
	 * 评论刷新
	 */

	public static final String ACTION_POST_REFRESH = APP_NAME + "ActionPostRefresh";
	/**
	 * 评论发布
	 */

	public static final String ACTION_GET_REFRESH = APP_NAME + "ActionGetRefresh";
	/**
	 * 获取贴吧列表
	 */

	public static final String ACTION_GET_BBSLIST = APP_NAME + "ActionGetBbslist";
	/**
	 * 获取帖子内容
	 */

	public static final String ACTION_GET_BBSITEM_CONTENT = APP_NAME + "ActionGetBbsitemContent";
	/**
	 * 发表回复
	 */

	public static final String ACTION_REPLY_BBS = APP_NAME + "ActionReplybbs";
	/**
	 * 发表回复图片
	 */

	public static final String ACTION_REPLY_BBS_PICTURE = APP_NAME + "ActionReplybbspictrue";
	/**
	 * 发布新帖子
	 */

	public static final String ACTION_POST_BBS_ITEM = APP_NAME + "ActionPostBbsitem";
	/**
	 * 发布新帖子图片
	 */

	public static final String ACTION_POST_BBS_PICTURE = APP_NAME + "ActionPostbbspictrue";
	/**
	 * 个人信息修改图片上传后更新数据
	 */

	public static final String ACTION_USERINFO_UPLOAD = APP_NAME + "ActionUserinfoupload";
	/**
	 * 下载失败回调
	 */

	public static final String ACTION_NETWORK_FAIL = APP_NAME + "ActionNetworkFail";
	/**
	 * 图片下载完成回调，刷新gridview界面
	 */

	public static final String ACTION_GRID_AVATAR_REFRESH = APP_NAME + "ActionDownloadBackgroundStatus";
	/**
	 * 首页刷新
	 */

	public static final int REFRESH_HOME = 97;
	/**
	 * 所有策略列表页面刷新
	 */

	public static final int REFRESH_LIST = 98;
	/**
	 * 无子分类列表页面刷新
	 */

	public static final int REFRESH_GRID = 99;
	/**
	 * UIAction
	 */

	public static final int UI_ACTION = 100;
	/**
	 * 图集刷新
	 */

	public static final int REFRESH_PICTURE = 101;
	/**
	 * 评论默认页面数据刷新
	 */

	public static final int REFRESH_GET_POST = 102;
	/**
	 * 图集刷新
	 */

	public static final int REFRESH_GET_PICTURE_SLIDE = 103;
	/**
	 * 注册
	 */

	public static final int REFRESH_GET_POST_REGISTER = 104;
	/**
	 * 登录
	 */

	public static final int REFRESH_GET_POST_LOGIN = 105;
	/**
	 * 修改密码
	 */

	public static final int REFRESH_GET_POST_CHANGE_PASSWORD = 106;
	/**
	 * 发送图片
	 */

	public static final int REFRESH_POST_IMAGE = 107;
	/**
	 * 获取贴吧列表
	 */

	public static final int REFRESH_GET_BBSLIST = 108;
	/**
	 * 获取帖子内容
	 */

	public static final int REFRESH_GET_BBSITEM_CONTENT = 109;
	/**
	 * 发送新帖子
	 */

	public static final int REFRESH_GET_POST_BBS = 110;
	/**
	 * 所有策略列表页面刷新
	 */

	public static final int REFRESH_CHILD = 111;

}
