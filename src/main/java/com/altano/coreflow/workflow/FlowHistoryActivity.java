/*
 * Shows a workflow item's history as a vertical list. onCreate sets up a RecyclerView whose inline
 * adapter draws each FlowHistory entry with a FlowHistoryNodeView, then calls load once. load asks
 * WorkflowServiceImpl for the instance history, using the ids from the intent. On success it
 * refills the histories list in place and tells the adapter to redraw; on failure it shows the
 * server's message. The adapter and getHistories both read that one list.
 */
package com.altano.coreflow.workflow;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.altano.coreflow.R;
import butterknife.ButterKnife;
import com.altano.appresource.BaseActivity;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.coreflow.proce.interfImpl.WorkflowServiceImpl;
import com.altano.coreflow.workflow.models.FlowHistory;
import com.altano.coreflow.workflow.view.history.FlowHistoryNodeView;
import com.galveza.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A workflow item's history (/coreflow/flow/history, or 历史 in the item's operations): one row a
 * step with who acted and the fields they changed. Extras workflowId, instanceId, nodeId (optional).
 */
public class FlowHistoryActivity extends BaseActivity {
    RecyclerView recycleView;

    /**
     * The only list the adapter reads. It is cleared and refilled in place rather than replaced,
     * so the adapter always sees the same instance.
     */
    private final List<FlowHistory> histories = new ArrayList<>();

    /**
     * Returning false asks BaseActivity not to hide its header view, where the title passed to
     * setContentView belongs.
     */
    @Override
    public boolean hideHeadView() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flow_history, "流程历史");
        ButterKnife.bind(this);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        // The row count and every row come straight from histories, so a load that fails or
        // returns nothing leaves an empty list.
        recycleView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                FlowHistoryNodeView view = new FlowHistoryNodeView(FlowHistoryActivity.this);
                // Full width with wrap-content height, so each row is as tall as its own content.
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((FlowHistoryNodeView) holder.itemView).bind(histories.get(position));
            }

            @Override
            public int getItemCount() {
                return histories.size();
            }
        });
        // Runs after the adapter is set, so the notifyDataSetChanged in the callback reaches this
        // adapter.
        load();
    }

    private void load() {
        showProgress();
        // nodeId is optional: getStringExtra returns null when the extra is absent, and that null
        // is passed on unchanged.
        WorkflowServiceImpl.getInstanceHistory(getIntent().getStringExtra("workflowId"),
                getIntent().getStringExtra("instanceId"), getIntent().getStringExtra("nodeId"),
                new AyResponseCallback<List<FlowHistory>>() {
                    @Override
                    public void onSuccess(List<FlowHistory> list) {
                        hideProgress();
                        // Clearing first makes a repeated load replace the rows instead of
                        // appending to them; a null list leaves the history empty.
                        histories.clear();
                        if (list != null) {
                            histories.addAll(list);
                        }
                        recycleView.getAdapter().notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(ApiException e) {
                        // super.onFail runs the callback's default failure handling before the
                        // progress is hidden and the message is toasted.
                        super.onFail(e);
                        hideProgress();
                        ToastUtil.getInstance().showToast(e.message, ToastUtil.TOAST_TYPE.ERROR);
                    }
                });
    }

    /**
     * Returns the live list, not a copy, so changes by callers appear after the next adapter
     * notify.
     */
    public List<FlowHistory> getHistories() {
        return histories;
    }
}
