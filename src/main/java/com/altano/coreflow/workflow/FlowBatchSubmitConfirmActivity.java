/*
 * Takes the first checked item as a sample for the node that all picked items share, then lists
 * that node's next steps with how many handlers each has, and sends one batch submission for the
 * instance ids of every checked item. The calls form a fixed chain: onCreate starts loadNode,
 * whose success starts loadNextSteps, and only that second success enables the submit button. The
 * steps list is shared with the adapter and is refilled in place. After a successful submission
 * the checked items are cleared from LabelCache, and RESULT_OK goes back to the screen that opened
 * this one.
 */
package com.altano.coreflow.workflow;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.altano.appresource.BaseActivity;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.coreflow.R;
import com.altano.coreflow.info.util.LabelCache;
import com.altano.coreflow.proce.interfImpl.WorkflowServiceImpl;
import com.altano.coreflow.workflow.adapter.BatchRowAdapter;
import com.altano.coreflow.workflow.attachment.FlowDataUtil;
import com.altano.coreflow.workflow.core.models.NextNodeUser;
import com.altano.coreflow.workflow.models.FlowData;
import com.altano.coreflow.workflow.models.FlowNode;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * Batch submit, step 2: the picked items share their current node, so the first item's node
 * (GET api/form/workflow/getnodedetaillist) and its next steps with their handlers (POST
 * api2/workflow/instance_node_assert) stand for all; "提交" submits every item with them (POST
 * api2/workflow/instance_node_batch), "上一步" goes back.
 */
public class FlowBatchSubmitConfirmActivity extends BaseActivity {
    TextView dataCount;
    RecyclerView recycleView;
    Button submitButton;
    Button lastStepButton;

    /**
     * Rows of the next-steps list, each {step name, handler count such as "3人" or empty}. The same
     * list object is handed to the adapter in onCreate, so it is cleared and refilled; replacing
     * it would leave the adapter on the old list.
     */
    private final List<String[]> steps = new ArrayList<>();
    /**
     * The shared current node found from the first item. It is null until loadNode finds one, and
     * click refuses to submit while it is null.
     */
    private FlowNode node;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flow_batch_submit_confirm, "确认提交");
        ButterKnife.bind(this);
        // The count shows, for example, "共3条" for three checked items.
        List<FlowData> items = LabelCache.getInstance().getWFCheckDatas();
        dataCount.setText("共" + items.size() + "条");
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(new BatchRowAdapter(steps));
        // Disabled until the next steps have loaded, so no submission goes out without them.
        submitButton.setEnabled(false);
        // With no items nothing loads and the button stays disabled.
        if (!items.isEmpty()) {
            loadNode(items.get(0));
        }
    }

    private void loadNode(final FlowData first) {
        showProgress();
        // The fourth argument sits in the slot that FlowDetailActivity fills with its labelId;
        // here it is fixed to "current".
        WorkflowServiceImpl.getNodeDetailList(first.getWorkflow_id(), first.getInstance_id(), FlowDataUtil.getNodeId(first),
                "current", first.getSc_id(), new AyResponseCallback<Object[]>() {
                    @Override
                    public void onSuccess(Object[] result) {
                        // result[1] is cast unchecked to a node list. The loop does not break, so
                        // if several nodes are flagged current, the last one is kept.
                        for (FlowNode candidate : (List<FlowNode>) result[1]) {
                            if (candidate.is_current_node) {
                                node = candidate;
                            }
                        }
                        if (node != null) {
                            // the node list does not repeat the item's ids on its nodes
                            if (TextUtils.isEmpty(node.workflow_id)) {
                                node.workflow_id = first.getWorkflow_id();
                            }
                            if (TextUtils.isEmpty(node.instance_id)) {
                                node.instance_id = first.getInstance_id();
                            }
                        }
                        // Progress is hidden here only on this early exit; on the normal path it
                        // stays up until loadNextSteps answers.
                        if (node == null) {
                            hideProgress();
                            showToast("没有可提交的节点");
                            return;
                        }
                        loadNextSteps();
                    }

                    @Override
                    public void onFail(ApiException e) {
                        hideProgress();
                        showToast(TextUtils.isEmpty(e.message) ? "加载失败" : e.message);
                    }
                });
    }

    private void loadNextSteps() {
        WorkflowServiceImpl.getNextNodeUser(node, new AyResponseCallback<List<NextNodeUser>>() {
            @Override
            public void onSuccess(List<NextNodeUser> users) {
                hideProgress();
                // The users are stored on the node itself, so the node later handed to
                // batchSubmitNode carries them.
                node.node_next_user = users;
                steps.clear();
                for (NextNodeUser user : users) {
                    // A step whose AssignedTo is null shows an empty count; a step with two
                    // handlers shows "2人".
                    steps.add(new String[]{user.node_name, user.AssignedTo == null ? "" : user.AssignedTo.size() + "人"});
                }
                recycleView.getAdapter().notifyDataSetChanged();
                submitButton.setEnabled(true);
            }

            @Override
            public void onFail(ApiException e) {
                hideProgress();
                showToast(TextUtils.isEmpty(e.message) ? "加载失败" : e.message);
            }
        });
    }

    /**
     * Handles both buttons by their ids. The node check keeps a tap from submitting before a node
     * has loaded.
     */
    public void click(View view) {
        int id = view.getId();
        if (id == R.id.lastStep_Button) {
            finish();
        } else if (id == R.id.submit_Button && node != null) {
            submit();
        }
    }

    private void submit() {
        // The ids are read again from LabelCache when the button is tapped, in the cache's order;
        // the one node is sent once for all of them.
        ArrayList<String> ids = new ArrayList<>();
        for (FlowData item : LabelCache.getInstance().getWFCheckDatas()) {
            ids.add(item.getInstance_id());
        }
        showProgress();
        WorkflowServiceImpl.batchSubmitNode(node, ids, new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String message) {
                hideProgress();
                showToast(message);
                // The cache is cleared only after success, so a failed submission keeps the
                // selection for a retry.
                LabelCache.getInstance().clearWFCheckData();
                // RESULT_OK lets FlowBatchSubmitDetailActivity close as well.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(ApiException e) {
                hideProgress();
                showToast(TextUtils.isEmpty(e.message) ? "提交失败" : e.message);
            }
        });
    }
}
