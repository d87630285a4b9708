/*
 * Base class for the app's broadcast receivers; holds a SelritraService reference, which the
 * constructor leaves null.
 */
package com.selritra.bingxueqiyuan.receiver;

import android.content.BroadcastReceiver;

import com.selritra.bingxueqiyuan.service.SelritraService;

public abstract class ActionReceiver extends BroadcastReceiver {

	protected SelritraService mService = null;

	public ActionReceiver() {
	}
}
