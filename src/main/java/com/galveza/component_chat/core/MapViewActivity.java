/*
 * Shows one location on a Baidu map with a marker, the address under it, and a header "导航" button
 * offering to open the spot in an installed navigation app. onCreate reads coordinates, address,
 * jump source and organization id from the intent, then setupViews creates baiduMap and location,
 * which showMarker needs, so that order matters. When no address is passed, a reverse geocode
 * fills the label in asynchronously. The MapView is kept in step with the activity through the
 * onResume, onPause and onDestroy forwards.
 */
package com.galveza.component_chat.core;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.altano.appresource.BaseActivity;
import com.altano.appresource.util.FileDownloadHelper;
import com.altano.coreflow.workflow.core.util.WorkflowJumpUtil;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.galveza.component_chat.R;

/**
 * 百度地图
 *
 */
public class MapViewActivity extends BaseActivity {

    private MapView mapView;

    private BaiduMap baiduMap;

    /**
     * Comes from the "latitude" extra with a fixed fallback; it is also written into the
     * navigation URIs.
     */
    private double latitude;

    private double longitude;

    private TextView addressView;

    /**
     * Built once in setupViews from latitude and longitude, and shared by the marker, the camera
     * target and the reverse geocode request.
     */
    private LatLng location;

    /**
     * Comes from the intent or from the reverse geocode result, and is placed into each navigation
     * URI as the place title.
     */
    private String address;

    //跳转来源
    private String jumpSource;
    //组织id
    private String entId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mapview, "地图详情");
        getBodyParent().setBackgroundColor(Color.WHITE);
        // Fixed fallback coordinates are used when the caller passes no "latitude" or "longitude"
        // extra.
        latitude = getIntent().getDoubleExtra("latitude", 39.912791);
        longitude = getIntent().getDoubleExtra("longitude", 116.403986);
        address = getIntent().getStringExtra("address");
        jumpSource = getIntent().getStringExtra("jumpSource");
        entId = getIntent().getStringExtra("entId");
        setupViews();
        showMarker();
    }

    private void setupViews() {
        View view = View.inflate(this, R.layout.head_right_text_ui,null);
        TextView tvRight = view.findViewById(R.id.head_right_doing);
        view.findViewById(R.id.head_right_voice).setVisibility(View.GONE);
        tvRight.setText("导航");
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doing();
            }
        });
        setHeadRightView(view);
        mapView = findViewById(R.id.baidumap_mapview);
        addressView = findViewById(R.id.content_text);
        baiduMap = mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        location = new LatLng(latitude, longitude);
        // Only the text after the first "·" is displayed, e.g. "Office·5 Park Road" shows "5 Park
        // Road"; the address field keeps the full string for navigation.
        if (!TextUtils.isEmpty(address)){
            if (address.contains("·")){
                addressView.setText(address.substring(address.indexOf('·') + 1));
            }else {
                addressView.setText(address);
            }
        }else {
            // With no address passed in, the label stays empty until the reverse geocode result
            // arrives.
            reverseGeocodeAddress();
        }
        // A jump source containing "#@" turns the address into an underlined, colored link that
        // passes entId and jumpSource to WorkflowJumpUtil.jump.
        if (!TextUtils.isEmpty(jumpSource) && jumpSource.contains("#@")){
            addressView.setTextColor(getResources().getColor(R.color.colorPrimary));
            addressView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            addressView.getPaint().setAntiAlias(true);
            addressView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WorkflowJumpUtil.jump(MapViewActivity.this, entId, jumpSource);
                }
            });
        }
    }

    /**
     * Adds a non-draggable marker at location with z-index 8, then centers the camera on it at
     * zoom 17; it relies on setupViews having set baiduMap and location.
     */
    public void showMarker() {
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.marker);

        //在地图上添加Marker，并显示
        OverlayOptions option = new MarkerOptions()
                .position(location)
                .zIndex(8)
                .icon(bitmap)
                .draggable(false);

        baiduMap.addOverlay(option);

        MapStatus mapStatus = new MapStatus.Builder()
                .target(location)
                .zoom(17)
                .build();

        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
        baiduMap.setMapStatus(mapStatusUpdate);
    }

    /**
     * The forward-geocode callback does nothing; the reverse result overwrites both the address
     * field and the label, so later navigation uses the looked-up text.
     */
    private void reverseGeocodeAddress() {
        GeoCoder geoCoder = GeoCoder.newInstance();
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption().location(location);
        geoCoder.reverseGeoCode(reverseGeoCodeOption);
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                address = result.getAddress();
                addressView.setText(address);
            }
        });
    }

    /**
     * The map view is destroyed after the activity's own teardown, and resumed and paused
     * alongside the activity below.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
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


    /**
     * Header button handler: builds a bottom sheet with one entry per supported navigation app and
     * hides the entries whose package is not installed.
     */
    @Override
    public void doing() {
        super.doing();
        final BottomSheetDialog mapDialog = new BottomSheetDialog(this);
        mapDialog.setContentView(R.layout.bottom_sheet_map_selector);

        // Starts at the three app entries and drops by one per missing package, e.g. two missing
        // apps leave 1 and the sheet shows a single choice.
        int installedMaps = 3;

        if (!FileDownloadHelper.isAppInstalled(this, "com.baidu.BaiduMap")){
            mapDialog.findViewById(R.id.baidu_jump).setVisibility(View.GONE);
            installedMaps -= 1;
        }
        if (!FileDownloadHelper.isAppInstalled(this, "com.tencent.map")){
            mapDialog.findViewById(R.id.tencent_jump).setVisibility(View.GONE);
            installedMaps -= 1;
        }

        if (!FileDownloadHelper.isAppInstalled(this, "com.autonavi.minimap")){
            mapDialog.findViewById(R.id.gaode_jump).setVisibility(View.GONE);
            installedMaps -= 1;
        }

        // With no supported app installed, only a toast appears and the sheet is never shown.
        if (installedMaps == 0){
            showToast("地图未安装");
            return ;
        }

        mapDialog.show();

        // Each entry builds an ACTION_VIEW intent in that app's own URI scheme, carrying latitude,
        // longitude and the address as the title, then dismisses the sheet after starting it.
        mapDialog.findViewById(R.id.baidu_jump).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // The address is concatenated into the query unencoded, so its text becomes part
                // of the URI as it stands.
                intent.setData(Uri.parse("baidumap://map/marker?location="+latitude+","+longitude+"&title="+address+"&traffic=on"));
                MapViewActivity.this.startActivity(intent);
                mapDialog.dismiss();
            }
        });

        mapDialog.findViewById(R.id.tencent_jump).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("qqmap://map/marker?marker=coord:"+latitude+","+longitude+";title:"+address+"&referer=SampleApp"));
                MapViewActivity.this.startActivity(intent);
                mapDialog.dismiss();
            }
        });

        mapDialog.findViewById(R.id.gaode_jump).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("androidamap://viewMap?sourceApplication=SampleApp&poiname="+address+"&lat="+latitude+"&lon="+longitude+"&dev=0"));
                MapViewActivity.this.startActivity(intent);
                mapDialog.dismiss();
            }
        });

        // Cancel only dismisses the sheet; no navigation intent is started.
        mapDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mapDialog.dismiss();
            }
        });
    }
}
