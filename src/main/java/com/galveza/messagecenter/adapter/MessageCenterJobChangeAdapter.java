/*
 * Recycler adapter for job-change messages. Each row binds one MessageCenterDataItemEntity to an
 * AYMsgCenterJobChangeItemView, with a selection checkbox shown only while edit mode is on. It
 * uses a single row layout and forwards no row actions.
 */
package com.galveza.messagecenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.altano.appresource.entity.MessageCenterDataItemEntity;
import com.galveza.messagecenter.R;
import com.galveza.messagecenter.view.AYMsgCenterJobChangeItemView;
import com.seapeak.recyclebundle.BaseHolder;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.List;

/**
 * 消息中心---岗位变动模块 的适配器
 */
public class MessageCenterJobChangeAdapter extends BaseRecyclerAdapter<MessageCenterJobChangeAdapter.JobChangeViewHolder> {
    /**
     * Read during binding, so rows already on screen change only after the caller refreshes the
     * list.
     */
    private boolean editStatus = false;//是否为编辑状态
    private List<MessageCenterDataItemEntity> lists;
    private Context context;

    /**
     * Appends into the list passed to the constructor and sends no change notification.
     */
    public void setList(List list) {
        lists.addAll(list);
    }

    public MessageCenterJobChangeAdapter(List<MessageCenterDataItemEntity> lists, Context context) {
        this.lists = lists;
        this.context = context;
    }

    @Override
    public JobChangeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.messagecenter_item_jobchange, parent, false);
        return new JobChangeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(JobChangeViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        MessageCenterDataItemEntity item = lists.get(position);
        holder.itemView.setText(item);
        if (editStatus) {
            holder.checkbox.setVisibility(View.VISIBLE);
            // Shows the entity's isSelect flag; the user's taps are not written back here.
            holder.checkbox.setChecked(item.isSelect());
        } else {
            holder.checkbox.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return lists != null ? lists.size() : 0;
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so they shift when rows are inserted or removed.
        return i;
    }

    public void setEditStatus(boolean editStatus) {
        this.editStatus = editStatus;
    }

    public boolean isEditStatus() {
        return editStatus;
    }


    public class JobChangeViewHolder extends BaseHolder {
        public AYMsgCenterJobChangeItemView itemView;
        public CheckBox checkbox;

        public JobChangeViewHolder(View itemView) {
            super(itemView);
            this.itemView = (AYMsgCenterJobChangeItemView) itemView.findViewById(R.id.item_message_jobchange_itemview);
            checkbox = (CheckBox) itemView.findViewById(R.id.item_message_jobchange_cb);
        }
    }

}
