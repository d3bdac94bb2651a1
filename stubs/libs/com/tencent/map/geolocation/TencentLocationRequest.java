/*
 * Stand-in for the Tencent location SDK (com.tencent.map.geolocation; the served jar fails
 * bytecode verification and its positions come from Tencent's servers): reports the fixes that
 * Android's LocationManager reports. What ui/home/sport/SportFragment calls.
 */
package com.tencent.map.geolocation;

public class TencentLocationRequest {
    private long interval = 10 * 1000;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    /**
     * Milliseconds between fixes.
     */
    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public long getInterval() {
        return interval;
    }
}
