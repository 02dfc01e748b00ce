/*
 * Lists users, each row with a circular avatar and a name, and a check mark on the row whose uid
 * equals selectedUid. Rows are inflated from itemUser and wrapped through the ImageHeaderBinding
 * view binding. They are bound by the typed onBindViewHolder, which both framework overloads cast
 * and forward to. A tap sends the row's uid and title to the optional listener. selectedUid never
 * changes here, so the caller must update it and refresh for the mark to move.
 */
package com.galveza.component_ayprivate.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.altano.appresource.entity.UserListBean;
import com.bumptech.glide.Glide;
import com.galveza.component_ayprivate.ImageIds;
import com.galveza.component_ayprivate.LayoutIds;
import com.galveza.component_ayprivate.databinding.ImageHeaderBinding;
import com.seapeak.recyclebundle.BaseHolder;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.List;

public class UserListAdapter extends BaseRecyclerAdapter {

    /**
     * Held by reference; getItemCount reads its size on every call, so a null list throws.
     */
    public List<UserListBean> users;
    public String selectedUid;

    /**
     * Optional; taps are ignored while it is null.
     */
    public OnUserClickListener listener;

    public UserListAdapter(List<UserListBean> users, String selectedUid){
        this.users   = users;
        this.selectedUid = selectedUid;
    }

    public interface OnUserClickListener{
        void onUserSelected(String uid, String name);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(
                LayoutIds.itemUser,
                parent,
                false
        );
        return new UserHolder(ImageHeaderBinding.bind(root));
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public void onBindViewHolder(UserHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        UserListBean item = users.get(position);
        // Glide ties the load to the ImageView, so loading into a recycled holder replaces its
        // earlier request. The defaultAvatar placeholder shows until the image arrives.
        Glide.with(holder.avatar)
                .load(item.getAvatar())
                .placeholder(ImageIds.defaultAvatar)
                .circleCrop()
                .into(holder.avatar);
        holder.name.setText(item.getTitle());

        // getUid() is the receiver, so a null uid throws, while a null selectedUid leaves no row
        // checked. Both branches set the state so that recycled rows are reset.
        if(item.getUid().equals(selectedUid)){
            holder.container.setSelected(true);
            holder.checkMark.setVisibility(View.VISIBLE);
        }else{
            holder.container.setSelected(false);
            holder.checkMark.setVisibility(View.GONE);
        }

        // The lambda captures this bind's item, so a tap reports the user the holder currently
        // shows.
        holder.container.setOnClickListener( view -> {
            notifyUserClicked(item,view);
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates UserHolder.
        onBindViewHolder((UserHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        onBindViewHolder((UserHolder) holder, position);
    }

    private void notifyUserClicked(UserListBean item,View view){
        if(listener != null){
            listener.onUserSelected(item.getUid(),item.getTitle());
        }
    }

    public static class UserHolder extends BaseHolder{
        public FrameLayout container;
        public ImageView avatar;
        public TextView name;
        public TextView checkMark;

        /**
         * The shared binding layout's icon serves as the avatar and its subtitleText as the check
         * mark.
         */
        public UserHolder(ImageHeaderBinding binding){
            super(binding.getRootFrame());
            this.container = binding.rootFrame;
            avatar = binding.icon;
            name = binding.titleText;
            checkMark = binding.subtitleText;
        }

    }
}
