// Stand-in for the SKY BLE beacon SDK (SKYBeacon / 云蜂智), a vendor jar that no registry serves and whose
// scan service needs a Bluetooth LE radio: only the members the app calls. It reports the beacons
// that a run or a test hands it (SKYBeaconManager.deliver) to the ranging listener.
package com.skybeacon.sdk;

import com.skybeacon.sdk.locate.SKYRegion;

import java.util.List;

public interface RangingBeaconsListener {
    /** The beacons seen in a region during one scan interval. */
    void onRangedBeacons(SKYRegion region, List list);

    void onRangedBeaconsMultiIDs(SKYRegion region, List list);

    void onRangedNearbyBeacons(SKYRegion region, List list);
}
