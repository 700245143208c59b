package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

/**
 * Stand-in for the Facebook app-events logger (analytics are not rebuilt here): every event is
 * kept in {@link #loggedEvents}, as "name" or "name extras", for a test or the start to read.
 */
public class AppEventsLogger {
    public static final List<String> loggedEvents = new ArrayList<String>();

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public static void activateApp(Context context, String applicationId) {
        loggedEvents.add("activateApp " + applicationId);
    }

    public static void deactivateApp(Context context, String applicationId) {
        loggedEvents.add("deactivateApp " + applicationId);
    }

    public void logEvent(String eventName) {
        loggedEvents.add(eventName);
    }

    public void logEvent(String eventName, Bundle parameters) {
        loggedEvents.add(eventName + " " + parameters);
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency) {
        loggedEvents.add("purchase " + purchaseAmount.toPlainString() + " " + currency.getCurrencyCode());
    }
}
