// Stand-in for the Sunmi printer client (com.sunmi:printerlibrary), which no registry serves and which
// binds the POS built-in printer service woyou.aidlservice.jiuiv5: only the members the app calls.
package com.sunmi.peripheral.printer;

import android.os.Binder;
import android.os.RemoteException;

/** The printer service's answers to one call. */
public interface ICallback {
    void onRunResult(boolean isSuccess) throws RemoteException;

    void onReturnString(String result) throws RemoteException;

    void onRaiseException(int code, String msg) throws RemoteException;

    void onPrintResult(int code, String msg) throws RemoteException;

    abstract class Stub extends Binder implements ICallback {
    }
}
