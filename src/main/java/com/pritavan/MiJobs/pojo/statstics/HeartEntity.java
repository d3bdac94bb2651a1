/*
 * Pairs an int rate with a time string.
 */
package com.pritavan.MiJobs.pojo.statstics;

public class HeartEntity {
    public int rate;
    public String time;
}
