/*
 * Stand-in for the Facebook SDK (sign-in service): the signed-in user's token, as the login screen
 * returned it. Changing the current token tells the started AccessTokenTrackers.
 */
package com.facebook;

public class AccessToken {
    private static AccessToken current = null;

    final String token;

    /**
     * The stub keeps only the token string, while the SDK's constructor also needs the app and
     * user ids.
     */
    public AccessToken(String token) {
        this.token = token;
    }

    public static AccessToken a() {
        return current;
    }

    public static void setCurrent(AccessToken accessToken) {
        AccessToken old = current;
        current = accessToken;
        if (old == accessToken) {
            return;
        }
        for (AccessTokenTracker tracker : AccessTokenTracker.started.toArray(new AccessTokenTracker[0])) {
            tracker.onCurrentAccessTokenChanged(old, accessToken);
        }
    }
}
