/*
 * Stand-in for the Tencent location SDK (com.tencent.map.geolocation; the served jar fails
 * bytecode verification and its positions come from Tencent's servers): reports the fixes that
 * Android's LocationManager reports. What ui/home/sport/SportFragment calls.
 */
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class TencentLocationManager {
    public static final int COORDINATE_TYPE_GCJ02 = 1;
    private static TencentLocationManager instance;
    private final LocationManager system;
    private final Map<TencentLocationListener, LocationListener> listeners = new HashMap<>();

    private TencentLocationManager(Context context) {
        system = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) instance = new TencentLocationManager(context.getApplicationContext());
        return instance;
    }

    /**
     * Fixes are passed on in the system's coordinates whatever the type asked for: nothing here
     * draws them over Tencent's (GCJ-02) map tiles.
     */
    public void setCoordinateType(int type) {
    }

    /**
     * Fixes from the GPS and network providers reach the listener on the main thread.
     *
     * @return 0 when registered, 1 when the device cannot locate (no provider or no permission)
     */
    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener) {
        removeUpdates(listener);
        LocationListener forward = location -> listener.onLocationChanged(new Fix(location), TencentLocation.ERROR_OK, "OK");
        int providers = 0;
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (system.getAllProviders().contains(provider)) {
                    system.requestLocationUpdates(provider, request.getInterval(), 0, forward, Looper.getMainLooper());
                    providers++;
                }
            }
        } catch (SecurityException e) {
            system.removeUpdates(forward);
            return 1;
        }
        if (providers == 0) return 1;
        listeners.put(listener, forward);
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        LocationListener forward = listeners.remove(listener);
        if (forward != null) system.removeUpdates(forward);
    }

    private static class Fix implements TencentLocation {
        private final Location location;

        Fix(Location location) {
            this.location = location;
        }

        @Override
        public double getLatitude() {
            return location.getLatitude();
        }

        @Override
        public double getLongitude() {
            return location.getLongitude();
        }

        @Override
        public float getAccuracy() {
            return location.getAccuracy();
        }
    }
}
