package com.sdk.core.http;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request whose parameters go as a form.
 */
public class HttpRequest extends ApiRequest {

	/**
	 * Kept in insertion order; a key put again keeps its first position but takes the new value.
	 */
	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public HttpRequest(String method, String url, String path) {
		super(method, url, path);
	}

	@Override
	public void putString(String key, String value) {
		// null becomes "", so the parameter is still sent, empty.
		params.put(key, value == null ? "" : value);
	}

	@Override
	public void putInt(String key, int value) {
		putString(key, String.valueOf(value));
	}

	@Override
	public RequestBody buildBody() {
		FormEncodingBuilder builder = new FormEncodingBuilder();
		for (Map.Entry<String, String> param : params.entrySet()) {
			builder.add(param.getKey(), param.getValue());
		}
		return builder.build();
	}
}
