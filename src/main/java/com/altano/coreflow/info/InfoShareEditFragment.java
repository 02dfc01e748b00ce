/*
 * Shows the host's InfoShare entries in a vertical list, and a tap flips the tapped entry's edit
 * flag. The list is fetched from the hosting context cast to InfoDataHost, so the fragment must be
 * attached to a host implementing that interface. Both the adapter and the tap handler read that
 * host list. refreshAdapter lets the host redraw after it changes the entries.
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

public class InfoShareEditFragment extends BaseAppFragment implements BaseRecyclerAdapter.OnItemClickListener {

    @BindView(R.id.fragment_info_share_edit_list)
    RecyclerView recycleView;
    InfoShareAdapter adapter;

    public InfoShareEditFragment() {
    }
    public static InfoShareEditFragment newInstance() {
        InfoShareEditFragment fragment = new InfoShareEditFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_info_share_edit);
        ButterKnife.bind(this, getContentView());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recycleView.setLayoutManager(layoutManager);

        // The list comes from the host, and the label string given as the third argument is what
        // sets this adapter apart from the one in the read fragment.
        List<InfoShare> list = ((InfoDataHost) getContext()).getInfoShares();
        adapter = new InfoShareAdapter(getContext(), list, "修改");
        recycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View item, int position, RecyclerView.ViewHolder holder) {
        // The entry is fetched from the host list, not from the adapter, so position must match
        // that list's order. For example, a tap at position 2 flips the third entry's edit flag
        // from false to true, and a second tap flips it back.
        InfoShare share = ((InfoDataHost) getContext()).getInfoShares().get(position);
        share.setEdit(!share.isEdit());
        // Redraws every row, not only the tapped one.
        adapter.notifyDataSetChanged();
    }

    public void refreshAdapter() {
        // adapter stays null until initView runs, so a refresh requested before that is ignored.
        if (adapter == null) return;
        adapter.notifyDataSetChanged();
    }
}
