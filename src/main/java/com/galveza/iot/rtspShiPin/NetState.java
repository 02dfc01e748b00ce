package com.galveza.iot.rtspShiPin;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Reports one connection type using the legacy per-type NetworkInfo API.
 */
public class NetState {

    public static final int NETWORK_NONE = 997;
    public static final int NETWORK_WIFI = 998;
    public static final int NETWORK_MOBILE = 999;

    public static int getNetWorkState(Context context) {
        ConnectivityManager manager=(ConnectivityManager)context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo gprs = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean gprsOn = gprs != null && gprs.isConnected();
        boolean wifiOn = wifi != null && wifi.isConnected();
        // Wi-Fi and mobile both connected, or neither connected, is reported as NETWORK_NONE. A
        // null NetworkInfo for a type the device lacks counts as not connected.
        if(wifiOn && !gprsOn){
            return NETWORK_WIFI;
        }else if(!wifiOn && gprsOn){
            return NETWORK_MOBILE;
        } else{
            return NETWORK_NONE;
        }

    }
}
