package com.altano.coreflow.info.adapter;

import android.content.Context;
import android.widget.BaseAdapter;
import com.altano.coreflow.info.InfoShareEditFragment;
import com.altano.coreflow.info.InfoShareReadFragment;
import com.altano.coreflow.info.model.InfoShare;
import java.util.List;

public class InfoShareAdapter extends android.widget.BaseAdapter {
    private InfoShareEditFragment onItemClickListener;
    public InfoShareAdapter(Context p0, List<InfoShare> p1, String p2) {
        super(p0, p1, p2);
    }

    public void setOnItemClickListener(InfoShareEditFragment p0) {
        this.onItemClickListener = p0;
    }

    public void notifyDataSetChanged() {
    }

    public void setOnItemClickListener(InfoShareReadFragment p0) {
        this.onItemClickListener = (InfoShareEditFragment) (Object) p0;
    }

}
