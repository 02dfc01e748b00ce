// Stand-in for the USB receipt printer client (com.usbprinter.api, vendor code with no
// coordinates): it prints nothing and records each call as one line, in order, so a run or test
// can read what the app asked the printer to do.
package com.usbprinter.api;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UsbPrinter {
    private final List<String> calls = new ArrayList<>();

    public List<String> calls() {
        return calls;
    }

    public void init() throws RemoteException {
        calls.add("init");
    }

    public void setBold(boolean bold) throws RemoteException {
        calls.add("setBold:" + bold);
    }

    public void setAlignment(int alignment) throws RemoteException {
        calls.add("setAlignment:" + alignment);
    }

    public void setTextSize(int size) throws RemoteException {
        calls.add("setTextSize:" + size);
    }

    public void printText(String text) throws RemoteException {
        calls.add("printText:" + text);
    }

    public void printColumns(String[] texts, int[] widths, int[] aligns) throws RemoteException {
        calls.add("printColumns:" + Arrays.toString(texts));
    }

    public void feedLines(int n) throws RemoteException {
        calls.add("feedLines:" + n);
    }

    public void cutPaper(boolean full) throws RemoteException {
        calls.add("cutPaper:" + full);
    }

    public void flush() throws RemoteException {
        calls.add("flush");
    }

    public void finish() throws RemoteException {
        calls.add("finish");
    }
}
