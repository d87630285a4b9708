/*
 * Strategy tab that lists the top-level categories and the fast links and routes taps on them.
 * updateFast binds the strategy rows whose parentid is "0" and every fastlink row. A fast link
 * opens CommentActivity. A category opens AllStrategyActivity when its child column is "1" and
 * NoChildListActivity otherwise, both with the row's key as catid.
 */
package com.selritra.bingxueqiyuan.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.selritra.bingxueqiyuan.R;
import com.selritra.bingxueqiyuan.activity.AllStrategyActivity;
import com.selritra.bingxueqiyuan.activity.CommentActivity;
import com.selritra.bingxueqiyuan.activity.NoChildListActivity;
import com.selritra.bingxueqiyuan.service.SelritraService;

/**
 * The strategy home: the top categories and the fast links.
 */
public class Home_Fragment extends Fragment implements OnItemClickListener {

	private ListView categories;
	private ListView fastlinks;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home, container, false);
		categories = (ListView) view.findViewById(R.id.categories);
		fastlinks = (ListView) view.findViewById(R.id.fastlinks);
		categories.setOnItemClickListener(this);
		fastlinks.setOnItemClickListener(this);
		return view;
	}

	public void updateFast() {
		categories.setAdapter(SelritraService.mTabCollection.strategyTable.adapter(getActivity(), "parentid=?", "0"));
		// A null selection with no arguments matches every fastlink row.
		fastlinks.setAdapter(SelritraService.mTabCollection.fastlinkTable.adapter(getActivity(), null));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent == fastlinks) {
			startActivity(new Intent(getActivity(), CommentActivity.class).putExtra("id", String.valueOf(id)));
		} else {
			// This is the adapter's own cursor, moved to the tapped row; it is left open because
			// the list still uses it.
			Cursor row = (Cursor) parent.getItemAtPosition(position);
			// Any value but "1", including null, counts as having no children.
			boolean child = "1".equals(row.getString(row.getColumnIndex("child")));
			startActivity(new Intent(getActivity(), child ? AllStrategyActivity.class : NoChildListActivity.class)
					.putExtra("catid", String.valueOf(id)));
		}
	}
}
