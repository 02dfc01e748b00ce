/*
 * Shows the host's InfoShare entries in a vertical list, and a tap flips the tapped entry's read
 * flag. The entries come from the hosting context cast to InfoDataHost, so the fragment must be
 * attached to such a host. The adapter and the tap handler both use that host list. refreshAdapter
 * lets the host redraw after it changes the entries, and does nothing before the view is built.
 */
package com.altano.coreflow.info;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altano.appresource.BaseAppFragment;
import com.altano.coreflow.R;
import com.altano.coreflow.info.contract.InfoDataHost;
import com.altano.coreflow.info.adapter.InfoShareAdapter;
import com.altano.coreflow.info.model.InfoShare;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.List;

public class InfoShareReadFragment extends BaseAppFragment implements BaseRecyclerAdapter.OnItemClickListener {
    @BindView(R.id.fragment_info_share_read_list)
    RecyclerView recycleView;
    InfoShareAdapter adapter;
    
    public InfoShareReadFragment() {
    }
    
    public static InfoShareReadFragment newInstance() {
        InfoShareReadFragment fragment = new InfoShareReadFragment();
        
        return fragment;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    }
    
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_info_share_read);
        ButterKnife.bind(this, getContentView());
        
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recycleView.setLayoutManager(layoutManager);
        
        List<InfoShare> list = ((InfoDataHost) getContext()).getInfoShares();
        // This adapter gets the same host list as the edit fragment's but a different label
        // string.
        adapter = new InfoShareAdapter(getContext(), list, "读取");
        recycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }
    
    @Override
    public void onItemClick(View item, int position, RecyclerView.ViewHolder holder) {
        // position indexes the host list as returned now. A tap at position 0 flips the first
        // entry's read flag, for example from true to false.
        InfoShare share = ((InfoDataHost) getContext()).getInfoShares().get(position);
        share.setRead(!share.isRead());
        // Every row is redrawn, so the change shows whichever row it lands on.
        adapter.notifyDataSetChanged();
    }
    
    public void refreshAdapter() {
        // Before initView has run, adapter is null and the call returns without redrawing.
        if (adapter == null) return;
        adapter.notifyDataSetChanged();
    }
}
