package com.vsgm.push;

import android.os.Build;

import java.io.IOException;

/**
 * Keeps a service running: a shell process outside the app's process watches the service's
 * process and, once it is gone, starts the service again through the activity manager.
 */
public class ProcessDefend {

	/**
	 * @param user the user to start the service for on Android 4.2 and later; null means user 0
	 * @param componentName the service as "package/class"
	 */
	public static void defendService(int pid, String user, int sdkInt, String componentName) throws IOException {
		String start = "am startservice " + (sdkInt >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? "--user " + (user == null ? "0" : user) + " " : "") + "-n " + componentName;
		String watch = "while [ -d /proc/" + pid + " ]; do sleep 10; done; " + start;
		Runtime.getRuntime().exec(new String[] {"/system/bin/sh", "-c", watch});
	}
}
