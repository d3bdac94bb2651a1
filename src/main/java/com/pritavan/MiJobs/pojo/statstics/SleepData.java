/*
 * Holds num, light, deep and weak as public ints.
 */
package com.pritavan.MiJobs.pojo.statstics;

public class SleepData {

    public int num;
    public int light;
    public int deep;
    public int weak;
}
