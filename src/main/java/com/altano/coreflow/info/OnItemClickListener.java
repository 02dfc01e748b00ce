package com.altano.coreflow.info;

import android.os.Bundle;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.altano.coreflow.workflow.models.FlowData;
import io.rong.imkit.widget.adapter.ViewHolder;

public interface OnItemClickListener {
    public void load();
    public void showMenu(View p0, FlowData p1);
    public void showUrges(View p0, FlowData p1);
    public void onItemClick(View p0, int p1, RecyclerView.ViewHolder p2);
    public void onClick(int p0, String p1);
    protected void initView(Bundle p0);
}
