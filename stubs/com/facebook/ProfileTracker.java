/*
 * Stand-in for the Facebook SDK (sign-in service): told of each change of the current profile from its
 * creation until b() stops it.
 */
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public abstract class ProfileTracker {
    static final List<ProfileTracker> started = new ArrayList<ProfileTracker>();

    public ProfileTracker() {
        started.add(this);
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    public void b() {
        started.remove(this);
    }
}
