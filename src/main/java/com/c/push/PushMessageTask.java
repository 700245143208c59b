/*
 * Runnable that KeepAliveService posts again for each periodic push query; each run sends a type 2
 * request through PushManager.
 */
package com.c.push;

import com.sdk.util.Logger;

class PushMessageTask implements Runnable {

	final KeepAliveService service;

	PushMessageTask(KeepAliveService service) {
		this.service = service;
	}

	@Override
	public void run() {
		Logger.debug("GcmPushHelper.getInstance().sendPushMessage(2)");
		PushManager.getInstance().requestPush(2);
	}

}
