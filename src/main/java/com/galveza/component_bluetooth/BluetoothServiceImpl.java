package com.galveza.component_bluetooth;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galveza.export.bluetooth.IBluetoothService;

/**
 * The Bluetooth module's provider (/bluetooth/api/IBluetoothService). Its interface carries no
 * members: callers open the beacon finder by its route (BluetoothServiceUtil).
 */
@Route(path = "/bluetooth/api/IBluetoothService")
public class BluetoothServiceImpl implements IBluetoothService {

    /**
     * Nothing to set up; ARouter calls init once when it first creates this provider.
     */
    @Override
    public void init(Context context) {
    }
}
