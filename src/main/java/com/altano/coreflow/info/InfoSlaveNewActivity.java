/*
 * newRow builds the form from every cached schema that belongs to the sub-table and is not a
 * system field. onClick, for either button, checks the form, posts it, and on success adds the row
 * with its new id to saved. After each save the result intent is reset with the whole saved list,
 * so the caller gets every row saved, whether the screen closes at once or after several 保存并新建
 * rounds. newRow gives fields a new list each time, so each posted row keeps its own list.
 */
package com.altano.coreflow.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import android.widget.LinearLayout;
import com.altano.coreflow.R;
import butterknife.ButterKnife;
import com.altano.appresource.BaseActivity;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.coreflow.callback.FieldCallbackImpl;
import com.altano.coreflow.entity.NodeVerifyFail;
import com.altano.coreflow.info.view.FieldVerifyHelper;
import com.altano.coreflow.proce.interfImpl.InfoServiceImpl;
import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.models.Schema;
import com.altano.coreflow.workflow.core.models.SlaveItem;
import com.altano.coreflow.workflow.core.models.Value;
import com.altano.coreflow.workflow.models.FlowCache;
import com.altano.coreflow.workflow.utils.SlaveFormUtil;
import com.galveza.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds a row to an information record's sub-table: one empty field per schema of the sub-table
 * (FlowCache, as the record's configuration cached it); 保存 checks them and POSTs the row as a
 * record of the sub-table under the master record (InfoServiceImpl.postInfoData), 保存并新建 does
 * the same and starts a fresh row. Extras: slaveId, slaveName, appId, masterRecordId, masterTableId.
 */
public class InfoSlaveNewActivity extends BaseActivity {
    LinearLayout slaveNewLayout;

    private String slaveId;
    private List<Field> fields;
    /** The rows saved on this screen (保存并新建 can save several), handed back to the sub-table. */
    private final ArrayList<SlaveItem> saved = new ArrayList<>();

    @Override
    public boolean hideHeadView() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slaveId = getIntent().getStringExtra("slaveId");
        String name = getIntent().getStringExtra("slaveName");
        // The title is 新增 followed by the sub-table name, or 新增 alone when the name is missing.
        setContentView(R.layout.activity_info_slave_new, "新增" + (name == null ? "" : name));
        ButterKnife.bind(this);
        ((android.widget.TextView) findViewById(R.id.slave_new_save)).setText("保存");
        ((android.widget.TextView) findViewById(R.id.slave_new_saveAndCreate)).setText("保存并新建");
        newRow();
    }

    private void newRow() {
        fields = new ArrayList<>();
        for (Schema schema : FlowCache.getInstance().getAllSchema()) {
            // slaveId must be non-null, since equals is called on it. For example, with schemas
            // for the master table, for the sub-table and for a system field of the sub-table,
            // only the sub-table's non-system schema gets a field.
            if (schema == null || !slaveId.equals(schema.getBelongs()) || "system".equals(schema.getType())) {
                continue;
            }
            Field field = new Field();
            Value value = new Value();
            // Each new field starts with an empty Value that is readable and changeable, so every
            // column can be filled in.
            value.setAccess_readable(true);
            value.setAccess_changeable(true);
            field.setValue(value);
            field.setSchema(schema);
            field.table_id = slaveId;
            fields.add(field);
        }
        SlaveFormUtil.render(this, fields, slaveNewLayout, new FieldCallbackImpl());
    }

    public void onClick(View view) {
        Object[] verified = FieldVerifyHelper.verifyFields(fields);
        if (!(Boolean) verified[0]) {
            FieldVerifyHelper.showVerifyFail((NodeVerifyFail) verified[1]);
            return;
        }
        // Any click other than 保存并新建 counts as 保存 and closes the screen after a successful save.
        final boolean createNext = view.getId() == R.id.slave_new_saveAndCreate;
        final SlaveItem item = new SlaveItem();
        item.slaveId = slaveId;
        // The item keeps this list; a later newRow assigns a new list to fields and leaves this
        // one as it is.
        item.fields = fields;
        Intent intent = getIntent();
        showProgress();
        InfoServiceImpl.postInfoData(slaveId, intent.getStringExtra("appId"), intent.getStringExtra("masterRecordId"),
                intent.getStringExtra("masterTableId"), fields, new AyResponseCallback<String[]>() {
                    @Override
                    public void onSuccess(String[] result) {
                        hideProgress();
                        // The new row's id is the second entry of the result, so the result must
                        // have at least two entries.
                        item.id = result[1];
                        saved.add(item);
                        // The result is reset after each success with all rows saved so far, so it
                        // stays complete however many rounds came before.
                        setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("items", saved));
                        if (createNext) {
                            ToastUtil.getInstance().showToast("保存成功", ToastUtil.TOAST_TYPE.SUCCESS);
                            newRow();
                        } else {
                            finish();
                        }
                    }

                    @Override
                    public void onFail(ApiException e) {
                        // A failed save adds nothing to saved and keeps the form filled, so it can
                        // be sent again.
                        super.onFail(e);
                        hideProgress();
                        ToastUtil.getInstance().showToast(e.message, ToastUtil.TOAST_TYPE.ERROR);
                    }
                });
    }
}
