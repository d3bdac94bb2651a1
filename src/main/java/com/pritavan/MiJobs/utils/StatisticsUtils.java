/*
 * Supplies health-statistics helpers: it turns a blood-pressure pair into a localized label,
 * builds X-axis tick label lists for day, sleep, week and month charts, and writes readings into
 * TextViews followed by a grey unit. The no-argument day, week and month axis lists are built on
 * first call and kept in static fields, so every caller gets the same list object. The display
 * setters wrap each unit in a custom size tag, and pass SizeLabel at 12 to Html.fromHtml as the
 * handler for that tag.
 */
package com.pritavan.MiJobs.utils;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.ui.widget.SizeLabel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class StatisticsUtils {
    public static String getBloodPressureState(Context context, int highBloodPressure, int lowBloodPressure) {
        // A zero in either reading means no measurement. High checks run before low ones, so 150
        // over 50 is labelled high, not low.
        if( highBloodPressure == 0 || lowBloodPressure == 0 )       return "";
        else if( highBloodPressure > 140 || lowBloodPressure > 90 ) return context.getString(R.string.high_blood_pressure);
        else if( highBloodPressure < 90 || lowBloodPressure < 60 )  return context.getString(R.string.low_blood_pressure);
        else                                                        return context.getString(R.string.normal);
    }
    /**********常用的X轴刻度列表********************/
    public static List<String> sleepAxisByDay(){
        List<String> listData = new ArrayList<>();
        // Labels start at noon and wrap past midnight: i=0 gives "12:00", i=12 gives "0:00" and
        // i=23 gives "11:00".
        for( int i=0; i<24; ++i ) listData.add((12+i) % 24 + ":00");
        return listData;
    }
    private static List<String> xAxisByDayList;
    public static List<String> xAxisByDay(){
        // The cached list is returned as is, so any change a caller makes to it shows up in every
        // later call.
        if( xAxisByDayList != null ) return xAxisByDayList;
        xAxisByDayList = new ArrayList<>();
        for( int i=0; i<24; ++i ) xAxisByDayList.add(i+":00");
        return xAxisByDayList;
    }
    private static List<String> xAxisByWeekList;
    public static List<String> xAxisByWeek(){
        if( xAxisByWeekList != null ) return xAxisByWeekList;
        xAxisByWeekList = new ArrayList<>();
        // Seven labels, in order from Sunday to Saturday.
        xAxisByWeekList.add("日");
        xAxisByWeekList.add("一");
        xAxisByWeekList.add("二");
        xAxisByWeekList.add("三");
        xAxisByWeekList.add("四");
        xAxisByWeekList.add("五");
        xAxisByWeekList.add("六");
        return xAxisByWeekList;
    }
    private static List<String> xAxisByMonthList;
    public static List<String> xAxisByMonth(){
        if( xAxisByMonthList != null ) return xAxisByMonthList;
        xAxisByMonthList = new ArrayList<>();
        // One label per month of the year, "1" to "12", unlike the day labels of the Calendar
        // overload.
        for( int i=0; i<12; ++i ) xAxisByMonthList.add((i+1)+"");
        return xAxisByMonthList;
    }
    public static List<String> xAxisByMonth(Calendar calendar){
        // A new list each time (the twelve-month list stays as it is), as long as the month's day
        // count. A February outside a leap year gives the labels "1" to "28".
        List<String> listData = new ArrayList<>();
        for( int i=0; i<calendar.getActualMaximum(Calendar.DAY_OF_MONTH); ++i ) listData.add((i+1)+"");
        return listData;
    }
    /**********设置测试值********************/
    public static void setStepNum(TextView tv_step_num, int step_num){
        String str = step_num + "<font color='#cccccc'><size>步</size></font>";
        tv_step_num.setText(Html.fromHtml(str, null, new SizeLabel(tv_step_num.getContext(), 12)));
    }
    public static void setDistance(TextView tv_distance, int distance){
        // The value is in hundredths of a kilometre: 250 is shown as "2.5".
        String str = distance/100.0f + "<font color='#cccccc'><size>公里</size></font>";
        tv_distance.setText(Html.fromHtml(str, null, new SizeLabel(tv_distance.getContext(), 12)));
    }
    public static void setConsume(TextView tv_consume, int consume){
        String str = consume + "<font color='#cccccc'><size>千卡</size></font>";
        tv_consume.setText(Html.fromHtml(str, null, new SizeLabel(tv_consume.getContext(), 12)));
    }
    public static void setTime(TextView tv_time, int time){
        // The time is in minutes. 125 gives 2 hours and 5 minutes. Under 60, the hour part is left
        // out, so 45 shows only minutes.
        String str = ( time / 60 > 0 ? (time / 60 + "<font color='#cccccc'><size>时</size></font>") : "" )
                + time % 60 + "<font color='#cccccc'><size>分</size></font>";
        tv_time.setText(Html.fromHtml(str, null, new SizeLabel(tv_time.getContext(), 12)));
    }
    public static void setHeartRate(TextView tv_heart_rate, int heart_rate){
        String str = heart_rate + "<font color='#cccccc'><size>次/分</size></font>";
        tv_heart_rate.setText(Html.fromHtml(str, null, new SizeLabel(tv_heart_rate.getContext(), 12)));
    }
    public static void setBloodData(TextView tv_blood_pressure, String blood_status){
        String str = blood_status + "<font color='#cccccc'><size>mmHg</size></font>";
        tv_blood_pressure.setText(Html.fromHtml(str, null, new SizeLabel(tv_blood_pressure.getContext(), 12)));
    }
}
