package com.sdk.core.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sdk.device.DeviceInfo;
import com.sdk.util.Logger;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * One call to the SDK server at base URL plus path. send() runs it in the background and reports
 * to the callback on the main thread; execute() runs it on the calling thread.
 */
public abstract class ApiRequest {

	/**
	 * One client and one main-thread handler serve every request, so all calls share the same
	 * connection pool and timeouts: 15 s to connect, 30 s to read.
	 */
	static final OkHttpClient client = new OkHttpClient();

	static {
		client.setConnectTimeout(15, TimeUnit.SECONDS);
		client.setReadTimeout(30, TimeUnit.SECONDS);
	}

	static final Handler mainHandler = new Handler(Looper.getMainLooper());

	private final String method;
	private final String url;
	private final String path;
	/**
	 * A header added again replaces the earlier value, as builder.header also does.
	 */
	private final Map<String, String> headers = new LinkedHashMap<String, String>();
	private Context context;
	private String filePath;
	RequestCallback listener;

	public ApiRequest(String method, String url, String path) {
		this.method = method;
		this.url = url;
		this.path = path;
	}

	public abstract void putString(String key, String value);

	public abstract void putInt(String key, int value);

	public abstract RequestBody buildBody();

	public void putStringParam(String key, String value) {
		putString(key, value);
	}

	public void putParam(String key, int value) {
		putInt(key, value);
	}

	public String getPath() {
		return path;
	}

	public String getUrl() {
		// Base and path are joined as they are. Example: a base without a trailing "/" and
		// "/user/dynamic_token" give one URL with a single slash.
		return url + path;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void addHeader(String name, String value) {
		headers.put(name, value);
	}

	public void setDeviceInfo(DeviceInfo device) {
		putString("package", device.getPackageName());
		putString("customer_id", device.getCustomerId());
		putString("os", "android");
		putString("os_version", device.getOsVersion());
		putString("model", device.getModel());
		putString("lang", device.getLanguage());
	}

	public void setListener(RequestCallback listener) {
		this.listener = listener;
	}

	public void setCallback(RequestCallback callback) {
		setListener(callback);
	}

	private Request buildRequest() {
		Request.Builder builder = new Request.Builder().url(getUrl());
		for (Map.Entry<String, String> header : headers.entrySet()) {
			builder.header(header.getKey(), header.getValue());
		}
		// GET in any case sends no body; any other method sends buildBody() under its upper-cased
		// name.
		if ("get".equalsIgnoreCase(method)) {
			builder.get();
		} else {
			builder.method(method.toUpperCase(), buildBody());
		}
		return builder.build();
	}

	/**
	 * Runs the request in the background; the callback hears its start and its end on the main
	 * thread.
	 */
	public void send() {
		// On the main thread requestDidStart runs before send returns. From another thread it is
		// posted before the request is queued, so it still reaches the listener before the result.
		if (listener != null && Looper.myLooper() == Looper.getMainLooper()) {
			listener.requestDidStart(this);
		} else if (listener != null) {
			mainHandler.post(new StartRunnable(this));
		}
		Logger.debug("request " + getUrl());
		// The listener is read when the result is delivered, so one set after send still hears it,
		// and with none the result is dropped.
		client.newCall(buildRequest()).enqueue(new ResponseCallback(this));
	}

	public void start() {
		send();
	}

	/**
	 * Runs the request on this thread and gives the reply, or null when it failed.
	 */
	public String execute() {
		// Blocks the calling thread and never calls the listener; Android refuses network access
		// on the main thread.
		try {
			Response response = client.newCall(buildRequest()).execute();
			String body = response.body().string();
			// A non-2xx status counts as failed and its body is dropped, as in send.
			return response.isSuccessful() ? body : null;
		} catch (IOException e) {
			Logger.debug("request failed " + getUrl() + " " + e);
			return null;
		}
	}

	static class ResponseCallback implements Callback {
		final ApiRequest owner;

		ResponseCallback(ApiRequest owner) {
			this.owner = owner;
		}

		@Override
		public void onFailure(Request request, IOException e) {
			Logger.debug("request failed " + owner.getUrl() + " " + e);
			mainHandler.post(new DeliverRunnable(owner, null));
		}

		@Override
		public void onResponse(Response response) throws IOException {
			// The body is read here, off the main thread; only the String is posted. null stands
			// both for a failed transport and for a non-2xx status.
			String body = response.body().string();
			mainHandler.post(new DeliverRunnable(owner, response.isSuccessful() ? body : null));
		}
	}

	static class StartRunnable implements Runnable {
		final ApiRequest owner;

		StartRunnable(ApiRequest owner) {
			this.owner = owner;
		}

		@Override
		public void run() {
			owner.listener.requestDidStart(owner);
		}
	}

	static class DeliverRunnable implements Runnable {
		final ApiRequest owner;
		private final String data;

		DeliverRunnable(ApiRequest owner, String data) {
			this.owner = owner;
			this.data = data;
		}

		@Override
		public void run() {
			if (owner.listener == null) {
				return;
			}
			if (data == null) {
				owner.listener.requestDidFailed(owner);
			} else {
				owner.listener.requestDidSuccess(owner, data);
			}
		}
	}
}
