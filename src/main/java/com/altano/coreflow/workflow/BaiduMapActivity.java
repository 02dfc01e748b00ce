/*
 * Shows one point on a map with a marker, looks up its address, and in editable mode lets the user
 * move the point and return the new address as a JSON string. onCreate reads the starting point,
 * address and mode from the launching intent. initViews then draws the marker, centres the map and
 * starts an address lookup, and setListeners wires the drag, tap and search handlers. A marker
 * drag or a result from BaiduMapSearchActivity replaces the shared location field and calls
 * reverseGeoCode again, which refreshes address, city and addressJson when the answer arrives.
 * doing() hands addressJson back to the caller.
 */
package com.altano.coreflow.workflow;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.altano.appresource.BaseActivity;
import com.altano.coreflow.R;
import com.altano.coreflow.workflow.core.util.DataSourceRouter;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

/**
 * 流程地图的处理界面
 */
public class BaiduMapActivity extends BaseActivity {

    private MapView mapView;
    private BaiduMap baiduMap;
    /**
     * Current point of the marker; the geocode callback reads it when it builds addressJson, so it
     * must be updated before reverseGeoCode is called.
     */
    private LatLng location;
    private String address;
    /**
     * Filled only by a successful reverse geocode and passed to the search screen; until then it
     * is null.
     */
    private String city;
    private TextView addressView;
    private TextView confirmView;
    /**
     * From the "change" extra, defaulting to false, so a caller that omits it gets the read-only
     * view.
     */
    private boolean changeable;
    private View searchView;
    /**
     * Stays null until the first reverse geocode succeeds; doing() returns whatever it holds at
     * that moment.
     */
    private String addressJson;
    private InfoWindow infoWindow;
    private String datasourceValue;
    private String entId;
    private Intent intent;

    /**
     * onActivityResult matches this code to tell the search screen's result apart from other
     * results.
     */
    private static final int SEARCH_REQUEST_CODE = 10001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baidumap, "地图详情");
        getBodyParent().setBackgroundColor(Color.WHITE);

        intent = getIntent();
        entId = intent.getStringExtra("entId");
        address = intent.getStringExtra("address");
        changeable = intent.getBooleanExtra("change", false);
        datasourceValue = intent.getStringExtra("datasourceValue");
        // Without latitude and longitude extras the map falls back to these fixed coordinates.
        double latitude = intent.getDoubleExtra("latitude", 39.912791);
        double longitude = intent.getDoubleExtra("longitude", 116.403986);
        location = new LatLng(latitude, longitude);

        // initViews has to run first, because setListeners attaches to baiduMap and searchView,
        // which initViews assigns.
        initViews();
        setListeners();
    }

    private void initViews() {
        View view = View.inflate(this, R.layout.head_right_text_ui, null);
        confirmView = view.findViewById(R.id.head_right_doing);
        // The shared header layout also holds a voice entry, which this screen hides so only the
        // confirm text shows.
        view.findViewById(R.id.head_right_voice).setVisibility(View.GONE);
        confirmView.setText("确定");
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doing();
            }
        });

        setHeadRightView(view);

        searchView = findViewById(R.id.baidumap_searchView);

        addressView = findViewById(R.id.baidumap_textView);
        mapView = findViewById(R.id.baidumap_mapview);
        baiduMap = mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL); // 普通地图

        // 获取位置信息
        reverseGeoCode(false);

        // 设置覆盖物
        BitmapDescriptor markerIcon = BitmapDescriptorFactory
                .fromResource(R.drawable.marker);
        // The lookup started above is asynchronous and uses showAddress false, so the label keeps
        // the caller's address until a drag or a search changes the point. The marker is draggable
        // only in editable mode, which is the only way the drag listener can fire.
        OverlayOptions option = null;
        if (!changeable) {
            option = new MarkerOptions().position(location).zIndex(9).icon(markerIcon).draggable(false);
        } else {
            option = new MarkerOptions().position(location).zIndex(9).icon(markerIcon).draggable(true);
        }

        baiduMap.addOverlay(option);

        // 配置地图
        MapStatus mapStatus = new MapStatus.Builder().target(location).zoom(15).build();
        // Centres the camera on the marker at zoom level 15.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus(mapStatus);
        baiduMap.setMapStatus(mapStatusUpdate);

        // 参数为只读
        if (!changeable) {
            // INVISIBLE hides the confirm action but keeps its room in the header. Read-only mode
            // reads datasourceValue on the next line, so it expects that extra to be present.
            confirmView.setVisibility(View.INVISIBLE);
            searchView.setVisibility(View.GONE);
            // When datasourceValue contains "#@", the address is shown underlined in the header
            // colour and a tap opens DataSourceRouter with entId and that value. Otherwise it is
            // plain text.
            if (datasourceValue.contains("#@")) {
                addressView.setTextColor(getResources().getColor(R.color.head_bg));
                addressView.setText(Html.fromHtml("<u>" + address + "</u>"));
                addressView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DataSourceRouter.open(BaiduMapActivity.this, entId, datasourceValue);
                    }
                });
            } else {
                addressView.setText(address);
            }
        } else {
            confirmView.setVisibility(View.VISIBLE);
            searchView.setVisibility(View.VISIBLE);
            addressView.setText(address);
        }
    }

    /**
     * 设置地图及搜索入口的监听器
     */
    public void setListeners() {

        // 地图标记拖动监听器
        BaiduMap.OnMarkerDragListener markerDragListener = new BaiduMap.OnMarkerDragListener() {

            @Override
            public void onMarkerDrag(Marker marker) {
            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                // Stores where the marker was dropped, then looks it up with showAddress true so
                // the label changes to the new address.
                location = marker.getPosition();
                reverseGeoCode(true);
            }

            @Override
            public void onMarkerDragStart(Marker marker) {
            }
        };
        baiduMap.setOnMarkerDragListener(markerDragListener);

        // 地图点击监听器
        BaiduMap.OnMapClickListener mapClickListener = new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latlng) {
                // A tap anywhere on the map closes the address bubble opened by a marker tap.
                baiduMap.hideInfoWindow();
            }

            @Override
            public void onMapPoiClick(MapPoi mappoi) {
            }
        };
        baiduMap.setOnMapClickListener(mapClickListener);

        // 地图标记点击监听器
        BaiduMap.OnMarkerClickListener markerClickListener = new BaiduMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {
                // Builds a half-transparent button holding the current address and turns it into a
                // bitmap for the info window. The text is the address field at tap time, so it can
                // still be the old address while a lookup is pending.
                Button button = new Button(getApplicationContext());
                button.setAlpha(0.5f);
                button.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                button.setBackgroundResource(R.drawable.baidumap_infowindow_bg);
                button.setText(address);
                button.setGravity(Gravity.CENTER);
                button.setTextColor(Color.parseColor("#000000"));

                button.setPadding(10, 5, 10, 20);

                InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {

                    @Override
                    public void onInfoWindowClick() {
                        baiduMap.hideInfoWindow();
                    }
                };

                // The -47 offset lifts the bubble 47 pixels above the marker position. Tapping the
                // bubble hides it again.
                infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(button), marker.getPosition(), -47, listener);

                baiduMap.showInfoWindow(infoWindow);
                // Returning false leaves the click unconsumed, so the map's own marker-click
                // handling still runs.
                return false;
            }
        };
        baiduMap.setOnMarkerClickListener(markerClickListener);

        // 点击打开搜索
        searchView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sends the current city and point to the search screen. A null city makes that
                // screen search around "loc" instead of within a city.
                Intent intent = new Intent(BaiduMapActivity.this, BaiduMapSearchActivity.class);
                intent.putExtra("city", city);
                intent.putExtra("loc", location);
                startActivityForResult(intent, SEARCH_REQUEST_CODE);
            }
        });
    }

    /**
     * 设置位置信息
     */
    private void reverseGeoCode(boolean showAddress) {
        // A new GeoCoder is made for each call, and its answer comes back later through the
        // listener.
        GeoCoder geoCoder = GeoCoder.newInstance();
        OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // On a missing result, an error code or no address detail, address, city and
                // addressJson keep their previous values.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR
                        || result.getAddressDetail() == null) {
                    return;
                }
                address = result.getAddress();
                // The JSON is assembled by string concatenation, with x holding longitude and y
                // latitude. For location (30.5, 114.3) the tail is "x":"114.3", "y":"30.5". The
                // coordinates are read when the answer arrives, not when the request was sent.
                addressJson = "{\"city\":\"" + result.getAddressDetail().city
                        + "\", \"district\":\"" + result.getAddressDetail().district
                        + "\", \"mark\":\"" + result.getAddress()
                        + "\", \"province\":\"" + result.getAddressDetail().province
                        + "\", \"street\":\"" + result.getAddressDetail().street
                        + "\", \"streetNumber\":\"" + result.getAddressDetail().streetNumber
                        + "\", \"x\":\"" + location.longitude + "\", \"y\":\""
                        + location.latitude + "\"}";
                city = result.getAddressDetail().city;
                // With false, the label keeps its text even though the address field has been
                // updated.
                if (showAddress) {
                    addressView.setText(address);
                }
            }
        };
        geoCoder.setOnGetGeoCodeResultListener(listener);
        ReverseGeoCodeOption option = new ReverseGeoCodeOption().location(location);
        geoCoder.reverseGeoCode(option);
    }

    private void configLocationOption() {
        // Fills a LocationClientOption held only in this local variable.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
        option.setCoorType("bd09ll"); // 设置返回定位结果是百度经纬度
        option.setScanSpan(0); // 设置发起定位请求的间隔时间
        option.setIsNeedAddress(true); // 返回的定位结果包含地址信息
        option.setOpenGps(true); // 设置是否使用gps
        option.setLocationNotify(true); // 设置是否当gps有效时输出GPS结果
        option.setIsNeedLocationDescribe(true); // 设置是否需要位置语义化结果
        option.setIsNeedLocationPoiList(true); // 设置是否需要POI结果
        option.setIgnoreKillProcess(false); // 设置stop时是否保留定位服务进程
        option.SetIgnoreCacheException(false); // 设置是否收集CRASH信息
        option.setEnableSimulateGps(false); // 设置是否打开模拟GPS的过滤
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The MapView is given each lifecycle event of the activity so the map can pause, resume
        // and free its resources with it.
        mapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void doing() {
        // Returns addressJson under "address" with RESULT_OK. If no lookup has succeeded yet, the
        // extra is null.
        Intent intent = new Intent();
        intent.putExtra("address", addressJson);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only an OK result from the search screen changes the map; a cancelled search leaves the
        // marker and label as they were.
        if (resultCode == RESULT_OK && requestCode == SEARCH_REQUEST_CODE) {

            location = data.getParcelableExtra("loc");

            // clear removes the old marker and any open bubble before the marker is redrawn. The
            // lookup that follows uses the new location and updates the label.
            baiduMap.clear();

            // 获取位置信息
            reverseGeoCode(true);

            // 设置覆盖物
            BitmapDescriptor markerIcon = BitmapDescriptorFactory
                    .fromResource(R.drawable.marker);
            OverlayOptions option = null;
            // Redraws the marker and sets the header views in the same way as initViews, except
            // that read-only mode hides the confirm action with GONE.
            if (!changeable) {
                confirmView.setVisibility(View.GONE);
                searchView.setVisibility(View.GONE);
                option = new MarkerOptions().position(location).zIndex(9).icon(markerIcon).draggable(false);
            } else {
                confirmView.setVisibility(View.VISIBLE);
                searchView.setVisibility(View.VISIBLE);
                option = new MarkerOptions().position(location).zIndex(9).icon(markerIcon).draggable(true);
            }
            baiduMap.addOverlay(option);

            // 配置地图
            MapStatus mapStatus = new MapStatus.Builder().target(location).zoom(15).build();
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
                    .newMapStatus(mapStatus);
            baiduMap.setMapStatus(mapStatusUpdate);

        }

        // Called on every path, so results for other request codes still reach the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
