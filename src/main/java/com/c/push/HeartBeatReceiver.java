/*
 * Drives the push service from broadcasts and a repeating alarm. Every broadcast it receives
 * starts KeepAliveService and sends the push-query broadcast that PushEventReceiver turns into a
 * message query. The alarm action also re-arms the alarm, and boot completion starts the service
 * again.
 */
package com.c.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class HeartBeatReceiver extends BroadcastReceiver {

	public static final String HEART_BEAT_ACTION = "com.vsgm.push.NotifyAction";

	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(new Intent(context, KeepAliveService.class));
		context.sendBroadcast(new Intent("com.vsgm.push.PushActoin"));
		if (HEART_BEAT_ACTION.equals(intent.getAction())) {

			startHeartBeatDefault(context);
		} else if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
			Intent serviceIntent = new Intent(context, KeepAliveService.class);
			context.startService(serviceIntent);
		}
	}

	public static void startHeartBeatDefault(Context context) {
		// Default period of 60 seconds.
		startHeartBeat(context, 60);
	}

	/**
	 * 
	 * @param time
	 *            seconds
	 */
	public static void startHeartBeat(Context context, int time) {
		Intent intent = new Intent(HEART_BEAT_ACTION);
		intent.setComponent(new ComponentName(context.getPackageName(), HeartBeatReceiver.class.getName()));
		// FLAG_CANCEL_CURRENT with a fixed request code replaces any earlier alarm intent, so
		// calling this again reschedules the alarm instead of adding a second one.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1253123, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Fires first right away, then every time seconds; for time 60 the period is 60000 ms.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), time * 1000, pendingIntent);
	}

}
