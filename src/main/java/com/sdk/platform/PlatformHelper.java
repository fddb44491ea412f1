/*
 * init must run first with the hosting activity. It stores that activity for every other method,
 * sets a 128-pixel avatar size and installs callbacks that pass login, share, avatar-saved and
 * friend-count results to the game's native side. Analytics calls log through FacebookHelper's
 * app-events logger, and level events carry the level under a "level" parameter. Dialog and share
 * calls post to the UI thread, and Facebook requests go straight to FacebookHelper.
 */
package com.sdk.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.app.facebook.FacebookCallbacks;
import com.app.facebook.FacebookHelper;
import com.app.promo.PromoStrings;
import com.common.config.Config;
import com.sdk.util.SdkUtils;

import org.utils.lib.NativeUtils;

/**
 * What the game asks of the platform through NativeUtils: Facebook, analytics, network, dialogs and sharing.
 * The game calls from its own thread, so dialogs and screens are started on the UI thread.
 */
public class PlatformHelper {
    /**
     * Set by init. Methods that use it, such as isNetwork or showDialog, throw
     * NullPointerException if init has not run.
     */
    private static Activity activity = null;
    /**
     * Used as both width and height. FacebookJobsTest expects width=128&height=128 in the picture
     * request.
     */
    private static final int avatarSize = 128;

    public static void init(Activity activity) {
        PlatformHelper.activity = activity;
        FacebookHelper.init(activity);
        FacebookHelper.avatarWidth = avatarSize;
        FacebookHelper.avatarHeight = avatarSize;
        // Replaces any earlier listener, so calling init again for a new activity rewires the
        // callbacks to the native side.
        FacebookHelper.listener = new FacebookCallbacks() {
            @Override
            public void onLoginSuccess() {
                NativeUtils.nativeOnLoginSuccess();
            }

            @Override
            public void onShareSuccess() {
                NativeUtils.nativeOnShareSuccess();
            }

            @Override
            public void onUserIconSaved() {
                NativeUtils.nativeOnUserIconChange();
            }

            @Override
            public void onFriendsLoaded(int totalCount, int loadedCount) {
                NativeUtils.nativeOnUserFriendNumCallback(totalCount, loadedCount);
            }
        };
    }

    public static void onEvent(String eventName) {
        FacebookHelper.appEventsLogger.logEvent(eventName);
    }

    /**
     * Logs the event only the first time that it is seen on this device.
     */
    public static void statisticsLevelForFirstAndNoUm(String eventName) {
        // The prefix keeps these flags apart from other keys in the same SdkUtils preferences
        // file.
        String key = "first_" + eventName;
        // An absent key reads as 0, meaning not yet seen. The flag is written before the event is
        // logged, so repeat calls log nothing for as long as the preferences last.
        if (SdkUtils.getInt(key) == 0) {
            SdkUtils.putInt(key, 1);
            onEvent(eventName);
        }
    }

    public static void startLevel(String level) {
        logLevelEvent("startLevel", level);
    }

    public static void failLevel(String level) {
        logLevelEvent("failLevel", level);
    }

    public static void finishLevel(String level) {
        logLevelEvent("finishLevel", level);
    }

    private static void logLevelEvent(String eventName, String level) {
        Bundle parameters = new Bundle();
        parameters.putString("level", level);
        FacebookHelper.appEventsLogger.logEvent(eventName, parameters);
    }

    public static boolean isNetwork() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // offline.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void showEvaluateGame() {
        showDialog(PromoStrings.ratingRequest, true);
    }

    public static void showAdDeclare() {
        showDialog(PromoStrings.adsNeededNotice, false);
    }

    public static boolean isMaxVersion() {
        try {
            int versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
            // The installed version is compared with Config.latestVersionCode. For example,
            // installed 3 against latest 1 answers true, and installed 1 against latest 2 answers
            // false.
            return versionCode >= Config.latestVersionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void showUpdateVersionDialog() {
        showDialog(PromoStrings.updateNotice, true);
    }

    public static void showOtherShare(final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, text + " " + storeUrl());
                // The chooser has a null title, so the system's default chooser title is shown.
                activity.startActivity(Intent.createChooser(send, null));
            }
        });
    }

    public static void showFacebookShare() {
        FacebookHelper.shareLink();
    }

    public static void showInviteFriends() {
        FacebookHelper.inviteFriends();
    }

    public static void facebookLogin() {
        FacebookHelper.logIn();
    }

    public static boolean isFacebookLogin() {
        return FacebookHelper.isLoggedIn();
    }

    public static void sendRequestUserFriends() {
        FacebookHelper.requestFriends();
    }

    public static String getUserIconName() {
        return FacebookHelper.getUserIconFileName();
    }

    public static String getUserIconPath() {
        return FacebookHelper.getUserIconDir();
    }

    public static void facebookLogout() {
        FacebookHelper.logOut();
    }

    public static String getUserFriendNameListStr() {
        // Joins with commas and no spaces. Placeholders stay in the output, as in
        // "A,B,???,???,???" in FacebookJobsTest.
        return TextUtils.join(",", FacebookHelper.friendNames);
    }

    private static String storeUrl() {
        // Built from the package name, so for com.app it is the link that FacebookShareTest
        // expects on the share screen.
        return "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
    }

    /**
     * A prompt with the message; with storeLink its yes opens the game's store page and no closes it,
     * else a yes closes it.
     */
    private static void showDialog(final String message, final boolean storeLink) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                        .setTitle(PromoStrings.promptTitle)
                        .setMessage(message);
                if (storeLink) {
                    // Only yes acts here, opening the store page through ACTION_VIEW. A null
                    // listener on a button only dismisses the dialog.
                    builder.setPositiveButton(PromoStrings.yesLabel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl())));
                        }
                    }).setNegativeButton(PromoStrings.noLabel, null);
                } else {
                    builder.setPositiveButton(PromoStrings.yesLabel, null);
                }
                // show must run on the UI thread, which is why the whole build sits inside the
                // posted Runnable.
                builder.show();
            }
        });
    }
}
