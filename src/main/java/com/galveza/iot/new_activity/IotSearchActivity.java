/*
 * Search screen for IoT locations, sensors or cameras, chosen by the searchType extra together
 * with entId and locId. onCreate wires the search box first, then setupList builds the list and
 * adapter matching the type and an item-click handler that opens the matching detail screen. Each
 * edit of the search text resets to page 1 and calls loadData, which sends the keyword through
 * AlarmHttpClient. The callbacks replace the list with the first page or append later pages
 * requested by onLoadMore, then report to the recycler view through onFinishRequest. pageIndex,
 * keyword and the lists are shared by the text watcher, the loaders and the click handler.
 */
package com.galveza.iot.new_activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.altano.appresource.BaseActivity;
import com.altano.appresource.view.SearchSuperView;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.iot.R;
import com.galveza.iot.activity.JianKongVideoActivity;
import com.galveza.iot.http.AlarmHttpClient;
import com.galveza.iot.models.CategoryListEntity;
import com.galveza.iot.models.SensorListEntity;
import com.galveza.iot.models.VideoListEntity;
import com.galveza.iot.new_activity.adapter.LocationAdapter;
import com.galveza.iot.new_activity.adapter.SensorAdapter;
import com.galveza.iot.new_activity.adapter.VideoAdapter;
import com.galveza.iot.new_activity.sensor.SensorHistroyActivity;
import com.galveza.iot.new_activity.sensor.SensorListActivity;
import com.galveza.iot.new_activity.video.VideoListActivity;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 物联网搜索页面
 *
 */
public class IotSearchActivity extends BaseActivity implements AYSwipeRecyclerView.OnRefreshLoadListener {
    public static final String VIDEO_LOC_TYPE = "video_loc";  //监控视频 搜索位置
    public static final String SENSOR_LOC_TYPE = "sensor_loc"; //后台传感器 搜索位置
    public static final String SENSOR_LIST_TYPE = "sensor_list"; //传感器实例 搜索 传感器
    public static final String VIDEO_LIST_TYPE = "video_list"; //视频实例 搜索 摄像头

    private SearchSuperView searchView;
    private AYSwipeRecyclerView recyclerView;
    /**
     * Only the list for the current search type is created in setupAdapter; the others stay null,
     * which is why the text watcher checks for null before clearing.
     */
    private List<CategoryListEntity> locations;
    private List<VideoListEntity> videos;
    private List<SensorListEntity> sensors;
    private LocationAdapter locationAdapter; //传感器、监控视频 位置 列表adapter
    private VideoAdapter videoAdapter; //视频列表adapter
    private SensorAdapter sensorAdapter;// 传感器列表adapter
    private String searchType;
    private String entId;
    private String locId;
    private String keyword; //搜索关键字
    /**
     * One-based page number read by every loader when it builds its request; onLoadMore raises it
     * and a failed load-more lowers it again.
     */
    private int pageIndex = 1;
    /**
     * Sent with each request and also the threshold for offering more: a page of 15 items may have
     * a successor, a page of 7 does not.
     */
    private int pageSize = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iot_search);
        // initViews must run before setupList, because setupAdapter uses recyclerView, which
        // initViews looks up.
        initViews();
        setupList();
    }

    /**
     * 设置数据列表
     */
    private void setupList() {
        searchType = getIntent().getStringExtra("searchType");
        entId = getIntent().getStringExtra("entId");
        locId = getIntent().getStringExtra("locId");

        // With no type nothing is set up: no adapter, no load listener and no click listener.
        if (TextUtils.isEmpty(searchType)) return;
        switch (searchType) {
            case VIDEO_LOC_TYPE: {
                setupAdapter("video_loc");
                break;
            }
            case SENSOR_LOC_TYPE: {
                setupAdapter("sensor_loc");
                break;
            }
            case SENSOR_LIST_TYPE: {
                setupAdapter("sensor_list");
                break;
            }
            case VIDEO_LIST_TYPE: {
                setupAdapter("video_list");
                break;
            }
            default: {
                // Unknown types are passed through; setupAdapter then sets no adapter but still
                // installs the click listener.
                setupAdapter(searchType);
                break;
            }
        }

    }

    /**
     * type decides which list and adapter are built and whether the refresh/load listener is set;
     * the click handler below switches on the searchType field instead.
     */
    private void setupAdapter(String type){
        if (type.equals("video_loc")||type.equals("sensor_loc")){
            // Results of both location searches go into this one list; the loaders clear it and
            // add to it rather than replacing it, then notify locationAdapter.
            locations = new ArrayList<>();
            locationAdapter = new LocationAdapter(this, locations);
            recyclerView.setAdapter(locationAdapter);
            recyclerView.setOnRefreshLoadLister(this);
        }else if (type.equals("video_list")){
            videos = new ArrayList<>();
            videoAdapter = new VideoAdapter(this, videos);
            recyclerView.setAdapter(videoAdapter);
            recyclerView.setOnRefreshLoadLister(this);
        }else if (type.equals("sensor_list")){
            sensors = new ArrayList<>();
            sensorAdapter = new SensorAdapter(this, sensors);
            recyclerView.setAdapter(sensorAdapter);
            recyclerView.setOnRefreshLoadLister(this);
        }
        recyclerView.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, RecyclerView.ViewHolder viewHolder) {
                // position indexes the list for the active type, e.g. tapping the third row of a
                // sensor search opens the history screen for sensors.get(2).
                switch (searchType) {
                    case VIDEO_LOC_TYPE: {
                        Intent intent = new Intent(IotSearchActivity.this, VideoListActivity.class);
                        intent.putExtra("locId", locations.get(position).getId());
                        intent.putExtra("locName", locations.get(position).getName());
                        intent.putExtra("containerId", locations.get(position).getContainerId());
                        startActivity(intent);
                        break;
                    }
                    case SENSOR_LOC_TYPE: {
                        Intent intent = new Intent(IotSearchActivity.this, SensorListActivity.class);
                        // The sensor-location branch forwards the entId this screen was started
                        // with, while the video-location branch sends none.
                        intent.putExtra("entId", entId);
                        intent.putExtra("locId", locations.get(position).getId());
                        intent.putExtra("locName", locations.get(position).getName());
                        intent.putExtra("containerId", locations.get(position).getContainerId());
                        startActivity(intent);
                        break;
                    }
                    case SENSOR_LIST_TYPE: {
                        Intent intent = new Intent(IotSearchActivity.this, SensorHistroyActivity.class);
                        intent.putExtra("sensorName", sensors.get(position).getName());
                        intent.putExtra("sensorValue", sensors.get(position).getValue());
                        intent.putExtra("sensorCode", sensors.get(position).getCode());
                        intent.putExtra("sensorType", sensors.get(position).getType());
                        intent.putExtra("entId", entId);
                        startActivity(intent);
                        break;
                    }
                    case VIDEO_LIST_TYPE: {
                        Intent intent = new Intent(IotSearchActivity.this, JianKongVideoActivity.class);
                        // For a camera the video's own container id is sent as entId, not this
                        // screen's entId; isOnline becomes the videoStatus extra.
                        intent.putExtra("path",videos.get(position).getStream());
                        intent.putExtra("videoName",videos.get(position).getName());
                        intent.putExtra("videoStatus",videos.get(position).isOnline());
                        intent.putExtra("entId", videos.get(position).getContainerId());
                        startActivity(intent);
                        break;
                    }
                }
            }
        });
    }

    private void initViews() {
        searchView = findViewById(R.id.iot_search);
        recyclerView = findViewById(R.id.rv_search_result);
        searchView.editText.setHint("请输入");
        searchView.searchLayout.setBackground(
                searchView.getContext().getResources().getDrawable(com.galveza.appcenter.R.drawable.appcenter_new_search_bg));
        // Focus is requested so typing can start at once; losing focus later finishes the activity
        // through the listener below.
        searchView.editText.requestFocus();

        searchView.setOnStatusChangeListener(new SearchSuperView.OnStatusChangeListener() {
            @Override
            public void onStatusChange(boolean isFocus) {
                if (!isFocus) {
                    finish();
                }
            }
        });

        // Searching runs on every text change, with no delay: each edit either clears results or
        // starts a new first-page request.
        searchView.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                keyword = s.toString();
                // An emptied box resets to page 1 and empties the location and video lists without
                // sending a request.
                if (TextUtils.isEmpty(keyword)) {
                    pageIndex = 1;
                    if (locations != null) {
                        locations.clear();
                        locationAdapter.notifyDataSetChanged();
                    }
                    if (videos != null) {
                        videos.clear();
                        videoAdapter.notifyDataSetChanged();
                    }
                } else {
                    // The progress indicator shown here is hidden by whichever loader callback
                    // runs, on success or failure.
                    searchView.showProgress();
                    pageIndex = 1;
                    // false makes the first page replace the current results rather than being
                    // appended.
                    loadData(false);
                }
            }
        });
    }

    /**
     * 加载数据
     *
     */
    private void loadData(boolean loadMore) {
        // Both location searches call the same loader and differ only in the locType sent, video
        // or sensor; an unmatched searchType requests nothing.
        switch (searchType) {
            case VIDEO_LOC_TYPE: {
                loadLocations(loadMore, "video");
                break;
            }
            case SENSOR_LOC_TYPE: {
                loadLocations(loadMore, "sensor");
                break;
            }
            case SENSOR_LIST_TYPE: {
                loadSensors(loadMore);
                break;
            }
            case VIDEO_LIST_TYPE: {
                loadVideos(loadMore);
                break;
            }
        }
    }

    /**
     * 获取传感器数据
     * @param loadMore 加载更多
     */
    private void loadSensors(boolean loadMore) {
        // Page number and size go to the client as strings, e.g. "1" and "15"; locId is the one
        // from the start intent.
        AlarmHttpClient.getSensorList(entId, locId, pageIndex + "", pageSize + "", keyword, new AyResponseCallback<List<SensorListEntity>>() {

            @Override
            public void onSuccess(List<SensorListEntity> sensorListEntities) {
                super.onSuccess(sensorListEntities);
                searchView.hideProgress();
                if (sensorListEntities.size() > 0) {
                    // A full page means another may follow: 15 results give needLoadMore true, 14
                    // give false.
                    boolean needLoadMore = sensorListEntities.size() >= pageSize;
                    if (loadMore) {
                        sensors.addAll(sensorListEntities);
                        sensorAdapter.notifyDataSetChanged();
                        recyclerView.onFinishRequest(false, needLoadMore);
                    } else {
                        sensors.clear();
                        sensors.addAll(sensorListEntities);
                        sensorAdapter.notifyDataSetChanged();
                        recyclerView.onFinishRequest(false, needLoadMore);
                    }
                } else {
                    // An empty page leaves the shown sensors untouched and only ends the request
                    // with no further loading.
                    recyclerView.onFinishRequest(false, false);
                }
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                searchView.hideProgress();
                if (loadMore) {
                    // Undoes the increment made by onLoadMore, so the next load-more asks for the
                    // same page again; e.g. a failed page 3 leaves pageIndex at 2.
                    pageIndex--;
                }
                // Failure paths pass true as the first argument and never allow loading more;
                // success paths pass false.
                recyclerView.onFinishRequest(true, false);
            }
        });
    }


    /**
     * 获取视频数据
     * @param loadMore 加载更多
     */
    private void loadVideos(boolean loadMore) {
        AlarmHttpClient.getVideoList(entId, locId, pageIndex + "", pageSize + "", keyword, new AyResponseCallback<List<VideoListEntity>>() {
            @Override
            public void onSuccess(List<VideoListEntity> videoListEntities) {
                super.onSuccess(videoListEntities);
                searchView.hideProgress();
                if (videoListEntities.size() > 0) {
                    boolean needLoadMore = videoListEntities.size() >= pageSize;
                    if (loadMore) {
                        videos.addAll(videoListEntities);
                        videoAdapter.notifyDataSetChanged();
                        recyclerView.onFinishRequest(false, needLoadMore);
                    } else {
                        videos.clear();
                        videos.addAll(videoListEntities);
                        videoAdapter.notifyDataSetChanged();
                        recyclerView.onFinishRequest(false, needLoadMore);
                    }
                } else {
                    // Here an empty page empties the video list, so a keyword with no matches
                    // shows no rows.
                    videos.clear();
                    videoAdapter.notifyDataSetChanged();
                    recyclerView.onFinishRequest(false, false);
                }
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                searchView.hideProgress();
                if (loadMore) {
                    pageIndex--;
                }
                recyclerView.onFinishRequest(true, false);
            }
        });
    }


    /**
     * 获取位置列表
     * @param loadMore 加载更多
     * @param locType 位置类型
     */
    private void loadLocations(boolean loadMore, String locType) {
        // locType is the string chosen in loadData; entId is sent but locId is not.
        AlarmHttpClient.getLocationList(entId, locType, pageIndex + "", pageSize + "", keyword, new AyResponseCallback<List<CategoryListEntity>>() {
            @Override
            public void onSuccess(List<CategoryListEntity> locationListEntities) {
                super.onSuccess(locationListEntities);
                searchView.hideProgress();
                if (locationListEntities.size() > 0) {
                    boolean needLoadMore = locationListEntities.size() >= pageSize;
                    if (loadMore) {
                        locations.addAll(locationListEntities);
                        locationAdapter.notifyDataSetChanged();
                        recyclerView.onFinishRequest(false, needLoadMore);
                    } else {
                        locations.clear();
                        locations.addAll(locationListEntities);
                        locationAdapter.notifyDataSetChanged();
                        recyclerView.onFinishRequest(false, needLoadMore);
                    }
                } else {
                    // An empty page clears the locations so the list matches the keyword.
                    locations.clear();
                    locationAdapter.notifyDataSetChanged();
                    recyclerView.onFinishRequest(false, false);
                }
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                searchView.hideProgress();
                if (loadMore) {
                    pageIndex--;
                }
                recyclerView.onFinishRequest(true, false);
            }
        });
    }

    @Override
    public boolean hideHeadView() {
        return true;
    }

    /**
     * Pull-to-refresh does nothing; results change only through typing and load-more.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Appends the next page for the same keyword (the page used to stay at the first one); a
        // failed load steps the page back.
        pageIndex++;
        // pageIndex is raised before the call because the loaders read it when building the
        // request: after a first page, this asks for page 2 and appends it.
        loadData(true);
    }
}
