/*
 * Stand-in for the Facebook SDK (sign-in service): the invite screen, started with the app link and the
 * preview image as extras.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.model.AppInviteContent;

public class AppInviteDialog {
    /**
     * Always true in this stub, while the SDK's check depends on the device.
     */
    public static boolean e() {
        return true;
    }

    public static void show(Activity activity, AppInviteContent content) {
        activity.startActivity(new Intent("com.facebook.APP_INVITE")
                .putExtra("app_link_url", content.appLinkUrl)
                .putExtra("preview_image_url", content.previewImageUrl));
    }
}
