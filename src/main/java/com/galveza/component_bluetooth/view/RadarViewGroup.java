/*
 * Lays out a radar: a RadarView child pinned at the top-left and one CircleView marker per device,
 * each placed at a polar position around the group center. Positions come from a pool of 30 free
 * angles. placeOnRadar takes a random angle, picks an inner or outer radius depending on whether
 * the angle has a fractional part, and stores the x/y offsets on the marker for onLayout to apply.
 * updateDevice counts misses and hides a marker, returning its angle to the pool, while showDevice
 * re-places a hidden marker; the group also listens to the RadarView's scan ticks to relayout.
 */
package com.galveza.component_bluetooth.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RadarViewGroup extends ViewGroup implements RadarView.ScanListener {

    private List<DeviceInfo> devices;
    private int viewWidth;
    private int viewHeight;
    /**
     * Shift in pixels (20 dp) applied to each marker's top-left corner, so a point 20 dp inside
     * the marker sits on its radar position.
     */
    private int centerOffset;
    private Map<String,CircleView> viewsByKey = new HashMap<>();
    private ItemClickListener clickListener;
    /**
     * Angles in degrees not held by a visible marker; placeOnRadar removes one and hiding a marker
     * returns it.
     */
    private List<Float> freeAngles = new ArrayList<>();

    public void setItemClickListener(ItemClickListener listener) {
        this.clickListener = listener;
    }

    public RadarViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAngles(context);
    }

    /**
     * initAngles rebuilds the pool from scratch, so the repeated calls along this constructor
     * chain still leave one set of 30 slots.
     */
    public RadarViewGroup(Context context) {
        this(context, null);
        initAngles(context);
    }

    public RadarViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initAngles(context);
    }

    public void setDevices(List<DeviceInfo> infos) {
        this.devices = infos;
    }

    private void initAngles(Context context) {
        centerOffset = dpToPx(context, 20);
        // Even i gives 18 outer angles 0, 20 … 340, and every third i gives 12 inner angles 0.1,
        // 30.1 … 330.1, for 30 slots in all.
        freeAngles = new ArrayList<>();

        // Angles with a fractional part are placed on the inner ring
        for (int i = 0; i < 36; i++) {
            if (i % 2 == 0) {
                freeAngles.add(i * 10f);
            }

            if (i % 3 == 0) {
                freeAngles.add(i * 10f + 0.1f);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureSize(widthMeasureSpec), measureSize(heightMeasureSpec));

        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        // Children are measured with the group's own specs; a RadarView child is wired to this
        // group's scan callbacks and told how many devices there are, but only when that list is
        // non-empty.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof RadarView) {
                RadarView rView = ((RadarView) childAt);
                rView.setScanningListener(this);
                if (devices != null && devices.size() > 0) {
                    rView.setMaxScanItemCount(devices.size());
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child instanceof RadarView) {
                child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
            } else {
                // Every child other than a RadarView is cast to CircleView, so only those two
                // kinds may be added.
                CircleView circleView = (CircleView) child;
                // Offsets are added to the center, with y centered on half the height although the
                // radius uses the width; e.g. width 300, angle 0, proportion 0.8 and a 40 px
                // centerOffset give disX 120 and a left edge of 120 + 150 − 40 = 230.
                child.layout((int) (circleView.getDisX() + viewWidth / 2 - centerOffset), (int) circleView.getDisY() + viewHeight / 2 - centerOffset,
                        (int) circleView.getDisX() + viewWidth / 2 + child.getMeasuredWidth() - centerOffset,
                        (int) circleView.getDisY() + viewHeight / 2 + child.getMeasuredHeight() - centerOffset);
            }
        }
    }

    private int measureSize(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.AT_MOST:
                size = Math.min(300, size);
                break;
            default:
                size = 300;
        }
        return size;
    }

    /**
     * devices must be set through setDevices beforehand. When every slot is taken, the device is
     * silently dropped and not added to the list.
     */
    public synchronized void addDevice(DeviceInfo device) {
        if (freeAngles.size() == 0) {
            return;
        }

        devices.add(device);

        CircleView circleView = new CircleView(getContext());
        circleView = placeOnRadar(circleView);
        circleView.setInfo(device);
        circleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onItemClick(device);
                }
            }
        });

        // Markers are found by address; a second device with the same address replaces the map
        // entry while the earlier marker stays a child and keeps its angle.
        viewsByKey.put(device.getAddress(), circleView);
        addView(circleView);
    }

    public void updateDevice(String address, boolean force) {
        if (viewsByKey.containsKey(address)) {
            CircleView circleView = viewsByKey.get(address);
            // A forced hide returns the angle only while the marker is still visible, so a marker
            // hidden earlier does not put its angle in the pool twice.
            if (force) {
                if (circleView.getVisibility() != GONE) {
                    freeAngles.add(circleView.getAngle());
                }
                circleView.count = 0;
                circleView.getInfo().setEnabled(false);
                circleView.setVisibility(GONE);
            } else {
                // Each call counts one miss; with defaultCount 5 the fifth call hides the marker.
                // Later calls drive count below zero, so this test matches once and the angle is
                // returned once.
                if ((--circleView.count) == 0) {
                    circleView.getInfo().setEnabled(false);
                    circleView.setVisibility(GONE);

                    freeAngles.add(circleView.getAngle());
                }
            }
        }
    }

    public void showDevice(String address) {
        if (viewsByKey.containsKey(address)) {
            CircleView circleView  = viewsByKey.get(address);
            circleView.count = CircleView.defaultCount;
            // A visible marker keeps its place; a hidden one needs a free slot and gets a new
            // random angle, and when none is free it stays hidden and disabled.
            if (circleView.getVisibility() == GONE) {
                if (freeAngles.size() == 0) {
                    return;
                }

                placeOnRadar(circleView);
            }
            circleView.getInfo().setEnabled(true);
            circleView.setVisibility(VISIBLE);
        }
    }

    private CircleView placeOnRadar(CircleView view) {
        // Callers check that the pool is not empty before calling.
        int availablePositionIndex = ((int) (Math.random() * freeAngles.size()));
        float angle = freeAngles.get(availablePositionIndex);
        // Angles with a fractional part go on the inner band from 0.3 to 0.5 and whole multiples
        // of 10 on the outer band from 0.7 to 0.9.
        float proportion = (float)((Math.random() * .2f) + (angle % 10 != 0 ? .3f : .7f));
        // Removing the slot keeps two placed markers from sharing an angle.
        freeAngles.remove(availablePositionIndex);
        view.setProportion(proportion);
        view.setAngle(angle);
        // Radius is proportion times half the width; angle 90, proportion 0.4 and width 300 give
        // disX about 0 and disY 60, below the center since y grows downward. Before the first
        // measure viewWidth is 0, so both offsets come out 0.
        view.setDisX((float) Math.cos(Math.toRadians(view.getAngle())) * view.getProportion() * viewWidth / 2);
        view.setDisY((float) Math.sin(Math.toRadians(view.getAngle())) * view.getProportion() * viewWidth / 2);
        return view;
    }

    @Override
    public void onScanItem(int index, float angle) {
        // Index and angle are ignored; each scan tick only asks for a new layout, so markers that
        // were moved or shown again take their offsets.
        requestLayout();
    }

    @Override
    public void onScanFinished() {

    }

    public static class DeviceInfo {
        private String address;
        private String kind;
        private String name;
        private String label;
        private String extra;

        /**
         * Starts true in both constructors; updateDevice clears it when the marker is hidden and
         * showDevice sets it again.
         */
        private boolean enabled;
        private boolean connected;

        public boolean isConnected() {
            return connected;
        }

        public void setConnected(boolean connected) {
            this.connected = connected;
        }

        public String getExtra() {
            return extra;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getKind() {
            return kind;
        }

        public void setKind(String kind) {
            this.kind = kind;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public DeviceInfo(String address, String name, String kind) {
            this.address = address;
            this.name = name;
            this.kind = kind;
            this.enabled = true;
        }

        public DeviceInfo(String address, String name, String kind, String extra, boolean connected) {
            this.address = address;
            this.name = name;
            this.kind = kind;
            this.extra = extra;
            this.enabled = true;
            this.connected = connected;
        }
    }

    public interface ItemClickListener {
        void onItemClick(DeviceInfo device);
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values; 20 dp at
        // density 2.625 gives 53.
        return (int) (dp * density + 0.5f);
    }
}
