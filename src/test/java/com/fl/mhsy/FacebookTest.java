package com.fl.mhsy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.c.social.facebook.ActivityHolder;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.fl.mhsy.host.SdkServer;
import com.norretro.facebook.SdkFacebookDialog;
import com.sdk.account.AccountManager;
import com.sdk.social.Account;
import com.sdk.social.facebook.dialog.HtmlDialog;
import com.sdk.social.helper.FriendPickerDialog;
import com.sdk.ui.LoadingDialog;
import com.sdk.util.ResourceHelper;
import com.vsgm.sdk.SDKActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest {
    SdkServer server;
    Activity game;

    @Before
    public void setUp() throws Exception {
        server = Hosted.startServer();
        // The Facebook records are static, so they are cleared before the game starts to keep
        // counts at zero.
        ShareDialog.shared.clear();
        GameRequestDialog.sent.clear();
        GraphRequest.answers.clear();
        game = Hosted.startGame();
        // Saved user 7 is the user_id the reports carry.
        AccountManager.getInstance().saveAccount(new Account("{\"status\":1,\"data\":{\"userid\":\"7\",\"token\":\"t\",\"type\":\"1\"}}"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the SDK window of the given type, as an SDK intent would. */
    static Dialog open(String winType) {
        Intent intent = new Intent(ActivityHolder.getInstance().getActivity(), SDKActivity.class).putExtra("winType", winType);
        Robolectric.buildActivity(SDKActivity.class, intent).setup();
        // The window shows its content as a dialog, so the newest dialog is that window.
        return ShadowDialog.getLatestDialog();
    }

    static View find(Object in, String id) {
        int viewId = ResourceHelper.getViewId(id);
        // Looks up ids in a dialog or in a view such as a list row.
        return in instanceof Dialog ? ((Dialog) in).findViewById(viewId) : ((View) in).findViewById(viewId);
    }

    static String text(Object in, String id) {
        return ((TextView) find(in, id)).getText().toString();
    }

    @Test
    public void likeListShowsTheServersActivitiesAndReportingOneUpdatesIt() throws Exception {
        Dialog dialog = open("FacebookLike");
        assertTrue(dialog instanceof SdkFacebookDialog && dialog.isShowing());
        ListView list = (ListView) find(dialog, "like_list");
        Hosted.waitFor(() -> list.getChildCount() == 2);
        View row = list.getChildAt(0);
        assertEquals("1000 likes", text(row, "like_count_text"));
        assertEquals("100 gold", text(row, "like_reward_text"));
        assertEquals(View.GONE, find(row, "like_result_text").getVisibility());

        find(row, "like_reward_btn").performClick();
        Hosted.waitFor(() -> find(list.getChildAt(0), "like_result_text").getVisibility() == View.VISIBLE);
        assertEquals("Reward sent to your mailbox", text(list.getChildAt(0), "like_result_text"));
        assertEquals(View.GONE, find(list.getChildAt(0), "like_reward_btn").getVisibility());
        assertEquals("1", server.callsTo("/facebook/like/report").get(0).params.get("id"));
        assertEquals("7", server.callsTo("/facebook/like/report").get(0).params.get("user_id"));
    }

    @Test
    public void aShareIsDroppedWithNoFacebookUserAndSharedOnceWithOne() throws Exception {
        Dialog dialog = open("FBShare");
        Hosted.waitFor(() -> text(dialog, "share_name").equals("Spring event"));

        // With no Facebook token the share is dropped and nothing is recorded.
        find(dialog, "share_btn").performClick();
        Hosted.idle();
        assertTrue(ShareDialog.shared.isEmpty());

        AccessToken.setCurrentAccessToken(new AccessToken("fb-token"));
        find(dialog, "share_btn").performClick();
        Hosted.waitFor(() -> !server.callsTo("/facebook/share/report").isEmpty());
        assertEquals(1, ShareDialog.shared.size());
        assertEquals("Spring event", ShareDialog.shared.get(0).getContentTitle());
        assertEquals(server.url() + "/page/share", ShareDialog.shared.get(0).getContentUrl().toString());
        assertEquals(1, server.callsTo("/facebook/share/report").size());
        assertEquals("Shared on Facebook.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFriendListErrorOnlyClosesTheLoadingAndThePickedFriendsGetTheGameRequest() throws Exception {
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token"));
        Dialog dialog = open("FbLogin");
        find(dialog, "fb_invite_btn").performClick();
        // No graph answer is set yet, so the friend request fails; only the loading dialog is
        // shown and then closed.
        Hosted.idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());

        GraphRequest.answers.put("me/invitable_friends", new JSONObject("{\"data\":["
                + "{\"id\":\"a1\",\"name\":\"Ann\",\"picture\":{\"data\":{\"url\":\"p1\"}}},"
                + "{\"id\":\"b2\",\"name\":\"Bob\"},"
                + "{\"id\":\"c3\",\"name\":\"Cid\",\"picture\":{\"data\":{\"url\":\"p3\"}}}]}"));
        find(dialog, "fb_invite_btn").performClick();
        Hosted.waitFor(() -> ShadowDialog.getLatestDialog() instanceof FriendPickerDialog);
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView friends = (ListView) find(picker, "friend_list");
        assertEquals(3, friends.getCount());
        // Ticking rows 0 and 2 picks a1 and c3, whose names are Ann and Cid.
        friends.setItemChecked(0, true);
        friends.setItemChecked(2, true);
        find(picker, "friend_ok").performClick();

        Intent invite = shadowOf(game).getNextStartedActivity();
        assertEquals("FbInviteFriend", invite.getStringExtra("winType"));
        assertEquals("a1,c3", invite.getStringExtra("friend_ids"));
        // The test starts the invite window itself from the intent the game was given.
        Robolectric.buildActivity(SDKActivity.class, invite).setup();
        assertEquals(1, GameRequestDialog.sent.size());
        assertEquals("a1,c3", GameRequestDialog.sent.get(0).getTo());
        assertEquals("Invitations sent.", ShadowToast.getTextOfLatestToast());
        Hosted.waitFor(() -> !server.callsTo("/facebook/invite").isEmpty());
        assertEquals("Ann,Cid", server.callsTo("/facebook/invite").get(0).params.get("names"));
    }

    @Test
    public void theAnnouncementShowsOnceAndTheInstallIsSentOnce() throws Exception {
        ActivityHolder.getInstance().start(game);
        // One second lets the announcement come up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog announcement = ShadowDialog.getLatestDialog();
        assertTrue(announcement instanceof HtmlDialog && announcement.isShowing());
        ViewGroup browser = (ViewGroup) ((ViewGroup) find(announcement, "html_content")).getChildAt(0);
        WebView page = (WebView) browser.getChildAt(0);
        assertTrue(shadowOf(page).getLastLoadData().data.contains("The spring event has started."));
        // A confirm on the page is answered "no", so its script goes on.
        JsResult confirm = new JsResult(result -> { });
        shadowOf(page).getWebChromeClient().onJsConfirm(page, "", "Sure?", confirm);
        assertTrue(shadowOf(confirm).wasCancelled());
        // Counting the shown dialogs now lets the second start prove that no second announcement
        // opens.
        int shown = ShadowDialog.getShownDialogs().size();
        // Ten more seconds let the install report go out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Hosted.waitFor(() -> game.getSharedPreferences("vsgm_tracking", Context.MODE_PRIVATE).getBoolean("install_sent", false));

        ActivityHolder.getInstance().start(game);
        // Eleven seconds cover both waits of the first start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertEquals(1, server.callsTo("/track/install").size());
    }
}
