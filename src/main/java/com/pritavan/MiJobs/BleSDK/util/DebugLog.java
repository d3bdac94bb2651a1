/*
 * Sends debug messages to logcat under the single tag BleSDK.
 */
package com.pritavan.MiJobs.BleSDK.util;

import android.util.Log;

public class DebugLog {
    private static final String TAG = "BleSDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
