/*
 * Shows a paged list of the videos at one location, chosen by the intent extras locId, containerId
 * and locName. The swipe view calls onRefresh or onLoadMore, and these call loadVideoList. A
 * refresh resets page to 1 and replaces the shared videoList, while load more appends to it. Every
 * response ends the swipe state through onFinishRequest. Tapping a row opens JianKongVideoActivity
 * with that video's stream, name and online flag. The title bar's search action opens
 * IotSearchActivity with the same locId and containerId.
 */
package com.galveza.iot.new_activity.video;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.altano.appresource.BaseActivity;
import com.altano.appresource.entity.TitleConfig;
import com.altano.appresource.util.TitleUtil;
import com.altano.appresource.view.AYTitleLayout;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.iot.R;
import com.galveza.iot.activity.JianKongVideoActivity;
import com.galveza.iot.http.AlarmHttpClient;
import com.galveza.iot.models.VideoListEntity;
import com.galveza.iot.new_activity.IotSearchActivity;
import com.galveza.iot.new_activity.adapter.VideoAdapter;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 监控地点下所有视频列表
 */
public class VideoListActivity extends BaseActivity implements AYSwipeRecyclerView.OnRefreshLoadListener {


    private String locId;
    private AYSwipeRecyclerView recyclerView;
    private VideoAdapter adapter;
    /**
     * The adapter is built on this list, so loadVideoList changes it in place with clear and
     * addAll and then calls notifyDataSetChanged. It never assigns a new list.
     */
    private List<VideoListEntity> videoList;
    /**
     * The page number starts at 1. onRefresh sets it back to 1, and onLoadMore and onFail move it
     * up and down by one.
     */
    private int page = 1;
    /**
     * This is sent as the page size and also decides whether load more stays enabled. A reply with
     * fewer than 15 items turns load more off.
     */
    private int pageSize = 15;
    private String containerId;
    private AYTitleLayout titleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_moitor_loc);
        // initViews must run before parseIntentParams, because parseIntentParams writes the title
        // into titleLayout, which initViews looks up.
        initViews();
        // The first load starts only when locId is present. Otherwise the activity has already
        // called finish and nothing is requested.
        if (parseIntentParams()) {
            recyclerView.autoRefresh();
        }

    }

    /**
     * The title is set from locName before the check, so it is applied even when the activity is
     * about to close. Only locId is required here; containerId may be null and is passed on
     * unchecked.
     */
    private boolean parseIntentParams() {
        Intent intent = getIntent();

        locId = intent.getStringExtra("locId");
        containerId = intent.getStringExtra("containerId");
        String locName = intent.getStringExtra("locName");

        TitleConfig titleConfig = TitleUtil.buildTitleConfig("iot", locName);
        titleLayout.setConfig(titleConfig);

        if (TextUtils.isEmpty(locId)) {
            finish();
            return false;
        }
        return true;
    }

    private void initViews() {

        titleLayout = findViewById(R.id.video_title);
        recyclerView = findViewById(R.id.rv_monitor_loc);
        // BOTH turns on pull-to-refresh and load more, which call back into onRefresh and
        // onLoadMore.
        recyclerView.setMode(AYSwipeRecyclerView.SwipeType.BOTH);
        recyclerView.setOnRefreshLoadLister(this);

        videoList = new ArrayList<>();
        adapter = new VideoAdapter(this, videoList);
        recyclerView.setAdapter(adapter);

        recyclerView.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, RecyclerView.ViewHolder holder) {
                Intent intent = new Intent(VideoListActivity.this, JianKongVideoActivity.class);
                // The click position is used directly as an index into videoList, the same list
                // the adapter shows.
                intent.putExtra("path", videoList.get(position).getStream());
                intent.putExtra("videoName", videoList.get(position).getName());
                intent.putExtra("videoStatus", videoList.get(position).isOnline());
                intent.putExtra("entId", containerId);
                startActivity(intent);
            }
        });

        titleLayout.setOnViewClickListener(new AYTitleLayout.OnViewClickListener() {
            @Override
            public void onClick(final View view, String type) {
                // The type is the title layout's label string. Only the back and search labels are
                // handled, and any other value is ignored.
                switch (type) {
                    case "返回":
                        finish();
                        break;
                    case "门户搜索":
                        Intent intent = new Intent(VideoListActivity.this, IotSearchActivity.class);
                        intent.putExtra("searchType", "video_list");
                        intent.putExtra("locId", locId);
                        intent.putExtra("entId", containerId);
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    @Override
    public boolean hideHeadView() {
        return true;
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadVideoList(false);
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request and rolled back in onFail, so a failed
        // load-more asks for the same page again.
        page++;
        loadVideoList(true);
    }

    /**
     * loadMore chooses between appending and replacing. The page and pageSize values are sent as
     * strings, so the first page after a refresh goes out as "1" and "15".
     */
    private void loadVideoList(final boolean loadMore) {

        AlarmHttpClient.queryVideoList(containerId, locId, page + "", pageSize + "", null, new AyResponseCallback<List<VideoListEntity>>() {
            @Override
            public void onSuccess(List<VideoListEntity> videoListEntities) {
                super.onSuccess(videoListEntities);
                // An empty reply only ends the request with load more disabled. On a refresh, the
                // items already in videoList stay as they are.
                if (videoListEntities.size() > 0) {
                    //如果请求到的视频比每页数量少，说明没有更多视频
                    boolean loadMoreEnable = (videoListEntities.size() >= pageSize);

                    //加载更多
                    if (loadMore) {
                        videoList.addAll(videoListEntities);
                        adapter.notifyDataSetChanged();
                        recyclerView.onFinishRequest(false, loadMoreEnable);
                    } else {
                        videoList.clear();
                        videoList.addAll(videoListEntities);
                        adapter.notifyDataSetChanged();
                        //刷新
                        recyclerView.onFinishRequest(false, loadMoreEnable);
                    }

                } else {
                    //没有返回视频
                    recyclerView.onFinishRequest(false, false);
                }
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                if (loadMore) {
                    page--;
                }
                // Only this failure path passes true as the first argument. It also turns load
                // more off until the next refresh.
                recyclerView.onFinishRequest(true, false);
            }
        });
    }


}
