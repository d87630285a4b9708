/*
 * Posts a new forum thread and sends an image in a separate request. Picking an image stores the
 * string from BitmapUtil.readBase64. Sending the subject and message uses type 23 when an image is
 * waiting and 21 otherwise. rePostImage then sends the stored image as type 21 and clears it. One
 * receiver handles both the thread and picture actions.
 */
package com.selritra.bingxueqiyuan.activity;

import android.app.Activity;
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
import com.selritra.bingxueqiyuan.utils.BitmapUtil;

/**
 * A new thread, with an optional picked image.
 */
public class PostActivity extends Activity implements OnClickListener {

	private ActionReceiver postReceiver;
	/**
	 * Null means no image is waiting; a successful pick sets it and rePostImage clears it.
	 */
	private String image;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post);
		findViewById(R.id.pick_image).setOnClickListener(this);
		findViewById(R.id.send).setOnClickListener(this);
		postReceiver = ReceiverFactory.create(ActionType.REFRESH_GET_POST_BBS);
		IntentFilter filter = new IntentFilter(ActionType.ACTION_POST_BBS_ITEM);
		filter.addAction(ActionType.ACTION_POST_BBS_PICTURE);
		registerReceiver(postReceiver, filter);
	}

	/**
	 * Sends the picked image for the thread the server has just taken.
	 */
	public void rePostImage() {
		UIActionReceiver.send(this, 21, "op", "image", "to", "newthread", "image", image);
		image = null;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.pick_image) {
			startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
		} else {
			// The image never travels in this request; only the chosen type differs, 23 instead of
			// 21.
			UIActionReceiver.send(this, image == null ? 21 : 23, "op", "newthread",
					"subject", ((TextView) findViewById(R.id.subject)).getText().toString(),
					"message", ((TextView) findViewById(R.id.message)).getText().toString());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick leaves any earlier image in place. The request code is not checked,
		// because this screen starts only one kind of request.
		if (resultCode == RESULT_OK) {
			image = BitmapUtil.readBase64(this, data.getData());
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(postReceiver);
		super.onDestroy();
	}
}
