package com.galveza.iot.new_activity.adapter;

import android.content.Context;

import com.galveza.iot.adapter.SensorListAdapter;
import com.galveza.iot.models.SensorListEntity;

import java.util.List;

/**
 * The list of sensors with their live values in the newer IoT screens: the rows of {@link SensorListAdapter}.
 */
public class SensorAdapter extends SensorListAdapter {

    /**
     * Adds nothing to SensorListAdapter. SensorListActivity passes the list it later clears and
     * refills.
     */
    public SensorAdapter(Context context, List<SensorListEntity> data) {
        super(context, data);
    }
}
