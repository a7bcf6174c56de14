/*
 * Gets one location fix. A first grant for REQUEST_CODE starts a new client on the application
 * context. The first callback stores a non-null result, clears locationIng, destroys the client
 * and sends ACTION as a local broadcast. Receivers then read newLocation.
 */
package com.pribevan.mvp.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

/**
 * 定位：权限通过（请求码101）后定位一次，结果存入newLocation并发本地广播ACTION
 */
public class LocationUtils {
    /**
     * BaseFragment/BaseActivity注册的广播action（末尾带空格）
     */
    public static final String ACTION = "LocationService_ACTION ";
    /**
     * BaseActivity compares permission results against it.
     */
    public static final int REQUEST_CODE = 101;
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Keeps the last non-null fix; a null callback leaves the older one in place.
     */
    public static AMapLocation newLocation;
    private static boolean locationIng;

    public static void setLocationIng(boolean locationIng) {
        LocationUtils.locationIng = locationIng;
    }

    public static void checkPermissions(Fragment fragment) {
        fragment.requestPermissions(PERMISSIONS, REQUEST_CODE);
    }

    public static void checkPermissions(Activity activity) {
        ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // The application context is used, so the client does not hold the calling page.
            startLocation(XSBCoreApplication.getInstance());
        }
    }

    private static void startLocation(final Context context) {
        // Each call makes a new client, so two calls run two clients.
        final AMapLocationClient client = new AMapLocationClient(context);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (location != null) newLocation = location;
                locationIng = false;
                // Destroyed after the first callback, so each start gives at most one fix.
                client.onDestroy();
                // Sent even when location is null, so receivers must check newLocation.
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION));
            }
        });
        client.startLocation();
    }
}
