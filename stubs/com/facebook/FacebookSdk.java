/*
 * Stand-in for the Facebook SDK (a sign-in service that can't be reached here): set-up, the request codes
 * of its screens and the Graph API's address. The address is the system property "facebook.graph.url",
 * so that runs and tests point it at a server on this machine.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static int callbackRequestCodeOffset = 0;
    private static boolean debugEnabled = false;

    /**
     * The context is ignored here and any offset is accepted, starting from 0. The SDK rejects a
     * negative offset and has a nonzero default.
     */
    public static void a(Context context, int requestCodeOffset) {
        callbackRequestCodeOffset = requestCodeOffset;
    }

    public static void a(boolean enabled) {
        debugEnabled = enabled;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    /** The request code of a screen: 0 login, 1 share. */
    public static int requestCode(int screen) {
        return callbackRequestCodeOffset + screen;
    }

    public static String graphUrl() {
        return System.getProperty("facebook.graph.url", "https://graph.facebook.com");
    }
}
