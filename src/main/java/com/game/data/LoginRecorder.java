/*
 * Counts the calendar days between this launch and the previous one, keeping the local day number
 * in the SdkUtils preferences.
 */
package com.game.data;

import com.sdk.util.SdkUtils;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class LoginRecorder {
    private static final String lastLoginDayKey = "lastLoginDay";
    private static int curIntervalLoginDay = -1;

    /**
     * Days from the last recorded login day to today, 0 on the first launch. Today is recorded, and the
     * answer kept for the rest of the run.
     */
    public static int getCurIntervalLoginDay() {
        if (curIntervalLoginDay < 0) {
            long now = System.currentTimeMillis();
            // The default zone's offset is added before dividing, so the day number changes at
            // local midnight rather than UTC midnight.
            int today = (int) TimeUnit.MILLISECONDS.toDays(now + TimeZone.getDefault().getOffset(now));
            int lastDay = SdkUtils.getInt(lastLoginDayKey);
            // getInt gives 0 for an absent key, which marks a first launch. A second launch on the
            // same day also gives 0, since today minus today is 0.
            curIntervalLoginDay = lastDay == 0 ? 0 : today - lastDay;
            SdkUtils.putInt(lastLoginDayKey, today);
        }
        return curIntervalLoginDay;
    }
}
