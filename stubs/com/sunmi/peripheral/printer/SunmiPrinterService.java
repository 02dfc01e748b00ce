// Stand-in for the Sunmi printer client (com.sunmi:printerlibrary), which no registry serves and which
// binds the POS built-in printer service woyou.aidlservice.jiuiv5: only the members the app calls.
// It prints nothing: each call is recorded as one line ("printText:..." and so on), raw ESC/POS
// bytes are kept in the order sent, so a run or test can read what the app asked for.
package com.sunmi.peripheral.printer;

import android.graphics.Bitmap;
import android.os.RemoteException;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SunmiPrinterService {
    private final List<String> calls = new ArrayList<>();
    private final ByteArrayOutputStream raw = new ByteArrayOutputStream();

    public List<String> calls() {
        return calls;
    }

    /** Every byte sent with sendRAWData, in order. */
    public byte[] raw() {
        return raw.toByteArray();
    }

    private void record(String call) {
        calls.add(call);
    }

    /**
     * These calls only record and never call the callback; the real service reports each outcome
     * through it.
     */
    public void printerInit(ICallback callback) throws RemoteException {
        record("printerInit");
    }

    public void printerSelfChecking(ICallback callback) throws RemoteException {
        record("printerSelfChecking");
    }

    public void setAlignment(int alignment, ICallback callback) throws RemoteException {
        record("setAlignment:" + alignment);
    }

    public void printText(String text, ICallback callback) throws RemoteException {
        record("printText:" + text);
    }

    public void printTextWithFont(String text, String typeface, float fontSize, ICallback callback) throws RemoteException {
        record("printTextWithFont:" + fontSize + ":" + text);
    }

    public void printColumnsString(String[] texts, int[] widths, int[] aligns, ICallback callback) throws RemoteException {
        record("printColumnsString:" + Arrays.toString(texts));
    }

    public void printQRCode(String data, int moduleSize, int errorLevel, ICallback callback) throws RemoteException {
        record("printQRCode:" + data);
    }

    public void printBarCode(String data, int symbology, int height, int width, int textPosition, ICallback callback) throws RemoteException {
        record("printBarCode:" + data);
    }

    public void printBitmap(Bitmap bitmap, ICallback callback) throws RemoteException {
        record("printBitmap:" + bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    public void sendRAWData(byte[] data, ICallback callback) throws RemoteException {
        record("sendRAWData:" + data.length);
        raw.write(data, 0, data.length);
    }

    public void lineWrap(int n, ICallback callback) throws RemoteException {
        record("lineWrap:" + n);
    }

    public void cutPaper(ICallback callback) throws RemoteException {
        record("cutPaper");
    }

    public void getPrintedLength(ICallback callback) throws RemoteException {
        record("getPrintedLength");
        if (callback != null) {
            callback.onReturnString("0");
        }
    }

    /**
     * A fixed value here; the real service reports the device printer's own serial.
     */
    public String getPrinterSerialNo() throws RemoteException {
        return "STANDIN-0001";
    }

    public String getPrinterModal() throws RemoteException {
        return "stand-in";
    }

    public String getPrinterVersion() throws RemoteException {
        return "1.0";
    }
}
