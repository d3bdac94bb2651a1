/*
 * Four public int fields: low, high, val and num.
 */
package com.pritavan.MiJobs.pojo.statstics;

public class BloodData {
    public int low;
    public int high;
    public int val;
    public int num;
}
