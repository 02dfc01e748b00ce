/*
 * Draws the radar screen for a device list that the activity passes to the constructor and keeps
 * filling. onCreateView sets up the views, starts the sweep and runs a first refresh; the activity
 * calls refresh again as the list changes. The set of placed keys records which devices already
 * have a marker, so it is cleared whenever the group gets a fresh list. The sweep started on view
 * creation is stopped in onDestroyView.
 */
package com.galveza.component_bluetooth;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.altano.appresource.BaseFragment;
import com.altano.base.cache.Cache;
import com.altano.coreflow.workflow.core.utils.DataSourceTraceUtil;
import com.galveza.component_bluetooth.view.RadarView;
import com.galveza.component_bluetooth.view.RadarViewGroup;
import com.galveza.entity.User;
import com.galveza.view.ScaleImageView.FbImageView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The radar mode of the beacon finder: the user's avatar in the centre and a marker per device of
 * the activity's list; refresh() brings the markers in line with the list (new devices placed,
 * gone ones hidden, returning ones shown). A tap on a marker opens the device's record.
 */
@SuppressLint("ValidFragment")
public class RadarFragment extends BaseFragment {
    /**
     * Held as given, not copied; null when built by the no-argument constructor, and then refresh
     * draws nothing.
     */
    private List<RadarViewGroup.DeviceInfo> devices;
    /**
     * Keys of the devices that already have a marker in radarGroup, in the form built in refresh.
     */
    private final Set<String> placed = new HashSet<>();
    private RadarViewGroup radarGroup;
    private RadarView radar;

    public RadarFragment() {
    }

    public RadarFragment(List<RadarViewGroup.DeviceInfo> devices) {
        this.devices = devices;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_bluetooth_radar_mode);
        radarGroup = findViewById(R.id.radar_group);
        radar = findViewById(R.id.radar);
        // The group keeps its own list: addDevice appends to it, and the activity's list must not grow twice.
        radarGroup.setDevices(new ArrayList<RadarViewGroup.DeviceInfo>());
        // A recreated view gets an empty group, so every device must be placed again.
        placed.clear();
        User user = (User) Cache.get("CacheKey_USER");
        if (user != null) {
            ((FbImageView) findViewById(R.id.user_avatar)).setImageUriWithHttp(user.getAvatar());
        }
        ((ImageView) findViewById(R.id.iv_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BluetoothSearchActivity) getBaseActivity()).showList();
            }
        });
        radarGroup.setItemClickListener(new RadarViewGroup.ItemClickListener() {
            @Override
            public void onItemClick(RadarViewGroup.DeviceInfo device) {
                DataSourceTraceUtil.getDatasourceSchema(getBaseActivity(), device.getExtra());
            }
        });
        radar.startScan();
        refresh();
    }

    public void refresh() {
        // Called before the view exists or without a list, there is nothing to update.
        if (radarGroup == null || devices == null) {
            return;
        }
        for (RadarViewGroup.DeviceInfo device : devices) {
            // The key joins address and name, so a device whose name changes gets a new key and a
            // second marker, e.g. "A1/Door" then "A1/Gate".
            String key = device.getAddress() + "/" + device.getName();
            // add returns true only the first time a key is seen, so each device is added to the
            // group once. Later passes show it if it is enabled, and otherwise call updateDevice
            // with true.
            if (placed.add(key)) {
                radarGroup.addDevice(device);
            } else if (device.isEnabled()) {
                radarGroup.showDevice(device.getAddress());
            } else {
                radarGroup.updateDevice(device.getAddress(), true);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Guards against a view that was never created.
        if (radar != null) {
            radar.stopScan();
        }
        super.onDestroyView();
    }
}
