/*
 * Lists notices page by page in an AYSwipeRecyclerView that supports both pull-to-refresh and
 * load-more, and both gestures go through load(). The adapter and the request callbacks share the
 * messages list: a refresh replaces its contents and a load-more appends to them. Tapping a row
 * whose notice carries a PostItem opens that post's detail screen, passing the post as "postitem".
 */
package com.galveza.work_world.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.entity.MessageItem;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.work_world.R;
import com.galveza.work_world.adapter.MessageListAdapter;
import com.galveza.work_world.proce.interfImpl.PostActionServiceImpl;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态消息：谁赞了、评论了我的动态，分页列出；点一条打开那条动态。
 */
@Route(path = "/workworld/MessageListActivity")
public class MessageListActivity extends BaseActivity implements AYSwipeRecyclerView.OnRefreshLoadListener {

    /**
     * The number of notices asked for in each request; a page that comes back shorter than this
     * tells the list there is nothing more to load.
     */
    public static final int PAGE_SIZE = 20;

    AYSwipeRecyclerView listview;
    private Unbinder unbinder;
    final List<MessageItem> messages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_world_activity_message_list, getString(R.string.org_workworld_messages));
        // Binds listview through the generated binding; this must happen before listview is used
        // below, and onDestroy undoes it.
        unbinder = new MessageListActivity_ViewBinding(this);
        listview.setMode(AYSwipeRecyclerView.SwipeType.BOTH);
        listview.setOnRefreshLoadLister(this);
        listview.setAdapter(new MessageListAdapter(messages, this));
        listview.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, RecyclerView.ViewHolder viewHolder) {
                // The bounds check guards against a position outside the list, and notices without
                // a post do nothing when tapped.
                if (position >= 0 && position < messages.size() && messages.get(position).getPi() != null) {
                    ARouter.getInstance().build("/workworld/WorkWorldPostDetailActivity")
                            .withParcelable("postitem", messages.get(position).getPi())
                            .navigation(MessageListActivity.this);
                }
            }
        });
        listview.startLoadFirst();
    }

    @Override
    public void onRefresh() {
        load(true);
    }

    @Override
    public void onLoadMore() {
        load(false);
    }

    private void load(final boolean refresh) {
        // The offset is the number of notices already held: a refresh asks from 0 and a load-more
        // from messages.size(), so with 40 loaded the next request starts at 40.
        PostActionServiceImpl.getNotices(refresh ? 0 : messages.size(), PAGE_SIZE, false, new AyResponseCallback<List<MessageItem>>() {
            @Override
            public void onSuccess(List<MessageItem> result) {
                super.onSuccess(result);
                if (refresh) {
                    messages.clear();
                }
                messages.addAll(result);
                // A full page reports that more may follow: 20 results of 20 keep load-more on,
                // while 7 turn it off.
                listview.onFinishRequest(false, result.size() >= PAGE_SIZE);
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                showToast(e.message);
                // On failure messages keeps what it had, and the swipe view is only told that the
                // request has ended.
                listview.onFinishRequest(true, false);
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
