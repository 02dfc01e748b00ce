// Stand-in for Tencent VasSonic (com.tencent.sonic.sdk), the fast-load web session library, which no
// registry serves: only the members the app calls. It keeps no cache: a session just loads its url.
package com.tencent.sonic.sdk;

/** Per-session settings, kept but not acted on. */
public class SonicSessionConfig {
    public boolean supportCacheControl;
    public int sessionMode;
    public boolean supportLocalServer;

    public static class Builder {
        private final SonicSessionConfig config = new SonicSessionConfig();

        public Builder setSupportCacheControl(boolean value) {
            config.supportCacheControl = value;
            return this;
        }

        public Builder setSessionMode(int mode) {
            config.sessionMode = mode;
            return this;
        }

        public Builder setSupportLocalServer(boolean value) {
            config.supportLocalServer = value;
            return this;
        }

        public SonicSessionConfig build() {
            return config;
        }
    }
}
