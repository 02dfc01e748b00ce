/*
 * Searches subscribable items as the user types and lets them subscribe or unsubscribe from the
 * results. Each non-empty edit queries querySubscribe with the enterprise id cached under
 * "CacheKey_USER_ENT_ID". The results are flattened with SubscribeBean.getSearchList into
 * `searchItems`, which the adapter shares. A toggle updates the matching item in place after the
 * server confirms. `hasChanged` makes finish report RESULT_OK so the manager screen reloads.
 */
package com.galveza.component_chat;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.altano.appresource.BaseActivity;
import com.altano.appresource.view.SearchSuperView;
import com.altano.base.cache.CacheManager;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.component_chat.adapter.SearchAdapter;
import com.galveza.component_chat.api.FavoriteApi;
import com.galveza.component_chat.models.SubscribeBean;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SubscribeSearchActivity extends BaseActivity {
    private AYSwipeRecyclerView resultList;
    private SearchAdapter searchAdapter;
    private SearchSuperView searchView;
    private List<SubscribeBean> results;
    /**
     * Same list instance as the adapter's, so it is only cleared and refilled, never reassigned.
     */
    private List searchItems;
    private TextView emptyText;

    /**
     * Set when a subscribe request is started, even if that request later fails.
     */
    boolean hasChanged = false;

    //订阅防抖
    boolean isSubmitting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_search);

        initViews();
    }

    @Override
    public boolean hideHeadView() {
        return true;
    }

    @Override
    public void finish() {
        // The result must be set before super.finish to reach the caller. This covers both the
        // cancel button and any other call to finish.
        if (hasChanged) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    private void initViews() {
        searchView = findViewById(R.id.search);
        resultList = findViewById(R.id.recycler);
        resultList.setMode(AYSwipeRecyclerView.SwipeType.DISABLE);
        resultList.setShowBottomOffset(10000);
        searchItems = new ArrayList();
        searchAdapter = new SearchAdapter(this, searchItems, new SearchAdapter.SearchAdapterListener() {

            @Override
            public void onSubscribeChanged(final String id, final boolean isChecked, final String platFormId) {
                submitSubscribe(id, isChecked, platFormId);
            }
        });
        resultList.setAdapter(searchAdapter);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.subscribe_nothing_bg, null);
        emptyText = emptyView.findViewById(R.id.empty_text);
        resultList.setEmptyView(emptyView);
        searchView.cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchView.searchEdit.requestFocus();

        searchView.searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Empty input sends no request; it clears the results and shows the prompt text
                // instead.
                if (text.isEmpty()) {
                    searchItems.clear();
                    searchView.hideProgress();
                    emptyText.setText("输入应用名称搜索");
                    resultList.onFinishRequest(false, false);
                } else {
                    searchView.showProgress();
                    // A request goes out for every non-empty edit; each reply replaces the whole
                    // result list.
                    SubscribeSearchActivity.this.search(text);
                }

            }
        });

        emptyText.setText("输入应用名称搜索");
        resultList.onFinishRequest(false, false);
    }

    private void search(String text) {
        FavoriteApi.querySubscribe((String) CacheManager.get("CacheKey_USER_ENT_ID"),
                text, new AyResponseCallback<List<SubscribeBean>>() {

                    @Override
                    public void onSuccess(List<SubscribeBean> result) {
                        super.onSuccess(result);
                        searchView.hideProgress();
                        searchView.hideProgress();
                        results = result;
                        searchItems.clear();
                        searchItems.addAll(SubscribeBean.getSearchList(result));
                        // Set after each search so that an empty result shows the no-results text
                        // rather than the input prompt.
                        emptyText.setText("暂无搜索结果");
                        resultList.onFinishRequest(false, false);
                    }

                    @Override
                    public void onFail(ApiException e) {
                        super.onFail(e);
                        searchView.hideProgress();
                        emptyText.setText("暂无搜索结果");
                        resultList.onFinishRequest(true, false);
                    }
                });
    }

    public void submitSubscribe(final String id, final boolean isChecked, final String platFormId) {
        if (isSubmitting) {
            return;
        }
        isSubmitting = true;
        hasChanged = true;
        // Always sent with the id in the first argument and an empty second argument. The submit
        // guard works as on the manager screen: one request at a time, released by either
        // callback.
        FavoriteApi.setSubscribe(id, "", isChecked, platFormId, new AyResponseCallback<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                isSubmitting = false;

                showToast(result);
                // Marks the state in the existing items instead of searching again, so the list
                // keeps its position and its current query.
                SubscribeBean.checkSearchStatus(searchItems, id, platFormId, isChecked);
                SubscribeSearchActivity.this.resultList.notifyDataSetChanged();
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                isSubmitting = false;
                showToast(e.message);

            }
        });

    }
}
