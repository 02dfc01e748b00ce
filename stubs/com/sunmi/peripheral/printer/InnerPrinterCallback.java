// Stand-in for the Sunmi printer client (com.sunmi:printerlibrary), which no registry serves and which
// binds the POS built-in printer service woyou.aidlservice.jiuiv5: only the members the app calls.
package com.sunmi.peripheral.printer;

/** Told when the printer service is bound or lost. */
public abstract class InnerPrinterCallback {
    protected abstract void onConnected(SunmiPrinterService service);

    protected abstract void onDisconnected();

    void connected(SunmiPrinterService service) {
        onConnected(service);
    }

    void disconnected() {
        onDisconnected();
    }
}
