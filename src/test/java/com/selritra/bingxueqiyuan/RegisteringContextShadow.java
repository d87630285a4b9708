/*
 * A Robolectric shadow for every BroadcastReceiver, installed through AppCase's Config, that swaps
 * the context given to onReceive before the usual shadow behaviour runs.
 */
package com.selritra.bingxueqiyuan;

import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.atomic.AtomicBoolean;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBroadcastReceiver;
import org.robolectric.util.ReflectionHelpers;

/**
 * Hands a registered receiver the activity or service that registered it, as Android does;
 * Robolectric alone hands it the sender's base context.
 */
@Implements(BroadcastReceiver.class)
public class RegisteringContextShadow extends ShadowBroadcastReceiver {

	@RealObject
	private BroadcastReceiver realReceiver;

	@Override
	public void onReceive(Context context, Intent intent, AtomicBoolean abort) {
		// Matches the registration by identity. When found, the outer context of the registering
		// context is passed, which for the service is the service itself, set in AppCase.launch.
		for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			if (wrapper.broadcastReceiver == realReceiver) {
				context = ReflectionHelpers.callInstanceMethod(wrapper.context, "getOuterContext");
			}
		}
		// Receivers with no matching registration keep the context they were given.
		super.onReceive(context, intent, abort);
	}
}
