// Stand-in for the SKY BLE beacon SDK (SKYBeacon / 云蜂智), a vendor jar that no registry serves and whose
// scan service needs a Bluetooth LE radio: only the members the app calls. It reports the beacons
// that a run or a test hands it (SKYBeaconManager.deliver) to the ranging listener.
package com.skybeacon.sdk;

public interface ScanServiceStateCallback {
    void onServiceConnected();

    void onServiceDisconnected();
}
