/*
 * Shows one block of members as rows with a select icon, plus a trailing load-more footer when
 * setHasMore(true) is set and the list is not empty. A row is drawn as selected when its bean's
 * flag is set or its id is in the selected id list. The icon is hidden for the current user, read
 * from Cache at construction, and for ids in the joined list, and taps on rows with a hidden icon
 * are ignored. Tapping a row flips the bean's flag, redraws the icon in place and reports the
 * bean, while tapping the footer asks for more with the block's title index. setSelectedList must
 * follow setData, as the parent adapter calls them.
 */
package com.galveza.component_chat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altano.base.cache.Cache;
import com.galveza.component_chat.R;
import com.galveza.component_chat.listenerInterface.IItemClickListener;
import com.galveza.component_chat.listenerInterface.ILoadMoreListener;
import com.galveza.component_chat.models.AtMemberBean;
import com.galveza.entity.User;
import com.galveza.fontlib.FontIconUtil;
import com.galveza.fontlib.IconTextView;
import com.galveza.view.ScaleImageView.FbImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 新建群组--根据成员创建群聊列表内容adapter
 */
public class CreateGroupByMemberChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 点击整个item事件
     */
    private IItemClickListener mIItemClickListener;

    //选中ids
    private List<String> mSelectedMemberIds = new ArrayList<>();
    /**
     * One instance kept for the adapter's life: setData clears and refills it, and setMoreData
     * appends to it.
     */
    private List<AtMemberBean.MemberBean> mMemberList = new ArrayList<>();
    /**
     * setSelectedList appends to this list rather than replacing it, so ids from repeated calls
     * accumulate; duplicates make no difference to the contains() checks.
     */
    private List<String> mJoinedMemberIds = new ArrayList<>();
    private Context mContext;
    private boolean mHasMore;
    private User currentUser;

    public CreateGroupByMemberChildAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        // Read once here; onBindViewHolder calls getUserId on it for every member row, so a user
        // must be cached under this key before rows are bound.
        currentUser = (User) Cache.get("CacheKey_USER");
    }

    private LayoutInflater mLayoutInflater;

    /**
     * 成员选中监听
     */
    private OnMemberSelectedListener mOnMemberSelectedListener;

    /**
     * 设置成员选中监听
     *
     * @param onMemberSelectedListener 成员选中监听
     */
    public void setOnMemberSelectedListener(OnMemberSelectedListener onMemberSelectedListener) {
        mOnMemberSelectedListener = onMemberSelectedListener;
    }

    /**
     * 加载更多监听
     */
    private ILoadMoreListener mILoadMoreListener;


    /**
     * 设置已选中及已入群成员ids
     */
    public void setSelectedList(List<String> selectList, List<String> joinedMemberIds) {
        // joinedMemberIds must not be null.
        mJoinedMemberIds.addAll(joinedMemberIds);
        // Each selected id goes over every member and sets or clears its flag. A member keeps true
        // from this loop when its id is anywhere in the selected list. Rows also show as selected
        // through the contains() check when binding.
        if (!selectList.isEmpty()) {
            // The caller's list is kept by reference. When an empty list is passed, this field
            // keeps whatever list it held before and only the bean flags are cleared.
            mSelectedMemberIds = selectList;
            for (String userId : mSelectedMemberIds) {
                for (AtMemberBean.MemberBean memberBean : mMemberList) {
                    if (userId.equals(memberBean.getUserId())) {
                        memberBean.setSelect(true);
                    } else if (!mSelectedMemberIds.contains(memberBean.getUserId())) {
                        memberBean.setSelect(false);
                    }
                }
            }
        } else {
            for (AtMemberBean.MemberBean memberBean : mMemberList) {
                memberBean.setSelect(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Stored only to be sent back unchanged as the first argument of loadMore when the footer is
     * tapped.
     */
    public void setMemberTitleIndex(int memberTitleIndex) {
        mMemberTitleIndex = memberTitleIndex;

    }

    private int mMemberTitleIndex;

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
     * Replaces the members; data must not be null. Select flags are not touched here, so
     * setSelectedList should be called afterwards.
     */
    public void setData(List<AtMemberBean.MemberBean> data) {

        if (!mMemberList.isEmpty()) {
            mMemberList.clear();
        }
        mMemberList.addAll(data);

        notifyDataSetChanged();
    }

    /**
     * 追加分组数据
     *
     * @param data 数据
     */
    public void setMoreData(List<AtMemberBean.MemberBean> data) {
        // Appends without clearing; the footer stays at the end for as long as mHasMore is true.
        mMemberList.addAll(data);

        notifyDataSetChanged();
    }

    public static final int TYPE_FOOTER = 0;
    public static final int TYPE_NORMAL = 1;

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be the footer. For example, with 3 members and mHasMore true
        // the count is 4 and position 3 is the footer, while positions 0 to 2 are members.
        if (mHasMore && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // getItemViewType only yields these two constants.
        switch (viewType) {
            case TYPE_NORMAL:
                View memberLayout = mLayoutInflater.inflate(R.layout
                        .item_create_group_by_member_contact, parent, false);
                return new MemberViewHolder(memberLayout);

            case TYPE_FOOTER:
                View moreLayout = mLayoutInflater.inflate(R.layout.item_load_more_layout, parent, false);
                return new MemberFooterViewHoder(moreLayout);
        }


        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MemberViewHolder) {
            // position is always a member index here, because the only extra position is the
            // footer, which is bound in the else branch.
            final AtMemberBean.MemberBean atMemberBean = mMemberList.get(position);
            //选中状态
            if (atMemberBean.isSelect() || mSelectedMemberIds.contains(atMemberBean.getUserId())) {
                ((MemberViewHolder) holder).selectIconTextView.setText(FontIconUtil.getInstance().getIcon
                        ("已接受"));
                ((MemberViewHolder) holder).selectIconTextView.setTextColor(mContext.getResources().getColor(R
                        .color.ab_bg_color));
            } else {
                ((MemberViewHolder) holder).selectIconTextView.setText(FontIconUtil.getInstance().getIcon
                        ("未选中"));
                ((MemberViewHolder) holder).selectIconTextView.setTextColor(Color.parseColor("#999999"));
            }
            //禁止选择
            if (atMemberBean.getUserId().equals(currentUser.getUserId()) || mJoinedMemberIds.contains
                    (atMemberBean.getUserId())) {
                ((MemberViewHolder) holder).selectIconTextView.setVisibility(View.INVISIBLE);
            } else {
                ((MemberViewHolder) holder).selectIconTextView.setVisibility(View.VISIBLE);
            }
            //itemview点击事件
            ((MemberViewHolder) holder).createGroupLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //图标不可见时不可选择
                    if (((MemberViewHolder) holder).selectIconTextView.getVisibility() == View.INVISIBLE) {
                        // Visibility was set during bind from the current-user and joined checks,
                        // so it works here as the "cannot select" flag.
                        return;
                    }
                    // The toggle reads only the bean's own flag. A row drawn selected only because
                    // its id is in mSelectedMemberIds has its flag false, so its first tap sets
                    // the flag to true and it stays shown as selected.
                    if (atMemberBean.isSelect()) {
                        atMemberBean.setSelect(false);
                        ((MemberViewHolder) holder).selectIconTextView.setText(FontIconUtil.getInstance().getIcon
                                ("未选中"));
                        ((MemberViewHolder) holder).selectIconTextView.setTextColor(Color.parseColor("#999999"));
                    } else {

                        // The icon is redrawn directly instead of notifying the adapter, so only
                        // this row changes.
                        atMemberBean.setSelect(true);
                        ((MemberViewHolder) holder).selectIconTextView.setText(FontIconUtil.getInstance().getIcon
                                ("已接受"));
                        ((MemberViewHolder) holder).selectIconTextView.setTextColor(mContext.getResources()
                                .getColor(R.color.ab_bg_color));
                    }
                    if (null != mOnMemberSelectedListener) {
                        // The bean is reported after its flag has been flipped, so isSelect() on
                        // it gives the new state.
                        mOnMemberSelectedListener.onSelected(atMemberBean);
                    }
                }
            });
            //填充数据
            ((MemberViewHolder) holder).mNameTextView.setText(atMemberBean.getMemberName());
            ((MemberViewHolder) holder).mAvatarImageView.setImageUriWithHttp(atMemberBean.getAvatar());
        } else {
            ((RelativeLayout) ((MemberFooterViewHoder) holder).mLoadMoreTextView.getParent()).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //添加更多
                            if (mILoadMoreListener != null) {
                                // -1 fills the second index; the parent adapter discards it and
                                // passes its own row position instead.
                                mILoadMoreListener.loadMore(mMemberTitleIndex, -1);
                            }
                        }
                    }
            );
        }


    }

    @Override
    public int getItemCount() {
        if (mHasMore) {
            // An empty block shows nothing, not even the footer, even when more could be loaded.
            if (mMemberList.isEmpty()) {
                return 0;
            }
            // One extra row for the footer, e.g. 5 members give 6 rows.
            return mMemberList.size() + 1;
        } else {
            if (mMemberList.isEmpty()) {
                return 0;
            }
            return mMemberList.size();
        }


    }

    /**
     * 设置是否有加载更多
     *
     * @param hasMore true 允许加载更多,false 不允许加载更多
     */
    public void setHasMore(boolean hasMore) {
        // No notify happens here; the value takes effect on the next count or redraw, which the
        // parent triggers by calling setData after this.
        mHasMore = hasMore;
    }

    /**
     * 新建群组--根据成员列表ViewHolder
     */
    public static class MemberViewHolder extends RecyclerView.ViewHolder {

        private FbImageView mAvatarImageView;
        private TextView mNameTextView;
        private IconTextView selectIconTextView;
        private LinearLayout createGroupLayout;

        public MemberViewHolder(View itemView) {
            super(itemView);
            mAvatarImageView = (FbImageView) itemView.findViewById(R.id.img_avatar);
            mNameTextView = (TextView) itemView.findViewById(R.id.tv_name);
            //根据成员
            selectIconTextView = (IconTextView) itemView.findViewById(R.id.member_select);
            // The whole row layout is the tap target for toggling selection.
            createGroupLayout = (LinearLayout) itemView.findViewById(R.id.item_create_group_by_member_layout);
        }
    }

    /**
     * 加载更多ViewHolder
     */
    public static class MemberFooterViewHoder extends RecyclerView.ViewHolder {

        private TextView mLoadMoreTextView;

        public MemberFooterViewHoder(View footerView) {
            super(footerView);
            mLoadMoreTextView = (TextView) footerView.findViewById(R.id.load_more_tv);
        }

    }

    /**
     * 成员选中监听
     */
    public interface OnMemberSelectedListener {

        /**
         * 成员选中监听
         *
         * @param memberBean 联系人数据
         */
        void onSelected(AtMemberBean.MemberBean memberBean);
    }

}
