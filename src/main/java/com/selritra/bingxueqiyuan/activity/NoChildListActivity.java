/*
 * Shows the articles of a category without children as a two-column grid. onCreate builds the grid
 * in code, registers the grid refresh receiver and requests type 14 for the intent's catid.
 * refreshGrid then binds the rows stored under 14. A tapped item opens a picture set or a comment
 * page, depending on the category's cont_type in the strategy table.
 */
package com.selritra.bingxueqiyuan.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.selritra.bingxueqiyuan.receiver.ActionReceiver;
import com.selritra.bingxueqiyuan.receiver.ActionType;
import com.selritra.bingxueqiyuan.receiver.ReceiverFactory;
import com.selritra.bingxueqiyuan.receiver.UIActionReceiver;
import com.selritra.bingxueqiyuan.service.SelritraService;

/**
 * The articles of a category without children, in a grid.
 */
public class NoChildListActivity extends Activity implements OnItemClickListener {

	private ActionReceiver gridReceiver;
	private GridView grid;
	/**
	 * Kept after the request so onItemClick can look the category up again.
	 */
	private String catid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		grid = new GridView(this);
		grid.setNumColumns(2);
		grid.setOnItemClickListener(this);
		setContentView(grid);
		catid = getIntent().getStringExtra("catid");
		gridReceiver = ReceiverFactory.create(ActionType.REFRESH_PICTURE);
		registerReceiver(gridReceiver, new IntentFilter(ActionType.ACTION_GRID_REFRESH));
		UIActionReceiver.send(this, 14, "op", "list", "catid", catid);
	}

	public void refreshGrid() {
		// Table.adapter uses a two-line list item, so each grid cell shows the row's title and
		// content.
		grid.setAdapter(SelritraService.mTabCollection.listTable.adapter(this, "type=?", "14"));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Cursor category = SelritraService.mTabCollection.strategyTable.query("catid=?", catid);
		// If no strategy row has this catid, moveToFirst fails and the item opens CommentActivity.
		// Only cont_type "2" selects PictureSlideView.
		boolean pictures = category.moveToFirst() && "2".equals(category.getString(category.getColumnIndex("cont_type")));
		// Closed before starting the next screen, because this cursor is not handed to any
		// adapter.
		category.close();
		startActivity(new Intent(this, pictures ? PictureSlideView.class : CommentActivity.class)
				.putExtra("id", String.valueOf(id)));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(gridReceiver);
		super.onDestroy();
	}
}
