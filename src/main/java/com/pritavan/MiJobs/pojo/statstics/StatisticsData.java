/*
 * Groups three MotionItem values under day, week and month.
 */
package com.pritavan.MiJobs.pojo.statstics;

public class StatisticsData {
    public MotionItem day;
    public MotionItem week;
    public MotionItem month;
}
