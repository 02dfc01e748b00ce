/*
 * Opens the Bluetooth search screen by its route, with the enterprise id under "entId".
 */
package com.galveza.export.bluetooth;

import com.galveza.export.RouterHelper;

public class BluetoothServiceUtil {

    public static void navigateBluetoothSearch(String entId) {
        RouterHelper.build("/bluetooth/BluetoothSearchActivity").withString("entId", entId).navigation();
    }
}
