/*
 * Shows the shared device list in a RecyclerView under a radar view and tracks, per beacon
 * address, how many more scans each device may miss. The activity drives the adapter: addDevice
 * for a new device, refreshDevice when its beacon is heard, and markDeviceMissing when it is not.
 * Each change flips the enabled flag on every device with that address and redraws the list.
 * Disabled rows are greyed and labelled as gone, and a tap on any row opens that device's
 * data-source record.
 */
package com.galveza.component_bluetooth;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.altano.appresource.BaseFragment;
import com.altano.coreflow.workflow.core.utils.DataSourceTraceUtil;
import com.galveza.component_bluetooth.view.CircleView;
import com.galveza.component_bluetooth.view.RadarView;
import com.galveza.component_bluetooth.view.RadarViewGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The list mode of the beacon finder: a scanning radar over the devices found so far. The device
 * list is the activity's (shared with the radar mode). A device not seen in CircleView.defaultCount
 * scans in a row, or at once on a timeout, is shown as gone; a tap opens its data-source record.
 */
@SuppressLint("ValidFragment")
public class ListFragment extends BaseFragment {
    /**
     * The activity's own list, held by reference; adding a device here changes it for the other
     * mode as well.
     */
    private List<RadarViewGroup.DeviceInfo> devices;
    private RadarView scanView;
    private DeviceAdapter adapter;

    public ListFragment() {
    }

    public ListFragment(List<RadarViewGroup.DeviceInfo> devices) {
        this.devices = devices;
        // The adapter exists before the view does, so the activity can feed devices before
        // onCreateView runs.
        this.adapter = new DeviceAdapter();
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_bluetooth_list_mode);
        scanView = findViewById(R.id.radar);
        RecyclerView list = findViewById(R.id.data_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
    }

    /** The scanning radar, which the activity starts and stops with the beacon scan. */
    public RadarView getScanView() {
        return scanView;
    }

    public DeviceAdapter getAdapter() {
        return adapter;
    }

    public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.Holder> {
        /** Scans each device may still be missed before it is shown as gone. */
        private final Map<String, Integer> missesLeft = new HashMap<>();

        /** A device the platform knows for a newly seen beacon. */
        public void addDevice(RadarViewGroup.DeviceInfo device) {
            devices.add(device);
            // A new device starts with the full allowance of misses.
            missesLeft.put(device.getAddress(), CircleView.defaultCount);
            notifyDataSetChanged();
        }

        /** The beacon was seen again: its devices are present. */
        public void refreshDevice(String address) {
            if (address == null) {
                return;
            }
            // Hearing the beacon resets the allowance, even for an address that addDevice never
            // saw.
            missesLeft.put(address, CircleView.defaultCount);
            setEnabled(address, true);
        }

        /** The beacon was not in this scan (force: nothing was heard for the timeout). */
        public void markDeviceMissing(String address, boolean force) {
            // Addresses that were never added or refreshed are ignored.
            if (address == null || !missesLeft.containsKey(address)) {
                return;
            }
            // If the allowance were 3, misses would leave 2, 1, then 0, and the third miss
            // disables the device; force goes straight to 0. The stored count never drops below 0.
            int left = force ? 0 : missesLeft.get(address) - 1;
            missesLeft.put(address, Math.max(left, 0));
            if (left <= 0) {
                setEnabled(address, false);
            }
        }

        private void setEnabled(String address, boolean enabled) {
            // Several devices may share one beacon address; all of them change together.
            for (RadarViewGroup.DeviceInfo device : devices) {
                if (address.equals(device.getAddress())) {
                    device.setEnabled(enabled);
                }
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_list, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            final RadarViewGroup.DeviceInfo device = devices.get(position);
            // A gone device keeps its name, wrapped in the bluetooth_device_gone string.
            holder.name.setText(device.isEnabled() ? device.getName() : getString(R.string.bluetooth_device_gone, device.getName()));
            holder.name.setTextColor(device.isEnabled() ? Color.parseColor("#333333") : Color.parseColor("#AAAAAA"));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the record described by the extra data of the device bound to this
                    // row.
                    DataSourceTraceUtil.getDatasourceSchema(getBaseActivity(), device.getExtra());
                }
            });
        }

        @Override
        public int getItemCount() {
            return devices == null ? 0 : devices.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView name;

            Holder(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.device_name);
            }
        }
    }
}
