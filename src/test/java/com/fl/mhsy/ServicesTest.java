package com.fl.mhsy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.c.j.picker.ImagePickerManager;
import com.fl.mhsy.host.SdkServer;
import com.norretro.view.ImagePickerView;
import com.norretro.view.ServicesWebView;
import com.sdk.account.AccountManager;
import com.sdk.social.Account;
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

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    SdkServer server;
    SDKActivity window;
    ServicesWebView web;

    @Before
    public void setUp() throws Exception {
        server = Hosted.startServer();
        Hosted.startGame();
        // User 7 with token "t" and role name Hero. There is no role id or level.
        AccountManager.getInstance().saveAccount(new Account("{\"status\":1,\"data\":{\"userid\":\"7\",\"token\":\"t\",\"type\":\"1\",\"role_name\":\"Hero\"}}"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    void open() {
        Intent intent = new Intent(GameStartTest.game(), SDKActivity.class).putExtra("winType", "Services");
        window = Robolectric.buildActivity(SDKActivity.class, intent).setup().get();
        // The web view is taken as the content container's first child, not by id.
        web = (ServicesWebView) ((ViewGroup) window.findViewById(ResourceHelper.getViewId("content"))).getChildAt(0);
    }

    /**
     * valueOf turns "no load yet" into "null", so conditions can call contains without a null
     * check.
     */
    String loaded() {
        return String.valueOf(shadowOf(web).getLastLoadedUrl());
    }

    void openLoggedIn() throws Exception {
        open();
        // The window fetches a dynamic token before loading /api/login, so this URL means the
        // token request is done.
        Hosted.waitFor(() -> loaded().contains("/api/login?"));
    }

    static String unescape(String text) {
        Matcher m = Pattern.compile("\\\\u([0-9a-f]{4})").matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            // quoteReplacement keeps a decoded backslash or dollar sign literal.
            m.appendReplacement(out, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(m.group(1), 16))));
        }
        return m.appendTail(out).toString();
    }

    @Test
    public void servicesWindowRequestsATokenAndLoadsTheSignedLoginPage() throws Exception {
        openLoggedIn();

        assertEquals("7", server.callsTo("/user/dynamic_token").get(0).params.get("userid"));
        // The stand-in serves the page only for the token it issued and a matching sign.
        String page = new Scanner(new URL(loaded()).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(page, page.contains("Signed in as user 7"));
    }

    @Test
    public void failedTokenRequestShowsTheErrorPage() throws Exception {
        // With the server stopped, the token request fails.
        server.stop();
        open();
        // The error page is loaded as data with a base URL, not as a URL.
        Hosted.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);

        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("could not be loaded"));
        assertEquals("Something went wrong, please try again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pagesUserDataRequestGetsTheAccountsData() throws Exception {
        openLoggedIn();
        ((ServicesWebView.UserDataInterface) shadowOf(web).getJavascriptInterface("vstarGameUser")).get();
        Hosted.idle();

        // The JSON in the call arrives escaped, so it is unescaped before parsing.
        String call = unescape(loaded());
        assertTrue(call, call.startsWith("javascript:sendUserData('"));
        JSONObject data = new JSONObject(call.substring(call.indexOf('{'), call.lastIndexOf('}') + 1));
        assertEquals("7", data.getString("user_id"));
        assertEquals("Hero", data.getString("role_name"));
    }

    @Test
    public void pagesMessageAboutTheAccountKeepsItAndLogsOutWhenTheServerWantsANewToken() throws Exception {
        // The server's reply for /user/check_token. With "7", the assertions below expect a forced
        // new login.
        server.state.put("/user/check_token", "7");
        openLoggedIn();
        ((ServicesWebView.SendMessageInterface) shadowOf(web).getJavascriptInterface("vstarGameService"))
                .sendMessage("{\"status\":1,\"data\":{\"userid\":\"7\",\"token\":\"t2\"}}");
        // The logout follows the token check, which returns off the main thread.
        Hosted.waitFor(() -> AccountManager.getInstance().getAccount() == null);

        assertEquals("t2", server.callsTo("/user/check_token").get(0).params.get("token"));
        // The sent token is stored before the logout. User 7 still has token t2 while no account
        // is current.
        assertEquals("t2", AccountManager.getInstance().findAccount("7").getToken());
        assertEquals("Please log in again.", ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Customer service has changed your account.", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Hosted.idle();
        assertTrue(window.isFinishing());
        assertTrue(shadowOf(web).wasDestroyCalled());
    }

    @Test
    public void pickerSelectsUpToItsMaximumShowsTheCountAndBrowsesFolders() throws Exception {
        // Three images in two folders: a holds 1 and 3, b holds 2.
        Hosted.gallery("/pics/a/1.jpg", "/pics/b/2.jpg", "/pics/a/3.jpg");
        List<String> picked = new ArrayList<String>();
        // The picker allows at most 2 images.
        ImagePickerManager.getInstance().showPickerWithMode(GameStartTest.game(), new ImagePickerView.ImagePickerViewListener() {
            public void onPick(String... paths) { picked.addAll(Arrays.asList(paths)); }

            public void onCancel() { picked.add("cancel"); }
        }, 2);
        Dialog picker = ShadowDialog.getLatestDialog();
        GridView grid = (GridView) picker.findViewById(ResourceHelper.getViewId("grid_view"));
        ListView folders = (ListView) picker.findViewById(ResourceHelper.getViewId("folder_list"));
        TextView done = (TextView) picker.findViewById(ResourceHelper.getViewId("btnDone"));
        // The folder list has three entries for two folders. Folder b is at index 2.
        Hosted.waitFor(() -> grid.getAdapter().getCount() == 3 && folders.getAdapter().getCount() == 3);
        // The third click is over the maximum and is ignored, so the count stays at 2/2 and only
        // the first two are picked.
        for (int i = 0; i < 3; i++) {
            grid.performItemClick(null, i, i);
        }
        assertEquals("Finish(2/2)", done.getText().toString());
        picker.findViewById(ResourceHelper.getViewId("btnFolder")).performClick();
        assertEquals("b (1)", folders.getAdapter().getItem(2).toString());
        // Choosing folder b leaves one image in the grid. The picks from folder a stay picked.
        folders.performItemClick(null, 2, 2);
        Hosted.waitFor(() -> grid.getAdapter().getCount() == 1);
        done.performClick();

        assertEquals(Arrays.asList("/pics/a/1.jpg", "/pics/b/2.jpg"), picked);
        assertTrue(!picker.isShowing());
    }

    /** Picks the image in the picker the page opens; gives the calls the page heard. */
    List<String> pickAndUpload(File image, int pageLimit) throws Exception {
        Hosted.gallery(image.getPath());
        openLoggedIn();
        ((ServicesWebView.SendMessageInterface) shadowOf(web).getJavascriptInterface("vstarGameService")).pickImage(pageLimit);
        GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(ResourceHelper.getViewId("grid_view"));
        Hosted.waitFor(() -> grid.getAdapter().getCount() == 1);
        grid.performItemClick(null, 0, 0);

        List<String> heard = new ArrayList<String>();
        long end = System.currentTimeMillis() + 30000;
        // Runs the looper one task at a time instead of idle(), so each javascript: URL is seen
        // before the next one replaces it. Consecutive repeats are recorded once. The loop stops
        // at sendImgFinish or fails after 30 seconds.
        while (heard.isEmpty() || !heard.get(heard.size() - 1).startsWith("javascript:sendImgFinish")) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Sleeps while the looper is idle so upload threads can post.
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(5);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            if (loaded().startsWith("javascript:sendImg") && (heard.isEmpty() || !heard.get(heard.size() - 1).equals(loaded()))) {
                heard.add(loaded());
            }
        }
        return heard;
    }

    static File jpeg(int side, int noise) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        // Seeded by side, so the same size gives the same image on every run.
        Random random = new Random(side);
        int[] row = new int[side];
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                // A diagonal gradient plus noise, capped at 255. For side 200 and x+y of 200, this
                // gives 100 plus 0 to 49.
                int v = Math.min(255, (x + y) * 200 / side / 2 + random.nextInt(noise));
                // Opaque pixel with red v, green 255-v and blue v/2.
                row[x] = 0xff000000 | v << 16 | (255 - v) << 8 | (v / 2);
            }
            bitmap.setPixels(row, 0, side, 0, y, side, 1);
        }
        File file = File.createTempFile("photo", ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        // Quality 100 keeps the file large, so 2400 pixels of noise exceeds the 1 MB limit.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        return file;
    }

    @Test
    public void pickedImageIsUploadedWhileThePageHearsTheProgressAndThePath() throws Exception {
        File image = jpeg(200, 50);
        List<String> heard = pickAndUpload(image, 0);

        SdkServer.Call upload = server.callsTo("/api/upload").get(0);
        // The server records the "file" parameter as the upload's size in bytes. With a limit of
        // 0, the file is sent unchanged.
        assertEquals(String.valueOf(image.length()), upload.params.get("file"));
        assertEquals("7", upload.params.get("user_id"));
        assertEquals("javascript:sendImgBegin()", heard.get(0));
        assertTrue(heard.toString(), heard.contains("javascript:sendImgProcess(100)"));
        String finish = unescape(heard.get(heard.size() - 1));
        assertTrue(finish, finish.startsWith("javascript:sendImgFinish(1, '" + server.url() + "/files/"));
    }

    @Test
    public void largeImageIsCompressedUnderThePagesLimitBeforeUpload() throws Exception {
        File image = jpeg(2400, 60);
        int limit = 1000000;
        // If the image were under the limit, compression would not be exercised.
        assertTrue(image.length() > limit);
        List<String> heard = pickAndUpload(image, limit);

        long sent = Long.parseLong(server.callsTo("/api/upload").get(0).params.get("file"));
        assertTrue(sent + " bytes", sent > 0 && sent < limit);
        assertTrue(heard.get(heard.size() - 1).startsWith("javascript:sendImgFinish(1, "));
    }
}
