/*
 * Shows a grid of filter items and forwards taps on them to a listener, reporting the position and
 * the adapter's item. setMenu builds a new adapter for each list and sets the column count to the
 * list size, so every item sits in a single row. The grid field is filled in by ButterKnife's
 * binding for this class during construction, before the item listener is attached.
 */
package com.android.altano.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.altano.R;
import com.android.altano.activity.workbench.adapter.WorkBenchSearchFilterAdapter;

import java.util.List;

public class SearchFilterView extends FrameLayout implements View.OnClickListener {
    OnItemClick itemClickListener;
    @BindView(R.id.view_wrokbench_search_filter_gv)
    GridView menuView;
    WorkBenchSearchFilterAdapter adapter;

    public SearchFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_workbench_search_filter, this);
        ButterKnife.bind(this);
        menuView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps made before setMenu, or while no listener is set, are dropped.
                if (null != adapter && null != itemClickListener) {
                    itemClickListener.onItemClick(position, (WorkBenchSearchFilterAdapter.FilterItem) adapter.getItem(position));
                }
            }
        });
    }


    public void setMenu(List<WorkBenchSearchFilterAdapter.FilterItem> data) {
        menuView.setNumColumns(data.size());
        adapter = new WorkBenchSearchFilterAdapter(getContext(), data);
        menuView.setAdapter(adapter);
    }

    public OnItemClick getOnItemClickListener() {
        return itemClickListener;
    }

    public void setOnItemClickListener(OnItemClick listener) {
        itemClickListener = listener;
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        // Uses GONE, so the hidden view takes no layout space.
        setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        hide();
    }

    public interface OnItemClick {
        public void onItemClick(int position, WorkBenchSearchFilterAdapter.FilterItem item);
    }
}
