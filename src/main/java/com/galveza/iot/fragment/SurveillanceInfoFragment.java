package com.galveza.iot.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.galveza.iot.activity.JianKongVideoActivity;
import com.galveza.iot.adapter.WuLianJianKongAdapter;
import com.galveza.iot.models.JianKongDataEntity;
import com.galveza.iot.process.WulianServiceImpl;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;
import com.seapeak.recyclebundle.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * The company home's 监控信息 tab: the company's cameras, newest first, 8 a page; a tap plays one.
 */
public class SurveillanceInfoFragment extends BaseAppFragment implements AYSwipeRecyclerView.OnRefreshLoadListener,
        ItemClickSupport.OnItemClickListener, TextView.OnEditorActionListener {

    private final List<JianKongDataEntity> cameras = new ArrayList<>();
    private AYSwipeRecyclerView recyclerView;
    private EditText searchEdit;
    private String companyId;
    private String keyword = "";
    private int page = 0;
    private final int pageSize = 8;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_home_wulian_jiankong);
        companyId = getActivity().getIntent().getStringExtra("companyId");
        ((TextView) findViewById(R.id.wulian_jiankong_title)).setText(getActivity().getIntent().getStringExtra("companyName"));
        findViewById(R.id.wulian_jiankong_back_icon).setOnClickListener(v -> getActivity().finish());
        searchEdit = findViewById(R.id.activity_wulian_jiankong_searchlist_edittext);
        searchEdit.setOnEditorActionListener(this);
        recyclerView = findViewById(R.id.wulian_jiankong_refreshRecyclerView);
        WuLianJianKongAdapter adapter = new WuLianJianKongAdapter(getContext());
        adapter.setData(cameras);
        recyclerView.setOnRefreshLoadLister(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnItemClickListener(this);
        recyclerView.startRefresh();
    }

    private void loadCameras(final boolean refresh) {
        String url = BaseInfo.POINT_DATA + "/item?category=" + companyId + "&kind=video&start=" + pageSize * page
                + "&perPage=8&orderField=created_at&orderType=desc&search=" + keyword;
        WulianServiceImpl.getJianKongVideo(url, new ResponseCallback<List<JianKongDataEntity>>() {
            @Override
            public void onSuccess(List<JianKongDataEntity> data) {
                if (refresh) {
                    cameras.clear();
                }
                page++;
                if (data.size() > 0) {
                    int count = Integer.parseInt(data.get(0).getCount());
                    cameras.addAll(data);
                    recyclerView.finishLoad(false, page * pageSize < count);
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

    @Override
    public void onRefresh() {
        page = 0;
        loadCameras(true);
    }

    @Override
    public void onLoadMore() {
        loadCameras(false);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            keyword = searchEdit.getText().toString().trim();
            page = 0;
            loadCameras(true);
        }
        return false;
    }

    @Override
    public void onItemClick(View itemView, int position, RecyclerView.ViewHolder holder) {
        JianKongDataEntity camera = cameras.get(position);
        if (TextUtils.isEmpty(camera.getAddr())) {
            showToast("没有配置播放地址");
            return;
        }
        Intent intent = new Intent(getContext(), JianKongVideoActivity.class);
        intent.putExtra("path", camera.getAddr());
        intent.putExtra("videoName", camera.getTitle());
        startActivity(intent);
    }
}
