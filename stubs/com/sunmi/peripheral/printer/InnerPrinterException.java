// Stand-in for the Sunmi printer client (com.sunmi:printerlibrary), which no registry serves and which
// binds the POS built-in printer service woyou.aidlservice.jiuiv5: only the members the app calls.
package com.sunmi.peripheral.printer;

public class InnerPrinterException extends Exception {
    public InnerPrinterException(String message) {
        super(message);
    }
}
