// Stand-in for the AIDL interface of the cash-register vendor's printer (package com.gw.sdk's
// service; vendor code with no coordinates). The app only hands it on; it calls no member.
package com.device.printer;

import android.os.IInterface;

public interface IPrinter extends IInterface {
}
