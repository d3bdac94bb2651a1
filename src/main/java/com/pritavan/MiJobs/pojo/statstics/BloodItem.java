/*
 * Holds a state plus the minimum, maximum and average for both high and low values, and a
 * BloodData list.
 */
package com.pritavan.MiJobs.pojo.statstics;

import java.util.List;

public class BloodItem {
    public int state;
    public int minimunHigh;
    public int maximumHigh;
    public int averageHigh;
    public int minimunLow;
    public int maximumLow;
    public int averageLow;
    public List<BloodData> list;
}
