/*
 * Holds an auto flag and an int checkDivider for heart rate.
 */
package com.pritavan.MiJobs.BleSDK.entity;

public class HeartRateSetting {

    public boolean auto;
    public int checkDivider;
}
