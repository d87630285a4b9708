/*
 * Shows a forum thread's posts and sends replies. onCreate reads the thread id, registers one
 * receiver for the content, reply and reply-picture actions, and requests type 20. refresh shows
 * the rows stored under 20, and removetip hides the loading tip. A reply goes out as type 24 when
 * an image was picked and 22 otherwise. reReplyImage later sends that image as type 22 and clears
 * it, and jumpToLogin opens LoginActivity.
 */
package com.selritra.bingxueqiyuan.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.selritra.bingxueqiyuan.R;
import com.selritra.bingxueqiyuan.receiver.ActionReceiver;
import com.selritra.bingxueqiyuan.receiver.ActionType;
import com.selritra.bingxueqiyuan.receiver.ReceiverFactory;
import com.selritra.bingxueqiyuan.receiver.UIActionReceiver;
import com.selritra.bingxueqiyuan.service.SelritraService;
import com.selritra.bingxueqiyuan.utils.BitmapUtil;

/**
 * A thread's posts, and a reply with an optional picked image.
 */
public class PostsContentActivity extends ListActivity implements OnClickListener {

	private ActionReceiver contentReceiver;
	private String tid;
	/**
	 * Holds the picked image's string until reReplyImage sends it; null means the reply carries no
	 * image.
	 */
	private String image;
	/**
	 * Hidden by removetip; nothing in this class shows it again.
	 */
	private View tip;
	private TextView message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_posts_content);
		tid = getIntent().getStringExtra("tid");
		tip = findViewById(R.id.tip);
		message = (TextView) findViewById(R.id.message);
		findViewById(R.id.pick_image).setOnClickListener(this);
		findViewById(R.id.reply).setOnClickListener(this);
		contentReceiver = ReceiverFactory.create(ActionType.REFRESH_GET_BBSITEM_CONTENT);
		IntentFilter filter = new IntentFilter(ActionType.ACTION_GET_BBSITEM_CONTENT);
		filter.addAction(ActionType.ACTION_REPLY_BBS);
		filter.addAction(ActionType.ACTION_REPLY_BBS_PICTURE);
		registerReceiver(contentReceiver, filter);
		sendContentBroadcast();
	}

	public void sendContentBroadcast() {
		// The tid is the tapped row's id from BBS_Fragment, turned into a string.
		UIActionReceiver.send(this, 20, "op", "thread", "tid", tid);
	}

	public void refresh() {
		setListAdapter(SelritraService.mTabCollection.listTable.adapter(this, "type=?", "20"));
	}

	public void removetip() {
		tip.setVisibility(View.GONE);
	}

	/**
	 * Sends the picked image for the reply the server has just taken.
	 */
	public void reReplyImage() {
		UIActionReceiver.send(this, 22, "op", "image", "to", "reply", "image", image);
		image = null;
	}

	public void jumpToLogin() {
		startActivity(new Intent(this, LoginActivity.class));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.pick_image) {
			startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
		} else {
			// Unlike CommentActivity, this does not clear the message field, so the text stays
			// after sending.
			UIActionReceiver.send(this, image == null ? 22 : 24, "op", "reply", "tid", tid, "message",
					message.getText().toString());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful pick replaces the image; cancelling keeps any earlier one.
		if (resultCode == RESULT_OK) {
			image = BitmapUtil.readBase64(this, data.getData());
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(contentReceiver);
		super.onDestroy();
	}
}
