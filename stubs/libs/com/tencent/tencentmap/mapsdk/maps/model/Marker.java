/*
 * Stand-in for the Tencent map SDK (com.tencent.tencentmap.mapsdk.maps; the served MapView loads
 * an Android-only native library): a map that keeps its markers, polylines, camera and location
 * source, and draws no tiles. What ui/home/sport/SportFragment calls.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.List;

public final class Marker {
    private final MarkerOptions options;
    private final List<Marker> map;

    /**
     * Made by TencentMap.addMarker; map is the map's list of markers.
     */
    public Marker(MarkerOptions options, List<Marker> map) {
        this.options = options;
        this.map = map;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public boolean isVisible() {
        return options.visible && map.contains(this);
    }

    /**
     * Degrees; the map draws nothing, so the marker does not turn.
     */
    public void setRotation(float rotation) {
    }

    public void remove() {
        map.remove(this);
    }
}
