// Stand-in for the AIDL interface of the cash-register vendor's scale (com.gw.sdk's service;
// vendor code with no coordinates): the members the app calls.
package com.device.scale;

import android.os.IInterface;
import android.os.RemoteException;

public interface IScale extends IInterface {
    void registerCallback(IScaleCallback callback) throws RemoteException;

    void tare() throws RemoteException;

    void zero() throws RemoteException;
}
