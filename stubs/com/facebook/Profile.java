/*
 * Stand-in for the Facebook SDK (sign-in service): the signed-in user's profile. Changing the current
 * profile tells the started ProfileTrackers; the picture is served under the Graph API's address.
 */
package com.facebook;

import android.net.Uri;

public class Profile {
    private static Profile current = null;

    private final String id;

    /**
     * Only the id is kept here, while the SDK's profile also holds the user's names and link.
     */
    public Profile(String id) {
        this.id = id;
    }

    public static Profile a() {
        return current;
    }

    public String c() {
        return id;
    }

    public Uri getProfilePictureUri(int width, int height) {
        return Uri.parse(FacebookSdk.graphUrl() + "/" + id + "/picture?width=" + width + "&height=" + height);
    }

    public static void setCurrent(Profile profile) {
        Profile old = current;
        current = profile;
        if (old == profile) {
            return;
        }
        for (ProfileTracker tracker : ProfileTracker.started.toArray(new ProfileTracker[0])) {
            tracker.onCurrentProfileChanged(old, profile);
        }
    }
}
