package com.app.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.Profile;
import com.fl.mhsy.Hosted;
import com.fl.mhsy.host.SdkServer;
import com.hywx.sdkconnector.GameSdk;
import com.sdk.account.AccountManager;
import com.sdk.social.Account;
import com.sdk.util.ResourceHelper;
import com.unity3d.player.UnityPlayer;
import com.vsgm.sdk.SDKActivity;

import java.util.Locale;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    SdkServer server;

    @Before
    public void setUp() throws Exception {
        server = Hosted.startServer();
        Hosted.startGame();
    }

    @After
    public void tearDown() {
        server.stop();
        // The Facebook token and profile are static, so they are cleared to keep the next test
        // from starting with a Facebook user.
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }

    static View view(Activity window, String id) {
        return window.findViewById(ResourceHelper.getViewId(id));
    }

    static void tap(Activity window, String id) {
        view(window, id).performClick();
        // Idling runs the work the click posted, so the caller can assert on its outcome right
        // away.
        Hosted.idle();
    }

    /**
     * Arguments come in id and text pairs; an odd count throws on the last id.
     */
    static void type(Activity window, String... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((TextView) view(window, idsAndTexts[i])).setText(idsAndTexts[i + 1]);
        }
    }

    static String message(Activity window) {
        return ((TextView) view(window, "txtMessage")).getText().toString();
    }

    static String text(String name) {
        return RuntimeEnvironment.getApplication().getString(ResourceHelper.getStringId(name));
    }

    static Activity openLogin() throws Exception {
        GameSdk.getInstance().login();
        return Hosted.openStarted();
    }

    /** Waits for the game's CBUserLoginSuccess and gives its uid; the login window has closed. */
    static String loggedInUid(Activity window) throws Exception {
        Hosted.waitFor(() -> last("CBUserLoginSuccess") != null);
        assertTrue(window.isFinishing());
        JSONObject sent = new JSONObject(last("CBUserLoginSuccess"));
        Account current = AccountManager.getInstance().getCurrentAccount();
        assertEquals(current.getUserid(), sent.getString("uid"));
        assertEquals(current.getToken(), sent.getString("token"));
        // Clearing makes the next call wait for a new login message instead of finding this one.
        UnityPlayer.sentMessages.clear();
        return sent.getString("uid");
    }

    /**
     * Gives the payload of the latest message sent to the method, or null if none was sent; each
     * entry holds the method at index 1 and the payload at index 2.
     */
    static String last(String method) {
        String found = null;
        // The scan holds the list's lock, so writers that take the same lock cannot change it
        // mid-loop.
        synchronized (UnityPlayer.sentMessages) {
            for (String[] message : UnityPlayer.sentMessages) {
                found = message[1].equals(method) ? message[2] : found;
            }
        }
        return found;
    }

    String guestLogin() throws Exception {
        Activity window = openLogin();
        tap(window, "btnQuickLogin");
        return loggedInUid(window);
    }

    String register(String email, String password) throws Exception {
        Activity window = openLogin();
        tap(window, "btnAccountLogin");
        tap(window, "btnGoRegister");
        type(window, "edtEml", email, "edtPasswd", password, "edtConfPasswd", password);
        tap(window, "btnRegister");
        return loggedInUid(window);
    }

    /** Signs in from the saved-account panel; null when the window stays open. */
    String signIn(String email, String password) throws Exception {
        Activity window = openLogin();
        tap(window, "btnMLogin");
        type(window, "edtEml", email, "edtPasswd", password);
        tap(window, "btnSignIn");
        // Waits for either outcome; a refused sign-in never sends the login message.
        Hosted.waitFor(() -> last("CBUserLoginSuccess") != null || message(window).length() > 0);
        // Any message text is returned in place of a uid.
        return message(window).length() > 0 ? message(window) : loggedInUid(window);
    }

    @Test
    public void guestLoginReachesTheGameAndStartsTheHeartbeat() throws Exception {
        String uid = guestLogin();

        // Guest accounts carry type "0" and email accounts type "1".
        assertEquals("0", AccountManager.getInstance().getAccount(uid).getType());
        Hosted.waitFor(() -> !server.callsTo("/online/heartbeat").isEmpty());
        assertEquals(uid, server.callsTo("/online/heartbeat").get(0).params.get("user_id"));
    }

    @Test
    public void savedAccountLogsInWithOneTap() throws Exception {
        String uid = guestLogin();
        Activity window = openLogin();
        // A guest account shows as the sightseer text, "@" and its uid.
        assertEquals(text("vsgm_tony_common_sightseer") + "@" + uid, ((TextView) view(window, "account_text")).getText().toString());
        // The normal login buttons stay hidden while a saved account exists.
        assertEquals(View.GONE, view(window, "llNormal").getVisibility());

        tap(window, "btnLogin");
        assertEquals(uid, loggedInUid(window));
        assertEquals(uid, server.callsTo("/login/elogin").get(0).params.get("userid"));
    }

    @Test
    public void accountListSelectsAndDeletesAfterConfirming() throws Exception {
        String guest = guestLogin();
        String email = register("list@example.com", "secret1");
        Activity window = openLogin();
        assertEquals("list@example.com", ((TextView) view(window, "account_text")).getText().toString());
        // Binding is offered only for a guest account.
        assertEquals(View.GONE, view(window, "btnBinding").getVisibility());

        // The list holds the newest account first: row 0 is the registered email and row 1 is the
        // guest.
        row(window, 1, "txtUserId");
        assertEquals(text("vsgm_tony_common_sightseer") + "@" + guest, ((TextView) view(window, "account_text")).getText().toString());
        assertEquals(View.VISIBLE, view(window, "btnBinding").getVisibility());

        row(window, 0, "btnDelete");
        // The negative answer keeps both accounts.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, AccountManager.getInstance().getAccounts().size());
        row(window, 0, "btnDelete");
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(null, AccountManager.getInstance().getAccount(email));
        // The guest is still saved, so the normal buttons stay hidden.
        assertEquals(View.GONE, view(window, "llNormal").getVisibility());
        // The guest has moved up to row 0.
        row(window, 0, "btnDelete");
        answer(AlertDialog.BUTTON_POSITIVE);
        // With no saved accounts left, the normal login buttons return.
        assertEquals(View.VISIBLE, view(window, "llNormal").getVisibility());
    }

    static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        Hosted.idle();
    }

    /** Opens the account list under the account and taps a view of one of its rows. */
    static void row(Activity window, int position, String id) {
        tap(window, "spnAccounts");
        // The list is taken from the newest popup, so the tap above must have opened it.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        list.getChildAt(position).findViewById(ResourceHelper.getViewId(id)).performClick();
        Hosted.idle();
    }

    /** True when the accounts saved on the device hold the text, e.g. a typed password. */
    static boolean deviceKeeps(String text) {
        // The empty default makes a device with no saved accounts give false.
        return RuntimeEnvironment.getApplication().getSharedPreferences("vsgm_accounts", Context.MODE_PRIVATE).getString("accounts", "").contains(text);
    }

    @Test
    public void registeredEmailSignsInAgain() throws Exception {
        String uid = register("new@example.com", "secret1");
        assertEquals("1", AccountManager.getInstance().getAccount(uid).getType());

        assertEquals(uid, signIn("new@example.com", "secret1"));
        assertFalse(deviceKeeps("secret1"));
    }

    @Test
    public void guestUpgradeKeepsTheUserId() throws Exception {
        String uid = guestLogin();
        Activity window = openLogin();
        tap(window, "btnBinding");
        assertEquals(text("vsgm_tony_btn_upgrade"), ((TextView) view(window, "register_text")).getText().toString());
        type(window, "edtEml", "up@example.com", "edtPasswd", "secret1", "edtConfPasswd", "secret1");
        tap(window, "btnRegister");

        assertEquals(uid, loggedInUid(window));
        Account account = AccountManager.getInstance().getAccount(uid);
        assertEquals("1", account.getType());
        assertEquals("up@example.com", account.getEmail());
    }

    @Test
    public void changedPasswordSignsInAndTheOldOneIsRefused() throws Exception {
        String uid = register("pw@example.com", "secret1");
        Activity window = openWindow("Account");
        // The id is spelled as in the layout.
        tap(window, "btnChnagePassword");
        type(window, "edtOldPasswd", "secret1", "edtNewPasswd", "secret2", "edtConfPasswd", "secret2");
        tap(window, "btnChange");
        Hosted.waitFor(() -> message(window).equals(text("vsgm_tony_change_success")));

        assertEquals(text("vsgm_tony_err_102"), signIn("pw@example.com", "secret1"));
        assertEquals(uid, signIn("pw@example.com", "secret2"));
        // "secret" is the start of both passwords, so one check covers the old and the new.
        assertFalse(deviceKeeps("secret"));
    }

    static Activity openWindow(String winType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SDKActivity.class).putExtra("winType", winType);
        return Robolectric.buildActivity(SDKActivity.class, intent).setup().get();
    }

    @Test
    public void switchAccountLogsOutAndShowsTheLogin() throws Exception {
        String uid = guestLogin();
        Activity window = openWindow("Account");
        // For a guest the change-password button reads as upgrade.
        assertEquals(text("vsgm_tony_btn_upgrade"), ((TextView) view(window, "btnChnagePassword")).getText().toString());
        tap(window, "btnSwitchAccount");
        assertTrue(window.isFinishing());
        assertEquals(null, AccountManager.getInstance().getCurrentAccount());
        Activity login = Hosted.openStarted();
        assertEquals("Login", login.getIntent().getStringExtra("winType"));
        tap(login, "btnLogin");
        assertEquals(uid, loggedInUid(login));

        // While the game runs, switching accounts also tells the game the user logged out and
        // clears the flag.
        GameSdk.isGaming = true;
        tap(openWindow("Account"), "btnSwitchAccount");
        // An empty payload, not null, shows that the logout message was sent.
        assertEquals("", last("CBDidLogout"));
        assertFalse(GameSdk.isGaming);
    }

    @Test
    public void expiredTokenOfAnEmailAccountOpensSignInWithItsEmail() throws Exception {
        register("old@example.com", "secret1");
        // The server refuses this token as expired.
        server.state.put("expired:" + AccountManager.getInstance().getCurrentAccount().getToken(), true);
        Activity window = openLogin();
        tap(window, "btnLogin");
        // Waits until the sign-in panel replaces the saved-account panel.
        Hosted.waitFor(() -> view(window, "btnSignIn") != null);

        assertEquals(text("vsgm_tony_err_106"), ShadowToast.getTextOfLatestToast());
        assertEquals("old@example.com", ((TextView) view(window, "edtEml")).getText().toString());
        assertEquals(null, last("CBUserLoginSuccess"));
    }

    @Test
    public void facebookLogsInOnlyWithASignedInUserAndGoogleIsMissing() throws Exception {
        Activity window = openLogin();
        tap(window, "btnFBLogin");
        // Without a Facebook token no third-party login reaches the server.
        assertTrue(server.callsTo("/login/third_login").isEmpty());
        tap(window, "btnGoogleLogin");
        assertEquals("Google Play services is not available.", ShadowToast.getTextOfLatestToast());

        AccessToken.setCurrentAccessToken(new AccessToken("fb-token"));
        Profile.setCurrentProfile(new Profile("fb1", "Ann"));
        tap(window, "btnFBLogin");
        Account account = AccountManager.getInstance().getAccount(loggedInUid(window));
        assertTrue(account.isFacebook());
        assertEquals("Ann", account.getFbNickName());
        assertEquals("fb-token", server.callsTo("/login/third_login").get(0).params.get("token"));
    }

    @Test
    public void signInAndRegisterCheckTheirFields() throws Exception {
        Activity window = openLogin();
        tap(window, "btnAccountLogin");
        tap(window, "btnSignIn");
        assertEquals(text("vsgm_tony_hint_email"), message(window));
        type(window, "edtEml", "not-an-email");
        tap(window, "btnSignIn");
        assertEquals(text("okgame_email_format_error"), message(window));
        // Five characters are too short; the six-character and longer passwords elsewhere pass.
        type(window, "edtEml", "a@example.com", "edtPasswd", "12345");
        tap(window, "btnSignIn");
        assertEquals(text("vsgm_tony_common_passwd_length_err"), message(window));

        tap(window, "btnGoRegister");
        type(window, "edtEml", "a@example.com", "edtPasswd", "secret1", "edtConfPasswd", "secret2");
        tap(window, "btnRegister");
        assertEquals(text("vsgm_tony_change_dlg_disagree"), message(window));
        // Unticking the agreement disables the register button.
        tap(window, "ivStatus");
        assertFalse(view(window, "btnRegister").isEnabled());
        // None of the refused inputs reached the server.
        assertTrue(server.calls.isEmpty());

        // Each locale must have its agreement page in the assets; opening a missing one throws.
        for (Locale locale : new Locale[] {Locale.US, Locale.CHINA, Locale.TAIWAN, new Locale("th"), new Locale("vi")}) {
            Locale.setDefault(locale);
            tap(window, "txtAgreement");
            Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("Web", web.getStringExtra("winType"));
            window.getAssets().open(web.getStringExtra("URL").replace("file:///android_asset/", "")).close();
        }
        // Restores the default so later tests run in US English; a failed check above skips this.
        Locale.setDefault(Locale.US);
    }
}
