package com.sdk.net.http;

import com.sdk.core.http.ApiRequest;
import com.sdk.core.http.HttpRequest;
import com.sdk.core.http.RequestCallback;

/**
 * A form request that reports to a {@link RequestListener}; it runs on the same HTTP code as
 * {@link HttpRequest}.
 */
public class Request extends HttpRequest {

	/**
	 * Held only for the caller; it is never sent.
	 */
	private Object data;

	public Request(String method, String url, String path) {
		super(method, url, path);
	}

	public void setData(Object data) {
		this.data = data;
	}

	public Object getData() {
		return data;
	}

	public void addParam(String key, String value) {
		putString(key, value);
	}

	public void setRequestListener(RequestListener listener) {
		// The adapter hands the listener this Request instead of the ApiRequest; a later
		// setListener call replaces it.
		setListener(new ListenerAdapter(this, listener));
	}

	static class ListenerAdapter implements RequestCallback {
		final Request owner;
		private final RequestListener listener;

		ListenerAdapter(Request owner, RequestListener listener) {
			this.owner = owner;
			this.listener = listener;
		}

		@Override
		public void requestDidStart(ApiRequest request) {
			listener.requestDidStart(owner);
		}

		@Override
		public void requestDidSuccess(ApiRequest request, String data) {
			listener.requestDidSuccess(owner, data);
		}

		@Override
		public void requestDidFailed(ApiRequest request) {
			listener.requestDidFailed(owner);
		}
	}
}
