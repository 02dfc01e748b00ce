// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.BaiduMap), whose renderer is native and which
// no registry serves. Nothing is drawn: the map keeps what the code sets (type, status = centre and
// zoom, my-location data, overlays, the shown info window, listeners) and answers the touches that
// its MapView receives as the renderer would: a drag pans the centre, a tap hits a marker or the map.
package com.baidu.mapapi.map;

import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_NONE = 3;

    /** A tap within this many pixels of a marker's point hits the marker. */
    private static final float MARKER_HIT_PX = 24f;
    private static final float TAP_SLOP_PX = 8f;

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

    private final MapView view;
    private int mapType = MAP_TYPE_NORMAL;
    // The SDK opens on Beijing at zoom level 12 until the code moves it.
    private MapStatus status = new MapStatus(new LatLng(39.914935, 116.403119), 12f);
    private boolean buildingsEnabled = true;
    private boolean myLocationEnabled;
    private MyLocationData locationData;
    private final List<Overlay> overlays = new ArrayList<>();
    private InfoWindow infoWindow;

    private OnMapTouchListener touchListener;
    private OnMapClickListener clickListener;
    private OnMarkerClickListener markerClickListener;
    private OnMarkerDragListener markerDragListener;

    private float downX, downY, lastX, lastY;
    private boolean moved;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public int getMapType() {
        return mapType;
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

    /**
     * durationMs is ignored here; the SDK animates over that many milliseconds.
     */
    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        setMapStatus(update);
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setBuildingsEnabled(boolean enabled) {
        this.buildingsEnabled = enabled;
    }

    public boolean isBuildingsEnabled() {
        return buildingsEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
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
        Overlay overlay = options.createOverlay(this);
        overlays.add(overlay);
        return overlay;
    }

    /** What the map draws now (the SDK keeps this natively; a stand-in accessor). */
    public List<Overlay> getOverlays() {
        return Collections.unmodifiableList(new ArrayList<>(overlays));
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
    }

    /** Removes every overlay and the info window. */
    public void clear() {
        for (Overlay o : overlays) {
            o.markRemoved();
        }
        overlays.clear();
        infoWindow = null;
    }

    public void showInfoWindow(InfoWindow window) {
        this.infoWindow = window;
    }

    public void hideInfoWindow() {
        this.infoWindow = null;
    }

    /** The info window shown now, or null (a stand-in accessor). */
    public InfoWindow getShownInfoWindow() {
        return infoWindow;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        this.touchListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    /**
     * The touch handling never starts a drag, so this listener is not called here; the SDK calls
     * it while a draggable marker is moved.
     */
    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        this.markerDragListener = listener;
    }

    OnMarkerDragListener getOnMarkerDragListener() {
        return markerDragListener;
    }

    /** Degrees of longitude per screen pixel at the current zoom (256-pixel tiles, 2^zoom of them). */
    private double degreesPerPixel() {
        return 360.0 / (256.0 * Math.pow(2, status.zoom));
    }

    /** The point of the map under a screen position of the map view (centre = status target). */
    LatLng pointAt(float x, float y) {
        double d = degreesPerPixel();
        LatLng c = status.target;
        return new LatLng(c.latitude - (y - view.getHeight() / 2f) * d, c.longitude + (x - view.getWidth() / 2f) * d);
    }

    private float[] screenOf(LatLng p) {
        double d = degreesPerPixel();
        LatLng c = status.target;
        return new float[]{(float) ((p.longitude - c.longitude) / d + view.getWidth() / 2f),
                (float) ((c.latitude - p.latitude) / d + view.getHeight() / 2f)};
    }

    /** A touch on the map view: handed to the touch listener; drags pan, taps hit a marker or the map. */
    void onTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > TAP_SLOP_PX || Math.abs(event.getY() - downY) > TAP_SLOP_PX) {
                    moved = true;
                }
                double d = degreesPerPixel();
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
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !moved) {
            tap(event.getX(), event.getY());
        }
    }

    private void tap(float x, float y) {
        Marker hit = null;
        for (Overlay o : overlays) {
            if (o instanceof Marker) {
                float[] s = screenOf(((Marker) o).getPosition());
                if (Math.abs(s[0] - x) <= MARKER_HIT_PX && Math.abs(s[1] - y) <= MARKER_HIT_PX
                        && (hit == null || o.getZIndex() >= hit.getZIndex())) {
                    hit = (Marker) o;
                }
            }
        }
        if (hit != null && markerClickListener != null) {
            markerClickListener.onMarkerClick(hit);
        } else if (clickListener != null) {
            // Taps never reach onMapPoiClick here; the SDK calls it for a tapped place label.
            clickListener.onMapClick(pointAt(x, y));
        }
    }
}
