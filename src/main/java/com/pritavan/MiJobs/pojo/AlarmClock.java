/*
 * Serializable alarm with an hour, a minute, seven day-of-week flags and one more boolean flag.
 * getTime joins the hour and minute with a colon, and getWeek turns the day flags into a label
 * string that collapses runs of consecutive days into ranges.
 */
package com.pritavan.MiJobs.pojo;

import com.pritavan.MiJobs.utils.Utils;

import java.io.Serializable;

public class AlarmClock implements Serializable {
    /**
     * getWeek uses the same index into this array as into weekList, so index 0 is Monday. A
     * weekList longer than seven entries would index past the end of this array.
     */
    private static String[] weekStringList = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private int hour;
    private int minute;
    private boolean[] weekList;
    private boolean isLast;


    public AlarmClock() {
        weekList = new boolean[]{false, false, false, false, false, false, false};
        isLast = false;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public String getTime() {
        return Utils.doubleDigit(hour) + ":" + Utils.doubleDigit(minute);
    }

    public String getWeek() {
        StringBuilder weekString = new StringBuilder();
        // Counts how many days into a run of consecutive days the loop is. It is reset to 0 on
        // every unset day.
        int last = 0;

        // Trace for flags Mon, Tue, Wed and Fri: the first pass gives "、周一", then "、周一至周二", then
        // "、周一至周三", then "、周一至周三、周五". The final delete then yields "周一至周三、周五".
        for (int i = 0; i < weekList.length; i++) {
            // 连续 +至
            if (weekList[i] && (i > 0 && weekList[i - 1])) {
                if (last > 0) {
                    // Each "至"+label piece is exactly three chars, so this drops the previous end
                    // of the run before the new end is appended.
                    weekString.delete(weekString.length() - 3, weekString.length());
                }
                last++;
                weekString.append("至" + weekStringList[i]);
            } else if (weekList[i]) {
                weekString.append("、" + weekStringList[i]);
            } else if (!weekList[i]) {
                last = 0;
            }
        }

        // Drops the leading "、". With no day set, the builder is empty and this leaves it empty.
        weekString.delete(0, 1);

        return weekString.toString();
    }

    public boolean[] getWeekList() {
        return weekList;
    }

    public void setWeekList(boolean[] weekList) {
        // Stores the caller's array itself, and getWeekList returns that same array, so edits
        // through either reference change this alarm.
        this.weekList = weekList;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }
}
