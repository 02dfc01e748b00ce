/*
 * Lays out a colleague list in a RecyclerView with three row kinds, chosen by each bean's view
 * type: a header with search and two entry rows, group titles, and member blocks that each host a
 * nested list. setData replaces the backing list and refreshes every row; when the list is empty,
 * one header row is still shown. Header clicks, clicks from the nested member lists and load-more
 * requests are passed on to listeners the caller sets, and each of these is skipped while its
 * listener is null.
 */
package com.galveza.component_chat.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altano.appresource.view.AYItemPhotoView;
import com.galveza.component_chat.R;
import com.galveza.component_chat.listenerInterface.IItemClickListener;
import com.galveza.component_chat.listenerInterface.ILoadMoreListener;
import com.galveza.component_chat.models.AtMemberBean;
import com.galveza.component_chat.view.SearchSuperView;

import java.util.ArrayList;
import java.util.List;

public class ColleagueListNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * The adapter owns this list: setData copies into it, so later changes to the caller's list
     * are not seen until setData runs again.
     */
    List<AtMemberBean> mColleagueBeanList;
    private ILoadMoreListener mILoadMoreListener;
    private IItemClickListener mIItemClickListener;
    private OnHeaderViewClickListener mOnHeaderViewClickListener;

    public ColleagueListNewAdapter(Context context) {
        this.mContext = context;
        mColleagueBeanList = new ArrayList<>();
    }

    public void setOnHeaderViewClickListener(OnHeaderViewClickListener onHeaderViewClickListener) {
        mOnHeaderViewClickListener = onHeaderViewClickListener;
    }

    public void setOnLoadMoreListener(ILoadMoreListener loadMoreListener) {
        this.mILoadMoreListener = loadMoreListener;
    }

    public void setOnItemClickListener(IItemClickListener itemClickListener) {
        this.mIItemClickListener = itemClickListener;
    }

    /**
     * Clearing and then adding everything replaces the contents. notifyDataSetChanged then rebinds
     * every row, and each member block gets a new nested adapter.
     */
    public void setData(List<AtMemberBean> list) {
        if (!mColleagueBeanList.isEmpty()) {
            mColleagueBeanList.clear();
        }
        mColleagueBeanList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // The empty check comes first because getItemCount reports one row for an empty list, and
        // position 0 would otherwise index past the end. Any type other than 0 or 1, for example 2
        // or 5, maps to the member block type 2.
        if (mColleagueBeanList.isEmpty() || mColleagueBeanList.get(position).getViewType() == 0) {
            viewType = 0;
        } else if (mColleagueBeanList.get(position).getViewType() == 1) {
            viewType = 1;
        } else {
            viewType = 2;
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The type numbers match getItemViewType: 0 inflates the header, 1 a group title, and
        // anything else a member block.
        if (viewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_colleague_list_head, parent, false);
            return new HeaderViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_index_contact, parent, false);
            return new GroupTitleViewHolder(view);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_at_member_layout, parent, false);
        return new ChildMembersViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header listeners are set again on every bind. Each one passes its own view and a fixed
        // code to the header listener: 0 for search, 1 for the organization entry and 2 for the
        // groups entry.
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).searchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnHeaderViewClickListener) {
                        mOnHeaderViewClickListener.onClick(((HeaderViewHolder) holder).searchView, 0);
                    }
                }
            });
            ((HeaderViewHolder) holder).chatOrgManagerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnHeaderViewClickListener) {
                        mOnHeaderViewClickListener.onClick(((HeaderViewHolder) holder).chatOrgManagerView, 1);
                    }
                }
            });
            ((HeaderViewHolder) holder).groupManagerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnHeaderViewClickListener) {
                        mOnHeaderViewClickListener.onClick(((HeaderViewHolder) holder).groupManagerView, 2);
                    }
                }
            });
        } else if (holder instanceof GroupTitleViewHolder) {
            AtMemberBean atMemberBean = mColleagueBeanList.get(position);
            ((GroupTitleViewHolder) holder).mTitleTextView.setText(atMemberBean.getGroupName());
        } else if (holder instanceof ChildMembersViewHolder) {
            AtMemberBean atMemberBean = mColleagueBeanList.get(position);

            // A new MemberAdapter is built on every bind and given the bean's title index, more
            // flag and members before it is attached. The nested list therefore shows the current
            // bean and keeps nothing from a recycled holder.
            final MemberAdapter memberAdapter = new MemberAdapter(mContext);
            memberAdapter.setMemberTitleIndex(atMemberBean.getMemberTitleIndex());
            memberAdapter.setHasMore(atMemberBean.isHasMore());
            memberAdapter.setData(atMemberBean.getMembers());
            ((ChildMembersViewHolder) holder).mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            ((ChildMembersViewHolder) holder).mRecyclerView.setAdapter(memberAdapter);
            memberAdapter.setOnItemClickListener(new IItemClickListener() {
                @Override
                public void onClick(AtMemberBean.MemberBean memberBean) {
                    if (null != mIItemClickListener) {
                        mIItemClickListener.onClick(memberBean);
                    }
                }
            });
            // The nested list's group id is passed on, but its child id is replaced by this row's
            // position, so the outer listener learns which member block asked for more. The
            // one-argument variant does nothing.
            memberAdapter.setOnLoadMoreListener(new ILoadMoreListener() {
                @Override
                public void loadMore(int groupId, int childId) {
                    if (null != mILoadMoreListener) {
                        mILoadMoreListener.loadMore(groupId, position);
                    }
                }

                @Override
                public void loadMore(int id) {
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row so the header shows while there is no data, and
        // getItemViewType maps that row to type 0.
        return mColleagueBeanList.isEmpty() ? 1 : mColleagueBeanList.size();
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        //组织架构
        private AYItemPhotoView chatOrgManagerView;
        //群组
        private AYItemPhotoView groupManagerView;
        private SearchSuperView searchView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            chatOrgManagerView = (AYItemPhotoView) itemView.findViewById(R.id.chat_org_manager);
            groupManagerView = (AYItemPhotoView) itemView.findViewById(R.id.chat_group_manager);
            searchView = (SearchSuperView) itemView.findViewById(R.id.search);
            // The header search box only takes taps: its field cannot be typed into, and the click
            // listener set on searchView in onBindViewHolder handles the press.
            searchView.linear.setBackground(searchView.getContext().getResources().getDrawable(R.drawable.new_search_bg));
            searchView.editText.setClickable(false);
            searchView.editText.setEnabled(false);
            searchView.linear.setClickable(false);
            // The organization entry hides its trailing photo, bottom line and next view. The
            // groups entry below differs only in keeping its bottom line visible.
            chatOrgManagerView.setLabelText("组织架构");
            chatOrgManagerView.getPostPhotoView().setVisibility(View.GONE);
            chatOrgManagerView.getPrePhotoView().setImageResource(R.drawable.pic_org);
            chatOrgManagerView.getButtomLine().setVisibility(View.GONE);
            chatOrgManagerView.getNextView().setVisibility(View.GONE);

            groupManagerView.setLabelText("我的群组");
            groupManagerView.getPostPhotoView().setVisibility(View.GONE);
            groupManagerView.getPrePhotoView().setImageResource(R.drawable.address);
            groupManagerView.getButtomLine().setVisibility(View.VISIBLE);
            groupManagerView.getNextView().setVisibility(View.GONE);
        }
    }

    public static class GroupTitleViewHolder extends RecyclerView.ViewHolder {
        private TextView mTitleTextView;

        public GroupTitleViewHolder(View itemView) {
            super(itemView);
            mTitleTextView = (TextView) itemView.findViewById(R.id.tv_index);
        }
    }

    public static class EmptyMembersViewHolder extends RecyclerView.ViewHolder {
        public EmptyMembersViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ChildMembersViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView mRecyclerView;

        public ChildMembersViewHolder(View itemView) {
            super(itemView);
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.rcv);
            // Fixed size tells the nested list that its own size does not depend on its adapter's
            // contents, which lets it skip a full relayout when items change.
            mRecyclerView.setHasFixedSize(true);
        }
    }

    /**
     * Here viewType is the header click code 0, 1 or 2 from onBindViewHolder, not an adapter view
     * type.
     */
    public interface OnHeaderViewClickListener {
        public void onClick(View view, int viewType);
    }
}
