package com.branefen.community.ui.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.c.social.facebook.ActivityHolder;
import com.fl.mhsy.Hosted;
import com.fl.mhsy.host.SdkServer;
import com.norretro.view.ServicesWebView;
import com.sdk.account.AccountManager;
import com.sdk.social.Account;
import com.sdk.util.ResourceHelper;
import com.vsgm.sdk.SDKActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class CommunityTest {
    SdkServer server;
    SDKActivity window;
    CommunityFragment community;

    @Before
    public void setUp() throws Exception {
        server = Hosted.startServer();
        Hosted.startGame();
        // The role fields feed the forum URL: user_id=7, role_id=r0 and role_name "Hero One",
        // which is encoded as Hero+One.
        AccountManager.getInstance().saveAccount(new Account("{\"status\":1,\"data\":{\"userid\":\"7\",\"token\":\"t\",\"type\":\"1\",\"role_id\":\"r0\",\"server_id\":\"1\",\"role_name\":\"Hero One\"}}"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    void open() throws Exception {
        ActivityHolder.getInstance().showTopic();
        window = (SDKActivity) Hosted.openStarted();
        community = (CommunityFragment) window.getSupportFragmentManager().findFragmentById(ResourceHelper.getViewId("content"));
    }

    void tap(String id) {
        window.findViewById(ResourceHelper.getViewId(id)).performClick();
        Hosted.idle();
    }

    static String loaded(CommunityTopicFragment page) {
        // valueOf turns a page with nothing loaded into "null", so callers can use startsWith
        // without a null check.
        return String.valueOf(shadowOf(page.webView).getLastLoadedUrl());
    }

    static String fetch(String url) throws Exception {
        // With "\\A" as the delimiter the whole response is one token.
        return new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
    }

    CommunityTopicFragment forum() throws Exception {
        open();
        tap("radio_topic");
        // The forum tab is page 1 of the pager.
        assertEquals(1, community.viewPager.getCurrentItem());
        return (CommunityTopicFragment) community.pagerAdapter.getItem(1);
    }

    @Test
    public void forumTabLoadsTheSignedForumPageOfTheAccount() throws Exception {
        String url = loaded(forum());

        // The signed values come after the listed ones.
        assertTrue(url, url.startsWith(server.url() + "/forum/mobile?user_id=7&role_id=r0&role_name=Hero+One&"));
        assertTrue(fetch(url).contains("Signed in as user 7"));
        // The stand-in refuses the page when a signed value was changed.
        assertTrue(fetch(url.replace("user_id=7", "user_id=8")).contains("\"errorCode\":1002"));
    }

    @Test
    public void communityTypeTwoShowsOnlyTheForum() throws Exception {
        // Community type 2 drops the bottom tabs and leaves the forum as the only page.
        AccountManager.getInstance().getConfig(null).put("community_type", 2);
        open();

        assertEquals(View.GONE, window.findViewById(ResourceHelper.getViewId("bottom_tab")).getVisibility());
        assertEquals(1, community.pagerAdapter.getCount());
        assertTrue(loaded((CommunityTopicFragment) community.pagerAdapter.getItem(0)).contains("/forum/mobile?"));
    }

    @Test
    public void linkOpensAChildPageWithTheBackButtonAndThePagesBackClosesIt() throws Exception {
        CommunityTopicFragment forum = forum();
        WebViewClient client = shadowOf(forum.webView).getWebViewClient();
        client.onPageFinished(forum.webView, loaded(forum));
        // A forum link opens as a child page in main_content_layout instead of replacing the forum
        // page.
        client.shouldOverrideUrlLoading(forum.webView, server.url() + "/forum/mobile/view?id=3");
        Hosted.idle();

        CommunityTopicFragment child = (CommunityTopicFragment) community.getChildFragmentManager()
                .findFragmentById(ResourceHelper.getViewId("main_content_layout"));
        assertEquals(server.url() + "/forum/mobile/view?id=3", loaded(child));
        View back = window.findViewById(ResourceHelper.getViewId("back_btn"));
        assertEquals(View.VISIBLE, back.getVisibility());
        ((BackJsInterface) shadowOf(child.webView).getJavascriptInterface("vstarGameBack")).back();
        Hosted.idle();
        assertEquals(View.GONE, back.getVisibility());
        assertTrue(!child.isAdded());
    }

    @Test
    public void imagePickedOnTheForumPageUploadsWhileThePageHearsProgressAndResult() throws Exception {
        File image = File.createTempFile("photo", ".jpg");
        FileOutputStream out = new FileOutputStream(image);
        // The file is 5000 bytes, and that size comes back as the uploaded "file" value and in the
        // returned path.
        out.write(new byte[5000]);
        out.close();
        Hosted.gallery(image.getPath());
        CommunityTopicFragment forum = forum();
        ((ImageJsInterface) shadowOf(forum.webView).getJavascriptInterface("vstarGameImage")).pickImage();
        Hosted.idle();
        GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(ResourceHelper.getViewId("grid_view"));
        Hosted.waitFor(() -> grid.getAdapter().getCount() == 1);
        grid.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(ResourceHelper.getViewId("btnDone")).performClick();

        List<String> heard = new ArrayList<String>();
        // Running main-looper tasks one at a time, with a 20-second limit, records each
        // javascript: URL the page gets before the next replaces it; a single wait would see only
        // the last.
        long end = System.currentTimeMillis() + 20000;
        while (!loaded(forum).startsWith("javascript:sendImgFinish")) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                // When the looper is idle, the pause lets the upload's own thread move on.
                Thread.sleep(5);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            if (loaded(forum).startsWith("javascript:") && !heard.contains(loaded(forum))) {
                heard.add(loaded(forum));
            }
        }
        assertEquals("5000", server.callsTo("/forum/api/user/upload").get(0).params.get("file"));
        assertEquals("javascript:sendImgBegin()", heard.get(0));
        assertTrue(heard.toString(), heard.contains("javascript:sendImgProcess(100)"));
        // The path the stand-in gave, with the file's size in its name.
        assertTrue(loaded(forum), loaded(forum).matches("javascript:sendImgFinish\\(1, 'http.*files.*5000.*jpg'\\)"));
    }

    static String text(ListPage page, int row, String id) {
        // The list view is passed as the parent, so the row is built as the list would build it.
        View view = page.getView(row, null, (ListView) page.view.getChildAt(0));
        return ((TextView) view.findViewById(ResourceHelper.getViewId(id))).getText().toString();
    }

    @Test
    public void rankListShowsTheServersRolesAndLoadsMoreAtTheEnd() throws Exception {
        open();
        ListPage power = ((CommunityRankFragment) community.pagerAdapter.getItem(0)).firstPage;
        // The first page of the power rank holds 11 rows.
        Hosted.waitFor(() -> power.getCount() == 11);

        assertEquals("Role 1", text(power, 0, "role_name_text"));
        assertEquals("S1 · Lv 69 · 120K", text(power, 0, "role_info_text"));
        ((ListView) power.view.getChildAt(0)).setSelection(10);
        Hosted.waitFor(() -> power.getCount() == 12);
        assertEquals("Role 12", text(power, 11, "role_name_text"));
        assertEquals("2", server.callsTo("/rank/fighting").get(1).params.get("page"));
    }

    @Test
    public void followingARolePutsItInTheFollowListAndUnfollowingReloadsIt() throws Exception {
        open();
        ListPage power = ((CommunityRankFragment) community.pagerAdapter.getItem(0)).firstPage;
        Hosted.waitFor(() -> power.getCount() == 11);
        // Row 1 is Role 2, whose role id is r2.
        power.getView(1, null, null).findViewById(ResourceHelper.getViewId("follow_btn")).performClick();
        Hosted.waitFor(() -> text(power, 1, "follow_btn").equals("Unfollow"));

        tap("radio_interest");
        ListPage roles = ((CommunityFollowFragment) community.pagerAdapter.getItem(2)).firstPage;
        Hosted.waitFor(() -> roles.getCount() == 1);
        assertEquals("Role 2", text(roles, 0, "role_name_text"));
        roles.getView(0, null, null).findViewById(ResourceHelper.getViewId("follow_btn")).performClick();
        Hosted.waitFor(() -> roles.getCount() == 0);
        // An empty follow list shows the tips.
        assertEquals(View.VISIBLE, roles.tipsLayout.getVisibility());
        assertEquals("r2", server.callsTo("/user/role_follow_cancel").get(0).params.get("follow_role_id"));
    }

    @Test
    public void followedTopicRowShowsItsSubjectAndATapOpensItsPostAsAChildPage() throws Exception {
        open();
        tap("radio_interest");
        ListPage topics = ((CommunityFollowFragment) community.pagerAdapter.getItem(2)).secondPage;
        Hosted.waitFor(() -> topics.getCount() == 3);
        assertEquals("Topic 42", text(topics, 1, "topic_subject_text"));
        ((ListView) topics.view.getChildAt(0)).performItemClick(null, 1, 1);
        Hosted.idle();

        CommunityTopicFragment child = (CommunityTopicFragment) community.getChildFragmentManager()
                .findFragmentById(ResourceHelper.getViewId("main_content_layout"));
        assertTrue(loaded(child), loaded(child).contains("&redirect=view/?id=42&"));
    }

    @Test
    public void failedForumLoadShowsTheTipsAndRefreshLoadsItAgain() throws Exception {
        CommunityTopicFragment forum = forum();
        String url = loaded(forum);
        WebViewClient client = shadowOf(forum.webView).getWebViewClient();
        client.onReceivedError(forum.webView, WebViewClient.ERROR_HOST_LOOKUP, "offline", url);

        assertEquals(View.VISIBLE, forum.tipsLayout.getVisibility());
        assertTrue(Hosted.screen(window).contains("The page could not be loaded."));
        // Loading a blank page first shows that the refresh loads the URL again.
        forum.webView.loadUrl("about:blank");
        forum.tipsLayout.findViewById(ResourceHelper.getViewId("tips_refresh_btn")).performClick();
        assertEquals(url, loaded(forum));
        // The tips hide once a page starts loading.
        client.onPageStarted(forum.webView, url, null);
        assertEquals(View.GONE, forum.tipsLayout.getVisibility());
    }
}
