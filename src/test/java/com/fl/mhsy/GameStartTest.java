package com.fl.mhsy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.c.push.HeartBeatManager;
import com.c.social.facebook.ActivityHolder;
import com.facebook.FacebookSdk;
import com.fl.mhsy.host.SdkServer;
import com.sdk.account.AccountManager;
import com.sdk.social.Account;
import com.sdk.util.ResourceHelper;
import com.unity3d.player.UnityPlayer;
import com.vsgm.sdk.SDKActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {
    SdkServer server;

    @Before
    public void setUp() throws Exception {
        server = Hosted.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Saves a logged-in account with user id 7, token tk7, role id 9, role name Hero and level 30.
     * The web window and heartbeat tests expect these values back.
     */
    static void saveCurrentAccount() {
        AccountManager.getInstance().saveAccount(new Account("{\"status\":1,\"data\":{\"userid\":\"7\",\"token\":\"tk7\",\"type\":\"1\","
                + "\"role_id\":\"9\",\"role_name\":\"Hero\",\"server_id\":\"2\",\"server_name\":\"S2\",\"career\":\"mage\",\"level\":30,\"power\":500,\"gold\":12}}"));
    }

    @Test
    public void gameStartsWithUnityAsContentAndTheSdkInitialised() {
        UnityPlayerNativeActivity game = Hosted.startGame();

        ViewGroup content = (ViewGroup) game.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertNotEquals(0, ResourceHelper.getLayoutId("vsgm_tony_base"));
        assertEquals("100000000000001", FacebookSdk.getApplicationId());
        assertSame(game, ActivityHolder.getInstance().getActivity());
        // Expects the home page to follow the server_host setting that startServer wrote, so it
        // points at this test's server.
        assertEquals(server.url() + "/page/home", AccountManager.getInstance().getHomePageUrl());
    }

    @Test
    public void webWindowLoadsItsUrlWithTheAccountsToken() {
        // The game must start first. reset cleared ActivityHolder, and game() reads the activity
        // the game registers there.
        Hosted.startGame();
        saveCurrentAccount();
        Intent intent = new Intent(game(), SDKActivity.class).putExtra("winType", "Web")
                .putExtra("URL", server.url() + "/page/gift").putExtra("requestToken", true);
        SDKActivity window = Robolectric.buildActivity(SDKActivity.class, intent).setup().get();

        WebView webView = (WebView) window.findViewById(ResourceHelper.getViewId("web_view"));
        // With requestToken set, the window appends the saved account's user id and token (7 and
        // tk7) to the URL.
        assertEquals(server.url() + "/page/gift?user_id=7&token=tk7", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void heartbeatPostsTheAccountsRoleData() throws Exception {
        Hosted.startGame();
        saveCurrentAccount();
        HeartBeatManager.getInstance(game()).start();
        // The heartbeat is posted from background work, so this waits while the main looper runs
        // instead of asserting right after start().
        Hosted.waitFor(() -> !server.callsTo("/online/heartbeat").isEmpty());

        Map<String, String> params = server.callsTo("/online/heartbeat").get(0).params;
        assertEquals("7", params.get("user_id"));
        assertEquals("9", params.get("role_id"));
        assertEquals("Hero", params.get("role_name"));
        assertEquals("30", params.get("level"));
        // The heartbeat's type is 6, not the account's saved type of 1.
        assertEquals("6", params.get("type"));
    }

    /**
     * Holds a value only after startGame. Tests call that first.
     */
    static android.app.Activity game() {
        return ActivityHolder.getInstance().getActivity();
    }
}
