/*
 * Robolectric shadows replace the native methods of NativeUtils and the callback of PictureUtils.
 * Each call is recorded by name in a shared static list, and the back-key answer comes from a
 * settable flag. Tests clear the list in setUp and use await to wait for calls made from worker
 * threads.
 */
package com.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.utils.lib.NativeUtils;
import org.utils.lib.PictureUtils;

/**
 * The game's C++ side for the tests: records each native call that the Java side makes.
 */
public class GameNatives {
    /**
     * Copy-on-write, since worker threads add to the list while the test thread reads it.
     */
    public static final List<String> calls = new CopyOnWriteArrayList<String>();
    public static boolean backKeyHandled = false;

    /** Runs the main looper until the call is recorded; fails after ten seconds. */
    public static void await(String call) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!calls.contains(call)) {
            assertTrue("no " + call + " in " + calls, System.currentTimeMillis() < end);
            // Idling the main looper runs the callbacks that worker threads posted there, which is
            // how their calls reach the list.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Implements(NativeUtils.class)
    public static class NativeUtilsShadow {
        @Implementation
        protected static boolean onBackKeyPressed() {
            return backKeyHandled;
        }

        @Implementation
        protected static void nativeOnLoginSuccess() {
            calls.add("nativeOnLoginSuccess");
        }

        @Implementation
        protected static void nativeOnUserIconChange() {
            calls.add("nativeOnUserIconChange");
        }

        @Implementation
        protected static void nativeOnUserFriendNumCallback(int total, int loaded) {
            // The arguments are written into the entry, for example
            // nativeOnUserFriendNumCallback(120,7), so tests can await exact counts.
            calls.add("nativeOnUserFriendNumCallback(" + total + "," + loaded + ")");
        }

        @Implementation
        protected static void nativeOnShareSuccess() {
            calls.add("nativeOnShareSuccess");
        }
    }

    @Implements(PictureUtils.class)
    public static class PictureUtilsShadow {
        @Implementation
        protected static void ScalePictureCallback() {
            calls.add("ScalePictureCallback");
        }
    }
}
