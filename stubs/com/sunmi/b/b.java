// Stand-in for the Sunmi electronic-scale client (ScaleManager; no registry serves it), under the
// obfuscated name the app's code uses: a(Context) is getInstance, a(b.a) connectService,
// a(ScaleCallback) getData, b() calibration. The stand-in device has a scale unless a run or test
// removes it with setPresent(false); the run or test then plays the scale with weigh(...), which
// reaches the registered ScaleCallback as the service would.
package com.sunmi.b;

import android.content.Context;
import android.os.RemoteException;

import com.sunmi.electronicscaleservice.ScaleCallback;

public class b {
    private static b instance;
    private boolean present = true;
    private a connection;
    private ScaleCallback callback;
    private int calibrations;

    private b() {
    }

    public static synchronized b a(Context context) {
        if (instance == null) {
            instance = new b();
        }
        return instance;
    }

    /** connectService: the connection hears a() once the scale service is bound. */
    public void a(a connection) {
        if (!present) {
            return;
        }
        this.connection = connection;
        callback = null;
        connection.a();
    }

    /** getData: readings go to the callback from now on. */
    public void a(ScaleCallback callback) throws RemoteException {
        if (connection == null) {
            throw new RemoteException("scale service not connected");
        }
        this.callback = callback;
    }

    /** calibration */
    public void b() throws RemoteException {
        if (connection == null) {
            throw new RemoteException("scale service not connected");
        }
        calibrations++;
    }

    // ---- the stand-in device's side ----

    public void setPresent(boolean present) {
        this.present = present;
        if (!present && connection != null) {
            a c = connection;
            connection = null;
            callback = null;
            c.b();
        }
    }

    /** The scale reads a weight; false when no one listens. */
    public boolean weigh(int weight, int unitPrice, int price) throws RemoteException {
        if (callback == null) {
            return false;
        }
        callback.getData(weight, unitPrice, price);
        return true;
    }

    public int calibrations() {
        return calibrations;
    }

    /** The service connection: a() connected, b() disconnected. */
    public interface a {
        void a();

        void b();
    }
}
