/*
 * Shows the user's subscription platforms in a four-column grid and lets them expand a platform
 * and toggle subscriptions. The activity registers itself as the list's refresh listener.
 * onRefresh replaces `platforms`, then rebuilds `displayItems` through SubscribeBean.getList and
 * fetches children for the first platform. `displayItems` is shared with the adapter, so every
 * path clears and refills that same list instead of replacing it. `isSubmitting` allows only one
 * subscribe request in flight at a time. A RESULT_OK from the search screen triggers a full
 * reload.
 */
package com.galveza.component_chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.altano.appresource.BaseActivity;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.component_chat.adapter.SubscribeAdapter;
import com.galveza.component_chat.api.FavoriteApi;
import com.galveza.component_chat.models.SubscribeBean;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SubscribeManagerActivity extends BaseActivity implements AYSwipeRecyclerView.OnRefreshLoadListener {

    private AYSwipeRecyclerView recyclerView;
    private SubscribeAdapter adapter;

    /**
     * Null until the first successful refresh; every rebuild of `displayItems` is derived from
     * this list.
     */
    private List<SubscribeBean> platforms;
    /**
     * Raw list handed to the adapter; it mixes platform, child and SubChild objects, and the span
     * lookup relies on that order.
     */
    private List displayItems;
    /**
     * Request code that onActivityResult matches to recognise the search screen's return.
     */
    private static final int REQ_SEARCH = 273;

    //订阅防抖
    boolean isSubmitting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_manager);

        getTitleView().setText("订阅管理");

        initViews();
    }


    private void initViews() {

        recyclerView = findViewById(R.id.recycler);
        recyclerView.setMode(AYSwipeRecyclerView.SwipeType.DISABLE);
        recyclerView.setShowBottomOffset(10000);
        int spanCount = 4;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount);

        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Any item that is not a SubChild, including the head view, takes the whole row of
                // 4 spans.
                int spanSize = spanCount;
                // Adapter position 0 is the head view set below, so items are shifted by one.
                int index = position - 1;
                if (0 <= index && index < displayItems.size()) {
                    Object item = displayItems.get(index);
                    if (item instanceof SubscribeBean.PlatForm.Child.SubChild) {
                        // Only the last SubChild of a consecutive run is widened; the others take
                        // 1 span each.
                        if (index == displayItems.size() - 1 || (index < displayItems.size() - 1 && !(displayItems.get(index + 1) instanceof SubscribeBean.PlatForm.Child.SubChild))) {
                            //判断是否折叠组结尾,前一个已经撑满了,用一个去撑余下的
                            int leftX = 0;

                            // Counts the SubChild items directly before this one in the same run;
                            // the loop stops at index 1, so index 0 is never counted.
                            for (int i = index - 1; i > 0; i--) {
                                Object previous = displayItems.get(i);
                                if (previous instanceof SubscribeBean.PlatForm.Child.SubChild) {
                                    leftX++;
                                } else {
                                    break;
                                }
                            }

                            // The last item fills what remains of its row: with 6 SubChild items,
                            // leftX is 5 and 5 % 4 = 1, so it takes 3 spans. With 5 items, leftX
                            // is 4 and 4 % 4 = 0, so it takes all 4 spans on its own row.
                            spanSize -= leftX % spanCount;
                        } else {
                            spanSize = 1;
                        }
                    }
                }

                return spanSize;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);

        displayItems = new ArrayList();
        // The adapter keeps this same list instance, so later code mutates it in place rather than
        // reassigning it.
        adapter = new SubscribeAdapter(this, displayItems, new SubscribeAdapter.SubscribeAdapterListener() {
            @Override
            public void onSubscribeChanged(final String id, final boolean isUser, final boolean isChecked, final String platFormId) {
                submitSubscribe(id, isUser, isChecked, platFormId);
            }

            @Override
            public void onFilter(String platFormId, String text) {
                applyFilter(platFormId, text);

            }

            @Override
            public void onPlatformClick(String id) {
                // Acts on the first platform whose entId matches and then stops.
                for (int i = 0; i < platforms.size(); i++) {
                    SubscribeBean subscribeBean = platforms.get(i);
                    if (subscribeBean.getEntId().equals(id)) {
                        // Children are fetched lazily on the first click; loadChildren also
                        // expands the platform.
                        if (subscribeBean.getChildren() == null) {
                            loadChildren(i);
                        } else {
                            // Later clicks only toggle expansion, and the rebuild passes empty
                            // filters, which drops any active filter.
                            subscribeBean.setShowSystem(!subscribeBean.isShowSystem());
                            displayItems.clear();
                            displayItems.addAll(SubscribeBean.getList(platforms, "", ""));
                            recyclerView.onFinishRequest(false, false);
                        }
                        break;
                    }
                }
            }
        });

        recyclerView.setAdapter(adapter);

        View emptyView = LayoutInflater.from(this).inflate(R.layout.favorite_nothing_bg, null);
        recyclerView.setEmptyView(emptyView);
        recyclerView.setOnRefreshLoadLister(this);
        recyclerView.setHeadView(createHeadView());
        // Starts the first load; the data itself arrives through onRefresh.
        recyclerView.startLoadFirst();

    }

    private View createHeadView() {
        View view = View.inflate(SubscribeManagerActivity.this, R.layout.head_common_search, null);
        view.findViewById(R.id.search)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivityForResult(new Intent(SubscribeManagerActivity.this, SubscribeSearchActivity.class), REQ_SEARCH);
                    }
                });
        return view;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The search screen returns RESULT_OK only when it attempted a subscription change, so the
        // list is reloaded only then.
        if (requestCode == REQ_SEARCH && resultCode == RESULT_OK) {
            recyclerView.startLoadFirst();
        }
    }

    @Override
    public void onRefresh() {

        FavoriteApi.getSubscribeList(new AyResponseCallback<List<SubscribeBean>>() {

            @Override
            public void onSuccess(List<SubscribeBean> result) {
                super.onSuccess(result);
                // Replaces all earlier platforms, including children already loaded, so every
                // platform except the first is collapsed again.
                platforms = result;
                displayItems.clear();
                displayItems.addAll(SubscribeBean.getList(platforms, "", ""));

                if (platforms != null && platforms.size() > 0) {
                    // Auto-expands the first platform; its reply rebuilds `displayItems` a second
                    // time.
                    loadChildren(0);
                }

                recyclerView.onFinishRequest(false, false);
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                // Failure passes true as the first flag, where success passes false.
                recyclerView.onFinishRequest(true, false);
            }
        });
    }


    @Override
    public void onLoadMore() {

    }

    /**
     * `position` indexes `platforms`, so the caller must pass an index from the current list. The
     * progress indicator is shown here and hidden in both callbacks.
     */
    public void loadChildren(final int position) {
        showProgress();
        FavoriteApi.querySubscribe(platforms.get(position).getEntId(), "", new AyResponseCallback<List<SubscribeBean>>() {

            @Override
            public void onSuccess(List<SubscribeBean> result) {
                super.onSuccess(result);
                hideProgress();
                // Only the first returned bean's children are used. An empty reply leaves children
                // null, so the next click on that platform fetches again.
                if (result != null && result.size() > 0) {
                    platforms.get(position).setShowSystem(true);
                    platforms.get(position).setChildren(result.get(0).getChildren());
                }
                // The list is rebuilt even on an empty reply, with no filter applied.
                displayItems.clear();
                displayItems.addAll(SubscribeBean.getList(platforms, "", ""));
                recyclerView.onFinishRequest(false, false);
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                hideProgress();
                recyclerView.onFinishRequest(true, false);
            }
        });
    }

    /**
     * Rebuilds from the full `platforms` list each time, so filters do not stack; this path
     * refreshes with notifyDataSetChanged instead of onFinishRequest.
     */
    public void applyFilter(String platFormId, String childId) {
        displayItems.clear();
        displayItems.addAll(SubscribeBean.getList(platforms, platFormId, childId));
        recyclerView.notifyDataSetChanged();

    }

    public void submitSubscribe(final String id, final boolean isUser, final boolean isChecked, final String platFormId) {
        if (isSubmitting) {
            return;
        }
        isSubmitting = true;
        // The id goes in the second argument when isUser is true and in the first otherwise; the
        // unused argument is sent as an empty string.
        FavoriteApi.setSubscribe(isUser ? "" : id, isUser ? id : "", isChecked, platFormId, new
                AyResponseCallback<String>() {

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        isSubmitting = false;
                        showToast(result);
                        displayItems.clear();
                        // The list is updated only after the server confirms; checkStatus produces
                        // the new display list from `platforms` with the toggled state applied.
                        displayItems.addAll(SubscribeBean.checkStatus(platforms, id, platFormId, isChecked, isUser));
                        recyclerView.notifyDataSetChanged();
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
