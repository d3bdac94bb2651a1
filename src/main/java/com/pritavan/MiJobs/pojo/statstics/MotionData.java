/*
 * Holds step, total and num as public ints.
 */
package com.pritavan.MiJobs.pojo.statstics;

public class MotionData {
    public int step;
    public int total;
    public int num;
}
