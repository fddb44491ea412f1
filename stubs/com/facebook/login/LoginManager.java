/*
 * Stand-in for the Facebook SDK (sign-in service): login starts the login screen for result; its result
 * Intent carries "access_token" and "user_id" (or "error"), which become the current token and profile.
 * Logout clears both.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.Profile;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();

    public static LoginManager a() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.register(FacebookSdk.requestCode(0), callback, new CallbackManager.Result<LoginResult>() {
            @Override
            public LoginResult from(Intent data) {
                AccessToken accessToken = new AccessToken(data.getStringExtra("access_token"));
                AccessToken.setCurrent(accessToken);
                Profile.setCurrent(new Profile(data.getStringExtra("user_id")));
                return new LoginResult(accessToken);
            }
        });
    }

    public void a(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent("com.facebook.LOGIN").putStringArrayListExtra("permissions", new ArrayList<String>(permissions));
        // The stub starts an implicit action intent with the permissions as an extra, while the
        // SDK starts its own login activity.
        activity.startActivityForResult(intent, FacebookSdk.requestCode(0));
    }

    public void b() {
        AccessToken.setCurrent(null);
        Profile.setCurrent(null);
    }
}
