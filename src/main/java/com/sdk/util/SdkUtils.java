/*
 * Stores SDK flags and counters as ints in a private preferences file named "SdkUtils", opened
 * through the Cocos2d-x context on every call. log goes through the debug switch in Utils.
 */
package com.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.util.Utils;

import org.cocos2dx.lib.Cocos2dxActivity;

public class SdkUtils {
    private static SharedPreferences preferences() {
        return Cocos2dxActivity.getContext().getSharedPreferences("SdkUtils", Context.MODE_PRIVATE);
    }

    public static void putInt(String key, int value) {
        // apply writes in the background, but a getInt in the same process sees the value at once.
        preferences().edit().putInt(key, value).apply();
    }

    /**
     * The int under key, 0 when absent.
     */
    public static int getInt(String key) {
        return preferences().getInt(key, 0);
    }

    public static void log(String tag, String msg) {
        Utils.log(tag, msg);
    }
}
