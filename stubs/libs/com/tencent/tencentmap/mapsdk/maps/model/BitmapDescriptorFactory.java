/*
 * Stand-in for the Tencent map SDK (com.tencent.tencentmap.mapsdk.maps; the served MapView loads
 * an Android-only native library): a map that keeps its markers, polylines, camera and location
 * source, and draws no tiles. What ui/home/sport/SportFragment calls.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

public final class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
