/*
 * Lets the user pick a place on a map and returns it to the caller as result extras. Startup
 * parses the intent, then checks the location permission, and initViews builds the map, list and
 * geocoder only once the permission is held; the lifecycle callbacks null-check mapView for this
 * reason. The map centres on a passed-in location or on the first device fix. Each reverse-geocode
 * result rebuilds the shared poiList, whose first entry becomes selectedPoi. Dragging the map
 * geocodes its centre again, tapping a row selects it, and doing() returns selectedPoi plus the
 * latest address parts.
 */
package com.galveza.component_chat.core;

import android.Manifest;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.altano.appresource.BaseActivity;
import com.altano.base.utils.ConfigUtil;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.galveza.component_chat.R;

import io.rong.message.LocationMessage;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class BaiduLocationActivity extends BaseActivity implements
        EasyPermissions.PermissionCallbacks  {

    BaiduMap baiduMap;

    LatLng currentLatLng;
    /**
     * Read from the intent; when false the map touch listener is never installed and overTouchView
     * is shown instead.
     */
    private boolean canMoveMap = true;
    /**
     * Coordinate type handed to the location option. parseIntent overwrites it with the intent
     * extra, which is null when absent, so this default is applied again there.
     */
    private String locType = "bd09ll";

    private static final int REQUEST_CODE_LOCATION = 0x066;

    public static final float DEFAULT_ZOOM = 18.0f;

    ImageView locIcon;  //定位ICON
    View overTouchView;      //控制地图手势滑动是否放开
    ImageView resetLocation;

    MapView mapView;
    ListView poiListView;
    PoiAdapter poiAdapter;

    /**
     * Entry that doing() returns. It is set by every reverse-geocode result and by list taps;
     * while it is still null, doing() refuses.
     */
    PoiInfo selectedPoi;
    /**
     * Null means the next reverse-geocode result is labelled as the current position; later
     * results from dragging get the other label. The reset button nulls it again.
     */
    PoiInfo currentPoi;

    LocationClient locationClient;
    LocationMessage locationMessage;

    GeoCoder geoCoder;
    /**
     * Same list object the PoiAdapter holds, so clearing and filling it here changes the adapter's
     * data before notifyDataSetChanged.
     */
    List<PoiInfo> poiList;
    private String actionName;
    /**
     * True until the first device fix is handled; the reset button sets it again so the next fix
     * recentres the map.
     */
    boolean needLocate = true;
    /**
     * Optional place from the intent; when present, the first fix centres the map on it instead of
     * on the device position.
     */
    PoiInfo extraPoi;

    /**
     * Address parts of the latest reverse-geocode result, passed back by doing() whichever list
     * entry is selected.
     */
    String district;
    String province;
    String street;
    String streetNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_location, "地图定位");
        // parseIntent must run before initViews, which reads canMoveMap, locationMessage,
        // actionName, extraPoi and locType.
        parseIntent();
        checkLocationPermission();
    }

    private void parseIntent() {
        canMoveMap = getIntent().getBooleanExtra("canMoveMap", true);
        locType = getIntent().getStringExtra("locType");
        if (getIntent().hasExtra("location"))
            locationMessage = getIntent().getParcelableExtra("location");
        actionName = getIntent().getStringExtra("actionName");
        extraPoi = getIntent().getParcelableExtra("extraPoi");
        if (TextUtils.isEmpty(locType)) {
            locType = "bd09ll";
        }
    }

    private void checkLocationPermission() {
        String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        // With the permission already held the views are built at once; otherwise initViews waits
        // for onPermissionsGranted or for the return from the settings screen.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            initViews();
        } else {
            EasyPermissions.requestPermissions(this, "此功能需要申请地理位置权限",
                    REQUEST_CODE_LOCATION, permissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        initViews();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // If the user chose not to be asked again, a dialog offers the app settings screen and the
        // outcome arrives in onActivityResult; any other denial closes the screen.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("警告")
                    .setRationale(ConfigUtil.getString("system_message") + "此功能必须需要以下权限：\n位置信息")
                    .setNegativeButton("取消")
                    .setPositiveButton("前往设置")
                    .build()
                    .show();
        } else {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from the settings screen without the location permission closes the activity.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION))
                initViews();
            else
                finish();
        }
    }

    @Override
    public void doing() {
        super.doing();

        // Also reached from the header action; without a selection it only shows a toast and the
        // activity stays open.
        if (selectedPoi == null) {
            showToast("您还未选择位置");
            return;
        }

        // Static map image centred on the selection at zoom 17 with one marker, 300 by 200 pixels;
        // coordinates are written longitude first, e.g. center=116.4,39.9 for latitude 39.9,
        // longitude 116.4.
        Uri bmapUri = Uri.parse(
                "http://api.map.baidu.com/staticimage?"
                        + "width=300&height=200&center=" + selectedPoi.location.longitude + "," + selectedPoi.location.latitude + "&zoom=17&markers=" +
                        selectedPoi.location.longitude + "," + selectedPoi.location.latitude + "&markerStyles=m"
        );

        Intent intent = new Intent();
        intent.putExtra("latitude", selectedPoi.location.latitude);
        intent.putExtra("longitude", selectedPoi.location.longitude);
        intent.putExtra("name", selectedPoi.name);
        intent.putExtra("address", selectedPoi.address);
        intent.putExtra("city", selectedPoi.city);
        intent.putExtra("locuri", bmapUri.toString());
        intent.putExtra("district", district);
        intent.putExtra("province", province);
        intent.putExtra("street", street);
        intent.putExtra("streetNumber", streetNumber);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Creates everything the callbacks below touch (header action, map, list, adapter, geocoder,
     * location client), so none of those callbacks may run before this method.
     */
    private void initViews() {

        View headRightViews = View.inflate(this, R.layout.head_right_text_ui, null);
        TextView headRightDoing = (TextView) headRightViews.findViewById(R.id.head_right_doing);
        headRightViews.findViewById(R.id.head_right_voice).setVisibility(View.GONE);

        headRightDoing.setText(TextUtils.isEmpty(actionName) ? "确定" : actionName);
        headRightDoing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doing();
            }
        });
        setHeadRightView(headRightViews);

        poiListView = (ListView) findViewById(R.id.mymapListView);
        setTitle("地理位置");

        mapView = (MapView) findViewById(R.id.bmapView);
        locIcon = (ImageView) findViewById(R.id.loc_icon);
        resetLocation = (ImageView) findViewById(R.id.reset_location);
        overTouchView = findViewById(R.id.overTouchView);

        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        // The map layer stays hidden until a position is known; the posted runnable and the
        // location callback both switch it to MAP_TYPE_NORMAL.
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NONE);

        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(DEFAULT_ZOOM);
        baiduMap.setMapStatus(mapStatusUpdate);
        baiduMap.setBuildingsEnabled(false);

        baiduMap.setMyLocationEnabled(true);

        if (canMoveMap) {
            baiduMap.setOnMapTouchListener(mapTouchListener);
        } else {
            overTouchView.setVisibility(View.VISIBLE);
        }

        poiList = new ArrayList<PoiInfo>();

        // Starts as the map's default centre and is replaced once a real position arrives.
        currentLatLng = baiduMap.getMapStatus().target;
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(geoCoderListener);

        poiAdapter = new PoiAdapter(getLayoutInflater(), poiList);
        poiListView.setAdapter(poiAdapter);
        poiListView.setOnItemClickListener(itemClickListener);

        // Returns to the device position: with needLocate set and currentPoi cleared, the next fix
        // recentres the map and its geocode result is labelled as the current position again.
        resetLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                needLocate = true;
                currentPoi = null;
                locationClient.start();
                resetLocation.setVisibility(View.INVISIBLE);
            }
        });

        try {
            // A passed-in location is shown as the device marker and map centre; this branch
            // registers no listener, starts no updates and runs no reverse geocode.
            if (locationMessage != null) {
                mapView.post(new Runnable() {
                    @Override
                    public void run() {
                        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
                        locationClient = new LocationClient(getApplicationContext());
                        //设备当前位置
                        MyLocationData locationData = new MyLocationData.Builder()
                                .direction(100)
                                .latitude(locationMessage.getLat())
                                .longitude(locationMessage.getLng())
                                .build();
                        baiduMap.setMyLocationData(locationData);

                        currentLatLng = new LatLng(locationMessage.getLat(), locationMessage.getLng());
                        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(currentLatLng, DEFAULT_ZOOM);
                        baiduMap.setMapStatus(mapStatusUpdate);
                    }
                });
            } else {
                // Otherwise the client gets the listener and the options before it starts, and its
                // fixes arrive in locationListener.
                locationClient = new LocationClient(getApplicationContext());
                locationClient.registerLocationListener(locationListener);  //注册监听函数
                configureLocationOption();
                locationClient.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 配置百度地图定位参数
     */
    private void configureLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);                                                //打开GPS
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置高精度定位模式
        option.setCoorType(locType);                                            //坐标系类型 ,bd09ll  gcj02
        // Fixes repeat every 5000 ms while running, but the first handled fix stops the client, so
        // updates resume only when the reset button starts it again.
        option.setScanSpan(5000);                                               //设置发起定位请求的间隔时间 ms
        option.setIsNeedAddress(true);                                         //返回的定位结果包含地址信息
        option.setNeedDeviceDirect(false);

        locationClient.setLocOption(option);
    }

    /**
     * 定位图标上下跳动动画
     */
    private void playLocationAnimation() {
        // Keyframes lift the icon by the dp10 dimension at fraction 0.5 and bring it back to 0 at
        // 1.0 over 400 ms; the accelerating interpolator makes the rise slower than the fall.
        float dimension = getResources().getDimension(R.dimen.dp10);
        PropertyValuesHolder pH0 = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.5f, -dimension),
                Keyframe.ofFloat(1.0f, 0f));
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(locIcon, pH0);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(400);
        animator.start();
    }


    /**
     * 定位信息回调
     */
    public BDLocationListener locationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix is dropped before the marker or map is touched.
            if (location == null || mapView == null) {
                return;
            }
            //设置地图图层
            baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

            // The device marker follows every handled fix, not only the first.
            MyLocationData locData = new MyLocationData.Builder()
                    .direction(100)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();
            baiduMap.setMyLocationData(locData);

            // Only the first fix after a start or reset recentres the map and stops the client.
            // When extraPoi is set, the map animates to extraPoi and extraPoi is reverse-geocoded
            // instead of the device position, and the method returns early.
            if (needLocate) {
                needLocate = false;
                currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                locationClient.stop();

                if (extraPoi != null) {
                    MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(extraPoi.location, DEFAULT_ZOOM);
                    baiduMap.animateMapStatus(mapStatusUpdate);

                    ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption().location(extraPoi.location);
                    geoCoder.reverseGeoCode(reverseGeoCodeOption);
                    return;
                } else {
                    MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(currentLatLng, DEFAULT_ZOOM);
                    baiduMap.animateMapStatus(mapStatusUpdate);
                }
            }

            // Later fixes reach this too and geocode the remembered currentLatLng again, not the
            // new fix.
            ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption().location(currentLatLng);
            geoCoder.reverseGeoCode(reverseGeoCodeOption);

        }
    };

    OnGetGeoCoderResultListener geoCoderListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            if (geoCodeResult != null && geoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
            }
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // Failed or empty lookups leave the list and the selection unchanged.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                return;
            }

            // Each result replaces the whole list: one labelled first entry, then the nearby POIs
            // of the result.
            poiList.clear();

            // isPano on extraPoi serves as a one-shot marker: it is cleared here, so only the
            // first result lists extraPoi itself and later results fall through to the other
            // branches.
            if (extraPoi != null && extraPoi.isPano) {
                extraPoi.isPano = false;
                selectedPoi = extraPoi;
                poiList.add(extraPoi);
            } else if (currentPoi == null) {
                currentPoi = new PoiInfo();
                currentPoi.address = result.getAddress();
                currentPoi.location = result.getLocation();
                currentPoi.name = "[当前位置]";
                currentPoi.city = result.getAddressDetail().city;
                selectedPoi = currentPoi;

                poiList.add(currentPoi);
            } else {
                // Any later result, e.g. after a drag, gets a fresh entry with the other label and
                // leaves currentPoi unchanged.
                PoiInfo newPoi = new PoiInfo();
                newPoi.address = result.getAddress();
                newPoi.location = result.getLocation();
                newPoi.name = "[定点位置]";
                newPoi.city = result.getAddressDetail().city;
                selectedPoi = newPoi;

                poiList.add(newPoi);
            }

            // Filled from this result even when extraPoi is the entry listed first.
            district = result.getAddressDetail().district;
            province = result.getAddressDetail().province;
            street = result.getAddressDetail().street;
            streetNumber = result.getAddressDetail().streetNumber;

            // Index 0 is the entry just set as selectedPoi, so the check mark matches the
            // selection; the notify call below redraws the rows.
            poiAdapter.selectedIndex = 0;

            if (result.getPoiList() != null) {
                poiList.addAll(result.getPoiList());
            }
            poiAdapter.notifyDataSetChanged();
        }
    };

    BaiduMap.OnMapTouchListener mapTouchListener = new BaiduMap.OnMapTouchListener() {

        // Set false on ACTION_DOWN and true on ACTION_MOVE, so a tap without any drag runs no
        // reverse geocode on ACTION_UP.
        boolean moveAllowed = true;

        @Override
        public void onTouch(MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (!moveAllowed)
                    return;
                // After a drag the reset button reappears, and the new map centre is geocoded, not
                // the touch point.
                resetLocation.setVisibility(View.VISIBLE);

                LatLng latLng = baiduMap.getMapStatus().target;

                playLocationAnimation();
                poiListView.smoothScrollToPosition(0);       //滑动POI列表到顶部
                locIcon.setAlpha(1.0f);

                ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption().location(latLng);
                geoCoder.reverseGeoCode(reverseGeoCodeOption);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                moveAllowed = false;
            } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                // Dimmed while dragging and set back to full opacity on release.
                locIcon.setAlpha(0.6f);
                moveAllowed = true;
            }
        }
    };


    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Moves the check mark and the selection to the tapped row and centres the map on it;
            // the address parts from the last reverse geocode stay as they were.
            poiAdapter.setSelectedIndex(i);
            PoiInfo poiInfo = (PoiInfo) poiAdapter.getItem(i);
            LatLng loc = poiInfo.location;
            selectedPoi = poiInfo;

            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(loc, DEFAULT_ZOOM);
            baiduMap.animateMapStatus(mapStatusUpdate);
        }
    };

    /**
     * 地址列表适配器
     */
    class PoiAdapter extends BaseAdapter {
        LayoutInflater inflater;
        List<PoiInfo> pois;
        /**
         * Row that shows the selected image; the activity resets it to 0 on each geocode result
         * and sets it on taps.
         */
        int selectedIndex = 0;

        public PoiAdapter(LayoutInflater inflater, List<PoiInfo> pois) {
            this.inflater = inflater;
            this.pois = pois;
        }

        @Override
        public int getCount() {
            // Guards against a null list, though the activity passes its non-null poiList.
            return pois == null ? 0 : pois.size();
        }

        @Override
        public Object getItem(int i) {
            return pois.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Rows are inflated once and reused, and their child views are looked up again on
            // every bind.
            if (view == null) {
                view = inflater.inflate(R.layout.item_selector_address, null);
            }

            PoiInfo poiInfo = pois.get(i);

            TextView poiName = (TextView) view.findViewById(R.id.poi_name);
            TextView addressName = (TextView) view.findViewById(R.id.address_name);
            ImageView selectedImg = (ImageView) view.findViewById(R.id.selected_img);

            poiName.setText(poiInfo.name);

            addressName.setText(poiInfo.address);

            if (i == selectedIndex) {
                selectedImg.setVisibility(View.VISIBLE);

            } else {
                selectedImg.setVisibility(View.GONE);
            }
            return view;
        }

        /**
         * Redraws all rows so that only the new index shows the selected image.
         */
        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
            notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mapView is null when initViews never ran, e.g. while the permission is pending or after
        // it was denied.
        if (mapView != null)
            mapView.onDestroy();

    }

    @Override
    protected void onResume() {
        // Passed on to the map view only once initViews has created it.
        super.onResume();
        if (mapView != null)
            mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back stops any location client that exists before closing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(locationClient!=null)
                locationClient.stop();
            finish();
        }
        return false;
    }
}
