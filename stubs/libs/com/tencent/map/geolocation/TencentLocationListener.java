/*
 * Stand-in for the Tencent location SDK (com.tencent.map.geolocation; the served jar fails
 * bytecode verification and its positions come from Tencent's servers): reports the fixes that
 * Android's LocationManager reports. What ui/home/sport/SportFragment calls.
 */
package com.tencent.map.geolocation;

public interface TencentLocationListener {
    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
