// Stand-in for Facebook app events (not served here): keeps the events, purchases and user id it is told in memory.
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public class AppEventsLogger {
    private static final List<Bundle> events = new ArrayList<>();
    private static String userId;

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public static void activateApp(Application application) {
        record("fb_mobile_activate_app", null, null);
    }

    public static synchronized void setUserID(String userID) {
        userId = userID;
    }

    public void logEvent(String eventName) {
        logEvent(eventName, null);
    }

    public void logEvent(String eventName, Bundle parameters) {
        record(eventName, null, parameters);
    }

    /**
     * Logged as the purchase event, with the amount as its value and the currency as a parameter.
     */
    public void logPurchase(BigDecimal purchaseAmount, Currency currency) {
        Bundle parameters = new Bundle();
        parameters.putString("fb_currency", currency.getCurrencyCode());
        record("fb_mobile_purchase", purchaseAmount.doubleValue(), parameters);
    }

    private static synchronized void record(String eventName, Double valueToSum, Bundle parameters) {
        Bundle event = new Bundle();
        event.putString("_eventName", eventName);
        if (valueToSum != null) {
            event.putDouble("_valueToSum", valueToSum);
        }
        if (parameters != null) {
            event.putBundle("_parameters", new Bundle(parameters));
        }
        // Events only pile up in this static list and are never sent, unlike the Facebook SDK,
        // which sends them to Facebook; the user id is likewise only stored.
        events.add(event);
    }
}
