/*
 * Edits or deletes one sub-table row on the server. onCreate reads the node from the intent, and
 * both the slave and the row from SlaveBigDataCache under one key, finishing if any of them is
 * missing. It then draws the row's summary and renders a copy of its fields for editing. onClick
 * sends the left button to delete or to a plain close, depending on deleteBtnVisible, and the
 * right button to commit. On success, both server calls return RESULT_OK with the row's cache key.
 * The cached row's fields are replaced only after a save succeeds.
 */
package com.altano.coreflow.workflow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import android.widget.Button;
import android.widget.LinearLayout;
import com.altano.coreflow.R;
import butterknife.ButterKnife;
import com.altano.appresource.BaseActivity;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.coreflow.callback.FieldCallbackImpl;
import com.altano.coreflow.info.util.SlaveBigDataCache;
import com.altano.coreflow.info.view.FieldVerifyHelper;
import com.altano.coreflow.entity.NodeVerifyFail;
import com.altano.coreflow.proce.interfImpl.WorkflowServiceImpl;
import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.models.Node;
import com.altano.coreflow.workflow.core.models.Slave;
import com.altano.coreflow.workflow.core.models.SlaveItem;
import com.altano.coreflow.workflow.core.view.slaveitem.SlaveItemViewUtil;
import com.altano.coreflow.workflow.utils.SlaveFormUtil;
import com.galveza.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Changes one row of a workflow sub-table (opened from the row's edit icon): the row's summary on
 * top, its fields below; 提交 checks them and PUTs the row (editslave), 取消 leaves it as it was.
 * When the row may be deleted (extra deleteBtnVisible), that button reads 删除 and deletes the row
 * (deleteslave); the result then carries "deleted".
 */
public class FlowSlaveModifyDialogActivity extends BaseActivity {
    LinearLayout infoSlaveItemRootView;
    LinearLayout slaveDetailLayout;
    Button cancelButton;
    Button commitButton;

    private Node node;
    private Slave slave;
    private SlaveItem slaveItem;
    /**
     * The working copy the form edits. The cached row keeps its old fields until the server
     * accepts these.
     */
    private List<Field> editFields;
    private boolean deleteBtnVisible;

    @Override
    public boolean hideHeadView() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flow_slave_modify_dialog);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        node = intent.getParcelableExtra("node");
        // One key fetches both the slave and the row from the cache, and the same key is echoed
        // back in every success result.
        int key = intent.getIntExtra("getSlaveItemId", 0);
        slave = SlaveBigDataCache.getInstance().getSlave(key);
        slaveItem = SlaveBigDataCache.getInstance().getSlaveItem(key);
        // Checked before any view is filled, because every later step reads all three.
        if (node == null || slave == null || slaveItem == null) {
            finish();
            return;
        }
        ArrayList<String> values = intent.getStringArrayListExtra("slaveItemValueList");
        // A missing value list draws an empty summary instead of failing.
        SlaveItemViewUtil.canvasSlaveItemView(infoSlaveItemRootView, values == null ? new ArrayList<String>() : values, "", null);
        deleteBtnVisible = intent.getBooleanExtra("deleteBtnVisible", false);
        cancelButton.setText(deleteBtnVisible ? "删除" : "取消");
        commitButton.setText("提交");
        // Editing a copy is what lets 取消 leave the row unchanged: slaveItem.fields is not touched
        // until commit succeeds.
        editFields = SlaveFormUtil.copy(slaveItem.fields);
        SlaveFormUtil.render(this, editFields, slaveDetailLayout, new FieldCallbackImpl());
    }

    public void onClick(View view) {
        // The same left button means delete when deleteBtnVisible is set and close otherwise, so
        // the delete branch has to be tested first.
        if (view.getId() == R.id.view_slave_modify_operate_cancel && deleteBtnVisible) {
            delete();
        } else if (view.getId() == R.id.view_slave_modify_operate_cancel) {
            finish();
        } else if (view.getId() == R.id.view_slave_modify_operate_commit) {
            commit();
        }
    }

    private void delete() {
        showProgress();
        WorkflowServiceImpl.deleteSlave(node.workflow_id, node.instance_id, node.node_id, slave.slaveId, slaveItem.id,
                new AyResponseCallback<String>() {
                    @Override
                    public void onSuccess(String warning) {
                        hideProgress();
                        // A successful delete can still return a warning text, which is shown as a
                        // warning toast. Null or empty text shows nothing.
                        if (!TextUtils.isEmpty(warning)) {
                            ToastUtil.getInstance().showToast(warning, ToastUtil.TOAST_TYPE.WARNING);
                        }
                        // The deleted flag lets the caller tell a deletion apart from an edit,
                        // which returns only the key.
                        setResult(Activity.RESULT_OK, new Intent().putExtra("deleted", true)
                                .putExtra("getSlaveItemId", getIntent().getIntExtra("getSlaveItemId", 0)));
                        finish();
                    }

                    @Override
                    public void onFail(ApiException e) {
                        super.onFail(e);
                        hideProgress();
                        ToastUtil.getInstance().showToast(e.message, ToastUtil.TOAST_TYPE.ERROR);
                    }
                });
    }

    private void commit() {
        // verified[0] holds the pass flag and verified[1] the failure details. On failure the
        // details are shown and nothing is sent.
        Object[] verified = FieldVerifyHelper.verifyFields(editFields);
        if (!(Boolean) verified[0]) {
            FieldVerifyHelper.showVerifyFail((NodeVerifyFail) verified[1]);
            return;
        }
        // A new SlaveItem is built from only the row id, the slave id and the edited fields, and
        // that object is what modifySlaveItem receives.
        final SlaveItem changed = new SlaveItem();
        changed.id = slaveItem.id;
        changed.slaveId = slaveItem.slaveId;
        changed.fields = editFields;
        showProgress();
        WorkflowServiceImpl.modifySlaveItem(changed, node.workflow_id, node.instance_id, node.node_id, slave.slaveId,
                new AyResponseCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        hideProgress();
                        // Applied only after the server accepts the change, so a failed save
                        // leaves the cached row as it was and the user can try again.
                        slaveItem.fields = editFields;
                        setResult(Activity.RESULT_OK, new Intent().putExtra("getSlaveItemId",
                                getIntent().getIntExtra("getSlaveItemId", 0)));
                        finish();
                    }

                    @Override
                    public void onFail(ApiException e) {
                        super.onFail(e);
                        hideProgress();
                        ToastUtil.getInstance().showToast(e.message, ToastUtil.TOAST_TYPE.ERROR);
                    }
                });
    }
}
