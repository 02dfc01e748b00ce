/*
 * Marker view for one device on the radar: it inflates a tip layout into itself and holds the
 * device's polar placement (angle and radius proportion) plus the pixel offset from the radar
 * center. RadarViewGroup.placeOnRadar computes that offset and onLayout reads it back. count is a
 * miss counter that RadarViewGroup.updateDevice decrements and showDevice resets.
 */
package com.galveza.component_bluetooth.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galveza.component_bluetooth.R;

public class CircleView extends RelativeLayout {
    private float angle;
    private float disX;
    private float disY;
    private ImageView iconView;
    private TextView nameView;
    private TextView distanceView;
    /**
     * Fraction of half the parent's width used as the marker's radius; placeOnRadar keeps it
     * between 0.3 and 0.9.
     */
    private float proportion;
    private RadarViewGroup.DeviceInfo info;
    /**
     * Shared by every instance: the start value of count for new markers and the value showDevice
     * restores.
     */
    public static int defaultCount = 5;
    // Remaining misses before the view is hidden
    public int count = defaultCount;

    /**
     * The one- and two-argument constructors chain into this one, so initView runs once for each
     * instance built that way.
     */
    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public float getProportion() {
        return proportion;
    }

    public void setProportion(float proportion) {
        this.proportion = proportion;
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public float getDisX() {
        return disX;
    }

    public void setDisX(float disX) {
        this.disX = disX;
    }

    public float getDisY() {
        return disY;
    }

    public void setDisY(float disY) {
        this.disY = disY;
    }

    /**
     * Relies on initView having found the child views; the icon is the same drawable for every
     * device and only the name text varies.
     */
    public void setInfo(RadarViewGroup.DeviceInfo info) {
        this.info = info;
        iconView.setBackgroundResource(R.drawable.blue_device);
        nameView.setText(info.getName());
    }

    public RadarViewGroup.DeviceInfo getInfo() {
        return info;
    }

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageView getIcon() {
        return iconView;
    }

    private void initView(Context context) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        // With a non-null root the layout is attached to this view and the root itself is
        // returned, so the lookups below search this view's new children.
        View mView = mInflater.inflate(R.layout.layout_bluetooth_tip, this);
        nameView = (TextView) mView.findViewById(R.id.tv_name);
        distanceView = (TextView) mView.findViewById(R.id.tv_distance);
        iconView = (ImageView) mView.findViewById(R.id.icon);
    }
}
