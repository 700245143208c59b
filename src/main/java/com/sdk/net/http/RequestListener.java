package com.sdk.net.http;

/**
 * Hears a {@link Request} on the main thread.
 */
public interface RequestListener {
	/**
	 * Same calls and order as RequestCallback, typed to Request.
	 */
	void requestDidStart(Request request);

	void requestDidSuccess(Request request, String data);

	void requestDidFailed(Request request);
}
