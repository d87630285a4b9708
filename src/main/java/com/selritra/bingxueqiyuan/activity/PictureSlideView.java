/*
 * Shows a picture set. onCreate registers the picture refresh receiver and requests type 18 with
 * the intent's id. refreshGetList then lists the rows stored under 18, each with its title and
 * content lines. The receiver is released in onDestroy.
 */
package com.selritra.bingxueqiyuan.activity;

import android.app.ListActivity;
import android.content.IntentFilter;
import android.os.Bundle;

import com.selritra.bingxueqiyuan.receiver.ActionReceiver;
import com.selritra.bingxueqiyuan.receiver.ActionType;
import com.selritra.bingxueqiyuan.receiver.ReceiverFactory;
import com.selritra.bingxueqiyuan.receiver.UIActionReceiver;
import com.selritra.bingxueqiyuan.service.SelritraService;

/**
 * The pictures of a picture set, by title and address.
 */
public class PictureSlideView extends ListActivity {

	private ActionReceiver pictureReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pictureReceiver = ReceiverFactory.create(ActionType.REFRESH_GET_PICTURE_SLIDE);
		registerReceiver(pictureReceiver, new IntentFilter(ActionType.ACTION_GET_PICTURE_SLIDE_REFRESH));
		// The id is the tapped row's key, passed on by AllStrategyActivity or NoChildListActivity.
		UIActionReceiver.send(this, 18, "op", "pictures", "id", getIntent().getStringExtra("id"));
	}

	public void refreshGetList() {
		setListAdapter(SelritraService.mTabCollection.listTable.adapter(this, "type=?", "18"));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(pictureReceiver);
		super.onDestroy();
	}
}
