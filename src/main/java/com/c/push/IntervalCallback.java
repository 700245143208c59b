/*
 * Lets PushManager hand back the delay in seconds before the next push query, or -1 after a failed
 * reply.
 */
package com.c.push;

public interface IntervalCallback {

	public void onInterval(int inteval);

}
