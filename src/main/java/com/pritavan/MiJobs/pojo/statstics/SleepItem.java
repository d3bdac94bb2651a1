/*
 * Holds total, light, deep and weak ints plus SleepData entries.
 */
package com.pritavan.MiJobs.pojo.statstics;

import java.util.List;

public class SleepItem {
    public int total;
    public int light;
    public int deep;
    public int weak;
    public List<SleepData> list;
}
