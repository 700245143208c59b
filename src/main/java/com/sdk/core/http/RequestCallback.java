package com.sdk.core.http;

/**
 * Hears a request on the main thread: its start, the server's reply, or a failed transport.
 */
public interface RequestCallback {
	/**
	 * For each send(), at most one of the last two is called.
	 */
	void requestDidStart(ApiRequest request);

	void requestDidSuccess(ApiRequest request, String data);

	void requestDidFailed(ApiRequest request);
}
