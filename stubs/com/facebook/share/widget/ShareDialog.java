/*
 * Stand-in for the Facebook SDK (sign-in service): the share screen, started for result with the link as
 * its data; its result Intent may carry "post_id" (or "error").
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    public enum Mode {
        AUTOMATIC
    }

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public static boolean canShow(Class<?> contentType) {
        return true;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        callbackManager.register(FacebookSdk.requestCode(1), callback, new CallbackManager.Result<Sharer.Result>() {
            @Override
            public Sharer.Result from(Intent data) {
                return new Sharer.Result(data.getStringExtra("post_id"));
            }
        });
    }

    /**
     * The mode is ignored, and this stub's Mode has only AUTOMATIC. The SDK acts on the mode and
     * also offers NATIVE, WEB and FEED.
     */
    public void show(ShareLinkContent content, Mode mode) {
        activity.startActivityForResult(new Intent("com.facebook.SHARE", content.contentUrl), FacebookSdk.requestCode(1));
    }
}
