/*
 * Recycler adapter for message center rows. Each row is an AYMessageCenterItemView bound to one
 * MessageCenterDataItemEntity, plus a checkbox that is shown only in edit mode. The row layout
 * depends on the value of workTypeMessage when the holder is created. Accept, refuse and reply
 * actions raised by a row are passed on to the two listener interfaces set from outside.
 */
package com.galveza.messagecenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.altano.appresource.entity.MessageCenterDataItemEntity;
import com.galveza.messagecenter.R;
import com.galveza.messagecenter.view.AYMessageCenterItemView;
import com.seapeak.recyclebundle.BaseHolder;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.List;

/**
 * 消息中心---消息模块 的适配器
 */
public class MessageCenterCommonAdapter extends BaseRecyclerAdapter<MessageCenterCommonAdapter.ViewHolder> {
    /**
     * Read only during binding, so after changing it the caller must refresh the list before rows
     * already on screen update.
     */
    private boolean editStatus = false;//是否为编辑状态
    private List<MessageCenterDataItemEntity> lists;
    private Context context;
    private MessageConsignAdapterInterface consignInterface;
    private MessageCommentInterface commentInterface;

    /**
     * Appends to the same list object passed to the constructor, so the caller's list grows too.
     * No change notification is sent.
     */
    public void setList(List list) {
        lists.addAll(list);
    }

    public MessageCenterCommonAdapter(List<MessageCenterDataItemEntity> lists, Context context) {
        this.lists = lists;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // workTypeMessage must not be null. "system" selects the news layout, and any other value,
        // including the default empty string, selects the standard one. Holders created earlier
        // keep their layout after the value changes.
        if (workTypeMessage.equals("system")) {
            view = LayoutInflater.from(context).inflate(R.layout.messagecenter_item_news_cc, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.messagecenter_item_cc, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final MessageCenterDataItemEntity item = lists.get(position);
        holder.itemView.setText(lists.get(position));
        // A new forwarding handler is attached on every bind, and all of them share the adapter's
        // current listeners.
        holder.itemView.setEi(new AYMessageCenterItemViewInterfaceImp());
        if (editStatus) {
            holder.checkboxAll.setVisibility(View.VISIBLE);
            // The checkbox only reflects isSelect; nothing here writes the user's taps back to the
            // entity.
            holder.checkboxAll.setChecked(item.isSelect());
        } else {
            holder.checkboxAll.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public void setEditStatus(boolean editStatus) {
        this.editStatus = editStatus;
    }

    public boolean isEditStatus() {
        return editStatus;
    }

    /**
     * Starts empty so the equals check in onCreateViewHolder works before any setter is called.
     */
    private String workTypeMessage = "";

    public String getWorkTypeMessage() {
        return workTypeMessage;
    }

    public void setWorkTypeMessage(String workTypeMessage) {
        this.workTypeMessage = workTypeMessage;
    }

    /**
     * Forwards row actions: accept and refuse go to consignInterface, and reply goes to
     * commentInterface.
     */
    public class AYMessageCenterItemViewInterfaceImp implements AYMessageCenterItemView.ExternalInterface {


        @Override
        public void acceptEntrust(MessageCenterDataItemEntity item) {
            // consignInterface and commentInterface must be set before a row fires these callbacks, otherwise
            // they throw a NullPointerException.
            consignInterface.acceptEntrust(item);
        }

        @Override
        public void refuseEntrust(MessageCenterDataItemEntity item) {
            consignInterface.refuseEntrust(item);
        }

        @Override
        public void workflowReply(MessageCenterDataItemEntity item) {
            commentInterface.workflowReply(item);
        }
    }

    public void setConsignInterface(MessageConsignAdapterInterface consignInterface) {
        this.consignInterface = consignInterface;
    }

    public void setCommentInterface(MessageCommentInterface commentInterface) {
        this.commentInterface = commentInterface;
    }

    public interface MessageConsignAdapterInterface {
        void acceptEntrust(MessageCenterDataItemEntity item);

        void refuseEntrust(MessageCenterDataItemEntity item);
    }

    public interface MessageCommentInterface {
        void workflowReply(MessageCenterDataItemEntity item);
    }

    public class ViewHolder extends BaseHolder {
        public AYMessageCenterItemView itemView;
        public CheckBox checkboxAll;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = (AYMessageCenterItemView) itemView.findViewById(R.id.item_message_cc_itemview);
            checkboxAll = (CheckBox) itemView.findViewById(R.id.item_message_cc_cb);
        }
    }
}
