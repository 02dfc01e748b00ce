package com.altano.coreflow.workflow.core.util;

import android.app.Activity;

import com.altano.appresource.BaseActivity;

/**
 * For other modules' screens (chat's map) that show a value taken from a data source: opens the
 * record or workflow item it links to ("#@" in jumpSource), as DataSourceRouter does for coreflow's.
 */
public class WorkflowJumpUtil {
    public static void jump(Activity activity, String entId, String jumpSource) {
        // A screen that is no BaseActivity cannot open the record, so the call does nothing; a
        // null activity fails instanceof too.
        if (activity instanceof BaseActivity) {
            DataSourceRouter.open((BaseActivity) activity, entId, jumpSource);
        }
    }
}
