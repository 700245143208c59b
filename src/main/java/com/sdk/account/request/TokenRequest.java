package com.sdk.account.request;

import com.sdk.core.ServerConfig;
import com.sdk.net.http.ServerRequest;

/**
 * Asks the SDK server for a dynamic token for the services page.
 */
public class TokenRequest extends ServerRequest {

	/**
	 * Only made through create(); the host is read at creation, so a later ServerConfig.init does
	 * not change it.
	 */
	private TokenRequest() {
		super("post", ServerConfig.getApiHost(), "/user/dynamic_token");
	}

	public static TokenRequest create() {
		return new TokenRequest();
	}
}
