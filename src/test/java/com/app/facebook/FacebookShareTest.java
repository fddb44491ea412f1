/*
 * Checks that the Facebook share screen links to the game's store page, and that an OK result
 * carrying a post id reaches the game as a share success.
 */
package com.app.facebook;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.app.AppActivity;
import com.app.GameNatives;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.utils.lib.NativeUtils;

/** Alone in its class: the share dialog belongs to the activity that first initialized FacebookHelper. */
@RunWith(RobolectricTestRunner.class)
public class FacebookShareTest {
    @Test
    public void shareSuccessReachesTheGame() {
        AppActivity activity = Robolectric.setupActivity(AppActivity.class);
        NativeUtils.ShowFaceBookShare();
        Intent share = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The link is the store URL built from the package name com.app.
        assertEquals("https://play.google.com/store/apps/details?id=com.app", share.getDataString());

        shadowOf(activity).receiveResult(share, Activity.RESULT_OK, new Intent().putExtra("post_id", "p1"));
        // The comparison is exact, so no other native call may happen during the share.
        assertEquals(Arrays.asList("nativeOnShareSuccess"), GameNatives.calls);
    }
}
