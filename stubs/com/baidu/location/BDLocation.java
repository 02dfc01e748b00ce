// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves and which
// needs the device's location services. Written from the callers: a fix with its address.
package com.baidu.location;

public class BDLocation {
    private String addrStr;

    public String getAddrStr() {
        return addrStr;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }
}
