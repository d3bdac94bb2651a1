/*
 * Stand-in for the Tencent map SDK (com.tencent.tencentmap.mapsdk.maps; the served MapView loads
 * an Android-only native library): a map that keeps its markers, polylines, camera and location
 * source, and draws no tiles. What ui/home/sport/SportFragment calls.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

/**
 * A marker's position and visibility; the map draws nothing, so its look is not kept.
 */
public final class MarkerOptions {
    final LatLng position;
    boolean visible = true;

    public MarkerOptions(LatLng position) {
        this.position = position;
    }

    public MarkerOptions clockwise(boolean clockwise) {
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    public MarkerOptions flat(boolean flat) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions infoWindowEnable(boolean enable) {
        return this;
    }

    public MarkerOptions title(String title) {
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }
}
