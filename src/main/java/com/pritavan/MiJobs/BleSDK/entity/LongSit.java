/*
 * Holds a long-sit setting: an enable flag, timeDivider, a start and an end hour and minute, and
 * seven repeat flags in the same style as Alarm's.
 */
package com.pritavan.MiJobs.BleSDK.entity;

public class LongSit {
    public boolean enable;
    public int timeDivider;
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;
    public boolean repeat1;
    public boolean repeat2;
    public boolean repeat3;
    public boolean repeat4;
    public boolean repeat5;
    public boolean repeat6;
    public boolean repeat7;
}
