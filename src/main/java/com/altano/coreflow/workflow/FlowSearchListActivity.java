package com.altano.coreflow.workflow;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altano.appresource.BaseActivity;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.coreflow.R;
import com.altano.coreflow.proce.interfImpl.WorkflowServiceImpl;
import com.altano.coreflow.workflow.adapter.FlowListAdapter;
import com.altano.coreflow.workflow.attachment.FlowDataUtil;
import com.altano.coreflow.workflow.models.FlowData;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.List;
import java.util.Stack;

import butterknife.ButterKnife;

/**
 * Searches a workflow app's items by keyword (GET api2/view/data/workflow/search), 15 a page; a
 * row opens the item. "取消" closes the search. Extras: appId.
 */
public class FlowSearchListActivity extends BaseActivity implements FlowListAdapter.FlowListPresenter,
        AYSwipeRecyclerView.OnRefreshLoadListener, BaseRecyclerAdapter.OnItemClickListener {
    EditText searchView;
    AYSwipeRecyclerView mListView;
    TextView textView;
    ImageView clear_button;

    private static final int PAGE = 15;
    private final Stack<FlowData> data = new Stack<>();
    private String appId;
    private String keyword = "";
    private int page;

    @Override
    public boolean hideHeadView() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flow_search_list);
        ButterKnife.bind(this);
        appId = getIntent().getStringExtra("appId");
        FlowListAdapter adapter = new FlowListAdapter(this, data);
        adapter.setFlowListPresenter(this);
        mListView.setAdapter(adapter);
        mListView.setOnRefreshLoadLister(this);
        mListView.setOnItemClickListener(this);
        mListView.setMode(AYSwipeRecyclerView.SwipeType.ONLY_END);
        clear_button.setVisibility(View.GONE);
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clear_button.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        clear_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.setText("");
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /** Searches the typed keyword from its first page; an empty keyword searches nothing. */
    public void search() {
        keyword = searchView.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            showToast("请输入搜索内容");
            return;
        }
        loadFirst();
    }

    @Override
    public void loadFirst() {
        page = 0;
        load(true);
    }

    @Override
    public void loadNext() {
        load(false);
    }

    private void load(final boolean refresh) {
        WorkflowServiceImpl.searchWorkflowData(appId, keyword, page * PAGE,
                new AyResponseCallback<Object[]>() {
                    @Override
                    public void onSuccess(Object[] result) {
                        if (refresh) {
                            data.clear();
                        }
                        page++;
                        List<FlowData> rows = (List<FlowData>) result[1];
                        FlowDataUtil.prepareList(rows);
                        if (rows != null) {
                            data.addAll(rows);
                        }
                        mListView.onFinishRequest(false, page * PAGE < (int) result[0]);
                    }

                    @Override
                    public void onFail(ApiException e) {
                        super.onFail(e);
                        mListView.onFinishRequest(true, false);
                    }
                });
    }

    public List<FlowData> getData() {
        return data;
    }

    @Override
    public void showMenu(View view, FlowData flowData) {
    }

    @Override
    public void showUrges(View view, FlowData flowData) {
    }

    @Override
    public void onItemClick(View item, int position, RecyclerView.ViewHolder holder) {
        FlowData row = data.get(position);
        Intent intent = new Intent(this, FlowDetailActivity.class);
        intent.putExtra("workflowId", row.getWorkflow_id());
        intent.putExtra("instanceId", row.getInstance_id());
        intent.putExtra("nodeId", FlowDataUtil.getNodeId(row));
        intent.putExtra("nodeTitle", FlowDataUtil.getNodeTitle(row));
        intent.putExtra("nodeIds", FlowDataUtil.getNodeIds(row));
        intent.putExtra("stepid", FlowDataUtil.getStepId(row));
        startActivity(intent);
    }
}
