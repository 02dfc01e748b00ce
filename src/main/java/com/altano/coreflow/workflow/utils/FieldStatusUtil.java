package com.altano.coreflow.workflow.utils;

import com.altano.coreflow.workflow.entity.ActionStatus;
import com.altano.coreflow.workflow.entity.FieldStatus;

public class FieldStatusUtil {
    /**
     * The edit and new actions map to the edit and new statuses; every other action, negative ones
     * included, maps to the view status.
     */
    public static int getFieldStatusByAction(int action) {
        switch (action) {
            case ActionStatus.ACTION_EDIT:
                return FieldStatus.STATUS_EDIT;
            case ActionStatus.ACTION_NEW:
                return FieldStatus.STATUS_NEW;
            default:
                return FieldStatus.STATUS_VIEW;
        }
    }
}
