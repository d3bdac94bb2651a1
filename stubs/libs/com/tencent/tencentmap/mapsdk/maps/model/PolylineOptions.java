/*
 * Stand-in for the Tencent map SDK (com.tencent.tencentmap.mapsdk.maps; the served MapView loads
 * an Android-only native library): a map that keeps its markers, polylines, camera and location
 * source, and draws no tiles. What ui/home/sport/SportFragment calls.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A line's points; the map draws nothing, so its look is not kept.
 */
public final class PolylineOptions {
    final List<LatLng> points = new ArrayList<>();

    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) this.points.add(point);
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }

    public PolylineOptions width(float width) {
        return this;
    }

    public PolylineOptions arrow(boolean arrow) {
        return this;
    }
}
