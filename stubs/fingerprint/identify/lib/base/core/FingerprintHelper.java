// Stand-in for the fingerprint helper the account and security screen uses (fingerprint hardware),
// which no registry serves. As a plain stand-in there is no sensor unless a run sets
// hardwareAvailable.
package fingerprint.identify.lib.base.core;

import android.content.Context;

public class FingerprintHelper {
    public static boolean hardwareAvailable = false;

    public interface ErrorListener {
        void onError(Throwable error);
    }

    public FingerprintHelper(Context context) {
    }

    public void setFingerprintEnabled(boolean enabled) {
    }

    public void startListening() {
    }

    public void stopListening() {
    }

    public void setErrorListener(ErrorListener listener) {
    }

    public boolean isHardwareAvailable() {
        return hardwareAvailable;
    }
}
