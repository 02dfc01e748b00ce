// Stand-in for Tencent VasSonic (com.tencent.sonic.sdk), the fast-load web session library, which no
// registry serves: only the members the app calls. It keeps no cache: a session just loads its url.
package com.tencent.sonic.sdk;

/** Engine-wide settings. */
public class SonicConfig {

    public static class Builder {
        public SonicConfig build() {
            return new SonicConfig();
        }
    }
}
