// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves and which
// needs the device's location services. Written from the callers: a fix (latitude, longitude) with its
// address.
package com.baidu.location;

public class BDLocation {
    private String addrStr;
    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }
}
