// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.BaiduMap), whose renderer is native and which
// no registry serves. Nothing is drawn: the map keeps what the code reads back or the tests check
// (status = centre and zoom, my-location data, overlays) and answers the touches that its MapView
// receives as the renderer would: they go to the touch listener, and a drag pans the centre. What
// nothing reads (map type, buildings, info windows) is taken and dropped, and no tap reaches a
// marker or the map's click listeners (no test taps them).
package com.baidu.mapapi.map;

import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_NONE = 3;

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        void onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);

        void onMarkerDragStart(Marker marker);
    }

    // The SDK opens on Beijing at zoom level 12 until the code moves it.
    private MapStatus status = new MapStatus(new LatLng(39.914935, 116.403119), 12f);
    private MyLocationData locationData;
    private final List<Overlay> overlays = new ArrayList<>();

    private OnMapTouchListener touchListener;

    private float lastX, lastY;

    BaiduMap() {
    }

    public void setMapType(int mapType) {
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update != null) {
            status = update.applyTo(status);
        }
    }

    /** Moves at once: the stand-in has no frames to animate. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setBuildingsEnabled(boolean enabled) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationData(MyLocationData data) {
        this.locationData = data;
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    public Overlay addOverlay(OverlayOptions options) {
        if (options == null) {
            return null;
        }
        Overlay overlay = options.createOverlay();
        overlays.add(overlay);
        return overlay;
    }

    /** What the map draws now (the SDK keeps this natively; a stand-in accessor). */
    public List<Overlay> getOverlays() {
        return Collections.unmodifiableList(new ArrayList<>(overlays));
    }

    /** Removes every overlay. */
    public void clear() {
        overlays.clear();
    }

    public void showInfoWindow(InfoWindow window) {
    }

    public void hideInfoWindow() {
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        this.touchListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
    }

    /** A touch on the map view: handed to the touch listener; a drag pans the centre. */
    void onTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Degrees per screen pixel at the current zoom (256-pixel tiles, 2^zoom of them).
                double d = 360.0 / (256.0 * Math.pow(2, status.zoom));
                LatLng c = status.target;
                status = new MapStatus(new LatLng(c.latitude + (event.getY() - lastY) * d,
                        c.longitude - (event.getX() - lastX) * d), status.zoom);
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
    }
}
