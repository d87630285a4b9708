/*
 * Forum tab that shows the thread list and fetches it again each time the tab becomes visible.
 * load shows the tip and requests type 9. removetip hides the tip, and updateBBSlist binds the
 * rows stored under 9. A tapped thread opens PostsContentActivity with its id as tid, and the
 * new-post button opens PostActivity.
 */
package com.selritra.bingxueqiyuan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.selritra.bingxueqiyuan.R;
import com.selritra.bingxueqiyuan.activity.PostActivity;
import com.selritra.bingxueqiyuan.activity.PostsContentActivity;
import com.selritra.bingxueqiyuan.receiver.UIActionReceiver;
import com.selritra.bingxueqiyuan.service.SelritraService;

/**
 * The forum's thread list, asked for each time it is shown.
 */
public class BBS_Fragment extends Fragment implements OnItemClickListener, OnClickListener {

	private View tip;
	private ListView threads;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_bbs, container, false);
		tip = view.findViewById(R.id.tip);
		threads = (ListView) view.findViewById(R.id.threads);
		threads.setOnItemClickListener(this);
		view.findViewById(R.id.new_post).setOnClickListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// MainActivity adds this fragment hidden, so the first resume does not load;
		// onHiddenChanged covers the later switches.
		if (!isHidden()) {
			load();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		if (!hidden) {
			load();
		}
	}

	/**
	 * Called from both onResume and onHiddenChanged, so returning to the app and switching to this
	 * tab both repeat the request.
	 */
	private void load() {
		tip.setVisibility(View.VISIBLE);
		UIActionReceiver.send(getActivity(), 9, "op", "threads");
	}

	public void removetip() {
		tip.setVisibility(View.GONE);
	}

	public void updateBBSlist() {
		threads.setAdapter(SelritraService.mTabCollection.listTable.adapter(getActivity(), "type=?", "9"));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The id is the row's key, read through the adapter's _id column.
		startActivity(new Intent(getActivity(), PostsContentActivity.class).putExtra("tid", String.valueOf(id)));
	}

	@Override
	public void onClick(View v) {
		startActivity(new Intent(getActivity(), PostActivity.class));
	}
}
