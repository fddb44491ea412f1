/*
 * Checks that a resume reported before FacebookHelper is initialized logs nothing, and that
 * initialization later logs the pending activateApp.
 */
package com.app.facebook;

import static org.junit.Assert.assertEquals;

import com.app.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Alone in its class, so that FacebookHelper has not been initialized yet. */
@RunWith(RobolectricTestRunner.class)
public class ResumeBeforeInitTest {
    @Test
    public void resumeBeforeInitIsReplayedByInit() {
        FacebookHelper.onAppResume();
        assertEquals(0, ShadowLog.getLogsForTag("AppEventsLogger").size());

        // create runs only onCreate, so the activateApp that follows comes from initialization
        // rather than from onResume.
        Robolectric.buildActivity(AppActivity.class).create();
        assertEquals("activateApp", ShadowLog.getLogsForTag("AppEventsLogger").get(0).msg);
    }
}
