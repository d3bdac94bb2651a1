/*
 * Holds sport options: heart rate reminder and auto-pause flags plus an int maxHeartRate.
 */
package com.pritavan.MiJobs.BleSDK.entity;

public class SportSetting {
    public boolean heartRateRemind;
    public boolean autoPause;
    public int maxHeartRate;

}
