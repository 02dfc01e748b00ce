package com.galveza.appcenter.proce.interfImpl;

import android.content.Context;

import com.galveza.export.appcenter.IAppCenterApiService;

/**
 * The app centre's provider (/appcenter/appCenterApiService): other parts reach the app centre
 * through AppCenterServiceUtil; the provider only has to exist under its route.
 */
public class AppCenterApiServiceImpl implements IAppCenterApiService {
    /**
     * Nothing to set up; the router calls init once, when the provider is first fetched.
     */
    @Override
    public void init(Context context) {
    }
}
