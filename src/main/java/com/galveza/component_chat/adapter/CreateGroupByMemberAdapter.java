/*
 * Builds the sectioned member list used when creating a group. Each outer row takes its view type
 * from the AtMemberBean at that position: 0 is a search header, 1 is a letter index title, and any
 * other value is a block holding a nested RecyclerView run by a CreateGroupByMemberChildAdapter.
 * setData replaces the rows and setSelectedList replaces the selected ids, and both redraw the
 * whole list. Each bind of a member block builds a fresh child adapter from the bean plus the
 * selected and joined ids, and relays its load-more and selection callbacks to the listeners set
 * here. With no data, one row is still reported and drawn as the search header.
 */
package com.galveza.component_chat.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galveza.component_chat.R;
import com.galveza.component_chat.listenerInterface.IItemClickListener;
import com.galveza.component_chat.listenerInterface.ILoadMoreListener;
import com.galveza.component_chat.models.AtMemberBean;
import com.galveza.component_chat.view.SearchSuperView;

import java.util.ArrayList;
import java.util.List;

/**
 * 新建群组--根据成员创建群聊列表adapter
 */
public class CreateGroupByMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //新建群组-根据成员
    private List<String> mSelectedMemberIds = new ArrayList<>(); //已经选中ids

    /**
     * Rows of the outer list; this one instance is cleared and refilled by setData and is never
     * reassigned.
     */
    private List<AtMemberBean> mColleagueBeanList;
    private Context mContext;
    /**
     * Ids of members already in the group, copied from the constructor argument and handed to
     * every child adapter, which hides the select icon for them and ignores taps on their rows.
     */
    private List<String> mJoinedMemberIds = new ArrayList<>();

    //搜索
    private OnHeaderViewClickListener mOnHeaderViewClickListener;
    //监听
    private CreateGroupByMemberChildAdapter.OnMemberSelectedListener mOnMemberSelectedListener;
    /**
     * 加载更多监听
     */
    private ILoadMoreListener mILoadMoreListener;
    private IItemClickListener mIItemClickListener;

    public CreateGroupByMemberAdapter(Context context) {
        mContext = context;
        mColleagueBeanList = new ArrayList<>();
    }

    /**
     * memberIds must not be null, since its elements are copied with addAll.
     */
    public CreateGroupByMemberAdapter(Context context, List<String> memberIds) {
        mContext = context;
        mColleagueBeanList = new ArrayList<>();
        mJoinedMemberIds.addAll(memberIds);
    }

    /**
     * 设置成员选中监听
     *
     * @param onMemberSelectedListener 成员选中监听
     */
    public void setOnMemberSelectedListener(CreateGroupByMemberChildAdapter.OnMemberSelectedListener
                                                    onMemberSelectedListener) {
        mOnMemberSelectedListener = onMemberSelectedListener;
    }

    /**
     * 搜索view点击监听
     *
     * @param listener 搜索view点击监听
     */
    public void setOnHeaderViewClickListener(OnHeaderViewClickListener listener) {
        mOnHeaderViewClickListener = listener;
    }

    /**
     * 加载更多监听
     *
     * @param iLoadMoreListener 加载更多监听
     */
    public void setOnLoadMoreListener(ILoadMoreListener iLoadMoreListener) {
        mILoadMoreListener = iLoadMoreListener;
    }

    /**
     * item点击监听
     *
     * @param iItemClickListener item点击监听
     */
    public void setOnItemClickListener(IItemClickListener iItemClickListener) {
        mIItemClickListener = iItemClickListener;
    }

    /**
     * 设置已选中成员ids
     */
    public void setSelectedList(List<String> selectedList) {
        // Keeps the caller's list itself, so later changes the caller makes to it show up on the
        // next bind of a member block.
        mSelectedMemberIds = selectedList;
        notifyDataSetChanged();
    }


    public void setData(List<AtMemberBean> data) {

        // data must not be null; the rows are replaced, not appended.
        if (!mColleagueBeanList.isEmpty()) {
            mColleagueBeanList.clear();
        }
        mColleagueBeanList.addAll(data);

        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        // Any bean type other than 0 or 1 falls through to 2, the member block; for example a bean
        // with type 5 is drawn as a nested member list.
        int viewType = 2;
        // The empty check covers the single placeholder row that getItemCount reports with no
        // data, so position 0 becomes the search header and get() is never called on the empty
        // list.
        if (mColleagueBeanList.isEmpty() || mColleagueBeanList.get(position).getViewType() == 0) {
            viewType = 0;
        } else if (mColleagueBeanList.get(position).getViewType() == 1) {
            viewType = 1;
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only 0 and 1 are special here; every other view type inflates the member block layout.
        if (viewType == 0) {//搜索
            View view = LayoutInflater.from(mContext).inflate(R.layout.create_group_by_member_search_layout,
                    parent, false);
            return new HeaderViewHolder(view);
        } else if (viewType == 1) {//字母索引
            View view = LayoutInflater.from(mContext).inflate(R.layout.create_group_by_member_index_layout, parent,
                    false);
            return new GroupTitleViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_at_member_layout, parent, false);
            return new ChildMembersViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            headerHolder.searchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //处理搜索界面跳转
                    if (mOnHeaderViewClickListener != null) {
                        // The header always reports search type 0.
                        mOnHeaderViewClickListener.onClick(((HeaderViewHolder) holder).searchView, 0);
                    }
                }
            });
        } else if (holder instanceof GroupTitleViewHolder) {
            //填充分类标题
            final AtMemberBean atMemberBean = mColleagueBeanList.get(position);
            // Only reached with data, because the empty placeholder row is always typed as the
            // header.
            GroupTitleViewHolder titleHolder = (GroupTitleViewHolder) holder;
            titleHolder.mTitleTextView.setText(atMemberBean.getGroupName());
        } else if (holder instanceof ChildMembersViewHolder) {
            final AtMemberBean atMemberBean = mColleagueBeanList.get(position);

            // A new child adapter is made on every bind, so selection survives scrolling only
            // through the beans' own flags and mSelectedMemberIds, not through adapter state.
            final CreateGroupByMemberChildAdapter adapter = new CreateGroupByMemberChildAdapter(mContext);
            adapter.setMemberTitleIndex(atMemberBean.getMemberTitleIndex());
            adapter.setHasMore(atMemberBean.isHasMore());
            adapter.setData(atMemberBean.getMembers());
            ((ChildMembersViewHolder) holder).mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            // This runs after setData because the child marks select flags on the members it
            // already holds; called before setData, it would loop over an empty list.
            adapter.setSelectedList(mSelectedMemberIds, mJoinedMemberIds);
            ((ChildMembersViewHolder) holder).mRecyclerView.setAdapter(adapter);
            adapter.setOnLoadMoreListener(new ILoadMoreListener() {
                @Override
                public void loadMore(int memberTitleIndex, int partnerTitleIndex) {
                    //添加更多
                    if (mILoadMoreListener != null) {
                        // The child's second argument is dropped and replaced by this outer
                        // adapter position, captured at bind time, which identifies the member
                        // block to extend.
                        mILoadMoreListener.loadMore(memberTitleIndex, position);
                    }
                }

                // The single-argument variant is not used by this adapter and does nothing.
                @Override
                public void loadMore(int memberTitleIndex) {

                }
            });
            adapter.setOnMemberSelectedListener(new CreateGroupByMemberChildAdapter.OnMemberSelectedListener() {
                @Override
                public void onSelected(AtMemberBean.MemberBean memberBean) {
                    if (mOnMemberSelectedListener != null) {
                        mOnMemberSelectedListener.onSelected(memberBean);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (mColleagueBeanList.isEmpty()) {
            // One row is reported with no data so that the search header still shows.
            return 1;
        }
        return mColleagueBeanList.size();
    }

    /**
     * 分类标题ViewHolder
     */
    public static class GroupTitleViewHolder extends RecyclerView.ViewHolder {
        private TextView mTitleTextView;

        public GroupTitleViewHolder(View itemView) {
            super(itemView);
            mTitleTextView = (TextView) itemView.findViewById(R.id.tv_index);
        }
    }

    /**
     * 成员ViewHolder
     */
    public static class ChildMembersViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView mRecyclerView;

        public ChildMembersViewHolder(View itemView) {
            super(itemView);
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.rcv);
            // The nested list's size does not change its own bounds, which lets RecyclerView skip
            // a relayout when its contents change.
            mRecyclerView.setHasFixedSize(true);
        }

    }

    /**
     * 新建群组--根据成员头部ViewHolder
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        private SearchSuperView searchView;

        public HeaderViewHolder(final View itemView) {
            super(itemView);
            // The edit text is disabled and the inner layout made non-clickable so they do not
            // take the tap themselves; the click listener set on searchView in onBindViewHolder
            // handles it instead.
            searchView = ((SearchSuperView) itemView.findViewById(R.id.search));
            //设置背景色
            ((SearchSuperView) itemView.findViewById(R.id.search)).linear.setBackground(((SearchSuperView) itemView
                    .findViewById(R.id.search)).getContext().getResources().getDrawable(R.drawable
                    .new_search_bg));
            ((SearchSuperView) itemView.findViewById(R.id.search)).editText.setClickable(false);
            ((SearchSuperView) itemView.findViewById(R.id.search)).editText.setEnabled(false);
            ((SearchSuperView) itemView.findViewById(R.id.search)).linear.setClickable(false);
        }

    }

    /**
     * Callback for taps on the search header; this adapter passes the search view and type 0.
     */
    public interface OnHeaderViewClickListener {
        void onClick(View v, int searchtype);
    }
}
