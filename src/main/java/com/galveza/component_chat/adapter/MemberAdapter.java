/*
 * Shows one index title's members and, when more remain, a trailing row that requests them. The
 * owner sets the title index and hasMore, then passes members to setData. getItemCount adds the
 * extra row, and getItemViewType treats any position past the members as that row. Tapping it
 * calls ILoadMoreListener with the title index and the current member count.
 */
package com.galveza.component_chat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galveza.component_chat.R;
import com.galveza.component_chat.listenerInterface.IItemClickListener;
import com.galveza.component_chat.listenerInterface.ILoadMoreListener;
import com.galveza.component_chat.models.AtMemberBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The members under one index title of a grouped member list; when the server has more than it
 * sent, a last "more" row asks for the next page of that title.
 */
public class MemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_MEMBER = 0;
    private static final int TYPE_MORE = 1;
    private final Context mContext;
    private final List<AtMemberBean.MemberBean> mMembers = new ArrayList<>();
    /**
     * Passed back in loadMore so the listener knows which title's page to fetch.
     */
    private int mMemberTitleIndex;
    private boolean mHasMore;
    private IItemClickListener mItemClickListener;
    private ILoadMoreListener mLoadMoreListener;

    public MemberAdapter(Context context) {
        mContext = context;
    }

    public void setMemberTitleIndex(int memberTitleIndex) {
        mMemberTitleIndex = memberTitleIndex;
    }

    /**
     * Does not refresh the list. Call it before setData, whose notifyDataSetChanged then picks up
     * the extra row.
     */
    public void setHasMore(boolean hasMore) {
        mHasMore = hasMore;
    }

    public void setData(List<AtMemberBean.MemberBean> members) {
        mMembers.clear();
        // Copies the members into the adapter's own list; null leaves that list empty.
        if (members != null) mMembers.addAll(members);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(IItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnLoadMoreListener(ILoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return position < mMembers.size() ? TYPE_MEMBER : TYPE_MORE;
    }

    @Override
    public int getItemCount() {
        // Example: 20 members with hasMore give 21 rows, where positions 0–19 are members and 20
        // is the more row.
        return mMembers.size() + (mHasMore ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both row types share one layout; only the text and the click differ.
        View view = LayoutInflater.from(mContext).inflate(R.layout.chat_item_member, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TextView name = holder.itemView.findViewById(R.id.chat_member_name);
        if (getItemViewType(position) == TYPE_MORE) {
            name.setText("查看更多");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current member count is the offset of the next page. With 20 shown, this
                    // calls loadMore(index, 20).
                    if (mLoadMoreListener != null) mLoadMoreListener.loadMore(mMemberTitleIndex, mMembers.size());
                }
            });
            return;
        }
        final AtMemberBean.MemberBean member = mMembers.get(position);
        name.setText(member.getMemberName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) mItemClickListener.onClick(member);
            }
        });
    }
}
