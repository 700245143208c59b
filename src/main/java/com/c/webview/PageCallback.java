/*
 * Callback interface with a single no-argument onComplete notification.
 */
package com.c.webview;

public interface PageCallback {

	void onComplete();

}
