// Stand-in for the Sunmi printer client (com.sunmi:printerlibrary), which no registry serves and which
// binds the POS built-in printer service woyou.aidlservice.jiuiv5: only the members the app calls.
// The stand-in device has a built-in printer (a SunmiPrinterService that records what it is asked
// to print) unless a run or test removes it with setPrinter(null); binding then fails as on a phone
// without the Sunmi service.
package com.sunmi.peripheral.printer;

import android.content.Context;

public class InnerPrinterManager {
    private static final InnerPrinterManager INSTANCE = new InnerPrinterManager();
    private SunmiPrinterService printer = new SunmiPrinterService();

    public static InnerPrinterManager getInstance() {
        return INSTANCE;
    }

    public boolean bindService(Context context, InnerPrinterCallback callback) throws InnerPrinterException {
        if (printer == null) {
            throw new InnerPrinterException("no printer service");
        }
        // onConnected runs before this returns; the real client reports it after Android binds.
        callback.connected(printer);
        return true;
    }

    public void unBindService(Context context, InnerPrinterCallback callback) throws InnerPrinterException {
        callback.disconnected();
    }

    /** The device's printer (the one bindService hands out), or null for none. */
    public SunmiPrinterService getPrinter() {
        return printer;
    }

    public void setPrinter(SunmiPrinterService printer) {
        this.printer = printer;
    }
}
