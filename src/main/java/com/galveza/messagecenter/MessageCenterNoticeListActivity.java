/*
 * Shows one category of message-center notices as a pull-to-refresh, load-more list backed by the
 * shared items list, which the adapter renders and every network callback changes in place.
 * onCreate reads the category and title, wires the list, and starts the first load; later pulls
 * call load again with refresh true or false. A tap marks the item read and a long press deletes
 * it. The adapter's accept and refuse buttons go through operateConsign, which marks the item read
 * once the server accepts the action. Each callback ends by notifying the list view, so rows
 * redraw from the changed entities.
 */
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
import com.altano.base.httplib.param.RequestParams;
import com.galveza.messagecenter.adapter.MessageCenterCommonAdapter;
import com.galveza.messagecenter.models.MessageCenterDataEntity;
import com.galveza.messagecenter.proce.interfImpl.HomePageDataServiceImpl;
import com.galveza.messagecenter.proce.interfImpl.WorkflowServiceImpl;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 消息中心的一类消息列表（委托、@我的、抄送、我的评论、系统消息）：分页读取 api2/message/notice/data/{workType}，
 * 点一条把它标为已读，长按删除；委托可接受或拒绝。类别由 "workType" 传入，标题由 "title" 传入。
 */
public class MessageCenterNoticeListActivity extends BaseActivity implements View.OnClickListener, AYSwipeRecyclerView.OnRefreshLoadListener {

    /**
     * Rows requested per page. The next offset is the number of rows already held, not a page
     * number times this value.
     */
    public static final int PAGE_SIZE = 20;

    protected AYSwipeRecyclerView listView;
    /**
     * Rows on screen. The list is final and never reassigned; load, delete and the callbacks only
     * clear, fill or edit it in place.
     */
    protected final List<MessageCenterDataItemEntity> items = new ArrayList<>();
    protected MessageCenterCommonAdapter adapter;
    /**
     * Category key sent with every fetch and mark-read call. It is set once in onCreate, before
     * the adapter is built.
     */
    protected String workType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.messagecenter_activity_notice_list);
        // Must run before createAdapter below, which passes workType to the adapter; if the two
        // lines were reordered, the adapter would receive null.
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
                // Positions outside items do nothing instead of throwing, for example a stale
                // position after a delete has shrunk the list.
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
                // Returns true even for an out-of-range position, so the long press is always
                // consumed.
                return true;
            }
        });
        listView.startLoadFirst();
    }

    protected String getWorkType() {
        String type = getIntent().getStringExtra("workType");
        // A missing or empty extra falls back to MsgCenterActivity.TYPE_SYSTEM, so the screen
        // always has a category to query.
        return TextUtils.isEmpty(type) ? MsgCenterActivity.TYPE_SYSTEM : type;
    }

    protected String getTitleText() {
        String title = getIntent().getStringExtra("title");
        // A null title becomes an empty string; an empty title is kept as given.
        return title == null ? "" : title;
    }

    protected RecyclerView.Adapter createAdapter() {
        adapter = new MessageCenterCommonAdapter(items, this);
        // For consign rows, the adapter's accept and refuse callbacks below call operateConsign
        // with the server action name and the node status to show afterwards.
        adapter.setWorkTypeMessage(workType);
        adapter.setConsignInterface(new MessageCenterCommonAdapter.MessageConsignAdapterInterface() {
            @Override
            public void acceptEntrust(MessageCenterDataItemEntity item) {
                operateConsign(item, "acceptCommissioned", "accept");
            }

            @Override
            public void refuseEntrust(MessageCenterDataItemEntity item) {
                operateConsign(item, "rejectCommissioned", "refuse");
            }
        });
        adapter.setCommentInterface(new MessageCenterCommonAdapter.MessageCommentInterface() {
            @Override
            public void workflowReply(MessageCenterDataItemEntity item) {
                // Replying from a comment row only marks that notice read here; this activity
                // sends no reply itself.
                markRead(item);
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
        // The offset is the count already held. With 40 rows loaded, load-more asks for 20 rows
        // from offset 40; a refresh always restarts at 0.
        int start = refresh ? 0 : items.size();
        HomePageDataServiceImpl.getNoticeData(workType, String.valueOf(PAGE_SIZE), String.valueOf(start),
                new AyResponseCallback<MessageCenterDataEntity>() {
                    @Override
                    public void onSuccess(MessageCenterDataEntity entity) {
                        super.onSuccess(entity);
                        // Rows are cleared only once the response has arrived, so the old rows
                        // stay visible during a refresh and are untouched if it fails.
                        if (refresh) {
                            items.clear();
                        }
                        if (entity != null && entity.getDatas() != null) {
                            items.addAll(entity.getDatas());
                        }
                        // A null response counts as a total of 0, which disables further loading.
                        // With a total of 45 and 40 rows held, more can load; once 45 are held the
                        // comparison is false.
                        int total = entity == null ? 0 : entity.getItotalRecords();
                        listView.onFinishRequest(false, total > items.size());
                    }

                    @Override
                    public void onFail(ApiException e) {
                        super.onFail(e);
                        showToast(e.message);
                        // A failure reports an error to the list view and disables load-more; rows
                        // already shown stay.
                        listView.onFinishRequest(true, false);
                    }
                });
    }

    /**
     * 接受或拒绝一条委托，与流程页的同名操作一样发给 api2/workflow/instance_oprate：app_key 形如
     * "workflow_{流程}_instance_{实例}"，节点是 node_key。成功后这条换成已接受或已拒绝，并标为已读。
     */
    protected void operateConsign(final MessageCenterDataItemEntity item, String action, final String nodeStatus) {
        // app_key is split on underscores and read from the end. workflow_A_instance_B gives
        // [workflow, A, instance, B], so length-3 is A, the workflow id, and length-1 is B, the
        // instance id.
        String[] appKey = item.getApp_key().split("_");
        RequestParams params = new RequestParams();
        params.add("action", action);
        params.add("workflowid", appKey[appKey.length - 3]);
        params.add("instantid", appKey[appKey.length - 1]);
        params.add("nodeid", item.getNode_key());
        WorkflowServiceImpl.workflowOperate(params, new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // On success the row's node status becomes the value passed in ("accept" or
                // "refuse"). markRead then stores the read state and triggers the redraw that
                // shows it.
                item.setNodeStatus(nodeStatus);
                markRead(item);
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                showToast(e.message);
            }
        });
    }

    protected void markRead(final MessageCenterDataItemEntity item) {
        // An item without an id cannot be addressed by the server, so the tap is ignored.
        if (item.getId() == null) {
            return;
        }
        HomePageDataServiceImpl.readUnreadMessageById(workType, new String[]{item.getId()}, new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // Status 1 is set locally only after the server confirms, so a failed call leaves
                // the row as it was.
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
                // The server answers with the text "true" on success. Any other body is shown as a
                // toast and the row stays.
                if (!"true".equals(s)) {
                    showToast(s);
                    return;
                }
                // Removes the tapped object itself rather than an index, so the removal does not
                // depend on the row's current position.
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
