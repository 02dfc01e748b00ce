/*
 * Finds nearby Bluetooth beacons for one enterprise and shows each one with its details, in a list
 * with a radar view that can be laid over it. onCreate reads the enterprise id, builds the list
 * fragment and starts the beacon scan half a second later. SDK ranging callbacks send messages to
 * a main-thread handler. That handler refreshes the radar and tells the list adapter which beacons
 * are new, still seen or missing. Each new beacon address is looked up with a field query, and
 * every row returned is added to the list.
 */
package com.galveza.component_bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.altano.appresource.BaseActivity;
import com.altano.appresource.util.ToastUtil;
import com.altano.base.cache.CacheManager;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.coreflow.proce.interfImpl.InfoApi;
import com.elvishew.xlog.XLog;
import com.galveza.component_bluetooth.view.RadarViewGroup;
import com.skybeacon.sdk.RangingBeaconsListener;
import com.skybeacon.sdk.ScanServiceStateCallback;
import com.skybeacon.sdk.locate.SKYBeacon;
import com.skybeacon.sdk.locate.SKYBeaconManager;
import com.skybeacon.sdk.locate.SKYRegion;

import java.util.ArrayList;
import java.util.List;

public class BluetoothSearchActivity extends BaseActivity {


    private RadarFragment radarFragment;
    private ListFragment listFragment;

    public View modeChangeView;
    public ImageView modeIcon;
    public TextView modeText;

    public boolean radarMode = false;

    private String entId;
    /**
     * The same list object is passed to both the list and radar fragment constructors.
     */
    private List<RadarViewGroup.DeviceInfo> beaconItems;
    /**
     * Copied into every DeviceInfo built from query results; it is read from the intent and
     * defaults to false.
     */
    private boolean searchType = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // With no adapter the activity finishes before setting content, so listFragment stays
        // null.
        if (bluetoothAdapter == null) {
            ToastUtil.getInstance().show("没有蓝牙模块！", ToastUtil.TOAST_TYPE.WARNING);
            finish();
            return;
        } else {
            bluetoothAdapter.enable();
        }

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_bluetooth_search);

        // If no entId is found, readIntent has already called finish and no views or scan are set
        // up.
        if (readIntent()) {
            initViews();
            delayedStartScan();
        }


    }

    private boolean readIntent() {
        Intent intent = getIntent();

        entId = intent.getStringExtra("entId");
        searchType = intent.getBooleanExtra("searchType", false);
        // The portal's and workbench's menus open the finder without an entId: the signed-in user's enterprise then.
        entId = TextUtils.isEmpty(entId) ? (String) CacheManager.get("CacheKey_USER_ENT_ID") : entId;
        if (TextUtils.isEmpty(entId)) {
            finish();
            return false;
        }

        return true;
    }

    private void delayedStartScan() {
        // The half-second delay runs after initViews has created listFragment, which the runnable
        // depends on. The SDK keeps ranged data for 5 seconds and scans every 2 seconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //【蓝牙】启动蓝牙扫描云蜂智信标
                SKYBeaconManager.getInstance().init(BluetoothSearchActivity.this);
                SKYBeaconManager.getInstance().clearCacheDatas();
                SKYBeaconManager.getInstance().setCacheTimeMillisecond(5 * 1000);
                SKYBeaconManager.getInstance().setScanTimerIntervalMillisecond(2 * 1000);

                startBeaconScan();
                // This only starts the scan animation of the list's scan view. The actual scan is
                // started by startBeaconScan.
                listFragment.getScanView().startScan();
            }
        }, 500);
    }

    private void initViews() {
        modeChangeView = findViewById(R.id.modeChange);
        modeIcon = (ImageView) findViewById(R.id.modeIcon);
        modeText = (TextView) findViewById(R.id.modeText);

        beaconItems = new ArrayList<>();

        listFragment = new ListFragment(beaconItems);
        Bundle listFragmentBundle = new Bundle();
        listFragmentBundle.putString("entId", entId);
        listFragment.setArguments(listFragmentBundle);
        // commitAllowingStateLoss lets the commit go through even after state has been saved, in
        // which case the fragment may not be restored later.
        getSupportFragmentManager().beginTransaction().add(R.id.content, listFragment).commitAllowingStateLoss();

        modeChangeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // radarMode is the only toggle state. Each tap either adds a new RadarFragment
                // over the list or removes the current one.
                if (!radarMode)
                    showRadar();
                else
                    showList();
            }
        });
    }

    public void showRadar() {
        modeIcon.setImageResource(R.drawable.icon_radar);
        modeText.setText("雷达");
        // A new fragment is built on every switch to radar, and showList sets the field back to
        // null. While it is non-null, the handler refreshes it.
        radarFragment = new RadarFragment(beaconItems);
        Bundle bundle = new Bundle();
        bundle.putString("entId", entId);
        radarFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.in_bottom_to_top, 0);
        transaction.add(R.id.content, radarFragment).commitAllowingStateLoss();
        radarMode = true;
    }

    public void showList() {
        modeIcon.setImageResource(R.drawable.icon_list);
        modeText.setText("列表");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(0, R.anim.out_to_bottom);
        transaction.remove(radarFragment).commitAllowingStateLoss();
        radarFragment = null;
        radarMode = false;
    }


    /**
     * Time with no ranged beacons after which the sweep in clearRunnable marks every known beacon
     * as missing.
     */
    private static final long BEACON_TIMEOUT_MS = 20 * 1000;

    private static final SKYRegion ALL_REGION = new SKYRegion("rid_all", null, null, null, null);
    /**
     * Created while the activity is being constructed on the main thread, so every ranging update
     * is handled on that thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Every message, whatever its what, first redraws the radar if it is showing.
            if (radarFragment != null)
                radarFragment.refresh();

            switch (msg.what) {

                // what 1 is a beacon first seen in handleRangedBeacons, passed in the bundle so
                // its details can be queried.
                case 1:
                    SKYBeacon item = (SKYBeacon) (msg.getData()
                            .getSerializable("item"));
                    queryBeaconInfo(item);
                    break;

                // what 2 and 3 carry an address in obj from handleRangedBeacons. The empty
                // messages from the multi-ID and nearby callbacks carry no obj.
                case 2:
                    listFragment.getAdapter().refreshDevice((String) msg.obj);

                    break;

                case 3:

                    listFragment.getAdapter().markDeviceMissing((String) msg.obj, false);

                    break;

                // what 4 comes only from the timeout sweep in clearRunnable.
                case 4:
                    listFragment.getAdapter().markDeviceMissing((String) msg.obj, true);
                    break;

            }
        }

    };


    /**
     * Every address ever ranged, in first-seen order. Entries are only added, never removed, so
     * timed-out beacons keep being reported.
     */
    private List<SKYBeacon> beacons = new ArrayList<>();

    /**
     * A deadline, not a timestamp. Each ranging callback moves it to now plus 20 s.
     */
    public long lastBeaconTime;

    public Runnable clearRunnable = new Runnable() {

        @Override
        public void run() {
            // For example, if the last ranging was at t=0, the deadline is 20 s. The check running
            // at about 20–22 s sends what 4 for every known beacon and moves the deadline to 20 s
            // later. The sweep therefore repeats at most once per 20 s while nothing is ranged.
            if (System.currentTimeMillis() > lastBeaconTime) {
                lastBeaconTime = System.currentTimeMillis() + BEACON_TIMEOUT_MS;
                XLog.i("清除命令执行");
                for (int i = 0; i < beacons.size(); i++) {
                    Message msg = new Message();
                    msg.obj = beacons.get(i).getDeviceAddress();
                    msg.what = 4;
                    handler.sendMessage(msg);
                }

            }
            // Reposts itself every 2 s until stopBeaconScan removes it.
            handler.postDelayed(clearRunnable, 2 * 1000);
        }
    };

    private void startBeaconScan() {
        //【蓝牙】启动蓝牙信标扫描服务
        SKYBeaconManager.getInstance().startScanService(new ScanServiceStateCallback() {

            @Override
            public void onServiceConnected() {
                //【云蜂智】开始ranging beacons。监听该Region内的SKY Beacon
                SKYBeaconManager.getInstance().startRangingBeacons(ALL_REGION);

            }

            @Override
            public void onServiceDisconnected() {
                //【蓝牙】蓝牙信标扫描服务已经断开

            }
        });

        SKYBeaconManager.getInstance().setRangingBeaconsListener(new RangingBeaconsListener() {
            @Override
            public void onRangedBeaconsMultiIDs(SKYRegion region, List list) {
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onRangedBeacons(SKYRegion region, List list) {
                //【蓝牙】从这个list里面可以拿到beacon设备的信息

                lastBeaconTime = System.currentTimeMillis() + BEACON_TIMEOUT_MS;
                handleRangedBeacons(list);
            }

            @Override
            public void onRangedNearbyBeacons(SKYRegion region, List list) {
                handler.sendEmptyMessage(3);
            }


        });

        // The first deadline allows twice the timeout, 40 s, so the first scans have time to
        // report before anything is marked missing. The first check runs after 1 s.
        lastBeaconTime = System.currentTimeMillis() + 2 * BEACON_TIMEOUT_MS;
        handler.postDelayed(clearRunnable, 1 * 1000);


    }

    // 新发现的信标去查询信息；已知信标按是否仍在本次扫描结果中通知列表
    public void handleRangedBeacons(List<SKYBeacon> list) {
        // For example, with known [A, B] and ranged [B, C], C is sent as what 1, A as what 3 and B
        // as what 2, and the known list becomes [A, B, C]. C only gets status messages from the
        // next round on.
        List<SKYBeacon> newBeacons = new ArrayList<SKYBeacon>();
        List<Integer> rangedIndexes = new ArrayList<Integer>();

        for (SKYBeacon item : list) {
            boolean alreadyKnown = false;
            for (int i = 0; i < beacons.size(); i++) {
                SKYBeacon knownBeacon = beacons.get(i);
                if (item.getDeviceAddress().equals(
                        knownBeacon.getDeviceAddress())) {
                    alreadyKnown = true;
                    rangedIndexes.add(i);
                    break;
                }
            }
            if (!alreadyKnown) {
                newBeacons.add(item);
                Message msg = new Message();
                msg.what = 1;
                Bundle bundle = new Bundle();
                bundle.putSerializable("item", item);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }

        }
        // Only beacons already known before this round get a status message.
        for (int i = 0; i < beacons.size(); i++) {
            Message msg = new Message();
            msg.obj = beacons.get(i).getDeviceAddress();
            if (rangedIndexes.contains(i)) {
                msg.what = 2;
            } else
                msg.what = 3;
            handler.sendMessage(msg);
        }
        beacons.addAll(newBeacons);
    }

    @Override
    protected void onDestroy() {
        // The try in stopBeaconScan also covers an early finish, when listFragment is null.
        stopBeaconScan();
        super.onDestroy();
    }

    private void stopBeaconScan() {

        try {

            listFragment.getScanView().stopScan();
            handler.removeCallbacks(clearRunnable);
            if (SKYBeaconManager.getInstance() != null) {
                SKYBeaconManager.getInstance().stopScanService();
                SKYBeaconManager.getInstance().stopRangingBeasons(ALL_REGION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void queryBeaconInfo(SKYBeacon beacon) {


        final String address = beacon.getDeviceAddress();
        InfoApi.queryByField(entId,
                "1", "0", "lanyaxinxibiao", "LanYaPeiZhi", "macdizhi", "string", address,
                new AyResponseCallback<Object[]>() {
                    @Override
                    public void onSuccess(Object[] result) {
                        handleItems(result);
                    }

                    public void handleItems(Object[] object) {
                        // The second element of the result is taken as the rows. The first three
                        // values of each row go into a DeviceInfo along with the scanned address
                        // and searchType, so several rows add several devices.
                        List<String[]> itemsString = (List<String[]>) object[1];
                        for (String[] strings : itemsString) {
                            listFragment.getAdapter().addDevice(new RadarViewGroup.DeviceInfo(address, strings[0], strings[1], strings[2], searchType));
                        }
                    }
                });
    }

    @Override
    public boolean hideHeadView() {
        // Returns true for this screen.
        return true;
    }
}
