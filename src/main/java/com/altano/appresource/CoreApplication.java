package com.altano.appresource;

import android.app.Application;

/**
 * The running application, for code that needs a Context outside any screen. AppManager sets it
 * when it is given the application context; an Application subclass may extend this class, which
 * sets it in onCreate.
 */
public class CoreApplication extends Application {

    public static Application baseApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set after super.onCreate; AppManager.setGlobalContext may replace it later with the
        // application it is given.
        baseApplication = this;
    }
}
