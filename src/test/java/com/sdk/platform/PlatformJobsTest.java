/*
 * Robolectric tests that call the static NativeUtils bridge and check what it does on Android:
 * app-event lines that the AppEventsLogger stub writes to the log, network state, alert dialogs
 * and the intents their buttons start, a share chooser, memory size, game flags and the saved
 * last-login day. setUp gives each test a fresh AppActivity and an empty log, and the tests read
 * results back through Robolectric shadows. Config.latestVersionCode and the saved "lastLoginDay"
 * are static or stored state shared across tests, so a test that changes them sets a known value
 * itself.
 */
package com.sdk.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.app.AppActivity;
import com.app.promo.PromoStrings;
import com.common.config.Config;
import com.sdk.util.SdkUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.utils.lib.NativeUtils;

@RunWith(RobolectricTestRunner.class)
public class PlatformJobsTest {
    /**
     * The store address that the rating and update dialogs must open exactly, and that the shared
     * text must end with.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.app";

    private AppActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(AppActivity.class);
        // Clearing after the activity is set up means lines logged during start-up are not counted
        // by appEvents.
        ShadowLog.clear();
    }

    @Test
    public void eventsReachAppEvents() {
        NativeUtils.onEvent("shop_open");
        NativeUtils.onEvent_startLevel(1, 12);
        NativeUtils.onEvent_failLevel(1, 12, 0, 0, "time");
        NativeUtils.onEvent_finishLevel(1, 13, 0, 0, 100, 3, 5, 2, "");
        // The stub logs an event with parameters as its name, a space and the Bundle's string
        // form, so startLevel(1, 12) shows as "startLevel Bundle[{level=12}]". Only the level key
        // appears, taken from the second argument, which is why finishLevel shows 13.
        assertEquals(Arrays.asList("shop_open", "startLevel Bundle[{level=12}]", "failLevel Bundle[{level=12}]",
                "finishLevel Bundle[{level=13}]"), appEvents());
    }

    @Test
    public void firstTimeEventIsLoggedOnce() {
        NativeUtils.statisticsLevelForFirstAndNoUm("level_1");
        // A repeated name logs nothing the second time, so three calls give two lines.
        NativeUtils.statisticsLevelForFirstAndNoUm("level_1");
        NativeUtils.statisticsLevelForFirstAndNoUm("level_2");
        assertEquals(Arrays.asList("level_1", "level_2"), appEvents());
    }

    @Test
    public void networkFollowsTheActiveConnection() {
        // Robolectric's default connectivity shadow reports an active network. Clearing it to null
        // must turn IsNetwork false.
        assertTrue(NativeUtils.IsNetwork());
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(NativeUtils.IsNetwork());
    }

    @Test
    public void evaluateGameYesOpensTheStorePage() {
        NativeUtils.ShowEvaluateGame();
        assertEquals(PromoStrings.ratingRequest, latestDialog().getMessage());
        assertStorePageOpenedBy(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void adDeclareShowsTheNotice() {
        NativeUtils.ShowAdDeclare();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The notice uses the same dialog path as the others, but its positive button only closes
        // it.
        assertEquals(PromoStrings.adsNeededNotice, shadowOf(dialog).getMessage());
        assertEquals(PromoStrings.yesLabel, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // No activity is started, unlike the rating and update dialogs.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void versionIsComparedWithTheLatestAndUpdateOpensTheStorePage() {
        // IsMaxVersion is true at the starting config and false once the latest code is raised to
        // 2. The value is reset to 1 because Config is static and later tests see it.
        assertTrue(NativeUtils.IsMaxVersion());
        Config.latestVersionCode = 2;
        assertFalse(NativeUtils.IsMaxVersion());
        Config.latestVersionCode = 1;

        NativeUtils.ShowUpdateVersionDialog();
        assertEquals(PromoStrings.updateNotice, latestDialog().getMessage());
        assertStorePageOpenedBy(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void otherShareOffersTheStorePage() {
        NativeUtils.ShowOtherShare();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser carries the real ACTION_SEND intent in EXTRA_INTENT. The class-typed
        // getParcelableExtra needs API 33 or higher.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE_PAGE));
    }

    @Test
    public void deviceAndGameState() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // 3 GiB written as a long, since 3 * 1024^3 = 3221225472 would overflow an int.
        memoryInfo.totalMem = 3L * 1024 * 1024 * 1024;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);
        // 3072 = 3 * 1024, so getTotalMemorySize must report the total in MiB.
        assertEquals(3072, NativeUtils.getTotalMemorySize());

        NativeUtils.setVideoType(NativeUtils.VideoType_UnityAds);
        assertEquals(NativeUtils.VideoType_UnityAds, NativeUtils.mVideoType);
        NativeUtils.SetIsGameMap(true);
        assertTrue(NativeUtils.getIsGameMap());
        // There is no assertion here: buglyLog only has to return without throwing.
        NativeUtils.buglyLog("level 3 loaded");
    }

    @Test
    public void intervalCountsTheDaysSinceTheLastLogin() {
        long now = System.currentTimeMillis();
        // Days since the epoch in local time: the zone offset at this instant is added before
        // dividing, so the day changes at local midnight.
        int today = (int) TimeUnit.MILLISECONDS.toDays(now + TimeZone.getDefault().getOffset(now));
        SdkUtils.putInt("lastLoginDay", today - 3);
        assertEquals(3, NativeUtils.getCurIntervalLoginDay());
        // Besides returning 3, the call must store today as the new last-login day.
        assertEquals(today, SdkUtils.getInt("lastLoginDay"));
    }

    private static ShadowAlertDialog latestDialog() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
    }

    private void assertStorePageOpenedBy(AlertDialog dialog) {
        // The dialog's button handler posts its listener to the main looper, so the looper must be
        // idled before the started intent can be seen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(STORE_PAGE, view.getDataString());
    }

    private static List<String> appEvents() {
        List<String> events = new ArrayList<String>();
        // Keeps only the stub logger's lines, in the order they were logged, so other tags in the
        // log do not disturb the comparison.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppEventsLogger")) {
            events.add(item.msg);
        }
        return events;
    }
}
