// Stand-in for the SKY BLE beacon SDK (SKYBeacon / 云蜂智), a vendor jar that no registry serves and whose
// scan service needs a Bluetooth LE radio: only the members the app calls. It reports the beacons
// that a run or a test hands it (SKYBeaconManager.deliver) to the ranging listener.
package com.skybeacon.sdk.locate;

import java.io.Serializable;

/** A region to range: its id and, when set, the proximity UUID / major / minor / MAC it is limited to. */
public class SKYRegion implements Serializable {
    private final String identifier;
    private final String proximityUuid;
    private final Integer major;
    private final Integer minor;
    private final String deviceAddress;

    public SKYRegion(String identifier, String proximityUuid, Integer major, Integer minor, String deviceAddress) {
        this.identifier = identifier;
        this.proximityUuid = proximityUuid;
        this.major = major;
        this.minor = minor;
        this.deviceAddress = deviceAddress;
    }

    public String getIdentifier() {
        return identifier;
    }

    /** A null field matches any beacon. */
    public boolean contains(SKYBeacon beacon) {
        return (proximityUuid == null || proximityUuid.equalsIgnoreCase(beacon.getProximityUuid()))
                && (major == null || major == beacon.getMajor())
                && (minor == null || minor == beacon.getMinor())
                && (deviceAddress == null || deviceAddress.equalsIgnoreCase(beacon.getDeviceAddress()));
    }
}
