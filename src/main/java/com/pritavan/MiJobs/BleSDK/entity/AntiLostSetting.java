/*
 * Holds one boolean, antiLost, for the anti-lost setting.
 */
package com.pritavan.MiJobs.BleSDK.entity;

public class AntiLostSetting {
    public boolean antiLost;
}
