package com.galveza.iot.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altano.appresource.BaseAppFragment;
import com.altano.appresource.config.BaseInfo;
import com.altano.base.httplib.callback.ResponseCallback;
import com.galveza.iot.R;
import com.galveza.iot.adapter.WuLianJianCeAdapter;
import com.galveza.iot.models.JianCeDataEntity;
import com.galveza.iot.models.JianCeTimeData;
import com.galveza.iot.process.WulianServiceImpl;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;
import com.seapeak.recyclebundle.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * The company home's 监测信息 tab: the company's sensor points, 8 a page, with their live values
 * asked for every 3 seconds while the tab is shown; a tap opens the point's history.
 */
public class DetectionInfoFragment extends BaseAppFragment implements AYSwipeRecyclerView.OnRefreshLoadListener,
        ItemClickSupport.OnItemClickListener, TextView.OnEditorActionListener {

    static final long POLL_MILLIS = 3000;
    private final List<JianCeDataEntity> points = new ArrayList<>();
    private final List<JianCeTimeData> values = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AYSwipeRecyclerView recyclerView;
    private WuLianJianCeAdapter adapter;
    private EditText searchEdit;
    private String companyId;
    private String keyword = "";
    private int page = 0;
    private final int pageSize = 8;
    private boolean polling;

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            if (!polling) {
                return;
            }
            loadRealData();
            handler.postDelayed(this, POLL_MILLIS);
        }
    };

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_home_wulian_jiance);
        companyId = getActivity().getIntent().getStringExtra("companyId");
        ((TextView) findViewById(R.id.wulian_jiance_title)).setText(getActivity().getIntent().getStringExtra("companyName"));
        findViewById(R.id.wulian_jiance_back_icon).setOnClickListener(v -> getActivity().finish());
        searchEdit = findViewById(R.id.activity_wulian_jiance_searchlist_edittext);
        searchEdit.setOnEditorActionListener(this);
        recyclerView = findViewById(R.id.wulian_jiance_refreshRecyclerView);
        adapter = new WuLianJianCeAdapter(getContext());
        adapter.setData(points);
        adapter.setTimeData(values);
        recyclerView.setOnRefreshLoadLister(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnItemClickListener(this);
        recyclerView.startRefresh();
    }

    public List<JianCeDataEntity> getPoints() {
        return points;
    }

    @Override
    public void onResume() {
        super.onResume();
        polling = true;
        handler.postDelayed(poll, POLL_MILLIS);
    }

    @Override
    public void onPause() {
        super.onPause();
        polling = false;
        handler.removeCallbacks(poll);
    }

    private void loadPoints(final boolean refresh) {
        String url = BaseInfo.POINT_DATA + "/item?kind=device&category=" + companyId + "&start=" + pageSize * page
                + "&perPage=8&orderField=id&orderType=asc&search=" + keyword;
        WulianServiceImpl.getJianCeData(url, new ResponseCallback<List<JianCeDataEntity>>() {
            @Override
            public void onSuccess(List<JianCeDataEntity> data) {
                if (refresh) {
                    points.clear();
                    values.clear();
                }
                page++;
                if (data.size() > 0) {
                    int count = Integer.parseInt(data.get(0).getCount());
                    points.addAll(data);
                    recyclerView.finishLoad(false, page * pageSize < count);
                    loadRealData();
                } else {
                    recyclerView.finishLoad(true, false);
                }
            }

            @Override
            public void onFail(Throwable e) {
                recyclerView.finishLoad(true, false);
            }
        });
    }

    /** Asks for the live values of the listed points, in list order. */
    private void loadRealData() {
        if (points.isEmpty()) {
            return;
        }
        ArrayList<String> ids = new ArrayList<>();
        for (JianCeDataEntity point : points) {
            ids.add(point.getId());
        }
        WulianServiceImpl.getJianCeTimeData(BaseInfo.POINT_DATA + "/realdata?realdata=realdata&mobile=mobile", ids, new ResponseCallback<List<JianCeTimeData>>() {
            @Override
            public void onSuccess(List<JianCeTimeData> data) {
                values.clear();
                values.addAll(data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(Throwable e) {
            }
        });
    }

    @Override
    public void onRefresh() {
        page = 0;
        loadPoints(true);
    }

    @Override
    public void onLoadMore() {
        loadPoints(false);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            keyword = searchEdit.getText().toString().trim();
            page = 0;
            loadPoints(true);
        }
        return false;
    }

    @Override
    public void onItemClick(View itemView, int position, RecyclerView.ViewHolder holder) {
        // The history screen is named, not linked: it needs the date picker and chart views.
        Intent intent = new Intent().setClassName(getContext(), "com.galveza.iot.activity.WuLianJianCeDetailActivity");
        intent.putExtra("id", points.get(position).getId());
        startActivity(intent);
    }
}
