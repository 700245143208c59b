package com.sdk.net.http;

/**
 * A request to one of the SDK server's APIs: method, base URL and path.
 */
public class ServerRequest extends Request {

	/**
	 * Sends exactly as a Request; the type only marks the SDK server's APIs.
	 */
	public ServerRequest(String method, String base, String path) {
		super(method, base, path);
	}
}
