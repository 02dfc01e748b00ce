/*
 * Runs keyword searches over one workflow app's items and lists the results.
 * BaseSearchListActivity drives the paging: it calls request for each page and prepare on the rows
 * it gets back. This activity is also the adapter's presenter, so a tapped row opens
 * FlowDetailActivity with ids that FlowDataUtil reads from that row.
 */
package com.altano.coreflow.workflow;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.coreflow.R;
import com.altano.coreflow.info.BaseSearchListActivity;
import com.altano.coreflow.proce.interfImpl.WorkflowServiceImpl;
import com.altano.coreflow.workflow.adapter.FlowListAdapter;
import com.altano.coreflow.workflow.attachment.FlowDataUtil;
import com.altano.coreflow.workflow.models.FlowData;

import java.util.List;

import butterknife.ButterKnife;

/**
 * Searches a workflow app's items by keyword (GET api2/view/data/workflow/search), 15 a page; a
 * row opens the item. "取消" closes the search. Extras: appId.
 */
public class FlowSearchListActivity extends BaseSearchListActivity<FlowData> implements FlowListAdapter.FlowListPresenter {
    private String appId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flow_search_list);
        ButterKnife.bind(this);
        // Read before initSearch, because request needs appId for every page.
        appId = getIntent().getStringExtra("appId");
        // data is the base class's result list. The adapter shares it, so rows the base class adds
        // appear without any copying.
        FlowListAdapter adapter = new FlowListAdapter(this, data);
        adapter.setFlowListPresenter(this);
        initSearch(adapter);
    }

    @Override
    protected void request(String keyword, int start, AyResponseCallback<Object[]> callback) {
        WorkflowServiceImpl.searchWorkflowData(appId, keyword, start, callback);
    }

    @Override
    protected void prepare(List<FlowData> rows) {
        FlowDataUtil.prepareList(rows);
    }

    /**
     * Empty, so the row menu does nothing on this screen.
     */
    @Override
    public void showMenu(View view, FlowData flowData) {
    }

    /**
     * Empty, so urging does nothing on this screen.
     */
    @Override
    public void showUrges(View view, FlowData flowData) {
    }

    @Override
    public void onItemClick(View item, int position, RecyclerView.ViewHolder holder) {
        // position indexes the shared data list, the same list the adapter draws from.
        FlowData row = data.get(position);
        Intent intent = new Intent(this, FlowDetailActivity.class);
        intent.putExtra("workflowId", row.getWorkflow_id());
        intent.putExtra("instanceId", row.getInstance_id());
        // The node ids, node title and step id come from FlowDataUtil helpers rather than from
        // plain getters on the row.
        intent.putExtra("nodeId", FlowDataUtil.getNodeId(row));
        intent.putExtra("nodeTitle", FlowDataUtil.getNodeTitle(row));
        intent.putExtra("nodeIds", FlowDataUtil.getNodeIds(row));
        intent.putExtra("stepid", FlowDataUtil.getStepId(row));
        startActivity(intent);
    }
}
