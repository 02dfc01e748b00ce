package com.galveza.iot;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.seapeak.recyclebundle.AYSwipeRecyclerView;

/**
 * What the IoT tests share: lists laid out as a phone would, so their rows exist.
 */
final class IotTestSupport {
    private IotTestSupport() {
    }

    /**
     * Rows are bound only after measure and layout. Only rows that fit 1080×1920 exist for
     * getChildAt.
     */
    static RecyclerView laidOut(AYSwipeRecyclerView list) {
        RecyclerView rv = list.getRecyclerView();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    /**
     * Wraps data in the server envelope, with status as the string "200".
     */
    static String ok(String data) {
        return "{\"status\":\"200\",\"data\":" + data + "}";
    }
}
