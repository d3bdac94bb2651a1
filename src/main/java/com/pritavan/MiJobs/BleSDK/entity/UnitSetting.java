/*
 * Holds three int codes: system, language and hourFormat.
 */
package com.pritavan.MiJobs.BleSDK.entity;

public class UnitSetting {

    public int system;
    public int language;
    public int hourFormat;
}
