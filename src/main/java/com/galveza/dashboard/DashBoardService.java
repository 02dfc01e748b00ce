/*
 * Registers a router-reachable implementation of IDashboardService whose init does nothing with
 * the context it receives.
 */
package com.galveza.dashboard;

import android.content.Context;

import androidx.annotation.Keep;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galveza.export.dashboard.IDashboardService;

@Keep
@Route(path = "/dashboard/api/dashboardService")
public class DashBoardService implements IDashboardService {

    @Override
    public void init(Context context) {

    }

}
