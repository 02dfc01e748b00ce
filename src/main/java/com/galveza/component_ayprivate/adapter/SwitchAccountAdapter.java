/*
 * Shows a list of accounts in a RecyclerView, one inflated row per account with avatar and name,
 * and marks the row whose uid equals the current user's id. The list is handed in through
 * setAccounts, which swaps the reference and redraws every row. A click on a row reports that
 * row's uid and a display label to the listener set by setListener, and does nothing while no
 * listener is set.
 */
package com.galveza.component_ayprivate.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altano.appresource.entity.UserListBean;
import com.galveza.component_ayprivate.R;
import com.galveza.entity.User;
import com.galveza.view.ScaleImageView.FbImageView;

import java.util.ArrayList;
import java.util.List;

public class SwitchAccountAdapter extends RecyclerView.Adapter<SwitchAccountAdapter.SwitchAccountViewHolder> {

    /**
     * Starts empty, so the item count is zero until setAccounts is called.
     */
    private List<UserListBean> accounts = new ArrayList<>();

    /**
     * Compared by user id against each row's uid to decide which row shows the selected mark.
     */
    private User currentUser;

    private OnAccountClickListener listener;

    public SwitchAccountAdapter(User currentUser) {
        this.currentUser = currentUser;
    }

    public void setAccounts(List<UserListBean> accounts) {
        // Clearing the old list before the swap empties a different list that was passed to an
        // earlier call, since this adapter holds that list itself; the same list is not cleared.
        if (this.accounts != accounts && !this.accounts.isEmpty()) {
            this.accounts.clear();
        }
        // The caller's list is kept by reference, so later changes to it show up at the next
        // redraw.
        this.accounts = accounts;
        notifyDataSetChanged();
    }

    public void setListener(OnAccountClickListener listener) {
        this.listener = listener;
    }

    @Override
    public SwitchAccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_switch_account_layout, parent, false);
        return new SwitchAccountViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // An empty list and size both give 0 here, so the result equals accounts.size().
        return accounts.isEmpty() ? 0 : accounts.size();
    }

    @Override
    public void onBindViewHolder(SwitchAccountViewHolder holder, int position) {
        holder.itemSwitchAccountHeaderIv.setImageUriWithHttp(accounts.get(position).getAvatar());
        holder.itemSwitchAccountNameTv.setText(accounts.get(position).getValue());
        // Exactly the rows whose uid matches the current user's id show the mark; every other row
        // hides it with GONE, so it takes no space.
        if (accounts.get(position).getUid().equals(currentUser.getUserid())) {
            holder.itemSwitchAccountSelectedIv.setVisibility(View.VISIBLE);
        } else {
            holder.itemSwitchAccountSelectedIv.setVisibility(View.GONE);
        }

        ((RelativeLayout) (holder.itemSwitchAccountHeaderIv.getParent())).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener == null) {
                    return;
                }
                // A non-empty title wins over value as the reported label; with title "" and value
                // "Ann", "Ann" is sent.
                if (TextUtils.isEmpty(accounts.get(position).getTitle())) {
                    listener.onAccountSelected(accounts.get(position).getUid(), accounts.get(position).getValue());
                } else {
                    listener.onAccountSelected(accounts.get(position).getUid(), accounts.get(position).getTitle());
                }
            }
        });
    }

    public class SwitchAccountViewHolder extends RecyclerView.ViewHolder {

        public SwitchAccountViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields below from itemView through the generated binding class.
            ButterKnife.bind(this,itemView);
        }

        @BindView(R.id.item_switch_account_header_iv)
        FbImageView itemSwitchAccountHeaderIv;

        @BindView(R.id.item_switch_account_selected_iv)
        ImageView itemSwitchAccountSelectedIv;

        @BindView(R.id.item_switch_account_name_tv)
        TextView itemSwitchAccountNameTv;

        @BindView(R.id.item_switch_account_group_name_tv)
        TextView itemSwitchAccountGroupNameTv;

        @BindView(R.id.item_switch_account_group_type_tv)
        TextView itemSwitchAccountGroupTypeTv;

    }

    //点击响应
    public interface OnAccountClickListener {
        /**
         * Receives the chosen account's uid and the label picked in onBindViewHolder.
         */
        void onAccountSelected(String uid, String title);
    }
}
