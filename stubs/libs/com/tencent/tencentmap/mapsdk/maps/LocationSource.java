/*
 * Stand-in for the Tencent map SDK (com.tencent.tencentmap.mapsdk.maps; the served MapView loads
 * an Android-only native library): a map that keeps its markers, polylines, camera and location
 * source, and draws no tiles. What ui/home/sport/SportFragment calls.
 */
package com.tencent.tencentmap.mapsdk.maps;

/**
 * Where the map's "my location" comes from: activated while my-location is enabled.
 */
public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
    }
}
