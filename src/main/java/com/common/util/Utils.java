/*
 * Small helpers shared by the SDK and game code: logging that can be switched off, string arrays
 * stored as JSON text in SharedPreferences, reads from the game's Cocos2d-x preferences file, and
 * fetching a picture from a URI.
 */
package com.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONException;

public class Utils {
    /**
     * Off by default. While false, log drops every message, so loadBitmap's failures also go
     * unrecorded.
     */
    public static boolean debug = false;

    public static void log(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

    /**
     * Saves the array as JSON array text under key in the SharedPreferences file.
     */
    public static void saveStringArray(Context context, String file, String key, String[] values) {
        // apply writes to disk in the background, but a loadStringArray in the same process sees
        // the new value at once.
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit()
                .putString(key, new JSONArray(Arrays.asList(values)).toString()).apply();
    }

    /**
     * The array saved by saveStringArray, or an empty array when there is none.
     */
    public static String[] loadStringArray(Context context, String file, String key) {
        try {
            // A missing key parses as "[]" and gives a zero-length array. Stored text that is not
            // a JSON array ends up in the catch instead.
            JSONArray array = new JSONArray(context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "[]"));
            String[] values = new String[array.length()];
            for (int i = 0; i < values.length; i++) {
                values[i] = array.getString(i);
            }
            return values;
        } catch (JSONException e) {
            return new String[0];
        }
    }

    /**
     * The string under key in the game's preferences file, "" when absent.
     */
    public static String getValue(String key) {
        return Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFiles", Context.MODE_PRIVATE)
                .getString(key, "");
    }

    /**
     * Fetches and decodes the picture at uri; null when that fails.
     */
    public static Bitmap loadBitmap(Context context, Uri uri) {
        // openStream blocks on the network, so callers must stay off the UI thread.
        // Try-with-resources closes the stream on both the success and the failure path.
        try (InputStream in = new URL(uri.toString()).openStream()) {
            // decodeStream returns null for bytes that are not a picture, so null also means the
            // download was undecodable.
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            log("Utils", "loadBitmap " + uri + ": " + e);
            return null;
        }
    }

    public static int getBitmapSize(Bitmap bitmap) {
        return bitmap.getByteCount();
    }
}
