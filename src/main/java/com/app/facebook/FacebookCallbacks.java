/*
 * Base listener for Facebook events; every hook is an empty no-op, so subclasses override only the
 * ones they need.
 */
package com.app.facebook;

public abstract class FacebookCallbacks {

    public FacebookCallbacks() {
    }

    public void onProfileChanged() {
    }

    public void onLoginSuccess() {
    }
    public void onShareSuccess() {
    }
    public void onUserIconSaved() {
    }

    public void onFriendsLoaded(int totalCount, int loadedCount) {
    }
}
