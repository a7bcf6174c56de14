// Stand-in for the AMap location SDK's location result (device location service): an Android Location with city and address.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    /**
     * Empty unless set; the real SDK reports the located city.
     */
    private String city = "";
    private String address = "";

    public AMapLocation(Location location) {
        super(location);
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
