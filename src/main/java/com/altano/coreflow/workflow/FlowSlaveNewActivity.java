/*
 * Loads the field set of one sub-table, draws it as a form, and submits each filled-in form as a
 * new row. onCreate reads the ids and calls loadFields. A successful load sets fields, and onClick
 * does nothing until that has happened. Each successful submit adds the row to saved, caches it
 * under the caller's requestCode and resets the activity result to the whole saved list. The
 * caller therefore gets every row saved here, whichever button closes the screen. 保存并新建 then loads
 * a blank set of fields for the next row.
 */
package com.altano.coreflow.workflow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import android.widget.LinearLayout;
import com.altano.coreflow.R;
import butterknife.ButterKnife;
import com.altano.appresource.BaseActivity;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.coreflow.callback.FieldCallbackImpl;
import com.altano.coreflow.entity.NodeVerifyFail;
import com.altano.coreflow.info.util.SlaveBigDataCache;
import com.altano.coreflow.info.view.FieldVerifyHelper;
import com.altano.coreflow.proce.interfImpl.WorkflowServiceImpl;
import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.models.SlaveItem;
import com.altano.coreflow.workflow.models.FlowSlave;
import com.altano.coreflow.workflow.utils.SlaveFormUtil;
import com.galveza.util.ToastUtil;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Adds a row to a workflow sub-table: the slave's empty fields come from getslavefields; 保存
 * checks them and POSTs the row (submitslave), 保存并新建 does the same and starts a fresh row.
 * Extras: workflowId, instanceId, nodeId, slaveId, slaveName, requestCode.
 */
public class FlowSlaveNewActivity extends BaseActivity {
    /**
     * The container that SlaveFormUtil.render draws the form into, once for each load.
     */
    LinearLayout slaveNewLayout;

    /**
     * These ids are read once in onCreate and passed unchanged to both getSlaveFields and
     * submitSlave. A null slaveId makes loadFields take the first slave in the reply.
     */
    private String workflowId, instanceId, nodeId, slaveId;
    /**
     * Null until a load finds a matching slave. After 保存并新建 it is replaced by the newly loaded
     * list, while the row already saved keeps the old list.
     */
    private List<Field> fields;
    /** The rows saved on this screen (保存并新建 can save several), handed back to the sub-table. */
    private final java.util.ArrayList<SlaveItem> saved = new java.util.ArrayList<>();

    @Override
    public boolean hideHeadView() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        workflowId = intent.getStringExtra("workflowId");
        instanceId = intent.getStringExtra("instanceId");
        nodeId = intent.getStringExtra("nodeId");
        slaveId = intent.getStringExtra("slaveId");
        String name = intent.getStringExtra("slaveName");
        // The title is 新增 followed by the slave name, or 新增 alone when slaveName is missing.
        setContentView(R.layout.activity_flow_slave_new, "新增" + (name == null ? "" : name));
        ButterKnife.bind(this);
        ((android.widget.TextView) findViewById(R.id.slave_new_save)).setText("保存");
        ((android.widget.TextView) findViewById(R.id.slave_new_saveAndCreate)).setText("保存并新建");
        loadFields();
    }

    private void loadFields() {
        // Both callbacks hide this progress, so a failed load does not leave it spinning.
        showProgress();
        WorkflowServiceImpl.getSlaveFields(workflowId, instanceId, nodeId, slaveId)
                .subscribeOn(Rx.createIOScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AyResponseCallback<List<FlowSlave>>() {
                    @Override
                    public void onSuccess(List<FlowSlave> slaves) {
                        hideProgress();
                        for (FlowSlave slave : slaves) {
                            // Only the first matching slave is rendered. If none matches, fields
                            // keeps its previous value and nothing new is drawn.
                            if (slaveId == null || slaveId.equals(slave.slaveId)) {
                                fields = slave.list;
                                SlaveFormUtil.render(FlowSlaveNewActivity.this, fields, slaveNewLayout, new FieldCallbackImpl());
                                return;
                            }
                        }
                    }

                    @Override
                    public void onFail(ApiException e) {
                        super.onFail(e);
                        hideProgress();
                        ToastUtil.getInstance().showToast(e.message, ToastUtil.TOAST_TYPE.ERROR);
                    }
                });
    }

    public void onClick(View view) {
        // Taps made before the first successful load do nothing.
        if (fields == null) {
            return;
        }
        // As read here, index 0 holds the Boolean pass flag and index 1 holds the NodeVerifyFail
        // shown when the check fails.
        Object[] verified = FieldVerifyHelper.verifyFields(fields);
        if (!(Boolean) verified[0]) {
            FieldVerifyHelper.showVerifyFail((NodeVerifyFail) verified[1]);
            return;
        }
        final boolean createNext = view.getId() == R.id.slave_new_saveAndCreate;
        final SlaveItem item = new SlaveItem();
        item.slaveId = slaveId;
        // The row carries the live fields list, not a copy made here.
        item.fields = fields;
        showProgress();
        WorkflowServiceImpl.submitSlave(item, workflowId, instanceId, nodeId, slaveId, new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String id) {
                hideProgress();
                // The string in the server reply becomes the row's id.
                item.id = id;
                saved.add(item);
                // If the requestCode extra is missing, the row is cached under 0.
                SlaveBigDataCache.getInstance().putSlaveItem(getIntent().getIntExtra("requestCode", 0), item);
                // The result is reset after every save. For example, after two saves via 保存并新建 and
                // then 保存, the caller receives all three rows under "items".
                setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("items", saved));
                if (createNext) {
                    ToastUtil.getInstance().showToast("保存成功", ToastUtil.TOAST_TYPE.SUCCESS);
                    // The form is refilled with the server's empty fields for the next row.
                    loadFields();
                } else {
                    finish();
                }
            }

            @Override
            public void onFail(ApiException e) {
                // A failed submit adds nothing to saved and leaves the form open with its values.
                super.onFail(e);
                hideProgress();
                ToastUtil.getInstance().showToast(e.message, ToastUtil.TOAST_TYPE.ERROR);
            }
        });
    }
}
