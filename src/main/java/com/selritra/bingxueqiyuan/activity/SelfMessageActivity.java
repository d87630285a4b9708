/*
 * Edits the user's own account. change posts a new password as type 6, save posts a nickname as
 * type 7, and portrait picks an image whose string goes out as type 8. Three receivers are
 * registered in onCreate, and each must be unregistered in onDestroy. The password receiver also
 * listens for the user-info upload action, and two receivers share the post-image action.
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
import com.selritra.bingxueqiyuan.receiver.HeadSculptureReceiver;
import com.selritra.bingxueqiyuan.receiver.ReceiverFactory;
import com.selritra.bingxueqiyuan.receiver.UIActionReceiver;
import com.selritra.bingxueqiyuan.utils.BitmapUtil;

/**
 * The user's own settings: password, nickname and portrait.
 */
public class SelfMessageActivity extends Activity implements OnClickListener {

	private ActionReceiver changePasswordReceiver;
	private ActionReceiver postImageReceiver;
	private ActionReceiver headSculptureReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_self_message);
		for (int id : new int[] { R.id.change, R.id.save, R.id.portrait }) {
			findViewById(id).setOnClickListener(this);
		}
		changePasswordReceiver = ReceiverFactory.create(ActionType.REFRESH_GET_POST_CHANGE_PASSWORD);
		IntentFilter filter = new IntentFilter(ActionType.ACTION_POST_CHANGE_PASSWORD);
		filter.addAction(ActionType.ACTION_USERINFO_UPLOAD);
		registerReceiver(changePasswordReceiver, filter);
		postImageReceiver = ReceiverFactory.create(ActionType.REFRESH_POST_IMAGE);
		registerReceiver(postImageReceiver, new IntentFilter(ActionType.ACTION_POST_IMAGE));
		headSculptureReceiver = new HeadSculptureReceiver();
		// This receiver and postImageReceiver both match ACTION_POST_IMAGE, so each such broadcast
		// reaches both.
		registerReceiver(headSculptureReceiver, new IntentFilter(ActionType.ACTION_POST_IMAGE));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.change:
			UIActionReceiver.send(this, 6, "op", "password", "password",
					((TextView) findViewById(R.id.password)).getText().toString());
			break;
		case R.id.save:
			UIActionReceiver.send(this, 7, "op", "userinfo", "nickname",
					((TextView) findViewById(R.id.nickname)).getText().toString());
			break;
		case R.id.portrait:
			// The chosen image is handled in onActivityResult, not here.
			startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Unlike the post screens, the image is sent at once instead of being stored; a cancelled
		// pick sends nothing.
		if (resultCode == RESULT_OK) {
			UIActionReceiver.send(this, 8, "op", "portrait", "image", BitmapUtil.readBase64(this, data.getData()));
		}
	}

	@Override
	protected void onDestroy() {
		// All three receivers are released here, matching the three registrations in onCreate.
		unregisterReceiver(changePasswordReceiver);
		unregisterReceiver(postImageReceiver);
		unregisterReceiver(headSculptureReceiver);
		super.onDestroy();
	}
}
