/*
 * Formats the current time to the minute, using the device's default locale and time zone.
 */
package com.pritavan.MiJobs.BleSDK.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /**
     * Now, as "yyyy-MM-dd HH:mm".
     */
    public static String currentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date());
    }
}
