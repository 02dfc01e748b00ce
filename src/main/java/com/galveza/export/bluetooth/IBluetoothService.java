package com.galveza.export.bluetooth;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The Bluetooth part's provider (route key only). */
public interface IBluetoothService extends IProvider {
}
