/*
 * Fits the information search into the generic BaseSearchListActivity. onCreate reads the app and
 * table ids from the launching intent and hands an InfoListAdapter built on the base class's data
 * list to initSearch. The base class then calls request with the keyword and a start value for
 * each page it wants. A tapped row opens InfoDetailActivity for that record.
 */
package com.altano.coreflow.info;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.coreflow.R;
import com.altano.coreflow.info.adapter.InfoListAdapter;
import com.altano.coreflow.info.model.InfoData;
import com.altano.coreflow.proce.interfImpl.InfoServiceImpl;

import butterknife.ButterKnife;

/**
 * Searches an information app's records by keyword (GET
 * api2/view/data/information/search/isMobile/android, the keyword matched against all fields),
 * 15 a page; a row opens the record. "取消" closes the search. Extras: appId, tableId.
 */
public class InfoSearchListActivity extends BaseSearchListActivity<InfoData> implements InfoListAdapter.InfoListPresenter {
    private String appId;
    private String tableId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_search_list);
        ButterKnife.bind(this);
        appId = getIntent().getStringExtra("appId");
        tableId = getIntent().getStringExtra("tableId");
        // The adapter is built on the same data list that onItemClick indexes by position, so a
        // tapped row and the record it opens always agree; the master table id and the presenter
        // are set before initSearch starts the search.
        InfoListAdapter adapter = new InfoListAdapter(this, data);
        adapter.setMasterTableId(tableId);
        adapter.setInfoListPresenter(this);
        initSearch(adapter);
    }

    @Override
    protected void request(String keyword, int start, AyResponseCallback<Object[]> callback) {
        // Page size PAGE and start go out as strings, together with the two ids read in onCreate;
        // the callback gets the raw Object[] result.
        InfoServiceImpl.searchInfoData(String.valueOf(PAGE), String.valueOf(start), tableId, appId, keyword, null, callback);
    }

    @Override
    public void showMenu(View view, InfoData infoData) {
    }

    @Override
    public void onItemClick(View item, int position, RecyclerView.ViewHolder holder) {
        InfoData row = data.get(position);
        // Every record opened from search carries the fixed action value 2, along with the app,
        // table and record ids.
        Intent intent = new Intent(this, InfoDetailActivity.class);
        intent.putExtra("appId", appId);
        intent.putExtra("tableId", tableId);
        intent.putExtra("instanceId", row.getId());
        intent.putExtra("action", 2);
        startActivity(intent);
    }
}
