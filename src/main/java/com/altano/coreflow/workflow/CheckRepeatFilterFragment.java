/*
 * Shows a fixed list of eight time periods for the workflow duplicate-check filter and reports the
 * tapped one to the hosting activity. newInstance stores the current filter value in the
 * arguments, onCreate reads it back, and onCreateContent inflates the layout, binds the list view
 * and fills it. Each row is a CheckPeriod built from the same index of two parallel arrays, and a
 * tap looks up that index in the same list the adapter shows.
 */
package com.altano.coreflow.workflow;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altano.appresource.BaseAppFragment;
import com.altano.coreflow.R;
import com.altano.coreflow.R2;
import com.altano.coreflow.workflow.adapter.CheckPeriodAdapter;
import com.altano.coreflow.workflow.models.CheckPeriod;
import com.seapeak.recyclebundle.RecyclerBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作流查重筛选的时间段选择列表
 */

public class CheckRepeatFilterFragment extends BaseAppFragment implements RecyclerBaseAdapter.OnItemClickListener {
    @BindView(R2.id.rv_check_range)
    RecyclerView rvCheckRange;

    /**
     * Display labels; entry i is paired with periodValues[i], so both arrays must keep the same
     * length and order.
     */
    private String[] periodLabels = new String[]{
            "本周",
            "本月",
            "本季度",
            "本年度",
            "近一周",
            "近一个月",
            "近三个月",
            "近一年",
    };
    /**
     * Values carried by each period, e.g. index 2 yields the period whose value is thisQuarter.
     */
    private String[] periodValues = new String[]{
            "thisWeek",
            "thisMonth",
            "thisQuarter",
            "thisYear",
            "lastWeek",
            "lastMonth",
            "last3Month",
            "lastYear"
    };

    private List<CheckPeriod> periods;
    private CheckPeriodAdapter adapter;
    /**
     * Filter value read from the arguments; it stays null when no arguments were set and is passed
     * unchanged to the adapter.
     */
    private String filterTime;

    /**
     * Creates a fragment with the given filter time as argument.
     *
     * @return A new instance of fragment CheckRepeatFilterFragment.
     */
    public static CheckRepeatFilterFragment newInstance(String filterTime) {
        CheckRepeatFilterFragment fragment = new CheckRepeatFilterFragment();
        Bundle args = new Bundle();
        args.putString("filterTime", filterTime);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            filterTime = getArguments().getString("filterTime");
        }
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        setContentView(R.layout.activity_check_repeat_filter_time);
        // Binding must follow setContentView and precede setupPeriodList, which uses rvCheckRange.
        ButterKnife.bind(this, getContentView());
        setupPeriodList();
    }

    private void setupPeriodList() {
        periods = new ArrayList<>();
        // The bound comes from periodLabels, so periodValues needs at least as many entries or
        // periodValues[i] throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < periodLabels.length; i++) {
            CheckPeriod period = new CheckPeriod();
            period.setPeriodName(periodLabels[i]);
            period.setPeriodValue(periodValues[i]);
            periods.add(period);
        }
        // The adapter receives this same periods list, so a position reported to onItemClick
        // indexes it directly.
        adapter = new CheckPeriodAdapter(getActivity(), periods, filterTime);
        adapter.setOnItemClickListener(this);
        rvCheckRange.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvCheckRange.setAdapter(adapter);
    }

    @Override
    public void onItemClick(View parent, int position, RecyclerView.ViewHolder holder) {
        // A host that does not implement PeriodSelectListener gets nothing and the tap is ignored.
        // Example: position 5 passes the period labelled 近一个月 with value lastMonth.
        if (getActivity() instanceof PeriodSelectListener) {
            ((PeriodSelectListener) getActivity()).onPeriodSelected(periods.get(position));
        }
    }

    /**
     * Implemented by the host activity to receive the chosen CheckPeriod.
     */
    public interface PeriodSelectListener {
        public void onPeriodSelected(CheckPeriod period);
    }
}
