// Stand-in for the SKY BLE beacon SDK (SKYBeacon / 云蜂智), a vendor jar that no registry serves and whose
// scan service needs a Bluetooth LE radio: only the members the app calls. It reports the beacons
// that a run or a test hands it (SKYBeaconManager.deliver) to the ranging listener.
package com.skybeacon.sdk.locate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.skybeacon.sdk.RangingBeaconsListener;
import com.skybeacon.sdk.ScanServiceStateCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The scan service: once started and ranging, each delivered scan is passed (on the main thread) to
 * the ranging listener, per ranged region, as the beacons of that region, together with the beacons
 * still in the cache (seen within the cache time).
 */
public class SKYBeaconManager {
    private static SKYBeaconManager instance;

    private final List<SKYRegion> ranged = new ArrayList<>();
    private final Map<String, Long> lastSeen = new LinkedHashMap<>();
    private final Map<String, SKYBeacon> cache = new LinkedHashMap<>();
    private Context context;
    private RangingBeaconsListener listener;
    private ScanServiceStateCallback serviceCallback;
    private long cacheMillis = 10 * 1000;
    private long scanIntervalMillis = 1000;
    private boolean serviceRunning;

    public static synchronized SKYBeaconManager getInstance() {
        if (instance == null) {
            instance = new SKYBeaconManager();
        }
        return instance;
    }

    /** Binds the manager to the app; a service left running by an earlier init is dropped. */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        serviceRunning = false;
        ranged.clear();
    }

    public void clearCacheDatas() {
        cache.clear();
        lastSeen.clear();
    }

    public void setCacheTimeMillisecond(long millis) {
        this.cacheMillis = millis;
    }

    public void setScanTimerIntervalMillisecond(long millis) {
        this.scanIntervalMillis = millis;
    }

    public long getScanTimerIntervalMillisecond() {
        return scanIntervalMillis;
    }

    public void setRangingBeaconsListener(RangingBeaconsListener listener) {
        this.listener = listener;
    }

    /** Starts the scan service; the callback hears that it is connected on the main thread. */
    public void startScanService(final ScanServiceStateCallback callback) {
        if (context == null) {
            throw new IllegalStateException("SKYBeaconManager.init(context) must be called first");
        }
        serviceCallback = callback;
        serviceRunning = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (serviceRunning && callback != null) {
                    callback.onServiceConnected();
                }
            }
        });
    }

    public void stopScanService() {
        if (serviceRunning && serviceCallback != null) {
            serviceCallback.onServiceDisconnected();
        }
        serviceRunning = false;
        ranged.clear();
    }

    public void startRangingBeacons(SKYRegion region) {
        if (!ranged.contains(region)) {
            ranged.add(region);
        }
    }

    /** (Sic: the SDK's own spelling.) */
    public void stopRangingBeasons(SKYRegion region) {
        ranged.remove(region);
    }

    public boolean isRanging() {
        return serviceRunning && !ranged.isEmpty();
    }

    /**
     * Hands the manager one scan's beacons, as the radio would. Beacons not seen again within the
     * cache time drop out of later reports.
     */
    public void deliver(final List<SKYBeacon> scan) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!isRanging() || listener == null) {
                    return;
                }
                long now = System.currentTimeMillis();
                for (String address : new ArrayList<>(lastSeen.keySet())) {
                    if (now - lastSeen.get(address) >= cacheMillis) {
                        lastSeen.remove(address);
                        cache.remove(address);
                    }
                }
                for (SKYBeacon b : scan) {
                    cache.put(b.getDeviceAddress(), b);
                    lastSeen.put(b.getDeviceAddress(), now);
                }
                for (SKYRegion region : new ArrayList<>(ranged)) {
                    List<SKYBeacon> inRegion = new ArrayList<>();
                    for (SKYBeacon b : cache.values()) {
                        if (region.contains(b)) {
                            inRegion.add(b);
                        }
                    }
                    listener.onRangedBeacons(region, inRegion);
                }
            }
        });
    }
}
