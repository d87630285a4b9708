/*
 * Lists an article's comments and posts new ones. onCreate reads the article id and registers one
 * receiver for both the post and get refresh actions. fillData then asks the service for type 17,
 * and refreshGetList shows the rows stored under 17. A new comment goes out as type 16 with the
 * same id.
 */
package com.selritra.bingxueqiyuan.activity;

import android.app.ListActivity;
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

/**
 * An article's comments, and a field to add one.
 */
public class CommentActivity extends ListActivity implements OnClickListener {

	private ActionReceiver commentReceiver;
	private String id;
	private TextView content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		// Kept for every request, since both fetching and posting comments name the article.
		id = getIntent().getStringExtra("id");
		content = (TextView) findViewById(R.id.content);
		findViewById(R.id.send).setOnClickListener(this);
		commentReceiver = ReceiverFactory.create(ActionType.REFRESH_GET_POST);
		IntentFilter filter = new IntentFilter(ActionType.ACTION_POST_REFRESH);
		filter.addAction(ActionType.ACTION_GET_REFRESH);
		registerReceiver(commentReceiver, filter);
		fillData();
	}

	public void fillData() {
		UIActionReceiver.send(this, 17, "op", "comments", "id", id);
	}

	public void refreshGetList() {
		setListAdapter(SelritraService.mTabCollection.listTable.adapter(this, "type=?", "17"));
	}

	@Override
	public void onClick(View v) {
		UIActionReceiver.send(this, 16, "op", "comment", "id", id, "content", content.getText().toString());
		// The field is cleared as soon as the request is queued. An empty field is still sent, as
		// an empty content value.
		content.setText("");
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(commentReceiver);
		super.onDestroy();
	}
}
