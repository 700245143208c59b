package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play in-app billing (the Play Store is not on this device). Billing is
 * supported, and a purchase answers at once: unpaid, as when the buyer leaves Play's purchase
 * screen, unless a test's own call to payNextPurchase(productId) has made the next purchase of
 * that product pay.
 */
public class PlayBilling {

    public interface PurchaseListener {
        /** orderId is null when nothing was paid. */
        void onPurchaseFinished(String productId, String orderId);
    }

    private static final List<String> paying = new ArrayList<String>();
    private static int orders;

    public static synchronized void payNextPurchase(String productId) {
        paying.add(productId);
    }

    public static boolean isBillingSupported(Context context) {
        return true;
    }

    public static void launchPurchaseFlow(Activity activity, String productId, PurchaseListener listener) {
        String orderId = null;
        synchronized (PlayBilling.class) {
            if (paying.remove(productId)) {
                orderId = "GPA.0000-" + (++orders);
            }
        }
        listener.onPurchaseFinished(productId, orderId);
    }
}
