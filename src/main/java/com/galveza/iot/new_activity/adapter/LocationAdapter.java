package com.galveza.iot.new_activity.adapter;

import android.content.Context;

import com.galveza.iot.adapter.MonitorLocAdapter;
import com.galveza.iot.models.CategoryListEntity;

import java.util.List;

/**
 * The list of locations (tree, sensors or cameras) in the newer IoT screens: the rows of {@link MonitorLocAdapter}.
 */
public class LocationAdapter extends MonitorLocAdapter {

    /**
     * Adds nothing: rows, binding and clicks all come from MonitorLocAdapter, which gets data
     * straight.
     */
    public LocationAdapter(Context context, List<CategoryListEntity> data) {
        super(context, data);
    }
}
