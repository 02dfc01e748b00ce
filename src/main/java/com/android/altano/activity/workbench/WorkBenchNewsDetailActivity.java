/*
 * Paged list of messages. `reset` decides whether a request starts from offset 0 and replaces the
 * list, or starts at the current list size and appends to it. Each resume and each pull to refresh
 * set `reset` and reload from the top. A load-more request clears `reset` and fetches the next
 * page. Tapping a message navigates through `WorkBenchPublicMethod` and marks that message as
 * read.
 */
package com.android.altano.activity.workbench;

import android.os.Bundle;
import android.view.Window;

import com.android.altano.R;
import com.android.altano.activity.workbench.adapter.WorkBenchNewsDetailListViewAdapter;
import com.android.altano.activity.workbench.models.WorkBenchNewsItemEntity;
import com.android.altano.proce.interfImpl.WorkbenchServiceImpl;
import com.altano.appresource.BaseActivity;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class WorkBenchNewsDetailActivity extends BaseActivity implements AYSwipeRecyclerView.OnRefreshLoadListener {


    private AYSwipeRecyclerView swipeRecyclerView;//消息动态
    /**
     * Backs the adapter. Its size is also the offset for the next page.
     */
    private List<WorkBenchNewsItemEntity> list;
    private WorkBenchNewsDetailListViewAdapter adapter;
    // 是否从头重新加载
    private boolean reset;
    // 请求的起始位置
    private int start;
    private WorkBenchPublicMethod work;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_workbench_news_detail,"消息动态");
        init();
        register();
    }

    private void init(){
        list = new ArrayList<>();
        swipeRecyclerView = findViewById(R.id.activity_workbench_news_detail_listview);
        adapter = new WorkBenchNewsDetailListViewAdapter(this);
        adapter.setList(list);
        adapter.setWorkBenchNewsDetailItemAdapterClickInterface(new WorkBenchNewsDeatailAdapterNewsViewImp());
        swipeRecyclerView.setAdapter(adapter);
    }

    public void register(){
        swipeRecyclerView.setOnRefreshLoadLister(this);
        // The loading state is shown before the first request, which `onResume` starts.
        swipeRecyclerView.showLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        reset = true;
        getWorkBenchAllNewsPaging();
    }

    public void getWorkBenchAllNewsPaging() {
        // The offset is the number of rows already held. For example, with 20 rows a load-more
        // request starts at 20, while a reset starts at 0.
        start = reset ? 0 : list.size();
        WorkbenchServiceImpl.getWorkBenchAllNewsPaging(start, new AyResponseCallback<List<WorkBenchNewsItemEntity>>() {
            @Override
            public void onSuccess(List<WorkBenchNewsItemEntity> page) {
                if(page == null) {
                    return ;
                }
                // An empty page means no more data. A toast is shown and the list is left as it
                // is.
                if (page.size() == 0) {
                    showToast("已无更多数据！");
                } else {
                    // On reset the page replaces all rows. Otherwise it is appended after the rows
                    // already shown.
                    if (reset) {
                        list.clear();
                        list.addAll(page);
                    } else {
                        list.addAll(page);
                    }
                    adapter.notifyDataSetChanged();
                }
                // The second argument is true only when the page had rows. An empty page passes
                // false.
                swipeRecyclerView.onFinishRequest(false, page.size() != 0);
            }

            @Override
            public void onFail(ApiException e) {
                // The list is left unchanged, and the error message is shown.
                swipeRecyclerView.onFinishRequest(true, false);
                showToast(e.message);
            }
        });
    }

    @Override
    public void loadFirst() {
        reset = true;
        getWorkBenchAllNewsPaging();
    }

    @Override
    public void loadNext() {
        reset = false;
        getWorkBenchAllNewsPaging();
    }

    class WorkBenchNewsDeatailAdapterNewsViewImp implements WorkBenchNewsDetailListViewAdapter.WorkBenchNewsDetailItemAdapterClickInterface{

        @Override
        public void newsItem(WorkBenchNewsItemEntity model) {
            // A fresh helper is made on each tap. It first navigates to the message target, then
            // marks the message as read.
            work = new WorkBenchPublicMethod();
            work.newsJumpData(model,WorkBenchNewsDetailActivity.this);
            work.readUnreadMessageById(model);
        }
    }
}
