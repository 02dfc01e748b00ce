/*
 * Lets the user search one sub-table's rows by keyword and shows the matches. onCreate takes the
 * node from the intent and the slave from SlaveBigDataCache, finishing at once if either is
 * missing. The search button calls search, which requests the first page with the trimmed text and
 * refills the found list. found is shared with the SlaveItemListAdapter, so every change to it is
 * followed by notifyDataSetChanged. The change-listener methods keep the list in step when a row's
 * detail screen deletes or edits a row.
 */
package com.altano.coreflow.workflow;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;
import com.altano.coreflow.R;
import butterknife.ButterKnife;
import com.altano.appresource.BaseActivity;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.coreflow.info.util.SlaveBigDataCache;
import com.altano.coreflow.proce.interfImpl.WorkflowServiceImpl;
import com.altano.coreflow.workflow.adapter.SlaveItemListAdapter;
import com.altano.coreflow.workflow.core.models.Node;
import com.altano.coreflow.workflow.core.models.Slave;
import com.altano.coreflow.workflow.core.models.SlaveItem;
import com.altano.coreflow.workflow.core.view.listener.SlaveItemChangeListener;
import com.galveza.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Searching a workflow sub-table's rows on the server (getnodeslavelist with a keyword), from the
 * sub-table's 搜索明细. The rows found show as the sub-table's rows do (SlaveItemListAdapter), so a
 * row opens its detail. Extras: node (the node's ids), slaveKey (the slave in SlaveBigDataCache).
 */
public class FlowSearchSlaveItemActivity extends BaseActivity implements SlaveItemChangeListener {
    AYSwipeRecyclerView pullRecyclerView;
    EditText search_content;
    TextView search_button;
    ImageView clear_button;

    private Node node;
    /**
     * Looked up in the cache by slaveKey; key 0 is used when that extra is absent.
     */
    private Slave slave;
    private final List<SlaveItem> found = new ArrayList<>();

    @Override
    public boolean hideHeadView() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        node = intent.getParcelableExtra("node");
        slave = SlaveBigDataCache.getInstance().getSlave(intent.getIntExtra("slaveKey", 0));
        // Without both there is nothing to search against, so the screen closes before any layout
        // is set.
        if (node == null || slave == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_flow_search_slave_item, slave.slaveName);
        ButterKnife.bind(this);
        search_button.setText("搜索");
        pullRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds found itself, so searching and clearing only change that list and then
        // notify.
        pullRecyclerView.setAdapter(new SlaveItemListAdapter<>(this, "workflow", slave, node, found));
        search_button.setOnClickListener(v -> search());
        // Clears the text and the results together, so old matches don't stay under an empty
        // search box.
        clear_button.setOnClickListener(v -> {
            search_content.setText("");
            found.clear();
            pullRecyclerView.notifyDataSetChanged();
        });
    }

    private void search() {
        showProgress();
        // Always starts at 0, so each search fetches one page. An empty trimmed keyword is still
        // sent.
        WorkflowServiceImpl.getSlaveItemList(node.workflow_id, node.instance_id, node.node_id, node.todoNodeId,
                slave.slaveId, 0, search_content.getText().toString().trim(), new AyResponseCallback<Object[]>() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void onSuccess(Object[] result) {
                        hideProgress();
                        found.clear();
                        // result[1] is cast to a list of SlaveItem without a check; if that
                        // element is null or of another type, this line throws.
                        for (SlaveItem item : (List<SlaveItem>) result[1]) {
                            // Each row is given this slave's id and the node's master record id,
                            // so it carries the same owner ids as the sub-table's own rows when it
                            // is opened.
                            item.slaveId = slave.slaveId;
                            item.setMasterRecordId(node.getMasterRecordId());
                            found.add(item);
                        }
                        pullRecyclerView.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(ApiException e) {
                        super.onFail(e);
                        hideProgress();
                        ToastUtil.getInstance().showToast(e.message, ToastUtil.TOAST_TYPE.ERROR);
                    }
                });
    }

    /**
     * Returns the live results list, not a copy.
     */
    public List<SlaveItem> getFound() {
        return found;
    }

    /** A row deleted from its detail leaves the results. */
    @Override
    public void notifyDeleteSlaveItem(SlaveItem slaveItem) {
        // remove matches by SlaveItem.equals. If nothing matches, the list stays unchanged but is
        // still redrawn.
        found.remove(slaveItem);
        pullRecyclerView.notifyDataSetChanged();
    }

    @Override
    public void notifyModifySlaveItem(SlaveItem slaveItem) {
        // No change to the list is made; it is only redrawn so the row shows its current values.
        pullRecyclerView.notifyDataSetChanged();
    }
}
