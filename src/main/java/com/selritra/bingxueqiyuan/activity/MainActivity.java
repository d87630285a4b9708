/*
 * Launcher screen that holds the strategy home and the forum as two fragments in one container and
 * switches between them by hiding and showing. onCreate adds both fragments and binds the four
 * bottom buttons. It then registers receivers for the home and forum-list refreshes and starts
 * SelritraService with type 13. Both receivers live as long as this activity and are released in
 * onDestroy.
 */
package com.selritra.bingxueqiyuan.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;

import com.selritra.bingxueqiyuan.R;
import com.selritra.bingxueqiyuan.fragment.BBS_Fragment;
import com.selritra.bingxueqiyuan.fragment.Home_Fragment;
import com.selritra.bingxueqiyuan.receiver.ActionReceiver;
import com.selritra.bingxueqiyuan.receiver.ActionType;
import com.selritra.bingxueqiyuan.receiver.ReceiverFactory;
import com.selritra.bingxueqiyuan.service.SelritraService;

/**
 * The launcher: the strategy home and the BBS in one container, and the service started with the
 * home-list request.
 */
public class MainActivity extends FragmentActivity implements OnClickListener {

	private ActionReceiver homeReceiver;
	private ActionReceiver bbsListReceiver;
	private Fragment homeFragment;
	private Fragment bbsFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		homeFragment = new Home_Fragment();
		bbsFragment = new BBS_Fragment();
		// Both fragments are added at once with the forum hidden, so switching tabs keeps each
		// fragment's views and lists instead of rebuilding them. Showing BBS_Fragment makes it
		// reload through onHiddenChanged.
		getSupportFragmentManager().beginTransaction().add(R.id.container, homeFragment, "home")
				.add(R.id.container, bbsFragment, "bbs").hide(bbsFragment).commit();
		for (int id : new int[] { R.id.strategy, R.id.bbs, R.id.login, R.id.me }) {
			findViewById(id).setOnClickListener(this);
		}
		homeReceiver = ReceiverFactory.create(ActionType.REFRESH_HOME);
		registerReceiver(homeReceiver, new IntentFilter(ActionType.ACTION_HOME_REFRESH));
		bbsListReceiver = ReceiverFactory.create(ActionType.REFRESH_GET_BBSLIST);
		registerReceiver(bbsListReceiver, new IntentFilter(ActionType.ACTION_GET_BBSLIST));
		// If the service is already running, startService hands this intent to the running
		// instance rather than creating a second one.
		startService(new Intent(this, SelritraService.class).putExtra("type", 13));
	}

	@Override
	public void onClick(View v) {
		// strategy and bbs only swap which fragment is visible; login and me open separate
		// activities.
		switch (v.getId()) {
		case R.id.strategy:
			getSupportFragmentManager().beginTransaction().show(homeFragment).hide(bbsFragment).commit();
			break;
		case R.id.bbs:
			getSupportFragmentManager().beginTransaction().show(bbsFragment).hide(homeFragment).commit();
			break;
		case R.id.login:
			startActivity(new Intent(this, LoginActivity.class));
			break;
		case R.id.me:
			startActivity(new Intent(this, SelfMessageActivity.class));
			break;
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(homeReceiver);
		unregisterReceiver(bbsListReceiver);
		super.onDestroy();
	}
}
