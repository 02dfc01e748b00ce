package com.altano.coreflow.info.view;

import android.text.TextUtils;

import com.altano.coreflow.entity.NodeVerifyFail;
import com.altano.coreflow.workflow.core.models.Field;
import com.galveza.util.ToastUtil;

import java.util.List;

/**
 * Checks a row's fields as their UIs left them (isCheck/errorMessage): the first shown field that
 * failed stops the save.
 */
public class FieldVerifyHelper {
    /** {Boolean ok, NodeVerifyFail or null}. */
    public static Object[] verifyFields(List<Field> fields) {
        // A null list passes the check.
        if (fields != null) {
            for (Field field : fields) {
                // Hidden fields never stop the save, whatever their isCheck. Only the first
                // failing shown field is reported.
                if (field.isDisplay && !field.isCheck) {
                    return new Object[]{false, new NodeVerifyFail(field, field.errorMessage)};
                }
            }
        }
        return new Object[]{true, null};
    }

    public static void showVerifyFail(NodeVerifyFail fail) {
        // Nothing is shown for a null fail or one with an empty message.
        if (fail != null && !TextUtils.isEmpty(fail.message)) {
            ToastUtil.getInstance().showToast(fail.message, ToastUtil.TOAST_TYPE.ERROR);
        }
    }

}
