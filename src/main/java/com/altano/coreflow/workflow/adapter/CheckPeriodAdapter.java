package com.altano.coreflow.workflow.adapter;

import android.widget.BaseAdapter;
import androidx.fragment.app.FragmentActivity;
import com.altano.coreflow.workflow.CheckRepeatFilterFragment;
import java.util.List;

public class CheckPeriodAdapter extends android.widget.BaseAdapter {
    private CheckRepeatFilterFragment onItemClickListener;
    public CheckPeriodAdapter(FragmentActivity p0, List<CheckPeriod> p1, String p2) {
        super(p0, p1, p2);
    }

    public void setOnItemClickListener(CheckRepeatFilterFragment p0) {
        this.onItemClickListener = p0;
    }

    public static class CheckPeriod {
    }

}
