// Stand-in for the AMap location SDK's listener (device location service).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
