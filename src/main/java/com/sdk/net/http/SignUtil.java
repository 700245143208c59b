package com.sdk.net.http;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Signs request values the way the SDK server checks them: the MD5 of the text, in lower-case hex.
 */
public class SignUtil {

	public static String sign(String text) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			StringBuilder hex = new StringBuilder();
			for (byte b : digest.digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
