/*
 * Plain int holder for battery, hardware and software versions, vendor ID and serial number.
 */
package com.pritavan.MiJobs.BleSDK.entity;

public class BandInfo {

    public int battery;
    public int hardwareVersion;
    public int softwareVersion;
    public int vendorID;
    public int serialNO;
}
