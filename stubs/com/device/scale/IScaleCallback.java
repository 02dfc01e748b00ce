// Stand-in for the AIDL callback of the cash-register vendor's scale (com.gw.sdk's service; vendor
// code with no coordinates): readings (msgType 1 reset, 2 stable, 3 moving; unit 2 negative) and
// events.
package com.device.scale;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IScaleCallback extends IInterface {
    void onScaleData(int msgType, int unit, String data, String unitStr) throws RemoteException;

    void onScaleEvent(int msgType, Bundle arg1) throws RemoteException;

    abstract class Stub extends Binder implements IScaleCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
