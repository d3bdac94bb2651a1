/*
 * Record of a points entry: a score, a date string and a type code. getTitle maps the type code to
 * a localized string resource. equalsToday checks whether the entry's date is the current calendar
 * day by stripping both values down to midnight of their date.
 */
package com.pritavan.MiJobs.pojo;

import android.content.Context;

import com.pritavan.MiJobs.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Points {
    //type 0 签到，1 室外，2跑步机，3骑行
    public static final String SIGN = "0";
    public static final String RUN_OUTSIDE = "1";
    public static final String RUN_MACHINE = "2";
    public static final String RIDE = "3";
    public String score;
    public String time;
    public String type;

    public String getTitle(Context context) {
        String string = "";
        // A type not among the four codes returns an empty string. A null type makes the String
        // switch throw NullPointerException.
        switch (type) {
            case SIGN:
                string = context.getString(R.string.daily_check_in_text);
                break;
            case RUN_OUTSIDE:
                string = context.getString(R.string.run_outside);
                break;
            case RUN_MACHINE:
                string = context.getString(R.string.run_machine);
                break;
            case RIDE:
                string = context.getString(R.string.ride);
                break;
        }

        return string;
    }

    public boolean equalsToday() {
        try {
            Calendar nowCalendar = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String nowString = simpleDateFormat.format(nowCalendar.getTime());
            // Formatting now as yyyy-MM-dd and parsing it back drops the time of day, so
            // nowCalendar sits at midnight, just like the parsed entry date.
            nowCalendar.setTime(simpleDateFormat.parse(nowString));

            Calendar nowPointCalendar = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
            // parse reads only the leading yyyy-MM-dd, so a time written after the date is ignored
            // and still matches today.
            nowPointCalendar.setTime(simpleDateFormat1.parse(time));

            // Both calendars come from getInstance with the same defaults, so equals reduces to
            // comparing the two midnights.
            if (nowPointCalendar.equals(nowCalendar)) {
                return true;
            }

        } catch (ParseException e) {
            // An unparsable time ends up here, and the method answers false.
            e.printStackTrace();
        }
        return false;
    }
}
