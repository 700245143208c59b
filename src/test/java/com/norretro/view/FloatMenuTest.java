package com.norretro.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.c.social.facebook.ActivityHolder;
import com.c.social.facebook.support.FeatureFlags;
import com.facebook.appevents.AppEventsLogger;
import com.fl.mhsy.Hosted;
import com.fl.mhsy.UnityPlayerNativeActivity;
import com.fl.mhsy.host.SdkServer;
import com.sdk.account.AccountManager;
import com.sdk.social.Account;
import com.sdk.social.clean.CleanResultState;
import com.sdk.util.ResourceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FloatMenuTest.FreeingActivityManager.class)
public class FloatMenuTest {
    /**
     * 1048576 bytes.
     */
    static final long MB = 1024 * 1024;

    /** The device: a stopped background process gives its 300 MB back. */
    @Implements(ActivityManager.class)
    public static class FreeingActivityManager extends ShadowActivityManager {
        @Implementation
        protected void killBackgroundProcesses(String packageName) {
            super.killBackgroundProcesses(packageName);
            setMemoryInfo(memory(1300 * MB));
        }
    }

    SdkServer server;
    ActivityController<UnityPlayerNativeActivity> controller;
    Activity game;

    @Before
    public void setUp() throws Exception {
        server = Hosted.startServer();
        controller = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();
        game = controller.get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static ActivityManager.MemoryInfo memory(long avail) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = 4000 * MB;
        info.availMem = avail;
        return info;
    }

    void login(String type) {
        // User "7" and token "t" are what the URL and parameter checks below expect.
        AccountManager.getInstance().saveAccount(new Account("{\"status\":1,\"data\":{\"userid\":\"7\",\"token\":\"t\",\"type\":\"" + type + "\"}}"));
        ActivityHolder.getInstance().start(game);
        Hosted.idle();
    }

    View view(String name) {
        return game.findViewById(ResourceHelper.getViewId(name));
    }

    static void play(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void touch(View view, int action, float x, float y) {
        // Coordinates are relative to the view. The event is recycled once dispatched.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    void tapIcon() {
        View icon = view("vsgm_float_icon");
        touch(icon, MotionEvent.ACTION_DOWN, 10, 10);
        touch(icon, MotionEvent.ACTION_UP, 10, 10);
        // A second of looper time, so work posted by the tap runs.
        play(1000);
    }

    @Test
    public void tapOnIconOpensMenuAndItemOpensItsWindow() throws Exception {
        login("1");
        // Menu items stay hidden until the icon is tapped.
        assertFalse(view("tvHomePage").isShown());
        tapIcon();
        assertTrue(view("tvHomePage").isShown());

        view("tvHomePage").performClick();
        Activity window = Hosted.openStarted();
        assertEquals("Web", window.getIntent().getStringExtra("winType"));
        WebView web = (WebView) window.findViewById(ResourceHelper.getViewId("web_view"));
        assertEquals(server.url() + "/page/home?user_id=7&token=t", shadowOf(web).getLastLoadedUrl());
        assertFalse(view("tvHomePage").isShown());
        // The click report is sent in the background, so the test waits for it.
        Hosted.waitFor(() -> !server.callsTo("/sdk/menu/click").isEmpty());
        Map<String, String> params = server.callsTo("/sdk/menu/click").get(0).params;
        assertEquals("2", params.get("menu"));
        assertEquals("7", params.get("user_id"));
    }

    /**
     * The finger stays down. Callers send ACTION_UP where they want the drop.
     */
    static void drag(View icon, float dx, float dy) {
        touch(icon, MotionEvent.ACTION_DOWN, 0, 0);
        touch(icon, MotionEvent.ACTION_MOVE, dx, dy);
    }

    @Test
    public void draggingTheIconDocksItOrOntoTheDeleteTargetAsksToHideTheMenu() throws Exception {
        login("1");
        View icon = view("vsgm_float_icon");
        AbsoluteLayout.LayoutParams at = (AbsoluteLayout.LayoutParams) icon.getLayoutParams();
        int width = game.getResources().getDisplayMetrics().widthPixels;
        int height = game.getResources().getDisplayMetrics().heightPixels;
        int right = width - at.width;

        drag(icon, width * 0.7f, 100);
        touch(icon, MotionEvent.ACTION_UP, width * 0.7f, 100);
        // Dropped past mid-screen, the icon docks at the right edge: x = width minus icon width.
        assertEquals(right, at.x);
        // Second value is the y percentage of free height. For example, y 100 with 850 px height
        // and a 50 px icon gives 100*100/800 = 12.
        assertArrayEquals(new int[] {100, 100 * 100 / (height - at.height)}, FeatureFlags.getIconPosition());

        DeleteView target = SDKMenuManager.getInstance(game).mDeleteView;
        // Moves are offsets from the DOWN at 0,0, so this puts the icon at the bottom center over
        // the delete target.
        drag(icon, (width - at.width) / 2 - right, height);
        assertTrue(target.isShown());
        assertTrue(target.isDelete());
        touch(icon, MotionEvent.ACTION_UP, 0, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(game.getString(ResourceHelper.getStringId("okgame_menu_hide_msg")), shadowOf(dialog).getMessage());
        // While the dialog asks, the icon and the target are both hidden.
        assertFalse(icon.isShown());
        assertFalse(target.isShown());
        // Cancel brings the icon back at its docked place.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Hosted.idle();
        assertTrue(icon.isShown());
        assertEquals(right, at.x);

        drag(icon, (width - at.width) / 2 - right, height);
        touch(icon, MotionEvent.ACTION_UP, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Hosted.idle();
        assertNull(view("vsgm_float_icon"));
        assertNull(view("tvHomePage"));

        // The docked position survives hiding the menu and starting it again.
        ActivityHolder.getInstance().start(game);
        AbsoluteLayout.LayoutParams again = (AbsoluteLayout.LayoutParams) view("vsgm_float_icon").getLayoutParams();
        assertEquals(right, again.x);
    }

    String clean(CleanResultState state) throws Exception {
        view("tvClean").performClick();
        FloatCleanView panel = (FloatCleanView) SDKMenuManager.getInstance(game).getCleanNotifiter();
        // Waits for the clean result, then 3 s for its text to appear.
        Hosted.waitFor(() -> panel.mResult != null && panel.mResult.getState() == state);
        play(3000);
        assertTrue(view("accelerate_text").isShown());
        return ((TextView) view("accelerate_text")).getText().toString();
    }

    @Test
    public void aCleanRunsResultStateReachesThePanelsText() throws Exception {
        ShadowActivityManager device = shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE));
        ActivityManager.RunningAppProcessInfo own = new ActivityManager.RunningAppProcessInfo("com.fl.mhsy", 1, new String[] {"com.fl.mhsy"});
        // Only the cached process counts as background, so the clean kills "com.other.game" and
        // not the game.
        own.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo("com.other.game", 2, new String[] {"com.other.game"});
        other.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        device.setProcesses(Arrays.asList(own, other));
        device.setMemoryInfo(memory(1000 * MB));
        login("1");
        tapIcon();

        assertEquals("Phone sped up by 10%", clean(CleanResultState.SUCCESS));
        assertEquals("com.other.game", device.getBackgroundPackage());
        view("clean_icon_bg").performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.vsgm.booster", store.getDataString());
        // The result text goes away within 6 s.
        play(6000);
        assertFalse(view("accelerate_text").isShown());

        // With no background process left there is nothing to clean, so the panel shows the
        // best-status text.
        device.setProcesses(Arrays.asList(own));
        assertEquals(game.getString(ResourceHelper.getStringId("okgame_clean_best_status_text")), clean(CleanResultState.NOTHING_TO_CLEAN));
    }

    @Test
    public void aGuestsHomepageItemShowsTheUpgradeDialog() throws Exception {
        // With type "0" the home page item shows the upgrade dialog instead of the web window.
        login("0");
        tapIcon();
        view("tvHomePage").performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(game.getString(ResourceHelper.getStringId("vsgm_tony_float_dialog_upgrade_account")), shadowOf(dialog).getMessage());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Hosted.idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("UpgradeAccount", started.getStringExtra("winType"));
    }

    @Test
    public void theMenusHideItemAsksAndRemovesTheMenu() throws Exception {
        login("1");
        tapIcon();
        view("tvHidden").performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(game.getString(ResourceHelper.getStringId("okgame_menu_hide_msg")), shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Hosted.idle();
        assertNull(view("vsgm_float_icon"));
    }

    @Test
    public void theGamesLifecycleReachesTheMenu() throws Exception {
        login("1");
        controller.pause();
        // Pausing logs deactivateApp after the activateApp from start, in that order.
        assertEquals(Arrays.asList("activateApp 100000000000001", "deactivateApp 100000000000001"), AppEventsLogger.loggedEvents);
        controller.destroy();
        // Destroying the game removes the icon.
        assertNull(view("vsgm_float_icon"));
    }
}
