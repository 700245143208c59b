package com.fl.mhsy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.webkit.WebView;

import com.android.vending.billing.PlayBilling;
import com.c.social.facebook.ActivityHolder;
import com.facebook.appevents.AppEventsLogger;
import com.fl.mhsy.host.SdkServer;
import com.hywx.sdkconnector.GameSdk;
import com.sdk.account.AccountManager;
import com.sdk.util.ResourceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    SdkServer server;

    @Before
    public void setUp() throws Exception {
        server = Hosted.startServer();
        Hosted.startGame();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The game's payment callback writes its results to the "SDK" log. */
    static boolean gameHeard(String line) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SDK")) {
            // Matches exactly, including the full-width colon the game writes after each event
            // name.
            if (item.msg.equals(line)) {
                return true;
            }
        }
        return false;
    }

    void buy(int payType) {
        // The server's reply to /pay/type picks the flow. As the tests show, 1 is Google Play, 2
        // is the choice dialog and 3 is other payment.
        server.state.put("pay_type", payType);
        // The price 99 is sent as "99" and logged as "purchase 0.99 USD".
        GameSdk.getInstance().pay("gem60", 99);
    }

    @Test
    public void googlePlayUnpaidReportsTheFailure() throws Exception {
        buy(1);
        // The reply arrives off the main thread, so this waits for the last line first and checks
        // the earlier ones afterwards.
        Hosted.waitFor(() -> gameHeard("paymentFailed：google play: not paid"));

        assertTrue(gameHeard("paymentStart：gem60"));
        assertEquals("99", server.callsTo("/pay/type").get(0).params.get("price"));
        assertTrue(AppEventsLogger.loggedEvents.contains("Purchase canceled"));
    }

    @Test
    public void paidPurchaseReportsSuccessAndLogsThePrice() throws Exception {
        GameStartTest.saveCurrentAccount();
        // The login listener learns of the saved account, so the pay request carries user id 7.
        ActivityHolder.getInstance().getLoginListener().didLoginSuccess(AccountManager.getInstance().getAccount());
        // Without this, Google Play reports "not paid", as in the test above.
        PlayBilling.payNextPurchase("gem60");
        buy(1);
        Hosted.waitFor(() -> AppEventsLogger.loggedEvents.contains("purchase 0.99 USD"));

        assertEquals("7", server.callsTo("/pay/type").get(0).params.get("user_id"));
    }

    @Test
    public void cancellingThePayTypeChoiceReportsUserCancel() throws Exception {
        buy(2);
        Hosted.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Google Play", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals("Other payment", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

        // Dismissing the dialog without either button counts as a user cancel.
        dialog.cancel();
        Hosted.idle();
        assertTrue(gameHeard("paymentFailed：user cancel"));
    }

    @Test
    public void otherPaymentOpensItsPageInTheWebWindow() throws Exception {
        buy(3);
        Hosted.waitFor(() -> gameHeard("otherPaymentFinish："));

        // The other-payment page opens in an activity the app starts. openStarted brings it up.
        WebView page = (WebView) Hosted.openStarted().findViewById(ResourceHelper.getViewId("web_view"));
        assertEquals(server.url() + "/pay/other?product_id=gem60&price=99", shadowOf(page).getLastLoadedUrl());
    }
}
