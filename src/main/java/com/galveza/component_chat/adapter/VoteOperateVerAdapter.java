/*
 * Shows a list of Operate items as rows that display only each item's title. A null list is
 * swapped for an empty one, so count and lookup never meet null. getView inflates a row once,
 * stores its OperateHolder in the view tag, and on recycled rows reads the holder back before
 * setting the title.
 */
package com.galveza.component_chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altano.coreflow.workflow.core.models.Operate;
import com.galveza.component_chat.R;

import java.util.ArrayList;
import java.util.List;

public class VoteOperateVerAdapter extends BaseAdapter {

    private Context context;
    private List<Operate> operates;

    public VoteOperateVerAdapter(Context context, List<Operate> operates) {
        this.context = context;
        this.operates = operates;
        ensureOperates();
    }

    /**
     * Called only from the constructor; a non-null list is kept by reference, so changes the
     * caller makes later are seen after a data-set refresh.
     */
    private void ensureOperates() {
        if (operates == null)
            operates = new ArrayList<>();
    }


    @Override
    public int getCount() {
        return operates.size();
    }

    @Override
    public Object getItem(int position) {
        return operates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OperateHolder operateHolder;
        // A null convertView means no row to recycle, so a new row and holder are made and tied
        // together through the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_vote_operate_ver, null);
            operateHolder = new OperateHolder(convertView);
            convertView.setTag(operateHolder);
        } else {
            operateHolder = (OperateHolder) convertView.getTag();
        }

        Operate operate = operates.get(position);
        operateHolder.mTvTitle.setText(operate.title);

        return convertView;
    }

    static class OperateHolder {
        @BindView(R.id.tv_title)
        TextView mTvTitle;

        /**
         * ButterKnife fills mTvTitle from the row here, so the holder is usable as soon as it is
         * built.
         */
        public OperateHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
