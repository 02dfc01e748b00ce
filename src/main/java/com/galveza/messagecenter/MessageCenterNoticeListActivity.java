package com.galveza.messagecenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altano.appresource.BaseActivity;
import com.altano.appresource.entity.MessageCenterDataItemEntity;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.messagecenter.adapter.MessageCenterCommonAdapter;
import com.galveza.messagecenter.models.MessageCenterDataEntity;
import com.galveza.messagecenter.proce.interfImpl.HomePageDataServiceImpl;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 消息中心的一类消息列表（委托、@我的、抄送、我的评论、系统消息）：分页读取 api2/message/notice/data/{workType}，
 * 点一条把它标为已读，长按删除。类别由 "workType" 传入，标题由 "title" 传入。
 */
public class MessageCenterNoticeListActivity extends BaseActivity implements View.OnClickListener, AYSwipeRecyclerView.OnRefreshLoadListener {

    public static final int PAGE_SIZE = 20;

    protected AYSwipeRecyclerView listView;
    protected final List<MessageCenterDataItemEntity> items = new ArrayList<>();
    protected MessageCenterCommonAdapter adapter;
    protected String workType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.messagecenter_activity_notice_list);
        workType = getWorkType();
        ((TextView) findViewById(R.id.messagecenter_title)).setText(getTitleText());
        findViewById(R.id.messagecenter_back).setOnClickListener(this);

        listView = (AYSwipeRecyclerView) findViewById(R.id.messagecenter_listview);
        listView.setMode(AYSwipeRecyclerView.SwipeType.BOTH);
        listView.setOnRefreshLoadLister(this);
        listView.setAdapter(createAdapter());
        listView.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, RecyclerView.ViewHolder viewHolder) {
                if (position >= 0 && position < items.size()) {
                    markRead(items.get(position));
                }
            }
        });
        listView.setOnItemLongClickListener(new BaseRecyclerAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View view, int position) {
                if (position >= 0 && position < items.size()) {
                    delete(items.get(position));
                }
                return true;
            }
        });
        listView.startLoadFirst();
    }

    protected String getWorkType() {
        String type = getIntent().getStringExtra("workType");
        return TextUtils.isEmpty(type) ? MsgCenterActivity.TYPE_SYSTEM : type;
    }

    protected String getTitleText() {
        String title = getIntent().getStringExtra("title");
        return title == null ? "" : title;
    }

    protected RecyclerView.Adapter createAdapter() {
        adapter = new MessageCenterCommonAdapter(items, this);
        adapter.setWorkTypeMessage(workType);
        adapter.setMcai(new MessageCenterCommonAdapter.MessageConsignAdapterInterface() {
            @Override
            public void aEntrust(MessageCenterDataItemEntity mcdi) {
                markRead(mcdi);
            }

            @Override
            public void rEntrust(MessageCenterDataItemEntity mcdi) {
                markRead(mcdi);
            }
        });
        adapter.setCommentInterface(new MessageCenterCommonAdapter.MessageCommentInterface() {
            @Override
            public void wReply(MessageCenterDataItemEntity mcdi) {
                markRead(mcdi);
            }
        });
        return adapter;
    }

    @Override
    public void onRefresh() {
        load(true);
    }

    @Override
    public void onLoadMore() {
        load(false);
    }

    /**
     * 刷新从 0 开始取一页；加载更多从已有条数开始。服务器报告的总数大于已有条数时还能再加载。
     */
    protected void load(final boolean refresh) {
        int start = refresh ? 0 : items.size();
        HomePageDataServiceImpl.getNoticeData(workType, String.valueOf(PAGE_SIZE), String.valueOf(start),
                new AyResponseCallback<MessageCenterDataEntity>() {
                    @Override
                    public void onSuccess(MessageCenterDataEntity entity) {
                        super.onSuccess(entity);
                        if (refresh) {
                            items.clear();
                        }
                        if (entity != null && entity.getDatas() != null) {
                            items.addAll(entity.getDatas());
                        }
                        int total = entity == null ? 0 : entity.getItotalRecords();
                        listView.onFinishRequest(false, total > items.size());
                    }

                    @Override
                    public void onFail(ApiException e) {
                        super.onFail(e);
                        showToast(e.message);
                        listView.onFinishRequest(true, false);
                    }
                });
    }

    protected void markRead(final MessageCenterDataItemEntity item) {
        if (item.getId() == null) {
            return;
        }
        HomePageDataServiceImpl.readUnreadMessageById(workType, new String[]{item.getId()}, new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                item.setStatus(1);
                listView.notifyDataSetChanged();
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                showToast(e.message);
            }
        });
    }

    protected void delete(final MessageCenterDataItemEntity item) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "id");
        params.put("value", item.getId());
        HomePageDataServiceImpl.deleteNoticeData(params, new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                if (!"true".equals(s)) {
                    showToast(s);
                    return;
                }
                items.remove(item);
                listView.notifyDataSetChanged();
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                showToast(e.message);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.messagecenter_back) {
            finish();
        }
    }
}
