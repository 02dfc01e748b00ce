/*
 * ListView adapter for entrust messages. Each row binds one MessageCenterDataItemEntity to an
 * AYMessageCenterItemView with a checkbox. The checkbox is visible only in edit mode, but its
 * checked state is bound on every getView call, and user toggles write straight back to the
 * entity's select flag, so selections survive view recycling.
 */
package com.galveza.messagecenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.altano.appresource.entity.MessageCenterDataItemEntity;
import com.galveza.messagecenter.R;
import com.galveza.messagecenter.view.AYMessageCenterItemView;

import java.util.List;

/**
 * 消息中心---委托管理模块 的适配器
 */
public class MessageConsignAdapter extends BaseAdapter {
    /**
     * Only controls checkbox visibility, so callers must refresh the list after changing it.
     */
    private boolean editStatus = false;//是否为编辑状态
    private List<MessageCenterDataItemEntity> lists;
    private Context context;

    public MessageConsignAdapter(List<MessageCenterDataItemEntity> lists, Context context) {
        this.lists = lists;
        this.context = context;
    }


    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // Each row is inflated once and then reused through a holder stored in its tag.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.messagecenter_item_cc, null);
            vh.itemView = (AYMessageCenterItemView) convertView.findViewById(R.id.item_message_cc_itemview);
            vh.checkbox = (CheckBox) convertView.findViewById(R.id.item_message_cc_cb);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.itemView.setText(lists.get(position));
        // A new handler is attached on every call; its callbacks do nothing.
        vh.itemView.setEi(new AYMessageCenterItemViewInterfaceImp());
        if(editStatus){
            vh.checkbox.setVisibility(View.VISIBLE);
        }else{
            vh.checkbox.setVisibility(View.GONE);
        }
        // The old listener is cleared before the checked state is set. Otherwise a recycled
        // view's old listener would write this row's value into a different entity.
        vh.checkbox.setOnCheckedChangeListener(null);
        vh.checkbox.setChecked(lists.get(position).isSelect());
        vh.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // position is the final parameter of this getView call, so a toggle updates the
                // entity this row currently shows.
                lists.get(position).setSelect(b);
            }
        });
        return convertView;
    }


    public void setEditStatus(boolean editStatus) {
        this.editStatus = editStatus;
    }

    public boolean isEditStatus() {
        return editStatus;
    }

    /**
     * All three callbacks are empty, so accept, refuse and reply actions from these rows have no
     * effect here.
     */
    public class AYMessageCenterItemViewInterfaceImp implements AYMessageCenterItemView.ExternalInterface {


        @Override
        public void acceptEntrust(MessageCenterDataItemEntity item) {

        }

        @Override
        public void refuseEntrust(MessageCenterDataItemEntity item) {

        }

        @Override
        public void workflowReply(MessageCenterDataItemEntity item) {

        }
    }

    class ViewHolder {
        AYMessageCenterItemView itemView;
        CheckBox checkbox;
    }

}
