/*
 * Lists mention candidates for a group chat as a RecyclerView whose rows come from AtMemberBean
 * entries: a search and mention-all header, section titles, and member blocks that each hold a
 * nested RecyclerView driven by its own MemberAdapter. setData replaces all rows, while
 * setMoreData appends a page of members inside one existing row so that block grows in place.
 * Member clicks and load-more requests from the nested adapters are forwarded to the listeners set
 * here. Each forwarded load-more carries the outer row position, which the caller can pass back to
 * setMoreData.
 */
package com.galveza.component_chat.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galveza.component_chat.R;
import com.galveza.component_chat.SearchAtMemberActivity;
import com.galveza.component_chat.listenerInterface.IItemClickListener;
import com.galveza.component_chat.listenerInterface.ILoadMoreListener;
import com.galveza.component_chat.models.AtMemberBean;

import io.rong.imkit.mention.RongMentionManager;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class AtMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Rows owned by this adapter; setData copies the caller's element references into it, so later
     * changes to the caller's list structure are not seen here.
     */
    private List<AtMemberBean> mMemberBeanList = new ArrayList<>();

    public AtMemberAdapter(Context context){
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * getItemViewType maps each bean's own viewType onto these codes, so beans must be built with
     * the same numbers.
     */
    public static final int VIEW_TYPE_SEARCH = 0;
    public static final int VIEW_TYPE_GROUP_TITLE = 1;
    public static final int VIEW_TYPE_COMMON = 2;

    /**
     * User id put on the UserInfo that the mention-all row hands to RongMentionManager in place of
     * a real member's id.
     */
    public static final String AT_ALL_TARGET = "group_at_all";

    /**
     * Sent as the "group_id" extra when the search row opens SearchAtMemberActivity; it is null if
     * setGroupId was never called.
     */
    private String mGroupId;

    public void setGroupId(String groupId){
        mGroupId = groupId;
    }

    private ILoadMoreListener mILoadMoreListener;

    public void setOnLoadMoreListener(ILoadMoreListener iLoadMoreListener){
        mILoadMoreListener = iLoadMoreListener;
    }

    private IItemClickListener mIItemClickListener;

    public void setOnItemClickListener(IItemClickListener iItemClickListener){
        mIItemClickListener = iItemClickListener;
    }

    /**
     * Replaces every row with atList's entries and redraws the whole list; an empty atList leaves
     * zero rows, and a null atList throws from addAll.
     */
    public void setData(List<AtMemberBean> atList){
        if (!mMemberBeanList.isEmpty()){
            mMemberBeanList.clear();
        }
        mMemberBeanList.addAll(atList);
        notifyDataSetChanged();
    }

    /**
     * Appends members to the bean at position, such as the position received in a load-more
     * callback; the full refresh rebinds that row, which builds a new MemberAdapter over the
     * enlarged member list. position must be a valid row index.
     */
    public void setMoreData(int position, List<AtMemberBean.MemberBean> moreData){
        mMemberBeanList.get(position).getMembers().addAll(moreData);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // Any bean viewType other than 0 or 1 falls through to VIEW_TYPE_COMMON, so unknown values
        // render as member blocks.
        switch (mMemberBeanList.get(position).getViewType()){
            case VIEW_TYPE_SEARCH:
                viewType = VIEW_TYPE_SEARCH;
                break;
            case VIEW_TYPE_GROUP_TITLE:
                viewType = VIEW_TYPE_GROUP_TITLE;
                break;
            case VIEW_TYPE_COMMON:
            default:
                viewType = VIEW_TYPE_COMMON;
                break;

        }

        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            case VIEW_TYPE_SEARCH:
                View searchView = mLayoutInflater.inflate(R.layout.item_at_search_layout,parent,false);
                return new AtMemberSearchViewHolder(searchView);
            case VIEW_TYPE_GROUP_TITLE:
                View titleView = mLayoutInflater.inflate(R.layout.item_index_contact,parent,false);
                return new AtMemberGroupTitleViewHolder(titleView);
            case VIEW_TYPE_COMMON:
                View commonView = mLayoutInflater.inflate(R.layout.item_at_member_layout,parent,false);
                return new AtMemberCommonViewHolder(commonView);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The header row has two click targets: one opens member search, the other mentions the
        // whole group.
        if (holder instanceof AtMemberAdapter.AtMemberSearchViewHolder){

            AtMemberSearchViewHolder atMemberSearchViewHolder = (AtMemberSearchViewHolder) holder;

            atMemberSearchViewHolder.mSearchLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, SearchAtMemberActivity.class);
                    intent.putExtra("group_id",mGroupId);
                    mContext.startActivity(intent);
                }
            });


            atMemberSearchViewHolder.mAtAllLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mention-all builds a user with AT_ALL_TARGET as its id, a fixed display name
                    // and no portrait, registers it as the mention, then closes the host screen
                    // only when the context is an Activity.
                    UserInfo atAllMember = new UserInfo(AtMemberAdapter.AT_ALL_TARGET,"全体成员",null);

                    RongMentionManager.getInstance().mentionMember(atAllMember);

                    if (mContext instanceof Activity){
                        ((Activity) mContext).finish();
                    }
                }
            });

        }else if (holder instanceof AtMemberAdapter.AtMemberGroupTitleViewHolder){

            // Title rows only show the bean's group name; nothing in them is clickable.
            AtMemberBean atMemberBean = mMemberBeanList.get(position);
            AtMemberGroupTitleViewHolder atMemberGroupTitleViewHolder = (AtMemberGroupTitleViewHolder) holder;
            atMemberGroupTitleViewHolder.mTitleTextView.setText(atMemberBean.getGroupName());

        }else {

            AtMemberBean atMemberBean = mMemberBeanList.get(position);
            AtMemberCommonViewHolder atMemberCommonViewHolder = (AtMemberCommonViewHolder) holder;

            // Every bind creates a fresh nested adapter and layout manager, so a rebind after
            // setMoreData shows the grown list without keeping old adapters around; title index
            // and hasMore are set before setData so the first fill already uses them.
            MemberAdapter memberAdapter = new MemberAdapter(mContext);
            memberAdapter.setMemberTitleIndex(atMemberBean.getMemberTitleIndex());
            memberAdapter.setHasMore(atMemberBean.isHasMore());
            memberAdapter.setData(atMemberBean.getMembers());

            atMemberCommonViewHolder.mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            atMemberCommonViewHolder.mRecyclerView.setAdapter(memberAdapter);

            // Member clicks pass up unchanged, and are dropped when no outer listener is set.
            memberAdapter.setOnItemClickListener(new IItemClickListener() {
                @Override
                public void onClick(AtMemberBean.MemberBean memberBean) {
                    if (mIItemClickListener != null){
                        mIItemClickListener.onClick(memberBean);
                    }
                }
            });

            // Only the two-argument loadMore reaches the outer listener, with the inner second
            // argument replaced by this row's bound position; for example inner loadMore(5, 1) on
            // row 3 arrives outside as loadMore(5, 3).
            memberAdapter.setOnLoadMoreListener(new ILoadMoreListener() {
                @Override
                public void loadMore(int i) {

                }

                @Override
                public void loadMore(int adapterCountIndicator, int more) {
                    if (mILoadMoreListener != null){
                        mILoadMoreListener.loadMore(adapterCountIndicator,position);
                    }
                }
            });

        }
    }

    /**
     * One row per bean, header and title rows included.
     */
    @Override
    public int getItemCount() {
        if (mMemberBeanList.isEmpty()){
            return 0;
        }else {
            return mMemberBeanList.size();
        }
    }

    /**
     * Holds both click targets of the header row, looked up once per inflated view.
     */
    public static class AtMemberSearchViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout mSearchLayout;
        private LinearLayout mAtAllLayout;

        public AtMemberSearchViewHolder(View itemView) {
            super(itemView);

            mSearchLayout = (LinearLayout) itemView.findViewById(R.id.search_layout);
            mAtAllLayout = (LinearLayout) itemView.findViewById(R.id.at_all);

        }
    }

    public static class AtMemberGroupTitleViewHolder extends RecyclerView.ViewHolder {

        private TextView mTitleTextView;

        public AtMemberGroupTitleViewHolder(View itemView) {
            super(itemView);

            mTitleTextView = (TextView) itemView.findViewById(R.id.tv_index);
        }
    }

    /**
     * Holds only the nested list, whose adapter and layout manager are replaced on each bind.
     */
    public static class AtMemberCommonViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView mRecyclerView;

        public AtMemberCommonViewHolder(View itemView) {
            super(itemView);

            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.rcv);

        }
    }

}
