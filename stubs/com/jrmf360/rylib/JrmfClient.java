/*
 * Stand-in for the JRMF wallet SDK's client (com.jrmf360.rylib.JrmfClient), which no registry
 * serves. Written from its one caller, the drawer menu's wallet row: the SDK would open its own
 * wallet pages; here no wallet service exists, the user is told so, and no payment is ever made.
 */
package com.jrmf360.rylib;

import android.app.Activity;
import android.widget.Toast;

public class JrmfClient {

    public static void intentWallet(Activity activity) {
        Toast.makeText(activity, "钱包服务暂不可用", Toast.LENGTH_SHORT).show();
    }
}
