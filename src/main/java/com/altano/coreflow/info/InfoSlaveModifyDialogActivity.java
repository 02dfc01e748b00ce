/*
 * Reads the slave and the row from SlaveBigDataCache under one getSlaveItemId key and draws the
 * row summary from the passed values. It then renders a list made by SlaveFormUtil.copy from the
 * row's fields, each tagged with the sub-table id. commit validates that list and sends it. The
 * cached SlaveItem's fields are set to the edited list only after the request succeeds.
 */
package com.altano.coreflow.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import android.widget.Button;
import android.widget.LinearLayout;
import com.altano.coreflow.R;
import butterknife.ButterKnife;
import com.altano.appresource.BaseActivity;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.coreflow.callback.FieldCallbackImpl;
import com.altano.coreflow.entity.NodeVerifyFail;
import com.altano.coreflow.info.util.SlaveBigDataCache;
import com.altano.coreflow.info.view.FieldVerifyHelper;
import com.altano.coreflow.proce.interfImpl.InfoServiceImpl;
import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.models.Slave;
import com.altano.coreflow.workflow.core.models.SlaveItem;
import com.altano.coreflow.workflow.core.view.slaveitem.SlaveItemViewUtil;
import com.altano.coreflow.workflow.utils.SlaveFormUtil;
import com.galveza.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Changes one row of an information record's sub-table (the row's edit icon): the row's summary on
 * top, its fields below; 提交 checks them and PUTs the row as a record of the sub-table that belongs
 * to the master record (InfoServiceImpl.putInfoData, api/information/data/{slaveTable}/{row} with
 * params[master]); 取消 leaves it as it was. Extras: getSlaveItemId (SlaveBigDataCache key), appId,
 * masterRecordId, masterTableId, slaveItemValueList.
 */
public class InfoSlaveModifyDialogActivity extends BaseActivity {
    LinearLayout infoSlaveItemRootView;
    LinearLayout slaveDetailLayout;
    Button cancelButton;
    Button commitButton;

    private Slave slave;
    private SlaveItem slaveItem;
    private List<Field> editFields;

    @Override
    public boolean hideHeadView() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_slave_modify_dialog);
        ButterKnife.bind(this);
        int key = getIntent().getIntExtra("getSlaveItemId", 0);
        slave = SlaveBigDataCache.getInstance().getSlave(key);
        // Both lookups use the same key, so the caller has to store the slave and the row under
        // it; if either is missing the screen closes.
        slaveItem = SlaveBigDataCache.getInstance().getSlaveItem(key);
        if (slave == null || slaveItem == null) {
            finish();
            return;
        }
        ArrayList<String> values = getIntent().getStringArrayListExtra("slaveItemValueList");
        // A missing value list is drawn as an empty list rather than passed as null.
        SlaveItemViewUtil.canvasSlaveItemView(infoSlaveItemRootView, values == null ? new ArrayList<String>() : values, "", null);
        cancelButton.setText("取消");
        commitButton.setText("提交");
        // The form edits this list, not slaveItem.fields, until commit succeeds.
        editFields = SlaveFormUtil.copy(slaveItem.fields);
        for (Field field : editFields) {
            // Every edited field gets the sub-table id as its table_id before the form is
            // rendered.
            field.table_id = slave.slaveId;
        }
        SlaveFormUtil.render(this, editFields, slaveDetailLayout, new FieldCallbackImpl());
    }

    public void onClick(View view) {
        if (view.getId() == R.id.view_slave_modify_operate_cancel) {
            finish();
        } else if (view.getId() == R.id.view_slave_modify_operate_commit) {
            commit();
        }
    }

    private void commit() {
        Object[] verified = FieldVerifyHelper.verifyFields(editFields);
        // verifyFields returns a pair: a Boolean at index 0 and, when it is false, the failure to
        // show at index 1; nothing is sent in that case.
        if (!(Boolean) verified[0]) {
            FieldVerifyHelper.showVerifyFail((NodeVerifyFail) verified[1]);
            return;
        }
        Intent intent = getIntent();
        showProgress();
        // The sub-table id and row id address the row, and the master record and table ids from
        // the intent link it to its parent record.
        InfoServiceImpl.putInfoData(slave.slaveId, slaveItem.id, intent.getStringExtra("appId"),
                intent.getStringExtra("masterRecordId"), intent.getStringExtra("masterTableId"), editFields,
                new AyResponseCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        hideProgress();
                        // Anything holding this same SlaveItem now sees the edited fields, and the
                        // caller gets RESULT_OK.
                        slaveItem.fields = editFields;
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFail(ApiException e) {
                        // On failure the screen stays open with the edits in place, so 提交 can be
                        // pressed again; the server message is shown as an error toast.
                        super.onFail(e);
                        hideProgress();
                        ToastUtil.getInstance().showToast(e.message, ToastUtil.TOAST_TYPE.ERROR);
                    }
                });
    }
}
