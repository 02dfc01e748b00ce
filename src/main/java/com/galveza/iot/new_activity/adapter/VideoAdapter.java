package com.galveza.iot.new_activity.adapter;

import android.content.Context;

import com.galveza.iot.adapter.VideoListAdapter;
import com.galveza.iot.models.VideoListEntity;

import java.util.List;

/**
 * The list of cameras in the newer IoT screens: the rows of {@link VideoListAdapter}.
 */
public class VideoAdapter extends VideoListAdapter {

    /**
     * Adds nothing to VideoListAdapter; the list goes straight to its constructor.
     */
    public VideoAdapter(Context context, List<VideoListEntity> data) {
        super(context, data);
    }
}
