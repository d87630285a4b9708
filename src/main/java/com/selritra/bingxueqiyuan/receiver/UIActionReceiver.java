/*
 * Bridges the screens and the network. send packs an action into a broadcast limited to this app,
 * and onReceive starts one ActionConn for each broadcast. onReceive casts its context to
 * SelritraService, so this receiver only works when the service registers it.
 */
package com.selritra.bingxueqiyuan.receiver;

import android.content.Context;
import android.content.Intent;

import com.selritra.bingxueqiyuan.net.ActionConn;
import com.selritra.bingxueqiyuan.service.SelritraService;

/**
 * Registered by SelritraService; starts one network worker for each UI action.
 */
public class UIActionReceiver extends ActionReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		mService = (SelritraService) context;
		new ActionConn(mService, intent).start();
	}

	/**
	 * Asks the service for work: type is the ActionFactory type the answer comes back as, fields
	 * are name and value pairs for the server, "op" first.
	 */
	public static void send(Context context, int type, String... fields) {
		Intent intent = new Intent(ActionType.ACTION_UIACTION);
		intent.setPackage(context.getPackageName());
		intent.putExtra("type", type);
		// Fields go in name and value pairs; an odd count throws ArrayIndexOutOfBoundsException
		// when the last name has no value.
		for (int i = 0; i < fields.length; i += 2) {
			intent.putExtra(fields[i], fields[i + 1]);
		}
		context.sendBroadcast(intent);
	}
}
