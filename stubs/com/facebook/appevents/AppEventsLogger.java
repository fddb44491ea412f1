/*
 * Stand-in for the Facebook SDK's app events (an analytics service that can't be reached here): each
 * event, and each activation and deactivation of the app, is written to the log under "AppEventsLogger".
 */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {
    private static final String TAG = "AppEventsLogger";

    /**
     * The context is ignored in this stub, and each call gives a new logger.
     */
    public static AppEventsLogger c(Context context) {
        return new AppEventsLogger();
    }

    public static void a(Context context) {
        Log.i(TAG, "activateApp");
    }

    public static void b(Context context) {
        Log.i(TAG, "deactivateApp");
    }

    public void logEvent(String eventName) {
        Log.i(TAG, eventName);
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.i(TAG, eventName + " " + parameters);
    }
}
