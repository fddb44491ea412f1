/*
 * Stand-in for the Facebook SDK (sign-in service): told of each change of the current token from its
 * creation until b() stops it.
 */
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public abstract class AccessTokenTracker {
    static final List<AccessTokenTracker> started = new ArrayList<AccessTokenTracker>();

    public AccessTokenTracker() {
        started.add(this);
    }

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

    public void b() {
        started.remove(this);
    }
}
