/*
 * Runs the server-side uniqueness check on a record's identifier fields before it is saved.
 * checkIdentifier collects those fields' values with FieldFilterUtil and shows the optional
 * progress dialog. It then calls InfoServiceImpl.checkIdentifier and, on success with nothing
 * repeated, hands control back through CheckIdentifierCallback. Otherwise it shows an error toast,
 * built by repeatMessage for repeated values or taken from the server message on failure. The
 * callback is only called on the success paths, so callers continue their save from checkSuccess
 * alone.
 */
package com.altano.coreflow.util;

import android.app.Activity;

import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.callback.ProgressDialogCallBack;
import com.altano.base.httplib.exception.ApiException;
import com.altano.coreflow.proce.interfImpl.InfoServiceImpl;
import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.utils.FieldFilterUtil;
import com.galveza.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Before a record is saved, its identifier (serial number) fields must be unique in the table:
 * the server checks them; a repeated one stops the save with a message naming its field.
 */
public class IdentifierCheckUtil {
    /**
     * The activity parameter is not read here; progress may be null, in which case no dialog is
     * shown or hidden.
     */
    public static void checkIdentifier(Activity activity, String tableId, String recordId, List<Field> fields,
                                       final CheckIdentifierCallback callback, final ProgressDialogCallBack progress) {
        final Map<String, String> values = FieldFilterUtil.filterIdentifierFieldMap(fields);
        // With no identifier values there is nothing to check, so success is reported at once with
        // an empty list, with no request and no dialog.
        if (values.isEmpty()) {
            callback.checkSuccess(new ArrayList<String>());
            return;
        }
        if (progress != null) {
            progress.showProgressDialog();
        }
        final List<Field> all = fields;
        InfoServiceImpl.checkIdentifier(tableId, recordId, values, new AyResponseCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> repeated) {
                if (progress != null) {
                    progress.hideProgressDialog();
                }
                // Only an empty list of repeated ids counts as success; otherwise checkSuccess is
                // not called and the save stays stopped.
                if (repeated.isEmpty()) {
                    callback.checkSuccess(repeated);
                    return;
                }
                ToastUtil.getInstance().showToast(repeatMessage(all, repeated), ToastUtil.TOAST_TYPE.ERROR);
            }

            @Override
            public void onFail(ApiException e) {
                // The base callback's failure handling runs first, then the dialog is closed and
                // the server message is shown.
                super.onFail(e);
                if (progress != null) {
                    progress.hideProgressDialog();
                }
                ToastUtil.getInstance().showToast(e.message, ToastUtil.TOAST_TYPE.ERROR);
            }
        });
    }

    /** "【编号】已存在！" for each repeated field, by its title. */
    static String repeatMessage(List<Field> fields, List<String> repeatedIds) {
        StringBuilder message = new StringBuilder();
        // failIdentifierField picks the fields whose ids were reported repeated; titles A and B
        // give "【A】【B】已存在！".
        for (Field field : FieldFilterUtil.failIdentifierField(fields, repeatedIds)) {
            message.append("【").append(field.getSchema().getTitle()).append("】");
        }
        return message.append("已存在！").toString();
    }

    /**
     * Receives control only when no identifier is repeated or none needed checking.
     */
    public interface CheckIdentifierCallback {
        void checkSuccess(List<String> repeated);
    }

}
