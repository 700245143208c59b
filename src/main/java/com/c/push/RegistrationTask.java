/*
 * Runnable posted by KeepAliveService once a token is obtained; it sends a type 1 push request.
 */
package com.c.push;

class RegistrationTask implements Runnable {

	final KeepAliveService service;

	RegistrationTask(KeepAliveService service) {
		this.service = service;
	}

	@Override
	public void run() {
		PushManager.getInstance().requestPush(1);
	}

}
