/*
 * Reports the device's total RAM in whole megabytes, read from ActivityManager's memory info.
 */
package org.utils.lib;

import android.app.ActivityManager;
import android.content.Context;

public class DeviceInfo {
    /**
     * Total memory of the device in MB.
     */
    public static int getTotalMemorySize(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // Integer division rounds down. For example, 3,221,225,472 bytes gives 3072.
        return (int) (memoryInfo.totalMem / (1024 * 1024));
    }
}
