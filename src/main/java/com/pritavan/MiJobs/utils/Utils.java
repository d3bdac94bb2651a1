/*
 * Static helpers that turn numbers into display text: a dp-to-pixel conversion, zero-padded
 * two-digit fields, elapsed seconds as hours, minutes and seconds, a pace in seconds as minutes
 * and seconds, a repeat-day mask as weekday labels, and the current date and time built from
 * localized unit strings.
 */
package com.pritavan.MiJobs.utils;

import android.content.Context;
import android.text.TextUtils;

import com.pritavan.MiJobs.R;

import java.util.Calendar;

public class Utils {
    private static final String TAG = "Utils";
    private static String[] weekStringList = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // round half away from zero, also for negative values
        return (int) (scale * dpValue + (dpValue >= 0.0f ? 1 : -1) * 0.5f);
    }

    public static String doubleDigit(int d) {
        // Pads only values below 10, so 7 gives "07" and 123 stays "123".
        return (d < 10 ? "0" : "") + d;
    }

    public static String formatSportTime(int time) {
        int hour = time / 3600;
        int min = time / 60 % 60;
        int sec = time % 60;
        // For example, 3725 seconds gives 1 h, 2 min, 5 s, formatted as "01:02:05"; hours are not
        // capped at 24.
        return doubleDigit(hour) + ":" + doubleDigit(min) + ":" + doubleDigit(sec);
    }

    public static String formatPace(int pace) {

        int min = pace / 60;

        int sec = pace % 60;
        // For example, 330 seconds gives 5 and 30, formatted as 05'30''.
        return doubleDigit(min) + "'" + doubleDigit(sec) + "''";
    }

    /**
     * Index 0 maps to the first label, Monday, through index 6 for Sunday, so days may hold at
     * most seven entries or the label lookup goes out of bounds.
     */
    public static String getWeek(boolean[] days) {
        String week = "";
        for (int i = 0; i < days.length; i++) {
            if (days[i])
                week += weekStringList[i] + " ";
        }
        if (TextUtils.isEmpty(week)) {
            return "不重复";
        } else {
            // Drops the trailing space left by the last appended label.
            return week.substring(0, week.length() - 1);
        }
    }

    public static String getTodayString(Context context){
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to get the calendar month.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        return year + context.getString(R.string.year)+ doubleDigit(month) + context.getString(R.string.month) 
                    +doubleDigit(day)+context.getString(R.string.day)
                    + doubleDigit(hour) + context.getString(R.string.hour) + doubleDigit(min) + context.getString(R.string.min);
    }
}
