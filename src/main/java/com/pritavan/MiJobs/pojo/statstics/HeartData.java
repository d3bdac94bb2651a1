/*
 * Holds val, num, min and max as public ints.
 */
package com.pritavan.MiJobs.pojo.statstics;

public class HeartData {
    public int val;
    public int num;
    public int min;
    public int max;
}
