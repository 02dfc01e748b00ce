// Stand-in for the AIDL interface of the cash-register vendor service (action com.gw.sdk.dlpService,
// package com.gw.sdk; vendor code with no coordinates): the device's printer and scale. A run or
// test plays the service by handing bindService a Stub; asInterface returns that local object.
package com.device.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.device.printer.IPrinter;
import com.device.scale.IScale;

public interface IDeviceService extends IInterface {
    IPrinter getPrinter() throws RemoteException;

    IScale getScale() throws RemoteException;

    abstract class Stub extends Binder implements IDeviceService {
        public static final String DESCRIPTOR = "com.device.service.IDeviceService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Remote binders give null here, where generated AIDL code returns a proxy.
         */
        public static IDeviceService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IDeviceService ? (IDeviceService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
