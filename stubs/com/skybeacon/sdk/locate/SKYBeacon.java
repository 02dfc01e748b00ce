// Stand-in for the SKY BLE beacon SDK (SKYBeacon / 云蜂智), a vendor jar that no registry serves and whose
// scan service needs a Bluetooth LE radio: only the members the app calls. It reports the beacons
// that a run or a test hands it (SKYBeaconManager.deliver) to the ranging listener.
package com.skybeacon.sdk.locate;

import java.io.Serializable;

/** One beacon as a scan saw it. */
public class SKYBeacon implements Serializable {
    private final String deviceAddress;
    private final String proximityUuid;
    private final int major;
    private final int minor;
    private final int rssi;

    public SKYBeacon(String deviceAddress, String proximityUuid, int major, int minor, int rssi) {
        this.deviceAddress = deviceAddress;
        this.proximityUuid = proximityUuid;
        this.major = major;
        this.minor = minor;
        this.rssi = rssi;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public String getProximityUuid() {
        return proximityUuid;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public int getRssi() {
        return rssi;
    }
}
