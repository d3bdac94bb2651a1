/*
 * Holds the app's storage root on external storage and the log directory derived from it.
 */
package com.pritavan.MiJobs.BleSDK.util;

import android.os.Environment;

public class Constant {
    public static final String APP_ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/veryfit2.2";
    public static final String LOG_PATH = APP_ROOT_PATH + "/log";
}
