/*
 * Serializable device record with mac, did, name, rssi and three int fields; the fixed
 * serialVersionUID must stay as it is.
 */
package com.pritavan.MiJobs.BleSDK.entity;

import java.io.Serializable;

public class BleDevice implements Serializable {

    private static final long serialVersionUID = -5217710157640312976L;

    public int mId;
    public int mIs;
    public int mLen;
    public String mac;
    public String did;
    public String name;
    public int rssi;
}
