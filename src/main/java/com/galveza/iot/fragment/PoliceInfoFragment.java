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
import com.galveza.iot.activity.WuLianHomeActivity;
import com.galveza.iot.adapter.WuLianbaojingAdapter;
import com.galveza.iot.models.BaoJingDataEntity;
import com.galveza.iot.process.WulianServiceImpl;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;
import com.seapeak.recyclebundle.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * The company home's 报警信息 tab: the company's alarms, 8 a page; the tab shows a dot while one
 * of them is unconfirmed. A tap opens the alarm to confirm it.
 */
public class PoliceInfoFragment extends BaseAppFragment implements AYSwipeRecyclerView.OnRefreshLoadListener,
        ItemClickSupport.OnItemClickListener, TextView.OnEditorActionListener {

    private final List<BaoJingDataEntity> alarms = new ArrayList<>();
    private AYSwipeRecyclerView recyclerView;
    private EditText searchEdit;
    private String companyId;
    private String keyword = "";
    private int page = 0;
    private final int pageSize = 8;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_home_wulian_baojing);
        companyId = getActivity().getIntent().getStringExtra("companyId");
        ((TextView) findViewById(R.id.wulian_baojing_title)).setText(getActivity().getIntent().getStringExtra("companyName"));
        findViewById(R.id.wulian_baojing_back_icon).setOnClickListener(v -> getActivity().finish());
        searchEdit = findViewById(R.id.activity_wulian_baojing_searchlist_edittext);
        searchEdit.setOnEditorActionListener(this);
        recyclerView = findViewById(R.id.wulian_baojing_refreshRecyclerView);
        WuLianbaojingAdapter adapter = new WuLianbaojingAdapter(getContext());
        adapter.setDataList(alarms);
        recyclerView.setOnRefreshLoadLister(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnItemClickListener(this);
        recyclerView.startRefresh();
    }

    /** True when an alarm of the list has no confirmation yet. */
    static boolean hasUnconfirmed(List<BaoJingDataEntity> alarms) {
        for (BaoJingDataEntity alarm : alarms) {
            if (alarm == null || TextUtils.isEmpty(alarm.getConfirm())) {
                return true;
            }
        }
        return false;
    }

    private void loadAlarms(final boolean refresh) {
        String url = BaseInfo.POINT_DATA + "/getAllWarnings/?starttime=&endtime=&start=" + pageSize * page
                + "&perPage=8&isCenter=0&isCount=0&categoryId=" + companyId + "&search=" + keyword;
        WulianServiceImpl.getCallPolice(url, new ResponseCallback<List<BaoJingDataEntity>>() {
            @Override
            public void onSuccess(List<BaoJingDataEntity> data) {
                if (refresh) {
                    alarms.clear();
                }
                page++;
                if (data.size() > 0) {
                    int count = Integer.parseInt(data.get(0).getCount());
                    alarms.addAll(data);
                    recyclerView.finishLoad(false, page * pageSize < count);
                } else {
                    recyclerView.finishLoad(true, false);
                }
                if (getActivity() instanceof WuLianHomeActivity) {
                    ((WuLianHomeActivity) getActivity()).messageTips(2, hasUnconfirmed(alarms) ? "" : "-1");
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
        loadAlarms(true);
    }

    @Override
    public void onLoadMore() {
        loadAlarms(false);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            keyword = searchEdit.getText().toString().trim();
            page = 0;
            loadAlarms(true);
        }
        return false;
    }

    @Override
    public void onItemClick(View itemView, int position, RecyclerView.ViewHolder holder) {
        Intent intent = new Intent().setClassName(getContext(), "com.galveza.iot.activity.WuLianBaoJingDetailActivity");
        intent.putExtra("list", alarms.get(position));
        startActivity(intent);
    }
}
