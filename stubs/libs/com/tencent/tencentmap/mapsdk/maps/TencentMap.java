/*
 * Stand-in for the Tencent map SDK (com.tencent.tencentmap.mapsdk.maps; the served MapView loads
 * an Android-only native library): a map that keeps its markers, polylines, camera and location
 * source, and draws no tiles. What ui/home/sport/SportFragment calls.
 */
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps markers, polylines and the camera in fields and draws nothing; a set location source is
 * active only while my-location is enabled, and destroy stops it and clears both lists.
 */
public class TencentMap {
    public static final int MAP_TYPE_NORMAL = 1000;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 10, 0, 0);
    private boolean myLocationEnabled;
    private LocationSource locationSource;
    private boolean sourceActive;

    TencentMap() {
    }

    // No tiles are drawn, so the map's type, traffic layer and location style change nothing.
    public void setSatelliteEnabled(boolean enabled) {
    }

    public void setMapType(int type) {
    }

    public void setTrafficEnabled(boolean enabled) {
    }

    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        updateLocationSource();
    }

    public void setLocationSource(LocationSource source) {
        if (sourceActive) locationSource.deactivate();
        sourceActive = false;
        locationSource = source;
        updateLocationSource();
    }

    /**
     * The source runs while my-location is enabled.
     */
    private void updateLocationSource() {
        boolean run = myLocationEnabled && locationSource != null;
        if (run && !sourceActive) {
            locationSource.activate(new LocationSource.OnLocationChangedListener() {
            });
        } else if (!run && sourceActive) {
            locationSource.deactivate();
        }
        sourceActive = run;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Takes the position at once, where the Tencent SDK animates the camera toward it.
     */
    public void animateCamera(CameraUpdate update) {
        camera = update.position;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines);
        polylines.add(polyline);
        return polyline;
    }

    void destroy() {
        setMyLocationEnabled(false);
        markers.clear();
        polylines.clear();
    }
}
