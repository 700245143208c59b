/*
 * Formats values for display: the SIM operator code, a relative time built from string resources
 * found through ResourceHelper, and abbreviated counts.
 */
package com.sdk.util;

import android.content.Context;
import android.content.res.Resources;
import android.telephony.TelephonyManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DisplayUtils {

	public static String getSimOperator(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		//If the sim card is not ready
		if (tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
			// Returns an empty string unless the SIM is ready.
			return "";
		}
		String operator = tm.getSimOperator();
		return operator == null ? "" : operator;
	}

	public static String formatRelativeTime(Resources res, Long orginalTime) {
		if (orginalTime == null || orginalTime == 0)
			return "";

		// orginalTime is in seconds; a future time makes the difference negative, so it falls
		// through to the date branch.
		long time = (System.currentTimeMillis() / 1000) - orginalTime;

		if (0 <= time && time < 60 * 60) {
			// Times under a minute round up to one minute: 30 s shows 1, and 150 s shows 2.
			if (time < 60) {
				time = 60;
			}

			return res.getString(
					ResourceHelper.getStringId("vsgm_tony_min"), time / 60);
		} else if (60 * 60 <= time && time < 60 * 60 * 24) {
			// From one hour up to one day, whole hours are shown: 7300 s shows 2.
			return res.getString(
					ResourceHelper.getStringId("vsgm_tony_hour"), time / 3600);
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			return sdf.format(new Date(orginalTime * 1000));
		}
	}

	public static String formatCount(int clickCount) {
		return formatCount((long) clickCount);
	}

	public static String formatCount(long clickCount) {
		if (clickCount / 10000 == 0) {
			return String.valueOf(clickCount);
		} else {
			// At 10000 or above the count is given in truncated thousands, so 12345 becomes "12K".
			return clickCount / 1000 + "K";
		}
	}
}
