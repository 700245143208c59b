/*
 * Decides, on a background thread, how the service gets messages. With a push token it asks the
 * service to report the token. Without one it falls back to polling: it registers
 * PushEventReceiver, wires up the interval listener and starts the first query.
 */
package com.c.push;

import android.content.IntentFilter;
import android.hardware.usb.UsbManager;
import android.net.ConnectivityManager;

class RegisterPushThread extends Thread {

	final KeepAliveService service;

	RegisterPushThread(KeepAliveService service) {
		this.service = service;
	}

	@Override
	public void run() {
		String registerId = PushManager.getInstance().register(service);
		if (registerId == null) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.vsgm.push.PushActoin");
			intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
			intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
			intentFilter.addAction("com.vsgm.config.CHANGE");
			intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			service.pushEventReceiver = new PushEventReceiver(service);
			service.registerReceiver(service.pushEventReceiver, intentFilter);
			// The listener is set before queryMsg, so the first reply can already reschedule the
			// next query.
			PushManager.getInstance().setListener(new IntervalListener(this));
			service.queryMsg();
		} else {
			service.sendRegistrationToServer(registerId);
		}

	}

}
