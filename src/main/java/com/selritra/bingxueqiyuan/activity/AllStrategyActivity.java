/*
 * Shows the articles of a category that has child categories. onCreate registers a refresh
 * receiver and asks the service for type 25 with the intent's catid. setUpList later fills the
 * list from the rows stored under that same type. The content type given to setUpList decides
 * where a tapped row leads. The receiver registered in onCreate must be released in onDestroy.
 */
package com.selritra.bingxueqiyuan.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.selritra.bingxueqiyuan.receiver.ActionReceiver;
import com.selritra.bingxueqiyuan.receiver.ActionType;
import com.selritra.bingxueqiyuan.receiver.ReceiverFactory;
import com.selritra.bingxueqiyuan.receiver.UIActionReceiver;
import com.selritra.bingxueqiyuan.service.SelritraService;

/**
 * The articles of a category's child categories.
 */
public class AllStrategyActivity extends ListActivity {

	private ActionReceiver childReceiver;
	/**
	 * Any value but 2, including the 0 it holds before setUpList runs, makes a tap open
	 * CommentActivity.
	 */
	private int contType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		childReceiver = ReceiverFactory.create(ActionType.REFRESH_CHILD);
		registerReceiver(childReceiver, new IntentFilter(ActionType.ACTION_CHILD_REFRESH));
		// If the intent carries no catid, the extra is null and ActionConn leaves the catid field
		// out of the form.
		UIActionReceiver.send(this, 25, "op", "child", "catid", getIntent().getStringExtra("catid"));
	}

	/**
	 * @param type the category's content type: 2 opens the rows as picture sets
	 */
	public void setUpList(int type) {
		contType = type;
		setListAdapter(SelritraService.mTabCollection.listTable.adapter(this, "type=?", "25"));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The id is the adapter's _id, which Table aliases from the row's key, so it is the
		// server's id for that row.
		startActivity(new Intent(this, contType == 2 ? PictureSlideView.class : CommentActivity.class)
				.putExtra("id", String.valueOf(id)));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(childReceiver);
		super.onDestroy();
	}
}
