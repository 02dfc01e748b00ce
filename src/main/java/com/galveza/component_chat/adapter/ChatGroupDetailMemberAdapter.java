/*
 * Shows a group's member grid from one list that mixes AyUserInfo entries with String action
 * markers. The entry type picks the tile: users show avatar and name and open a colleague detail
 * screen, while a String shows an action tile. The String "ActionJoin" gives an add tile and any
 * other String a remove tile, both reporting through MemberChangeListener with true for add and
 * false for remove. The constructor keeps the caller's list by reference, so the caller's later
 * edits appear after a notify call.
 */
package com.galveza.component_chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galveza.component_chat.R;
import com.galveza.db.entity.AyUserInfo;
import com.galveza.view.ScaleImageView.FbImageView;
import com.seapeak.recyclebundle.BaseHolder;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.List;

public class ChatGroupDetailMemberAdapter extends BaseRecyclerAdapter<BaseHolder> {

    /**
     * Raw list whose entries are expected to be either String action markers or AyUserInfo users.
     */
    private List joinedUser;
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public ChatGroupDetailMemberAdapter(Context context, List joinedUser) {
        this.mContext = context;
        this.joinedUser = joinedUser;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Receives the tapped action tile: isAdd is true for the add tile and false for the remove
     * tile.
     */
    public interface MemberChangeListener {
        void onMemberChange(boolean isAdd);
    }

    private MemberChangeListener memberChangeListener;

    public void setMemberChangeListener(MemberChangeListener changeListener) {
        this.memberChangeListener = changeListener;
    }

    /**
     * 0 marks any String action marker and 1 everything else, so onCreateViewHolder picks the
     * action or member layout from the entry's type.
     */
    @Override
    public int getItemViewType(int position) {
        if (joinedUser.get(position) instanceof String) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 0) {
            view = mLayoutInflater.inflate(R.layout.item_chat_group_detail_more_layout, parent, false);
            return new ChatGroupDetailMemberMoreViewHolder(view);
        }
        view = mLayoutInflater.inflate(R.layout.item_chat_group_detail_members_layout, parent, false);
        return new ChatGroupDetailMemberViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, final int position) {
        //取出对应的用户
        if (holder instanceof ChatGroupDetailMemberViewHolder && joinedUser.get(position) instanceof AyUserInfo) {
            // Final so the click listener below can read the user when the tile is tapped.
            final AyUserInfo ayUserInfo = (AyUserInfo) joinedUser.get(position);
            ChatGroupDetailMemberViewHolder chatGroupDetailMemberViewHolder = (ChatGroupDetailMemberViewHolder) holder;
            //填入信息
            chatGroupDetailMemberViewHolder.mUserAvatarImageView.setImageUriWithHttp(ayUserInfo.portrait);
            chatGroupDetailMemberViewHolder.mUserNameTextView.setText(ayUserInfo.username);
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // The detail screen is named by a class-name string under mContext's package,
                    // so it is resolved only when the intent starts; it receives the user's id as
                    // "login_id" and name as "name".
                    intent.setClassName(mContext, "com.galveza.component_ayprivate.ColleagueDetailActivity");
                    intent.putExtra("login_id", ayUserInfo.userid);
                    intent.putExtra("name", ayUserInfo.username);
                    mContext.startActivity(intent);
                }
            });
        } else {
            // Only an exact "ActionJoin" gives the add tile; every other String falls to the
            // remove tile.
            if (((String) joinedUser.get(position)).equals("ActionJoin")) {
                ChatGroupDetailMemberMoreViewHolder memberMoreViewHolder = (ChatGroupDetailMemberMoreViewHolder) holder;
                memberMoreViewHolder.actionIcon.setImageResource(R.drawable.ic_plus);
                memberMoreViewHolder.actionText.setText("添加成员");
                holder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at tap time, so it has to be set before the user
                        // taps an action tile.
                        memberChangeListener.onMemberChange(true);
                    }
                });
            } else {
                //以下场景处理的，是踢人功能
                ChatGroupDetailMemberMoreViewHolder memberMoreViewHolder = (ChatGroupDetailMemberMoreViewHolder) holder;
                memberMoreViewHolder.actionIcon.setImageResource(R.drawable.ic_jian);
                memberMoreViewHolder.actionText.setText("删除成员");
                holder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        memberChangeListener.onMemberChange(false);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // One tile per entry, users and action markers alike.
        if (joinedUser.isEmpty()) {
            return 0;
        } else {
            return joinedUser.size();
        }
    }

    /**
     * Binds avatar and name views for a user tile.
     */
    public class ChatGroupDetailMemberViewHolder extends BaseHolder {

        private FbImageView mUserAvatarImageView;
        private TextView mUserNameTextView;

        public ChatGroupDetailMemberViewHolder(View itemView) {
            super(itemView);
            mUserAvatarImageView = (FbImageView) itemView.findViewById(R.id.item_chat_group_detail_member_iv);
            mUserNameTextView = (TextView) itemView.findViewById(R.id.item_chat_group_detail_member_tv);
        }
    }

    /**
     * Shared by add and remove tiles; onBindViewHolder sets the icon and label for each.
     */
    public class ChatGroupDetailMemberMoreViewHolder extends BaseHolder {
        private ImageView actionIcon;
        private TextView actionText;

        public ChatGroupDetailMemberMoreViewHolder(View itemView) {
            super(itemView);
            actionIcon = (ImageView) itemView.findViewById(R.id.group_action_ic);
            actionText = (TextView) itemView.findViewById(R.id.group_action_text);
        }
    }

}
