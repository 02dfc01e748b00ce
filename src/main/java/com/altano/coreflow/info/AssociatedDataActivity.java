/*
 * Loads a record's linked records once in onCreate into a list that the adapter reads. The success
 * callback fills that list and the count line, and then refreshes the adapter. A tapped row's
 * position indexes the same list, and open() chooses the screen for that row by its module.
 */
package com.altano.coreflow.info;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.coreflow.R;
import com.altano.coreflow.info.model.AssociatedData;
import com.altano.coreflow.proce.interfImpl.InfoServiceImpl;
import com.altano.coreflow.workflow.FlowDetailActivity;
import com.seapeak.recyclebundle.BaseHolder;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;
import butterknife.ButterKnife;
import com.altano.appresource.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A record's associated data (the record menu's "查看关联数据", extras appId and recordId): the
 * records linked with it (InfoServiceImpl.getAssociatedData) and how many; a row opens its record.
 */
public class AssociatedDataActivity extends BaseActivity {
    TextView dataCount;
    RecyclerView recycleView;

    /**
     * Shared by the adapter, the click handler and the callback, so rows, positions and the count
     * always come from one list.
     */
    private final List<AssociatedData> data = new ArrayList<>();

    @Override
    public boolean hideHeadView() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_associated_data, "关联数据");
        ButterKnife.bind(this);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        RowAdapter adapter = new RowAdapter();
        // The position indexes data directly, which holds only while the adapter lists data in the
        // same order.
        adapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener) (view, position, holder) -> open(data.get(position)));
        recycleView.setAdapter(adapter);
        // The progress indicator is hidden in both the success and the failure callback, so it
        // never stays on after the request ends.
        showProgress();
        InfoServiceImpl.getAssociatedData("information", getIntent().getStringExtra("appId"), getIntent().getStringExtra("recordId"),
                new AyResponseCallback<List<AssociatedData>>() {
                    @Override
                    public void onSuccess(List<AssociatedData> result) {
                        hideProgress();
                        // Clearing before adding makes each success replace the rows instead of
                        // adding to them; a null result leaves the list empty.
                        data.clear();
                        if (result != null) {
                            data.addAll(result);
                        }
                        // For example, three results give "共3条关联数据", and a null result gives
                        // "共0条关联数据".
                        dataCount.setText("共" + data.size() + "条关联数据");
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(ApiException e) {
                        // Keeps the callback's default failure handling before the indicator is
                        // hidden; the rows and count stay as they were.
                        super.onFail(e);
                        hideProgress();
                    }
                });
    }

    /**
     * A "workflow" module opens the flow detail with workflowId and workTitle. Any other module,
     * including null, opens the info detail with appId, infoTitle and action 2. Both kinds receive
     * the record id as instanceId.
     */
    private void open(AssociatedData item) {
        Intent intent;
        if ("workflow".equals(item.module)) {
            intent = new Intent(this, FlowDetailActivity.class);
            intent.putExtra("workflowId", item.app_id);
            intent.putExtra("workTitle", item.title);
        } else {
            intent = new Intent(this, InfoDetailActivity.class);
            intent.putExtra("appId", item.app_id);
            intent.putExtra("infoTitle", item.title);
            intent.putExtra("action", 2);
        }
        intent.putExtra("instanceId", item.record_id);
        startActivity(intent);
    }

    private class RowAdapter extends BaseRecyclerAdapter<BaseHolder> {
        @Override
        public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BaseHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_associated_data, parent, false));
        }

        @Override
        public void onBindViewHolder(BaseHolder holder, int position) {
            // Calls the base adapter's binding first and then writes the row's title and app name
            // from the same position in data.
            super.onBindViewHolder(holder, position);
            ((TextView) holder.itemView.findViewById(R.id.item_associated_data_title)).setText(data.get(position).title);
            ((TextView) holder.itemView.findViewById(R.id.item_associated_data_app)).setText(data.get(position).app_name);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }
}
