/*
 * Shows, in a list, the `Info` entries from `mDatas` whose `isShow()` is true, and passes a tapped
 * entry's `getShujuyuan()` value to `DataSourceTraceUtil.getDatasourceSchema`. `mDatas` is the
 * caller's list itself, not a copy, and `showDatas` is the filtered subset that the adapter reads.
 * `onCreateView` looks up the views, and `onActivityCreated` builds `showDatas`, the adapter and
 * the click handlers. `notifyData` refilters on demand, so it must run only after
 * `onActivityCreated`. The close icon calls the host activity's `Back()`.
 */
package com.galveza.component_bluetooth;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.altano.appresource.BaseFragment;
import com.altano.coreflow.workflow.core.utils.DataSourceTraceUtil;
import com.galveza.component_bluetooth.view.RadarViewGroup.Info;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;
import com.seapeak.recyclebundle.BaseHolder;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class ListModeFragment extends BaseFragment {
    /**
     * Keeps the reference given to the constructor, so flag changes the caller makes to these
     * entries show up on the next `notifyData`.
     */
    private List<Info> mDatas;
    /**
     * Holds only the entries with `isShow()` true; adapter positions index this list, not
     * `mDatas`.
     */
    private List<Info> showDatas;
    private ImageView close;
    private AYSwipeRecyclerView dataRecyclerView;

    public ListModeFragment() {
        this.mDatas = new ArrayList<>();
    }

    public ListModeFragment(List<Info> mDatas) {
        this.mDatas = mDatas;
    }

    /**
     * Rebuilds `showDatas` from the current `isShow()` flags and then tells the recycler view to
     * refresh; `showDatas` and `dataRecyclerView` are null until the fragment's setup callbacks
     * have run.
     */
    public void notifyData() {
        showDatas.clear();
        for (Info mData : mDatas) {
            if (mData.isShow()) {
                showDatas.add(mData);
            }
        }
        dataRecyclerView.onFinishRequest(false, false);
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_bluetooth_list_mode);

        close = (ImageView) findViewById(R.id.iv_close);
        dataRecyclerView = (AYSwipeRecyclerView) findViewById(R.id.data_list);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created here rather than in a constructor, so every call to `onActivityCreated` starts
        // from an empty filtered list.
        showDatas = new ArrayList<>();
        // mDatas is set through the list constructor; with the no-arg constructor it is empty
        // and nothing is shown.
        for (Info mData : mDatas) {
            if (mData.isShow()) {
                showDatas.add(mData);
            }
        }
        dataRecyclerView.setMode(AYSwipeRecyclerView.SwipeType.DISABLE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getBaseActivity().Back();
            }
        });
        dataRecyclerView.setAdapter(new BaseRecyclerAdapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(LayoutInflater.from(getBaseActivity()).inflate(R.layout.item_device_list, parent, false));
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // Positions count shown entries only: with `mDatas` = [A hidden, B shown],
                // position 0 binds B.
                Info info = showDatas.get(position);
                holder.device_name.setText(info.getName());
            }

            @Override
            public int getItemCount() {
                return showDatas.size();
            }
        });

        dataRecyclerView.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, RecyclerView.ViewHolder holder) {
                // Uses the same `showDatas` indexing as the adapter, so the tapped row and the
                // resolved `Info` agree.
                Info info = showDatas.get(position);
                DataSourceTraceUtil.getDatasourceSchema(getBaseActivity(), info.getShujuyuan());
            }
        });
    }

    /**
     * Holds the name text view that `onBindViewHolder` fills, plus the row's divider view.
     */
    class ViewHolder extends BaseHolder {
        TextView device_name;
        View divide;

        public ViewHolder(View itemView) {
            super(itemView);
            device_name = itemView.findViewById(R.id.device_name);
            divide = itemView.findViewById(R.id.divider);
        }
    }
}
