/*
 * Single-method callback that receives one string result.
 */
package com.image.payment;

public interface StringCallback {

	public abstract void onResult(String paramString);

}
