/*
 * Registered by RegisterPushThread when polling is used. It turns the push-query broadcast into an
 * immediate query on its service and reloads the test-mode setting when the config-change
 * broadcast arrives. The other filtered actions, such as USB and connectivity changes, do nothing
 * here.
 */
package com.c.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.sdk.core.ServerConfig;

public class PushEventReceiver extends BroadcastReceiver {

	final KeepAliveService service;

	public PushEventReceiver(KeepAliveService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		if ("com.vsgm.push.PushActoin".equals(intent.getAction())) {
			service.queryMsg();
		} else if (!"com.vsgm.push.GCM_REGISTER".equals(intent.getAction())
				&& "com.vsgm.config.CHANGE".equals(intent.getAction())) {
			ServerConfig.testMode = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_test_mode", false);
		}
	}

}
