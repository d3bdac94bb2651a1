/*
 * Holds targets: a step count, an hour and minute, and the int codes soprtType and sleepType.
 */
package com.pritavan.MiJobs.BleSDK.entity;

public class SportTarget {

    public int step;
    public int hour;
    public int minute;
    public int soprtType;
    public int sleepType;
}
