/*
 * Shows a component's message notices in pages of 20, supporting both pull-to-refresh and
 * load-more. onRefresh resets page to 1 and onLoadMore increments it, and both then call
 * loadNotices, which requests that page using the "entId" and "component_id" extras. Page 1
 * replaces the shared notices list, which MessageNoticeAdapter also holds, while later pages
 * append to it. Whether more pages remain is decided by comparing the list size with the server's
 * total count, and a failed load-more undoes its page increment.
 */
package com.android.ayplatform.activity.portal.detail;

import android.os.Bundle;
import android.os.Message;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.ayplatform.R;
import com.android.ayplatform.activity.portal.BaseComponentDetailActivity;
import com.android.altano.activity.portal.adapter.MessageNoticeAdapter;
import com.android.altano.activity.portal.data.MessageNoticeData;
import com.android.ayplatform.proce.search.PortalApi;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.component_chat.models.ServiceNoticeMessage;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MessageNoticeComponentDetailActivity extends BaseComponentDetailActivity implements AYSwipeRecyclerView.OnRefreshLoadListener {
    private AYSwipeRecyclerView recyclerView;
    private MessageNoticeAdapter adapter;
    private List<ServiceNoticeMessage> notices = new ArrayList<>();

    /**
     * Read from the "component_id" and "entId" intent extras in onCreate and sent with every page
     * request.
     */
    private String componentId = "", entId = "";
    /**
     * One-based page index of the most recent request.
     */
    private int page = 1;
    private int pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTypeIcon("消息提醒2", "#42b86b");
        componentId = getIntent().getStringExtra("component_id");
        entId = getIntent().getStringExtra("entId");
        recyclerView = findViewById(R.id.message_notice_component_detail_srl);
        recyclerView.setMode(AYSwipeRecyclerView.SwipeType.BOTH);
        recyclerView.setOnRefreshLoadLister(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageNoticeAdapter(this, notices);
        recyclerView.setAdapter(adapter);
        recyclerView.startRefresh();

    }

    @Override
    public void onRefresh() {
        page = 1;
        loadNotices();
    }

    @Override
    public void onLoadMore() {
        page++;
        loadNotices();

    }

    private void loadNotices(){
        PortalApi.getMessageNoticeList(entId, componentId, page, pageSize, new AyResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                MessageNoticeData messageNoticeData = (MessageNoticeData) data;
                super.onSuccess(messageNoticeData);
                // Pages after the first are appended to the existing notices.
                if (page > 1) {
                    if (messageNoticeData.getData() != null && !messageNoticeData.getData().isEmpty()) {
                        notices.addAll(messageNoticeData.getData());
                    }else {
                        recyclerView.onFinishRequest(false, false);
                    }
                }else {
                    if (messageNoticeData.getData()!=null&&!messageNoticeData.getData().isEmpty()) {
                        if (!notices.isEmpty())
                            notices.clear();
                        notices.addAll(messageNoticeData.getData());
                    }else {
                        recyclerView.onFinishRequest(false, false);
                    }
                }
                // Allows another load-more while fewer notices are held than the server's total
                // count. For example, with a count of 45, two pages give 40 < 45, so more is
                // allowed; a third page brings the list to 45 and ends paging.
                if (notices.size()<messageNoticeData.getCount())
                    recyclerView.onFinishRequest(false, true);
                else
                    recyclerView.onFinishRequest(false, false);

            }

            @Override
            public void onFail(ApiException exception) {
                super.onFail(exception);
                // Reattaches the adapter if the inner RecyclerView has lost it, so the failure
                // state can still be shown.
                if (recyclerView.getRecyclerView().getAdapter() == null) {
                    recyclerView.setAdapter(adapter);
                }
                // Roll back the page counter of a failed load-more
                if (page > 1) {
                    page--;
                    recyclerView.onFinishRequest(true, true);
                } else {
                    recyclerView.onFinishRequest(true, true);
                }
            }
        });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.message_notice_component_detail_layout;
    }

    @Override
    protected String getDefaultTitle() {
        return "消息提醒";
    }

    @Override
    protected void doMessage(Message msg) {

    }
}
