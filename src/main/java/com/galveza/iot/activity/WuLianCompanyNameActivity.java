/*
 * Lists companies page by page in a swipe-refresh recycler view and opens a company's home screen
 * when a row is tapped. onRefresh resets the page index and clears the list, onLoadMore appends;
 * both go through loadCompanies, which advances the page after each success and uses the first
 * record's total count to decide whether more pages remain. The title-bar action opens company
 * search and the image opens the dashboard.
 */
package com.galveza.iot.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.config.BaseInfo;
import com.altano.base.httplib.callback.ResponseCallback;
import com.galveza.iot.R;
import com.galveza.iot.adapter.CompanyNameAdapter;
import com.galveza.iot.http.AlarmHttpClient;
import com.galveza.iot.models.CompanyNameDataEntity;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;
import com.seapeak.recyclebundle.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class WuLianCompanyNameActivity extends BaseActivity implements AYSwipeRecyclerView.OnRefreshLoadListener, ItemClickSupport.OnItemClickListener {

    private AYSwipeRecyclerView recyclerView;
    private CompanyNameAdapter adapter;
    /**
     * Zero-based index of the next page to request; the request offset is pageSize * page.
     */
    private int page = 0;
    private int pageSize = 15;
    public static final int SEARCH_REQUEST_CODE = 2064;
    public static final int DETAIL_REQUEST_CODE = 2080;
    /**
     * The same list instance is given to the adapter and mutated by loadCompanies.
     */
    private List companies;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_wulian_company_name_list, "企业列表");
        ImageView doingView = (ImageView) getDoingView();
        doingView.setImageResource(R.drawable.search2);
        doingView.setVisibility(View.VISIBLE);
        companies = new ArrayList();

        initViews();
    }

    private void initViews() {
        recyclerView = findViewById(R.id.wulian_company_name_list_refreshRecyclerView);
        ImageView dashboardIcon = (ImageView) findViewById(R.id.wulian_company_click_img);
        recyclerView.setOnRefreshLoadLister(this);
        recyclerView.startRefresh();
        adapter = new CompanyNameAdapter(this);
        adapter.setData(companies);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnItemClickListener(this);
        dashboardIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The alarm dashboard by its route, as the app centre opens it.
                ARouter.getInstance().build("/iot/WuLianDashboardActivity").navigation(WuLianCompanyNameActivity.this);
            }
        });

    }

    public void loadCompanies(final boolean refresh) {
        int start = pageSize * page;
        // perPage is fixed at 15 to match pageSize; for page 2 the offset is 30.
        String url = BaseInfo.POINT_DATA + "/category?start=" + start + "&perPage=15&count=1&search=";
        showProgress();
        AlarmHttpClient.getCompanyList(url, new ResponseCallback<List<CompanyNameDataEntity>>() {
            @Override
            public void onSuccess(List<CompanyNameDataEntity> data) {
                hideProgress();
                // Clearing only on refresh and only after a reply keeps the old rows visible while
                // a refresh is in flight.
                if (refresh) {
                    companies.clear();
                }
                // The page advances on every successful reply, including an empty one.
                page++;
                if (data.size() > 0) {
                    // countAll on the first record is taken as the total; a non-numeric value
                    // makes Integer.valueOf throw NumberFormatException. With a total of 40, after
                    // the second page 30 < 40 so loading continues, and after the third 45 >= 40
                    // so it stops.
                    int count = Integer.valueOf(data.get(0).getCountAll());
                    companies.addAll(data);
                    // second flag: more pages remain
                    recyclerView.finishLoad(false, pageSize * page >= count ? false : true);
                } else {
                    // An empty page ends loading with no more pages.
                    recyclerView.finishLoad(true, false);
                }
            }

            @Override
            public void onFail(Throwable t) {
                hideProgress();
                // A failure also reports no more pages, so the user must refresh to retry.
                recyclerView.finishLoad(true, false);
            }

        });
    }

    @Override
    public void onRefresh() {
        // Resetting the index before loading makes a refresh request the first page again.
        page = 0;
        loadCompanies(true);
    }

    @Override
    public void onLoadMore() {
        loadCompanies(false);
    }

    @Override
    public void onItemClick(View view, int position, RecyclerView.ViewHolder holder) {
        Intent intent = new Intent(WuLianCompanyNameActivity.this, WuLianHomeActivity.class);
        CompanyNameDataEntity dataEntity = (CompanyNameDataEntity) companies.get(position);
        intent.putExtra("companyId", dataEntity.getId());
        intent.putExtra("companyName", dataEntity.getName());
        intent.putExtra("bjCount", dataEntity.getCount());
        // A company whose alarm count is "0" is opened plainly; any other count opens it for a
        // result with DETAIL_REQUEST_CODE.
        if (dataEntity.getCount().equals("0")) {
            startActivity(intent);
        } else {
            startActivityForResult(intent, DETAIL_REQUEST_CODE);
        }
    }

    @Override
    public void doing() {
        Intent intent = new Intent(WuLianCompanyNameActivity.this, WuLianCompanyNameSearchListActivity.class);
        startActivityForResult(intent, SEARCH_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for both request codes reach here and are passed only to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
