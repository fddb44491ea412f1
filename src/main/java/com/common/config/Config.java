/*
 * Tunable numbers read by the platform code. They are static and not final, so any code may change
 * them while the app runs.
 */
package com.common.config;

public class Config {
    /** Offset of the request codes that the Facebook SDK's screens return with. */
    public static int facebookRequestCodeOffset = 1000;
    /** versionCode of the newest release; IsMaxVersion compares the installed one with it. */
    public static int latestVersionCode = 1;
}
