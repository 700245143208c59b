package com.fl.mhsy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.c.push.KeepAliveService;
import com.c.push.PushMessageService;
import com.fl.mhsy.host.SdkServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    SdkServer server;
    final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = Hosted.startServer();
        Hosted.startGame();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Sorted, so the order the notifications were posted in does not matter.
     */
    List<String> shown() {
        List<String> titles = new ArrayList<String>();
        for (Notification notification : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            titles.add(notification.extras.getString(Notification.EXTRA_TITLE));
        }
        Collections.sort(titles);
        return titles;
    }

    static JSONObject message(int id, String title) throws Exception {
        return new JSONObject().put("id", id).put("title", title).put("message", "Text " + id);
    }

    @Test
    public void pollShowsNewMessagesOnceAndPollsAgainAfterTheRepliedInterval() throws Exception {
        JSONArray messages = new JSONArray().put(message(1, "Event")).put(message(2, "Gift"));
        // The server replies to each poll with these messages and an interval of 120 seconds.
        server.state.put("push_messages", messages);
        server.state.put("push_interval", 120);
        Hosted.startServices();
        Hosted.waitFor(() -> shown().size() == 2);
        assertEquals("[Event, Gift]", shown().toString());

        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // Notifications are cleared so only the next poll's are counted. The new message goes into
        // the same array the server replies from.
        messages.put(message(3, "Sale"));
        // 119 seconds of looper time is one short of the 120-second interval, so the second poll
        // must not have run yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(119));
        // Gives a poll that started off the main thread time to show up before counting.
        Thread.sleep(300);
        Hosted.idle();
        assertEquals(1, server.callsTo("/push/query").size());
        // The last second reaches the interval, so the second poll runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Hosted.waitFor(() -> !shown().isEmpty());
        // Only Sale is shown; messages 1 and 2 are not shown again.
        assertEquals("[Sale]", shown().toString());
        // The second query carries 2, the highest id already shown.
        assertEquals("2", server.callsTo("/push/query").get(1).params.get("id"));
    }

    @Test
    public void heartBeatAlarmStartsTheKeepAliveService() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The game schedules this repeating alarm at start, every 60 seconds.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(60000, alarm.getIntervalMs());
        // Cleared, so the service found below was started by the alarm and not by start-up.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();

        alarm.operation.send();
        Hosted.idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(KeepAliveService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void gcmMessageShowsItsNotification() {
        // Extras in the form GCM delivers a notification message. The title is what shown() reads.
        Intent gcm = new Intent().putExtra("from", "sender").putExtra("gcm.notification.id", "5")
                .putExtra("gcm.notification.title", "Update").putExtra("gcm.notification.message", "New map");
        Robolectric.buildService(PushMessageService.class, gcm).create().startCommand(0, 1);

        assertEquals("[Update]", shown().toString());
    }
}
