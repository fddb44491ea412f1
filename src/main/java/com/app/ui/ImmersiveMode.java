package com.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.view.View;

public class ImmersiveMode {
    private static Activity activity = null;

    public static void setActivity(Activity activity) {
        ImmersiveMode.activity = activity;
    }

    /**
     * Hides the navigation bar and, where supported, switches the attached activity to sticky immersive fullscreen.
     */
    @SuppressLint("NewApi")
    public static void hideSystemUi() {
        // Each flag is gated on its API level, and below 11 nothing changes. Flags are OR'd onto
        // the current bits, so none are cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Requires setActivity or attachAndHide first; with no activity set this dereferences
            // null.
            View decorView = ImmersiveMode.activity.getWindow().getDecorView();
            int newVis = decorView.getSystemUiVisibility();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                newVis |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    newVis |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    newVis |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                }
            }
            decorView.setSystemUiVisibility(newVis);
        }
    }

    /**
     * Hides the system UI when doHide is true; does nothing otherwise.
     */
    public static void setSystemUiHidden(boolean doHide) {
        // Passing false does not restore the system UI.
        if (doHide) {
            hideSystemUi();
        }
    }

    /**
     * Attaches the activity and hides the system UI.
     */
    public static void attachAndHide(Activity activity) {
        ImmersiveMode.activity = activity;
        hideSystemUi();
    }
}
