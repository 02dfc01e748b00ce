/*
 * Shows a paged list of a company's locations of one type and routes taps and searches by that
 * type. The swipe list calls onRefresh and onLoadMore, which set page before load sends it with a
 * page size of 15. load's callbacks fill the locations list the adapter shares and tell the list
 * whether more pages exist. locType, read from the arguments, decides the search type sent to
 * IotSearchActivity. It also decides whether a tap opens SensorListActivity or VideoListActivity.
 */
package com.galveza.iot.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.altano.appresource.BaseAppFragment;
import com.altano.appresource.entity.TitleConfig;
import com.altano.appresource.view.AYTitleLayout;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.iot.R;
import com.galveza.iot.http.AlarmHttpClient;
import com.galveza.iot.models.CategoryListEntity;
import com.galveza.iot.new_activity.IotSearchActivity;
import com.galveza.iot.new_activity.adapter.LocationAdapter;
import com.galveza.iot.new_activity.sensor.SensorListActivity;
import com.galveza.iot.new_activity.video.VideoListActivity;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The places of a company that have cameras ("video") or sensors ("sensor"), 15 a page; a tap
 * opens what is at the place, the title's search looks for places.
 */
public class MonitorLocFragment extends BaseAppFragment implements AYSwipeRecyclerView.OnRefreshLoadListener {

    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_SENSOR = "sensor";
    private static final int PAGE_SIZE = 15;

    private final List<CategoryListEntity> locations = new ArrayList<>();
    private AYSwipeRecyclerView recyclerView;
    private String entId;
    private String locType;
    private int page = 1;

    /**
     * Without a type, the fragment lists video locations.
     */
    public static MonitorLocFragment newInstance(TitleConfig titleConfig, String entId) {
        return newInstance(titleConfig, entId, TYPE_VIDEO);
    }

    public static MonitorLocFragment newInstance(TitleConfig titleConfig, String entId, String locType) {
        MonitorLocFragment fragment = new MonitorLocFragment();
        Bundle args = new Bundle();
        args.putParcelable("titleConfig", titleConfig);
        args.putString("entId", entId);
        args.putString("locType", locType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_moitor_loc);
        // The arguments must come from newInstance, since getArguments is not checked for null.
        entId = getArguments().getString("entId");
        locType = getArguments().getString("locType");
        AYTitleLayout titleLayout = findViewById(R.id.video_title);
        titleLayout.setConfig((TitleConfig) getArguments().getParcelable("titleConfig"));
        titleLayout.setOnViewClickListener(new AYTitleLayout.OnViewClickListener() {
            @Override
            public void onClick(View view, String action) {
                if ("返回".equals(action)) {
                    getActivity().finish();
                } else if ("门户搜索".equals(action)) {
                    Intent intent = new Intent(getContext(), IotSearchActivity.class);
                    // Any locType other than "sensor" is treated as video, both here and for item
                    // taps.
                    intent.putExtra("searchType", TYPE_SENSOR.equals(locType) ? "sensor_loc" : "video_loc");
                    intent.putExtra("entId", entId);
                    startActivity(intent);
                }
            }
        });
        recyclerView = findViewById(R.id.rv_monitor_loc);
        recyclerView.setMode(AYSwipeRecyclerView.SwipeType.BOTH);
        recyclerView.setOnRefreshLoadLister(this);
        recyclerView.setAdapter(new LocationAdapter(getContext(), locations));
        recyclerView.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, RecyclerView.ViewHolder holder) {
                // position indexes locations, the same list the adapter was built with.
                CategoryListEntity location = locations.get(position);
                Intent intent = new Intent(getContext(), TYPE_SENSOR.equals(locType) ? SensorListActivity.class : VideoListActivity.class);
                intent.putExtra("entId", entId);
                intent.putExtra("locId", location.getId());
                intent.putExtra("locName", location.getName());
                intent.putExtra("containerId", location.getContainerId());
                startActivity(intent);
            }
        });
        // Asks the swipe list to start a refresh. Loading itself happens in the
        // OnRefreshLoadListener methods below, which this fragment registered above.
        recyclerView.startRefresh();
    }

    private void load(final boolean more) {
        AlarmHttpClient.getLocationList(entId, locType, page + "", PAGE_SIZE + "", null, new AyResponseCallback<List<CategoryListEntity>>() {
            @Override
            public void onSuccess(List<CategoryListEntity> data) {
                // A refresh replaces the rows, while a load-more appends to them.
                if (!more) {
                    locations.clear();
                }
                locations.addAll(data);
                // A full page means more may follow: 15 rows allow another load-more, while 7 rows
                // end paging.
                recyclerView.onFinishRequest(false, data.size() >= PAGE_SIZE);
            }

            @Override
            public void onFail(ApiException e) {
                if (more) {
                    // Undoes onLoadMore's increment, so the next load-more asks for the same page
                    // again. A failed refresh leaves page at 1.
                    page--;
                }
                recyclerView.onFinishRequest(true, false);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Paging is 1-based.
        page = 1;
        load(false);
    }

    @Override
    public void onLoadMore() {
        page++;
        load(true);
    }
}
