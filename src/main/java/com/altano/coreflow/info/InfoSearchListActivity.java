package com.altano.coreflow.info;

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
import com.altano.coreflow.info.adapter.InfoListAdapter;
import com.altano.coreflow.info.model.InfoData;
import com.altano.coreflow.proce.interfImpl.InfoServiceImpl;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.List;
import java.util.Stack;

import butterknife.ButterKnife;

/**
 * Searches an information app's records by keyword (GET
 * api2/view/data/information/search/isMobile/android, the keyword matched against all fields),
 * 15 a page; a row opens the record. "取消" closes the search. Extras: appId, tableId.
 */
public class InfoSearchListActivity extends BaseActivity implements InfoListAdapter.InfoListPresenter,
        AYSwipeRecyclerView.OnRefreshLoadListener, BaseRecyclerAdapter.OnItemClickListener {
    EditText searchView;
    AYSwipeRecyclerView mListView;
    TextView textView;
    ImageView clear_button;

    private static final int PAGE = 15;
    private final Stack<InfoData> data = new Stack<>();
    private String appId;
    private String tableId;
    private String keyword = "";
    private int page;

    @Override
    public boolean hideHeadView() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_search_list);
        ButterKnife.bind(this);
        appId = getIntent().getStringExtra("appId");
        tableId = getIntent().getStringExtra("tableId");
        InfoListAdapter adapter = new InfoListAdapter(this, data);
        adapter.setMasterTableId(tableId);
        adapter.setInfoListPresenter(this);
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
        InfoServiceImpl.searchInfoData(String.valueOf(PAGE), String.valueOf(page * PAGE), tableId, appId, keyword, null,
                new AyResponseCallback<Object[]>() {
                    @Override
                    public void onSuccess(Object[] result) {
                        if (refresh) {
                            data.clear();
                        }
                        page++;
                        List<InfoData> rows = (List<InfoData>) result[1];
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

    public List<InfoData> getData() {
        return data;
    }

    @Override
    public void showMenu(View view, InfoData infoData) {
    }

    @Override
    public void onItemClick(View item, int position, RecyclerView.ViewHolder holder) {
        InfoData row = data.get(position);
        Intent intent = new Intent(this, InfoDetailActivity.class);
        intent.putExtra("appId", appId);
        intent.putExtra("tableId", tableId);
        intent.putExtra("instanceId", row.getId());
        intent.putExtra("action", 2);
        startActivity(intent);
    }
}
