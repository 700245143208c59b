/*
 * Turns an incoming GCM message into a local notification. It reads the id, title and body from
 * the bundle and passes them to PushManager, which drops ids it has already shown.
 */
package com.c.push;

import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;

public class PushMessageService extends GcmListenerService {

	@Override
	public void onMessageReceived(String from, Bundle data) {
		String body = data.getString("gcm.notification.message");
		String title = data.getString("gcm.notification.title");
		int id = Integer.valueOf(data.getString("gcm.notification.id"));
		// The context is set here because showNotification needs it, and this service does not
		// depend on KeepAliveService having set it.
		PushManager.getInstance().setContext(getApplicationContext());
		PushManager.getInstance().showNotification(id,title, body);
	}

}
