/*
 * Robolectric tests that start AppActivity and check the wiring it sets up: native helpers see the
 * cache dir and package name, and FacebookHelper holds the activity and placeholder friend names.
 * They also check that the system bars are hidden and hidden again on focus, the back key defers
 * to the game, lifecycle events and results reach Facebook, and debug mode switches logging.
 * Native calls are answered by the GameNatives shadows.
 */
package com.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.app.facebook.FacebookCallbacks;
import com.app.facebook.FacebookHelper;
import com.app.ui.ImmersiveMode;
import com.common.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.utils.lib.NativeUtils;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * The flags that hiding sets. The tests mask with them so that other visibility bits do not
     * affect the result.
     */
    private static final int HIDDEN = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    @Test
    public void startSetsEverythingGoing() {
        AppActivity activity = Robolectric.setupActivity(AppActivity.class);
        System.out.println("AppActivity came up: " + activity.getComponentName().flattenToShortString());

        assertEquals(activity.getCacheDir().getAbsolutePath(), NativeUtils.GetCacheDir());
        assertEquals("com.app", NativeUtils.getPackageName());
        assertSame(activity, FacebookHelper.activity);
        // Before any friends are loaded, five "???" entries fill the list.
        assertEquals(Arrays.asList("???", "???", "???", "???", "???"), Arrays.asList(FacebookHelper.friendNames));
        assertEquals(HIDDEN, activity.getWindow().getDecorView().getSystemUiVisibility() & HIDDEN);
    }

    @Test
    public void focusHidesTheSystemBarsAgain() {
        AppActivity activity = Robolectric.setupActivity(AppActivity.class);
        View decorView = activity.getWindow().getDecorView();
        // Cleared first, so any hiding flags seen later can only come from the focus calls.
        decorView.setSystemUiVisibility(0);

        activity.onWindowFocusChanged(false);
        // Neither losing focus nor setSystemUiHidden(false) sets the hiding flags back.
        assertEquals(0, decorView.getSystemUiVisibility());
        ImmersiveMode.setSystemUiHidden(false);
        assertEquals(0, decorView.getSystemUiVisibility());
        activity.onWindowFocusChanged(true);
        assertEquals(HIDDEN, decorView.getSystemUiVisibility() & HIDDEN);
    }

    @Test
    public void backKeyFinishesOnlyWhenTheGameDidNotHandleIt() {
        AppActivity activity = Robolectric.setupActivity(AppActivity.class);
        // Sets the answer that the shadowed NativeUtils.onBackKeyPressed returns.
        GameNatives.backKeyHandled = true;
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        GameNatives.backKeyHandled = false;
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lifecycleAndActivityResultsReachFacebook() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity activity = controller.get();
        ShadowLog.clear();
        // Pausing logs deactivateApp and resuming logs activateApp, both under the AppEventsLogger
        // tag, in that order.
        controller.pause().resume();
        List<ShadowLog.LogItem> appEvents = ShadowLog.getLogsForTag("AppEventsLogger");
        assertEquals("deactivateApp", appEvents.get(0).msg);
        assertEquals("activateApp", appEvents.get(1).msg);

        final List<String> hooks = new ArrayList<String>();
        FacebookHelper.listener = new FacebookCallbacks() {
            @Override
            public void onProfileChanged() {
                hooks.add("profile");
            }

            @Override
            public void onLoginSuccess() {
                hooks.add("login");
            }
        };
        // Destroying stops the profile tracking, so the login that follows must reach
        // onLoginSuccess but not onProfileChanged.
        controller.pause().stop().destroy();
        NativeUtils.FaceBookLogIn();
        // Replaying the started login intent with a token and user id completes the sign-in as the
        // login screen would.
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK,
                new Intent().putExtra("access_token", "t").putExtra("user_id", "7"));
        // The result reached the login callback; the trackers were stopped by onDestroy.
        assertEquals(Arrays.asList("login"), hooks);
        assertTrue(NativeUtils.IsFacebookLogin());
    }

    @Test
    public void debugModeTurnsLoggingOn() {
        Robolectric.setupActivity(AppActivity.class);
        // Debug mode also switches on Utils.debug, so the logout writes one entry under the
        // facebook tag. After switching it off, a second logout leaves the count at 1.
        FacebookHelper.setDebugMode(true);
        assertTrue(Utils.debug);
        NativeUtils.FacebookLogout();
        assertEquals(1, ShadowLog.getLogsForTag("facebook").size());

        FacebookHelper.setDebugMode(false);
        NativeUtils.FacebookLogout();
        assertEquals(1, ShadowLog.getLogsForTag("facebook").size());
    }
}
