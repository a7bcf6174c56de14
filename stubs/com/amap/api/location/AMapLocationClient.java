// Stand-in for the AMap location SDK's client (device location service): one fix from Android's LocationManager.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

public class AMapLocationClient {
    private final LocationManager manager;
    private AMapLocationListener listener;
    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            stopLocation();
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * The newest last known fix of any provider; without one, waits for the first update.
     */
    public void startLocation() {
        try {
            Location best = null;
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) best = location;
            }
            // Unlike the real client, which by default keeps locating at an interval until
            // stopped, this stub reports only once: a cached fix right away, or else the first
            // update, after which it stops.
            if (best != null) {
                deliver(best);
            } else {
                for (String provider : manager.getProviders(true)) {
                    manager.requestLocationUpdates(provider, 0, 0, updates, Looper.getMainLooper());
                }
            }
        } catch (SecurityException e) {
            deliver(null);
        }
    }

    public void stopLocation() {
        manager.removeUpdates(updates);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void deliver(Location location) {
        if (listener != null) listener.onLocationChanged(location == null ? null : new AMapLocation(location));
    }
}
