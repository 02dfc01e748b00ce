/*
 * Binds a RecyclerView of posts, one item_workworld_post row per PostItem. Each row gets a header,
 * an optional location line, a praise bar and a comment preview. Three handler objects, created in
 * the constructor and shared by all rows, pass every child-view event to a single
 * PostActionListener and skip it while none is set. Both onBindViewHolder overloads lead into
 * bindViewHolder, which resets the visibility of each optional part on every call, so recycled
 * rows do not keep the previous post's state.
 */
package com.galveza.work_world.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.base.cache.CacheManager;
import com.galveza.db.entity.PostItem;
import com.galveza.entity.User;
import com.galveza.work_world.R;
import com.galveza.work_world.view.PraiseCommentView;
import com.galveza.work_world.view.WorkworldBasicInfoView;
import com.galveza.work_world.view.WorkworldCommentView;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;
import com.seapeak.recyclebundle.BaseRecyclerHolder;

import java.util.List;

/**
 * 日常动态适配器
 */
public class PostListAdapter extends BaseRecyclerAdapter {

    /**
     * Created once and set on every bound row. They read listener only when an event fires, so
     * setListener may be called after rows are bound.
     */
    WorkworldBasicInfoView.BasicInfoListener basicInfoHandler = null;
    WorkworldCommentView.CommentListener commentHandler = null;
    PraiseCommentView.PraiseListener praiseHandler = null;

    private Context context;
    private List<PostItem> posts;
    private PostActionListener listener;

    private User currentUser;

    public PostListAdapter(Context context, List<PostItem> posts) {
        this.context = context;
        this.posts = posts;
        // Read once from the cache and passed to the praise and comment views of each row.
        this.currentUser = (User) CacheManager.get("CacheKey_USER");
        basicInfoHandler = new BasicInfoHandler();
        commentHandler = new CommentActionHandler();
        praiseHandler = new PraiseHandler();
    }

    public PostActionListener getListener() {
        return listener;
    }

    public void setListener(PostActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both overloads cast to this adapter's ViewHolder, so only holders created by
        // inflateViewHolder may reach them.
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. parent is used only for
        // layout parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_workworld_post, parent, false);
        return new ViewHolder(view);
    }

    public void bindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final PostItem post = this.posts.get(position);
        holder.basicInfo.setBasicInfoInterface(basicInfoHandler);
        holder.basicInfo.setPost(post);
        // A tap on the header area is reported as onMoreCommentClick for this post.
        holder.basicInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (basicInfoHandler != null) {
                    basicInfoHandler.onMoreCommentClick(post);
                }
            }
        });

        //是否显示地理位置
        if (!TextUtils.isEmpty(post.getLocation())) {
            holder.locationInfoLayout.setVisibility(View.VISIBLE);
            holder.locationInfoTextView.setText(post.getLocation());
            // A latitude or longitude of exactly 0 counts as having no coordinates. For example, 0
            // and 121.5 leave the text grey and not clickable. Clearing the listener matters
            // because a recycled row may still hold the map listener of an earlier post.
            if (post.getLatitude() != 0 && post.getLongitude() != 0) {
                holder.locationInfoTextView.setTextColor(0xFF596B89);
                holder.locationInfoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build("/map/MapViewActivity")
                                .withDouble("latitude", post.getLatitude())
                                .withDouble("longitude", post.getLongitude())
                                .withString("address", post.getLocation())
                                .navigation();
                    }
                });
            } else {
                holder.locationInfoTextView.setTextColor(0xFF999999);
                holder.locationInfoLayout.setOnClickListener(null);
            }
        } else {
            holder.locationInfoLayout.setVisibility(View.GONE);
        }

        holder.praiseComment.setData(post, currentUser);

        if (post.getCommentCount() > 0) {
            holder.commentviewLayout.setVisibility(View.VISIBLE);
            holder.commentview.setData(post, currentUser);

            // Above five comments a total counter appears: 7 comments gives "共7条评论", and tapping
            // it reports onMoreCommentClick. At exactly 5 the counter stays hidden.
            if (post.getCommentCount() > 5) {
                holder.moreCommentView.setText("共" + post.getCommentCount() + "条评论");
                holder.moreCommentView.setVisibility(View.VISIBLE);
                holder.moreCommentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onMoreCommentClick(post);
                        }
                    }
                });
            } else {
                holder.moreCommentView.setVisibility(View.GONE);
            }
        } else {
            // With no comments, both the preview and the counter are hidden.
            holder.commentviewLayout.setVisibility(View.GONE);
            holder.moreCommentView.setVisibility(View.GONE);
        }
        // Set on every row, even when its comment preview is hidden.
        holder.commentview.setReply(commentHandler);
        holder.praiseComment.setPraiseDetailViewListener(praiseHandler);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not stay with a post when the list changes.
        return position;
    }

    @Override
    public int getItemCount() {
        // The list is the one passed to the constructor, kept as given, so changes to it show up
        // after the adapter is notified.
        return posts.size();
    }

    /**
     * Passes each header event one-to-one to listener and drops it while no listener is set.
     */
    class BasicInfoHandler implements WorkworldBasicInfoView.BasicInfoListener {

        @Override
        public void onUrlClick(String type, String data, int textLength) {
            if (listener != null) {
                listener.onUrlClick(type, data, textLength);
            }
        }

        @Override
        public void onPostAction(PostItem post, int clickId) {
            if (listener != null) {
                listener.onPostAction(post, clickId);
            }
        }

        @Override
        public void onPostClick(PostItem post) {
            if (listener != null) {
                listener.onPostClick(post);
            }
        }

        @Override
        public void onAvatarClick(PostItem post) {
            if (listener != null) {
                listener.onAvatarClick(post);
            }
        }

        @Override
        public void onMoreCommentClick(PostItem post) {
            if (listener != null) {
                listener.onMoreCommentClick(post);
            }
        }

        @Override
        public void onPostMore(PostItem post) {
            if (listener != null) {
                listener.onPostMore(post);
            }
        }
    }

    // 评论的事件处理

    class CommentActionHandler implements WorkworldCommentView.CommentListener {

        @Override
        public void onCommentReply(com.galveza.db.entity.Comment comment, PostItem postItem) {
            if (listener != null) {
                listener.onCommentReply(comment, postItem);
            }
        }

        @Override
        public void onCommentDelete(com.galveza.db.entity.Comment comment, PostItem postItem) {
            if (listener != null) {
                listener.onCommentDelete(comment, postItem);
            }
        }

        @Override
        public void onUrlClick(String type, String data, int textLength) {
            if (listener != null) {
                listener.onUrlClick(type, data, textLength);
            }
        }

    }

    //点赞事件的监听
    class PraiseHandler implements PraiseCommentView.PraiseListener {

        @Override
        public void onPraise(PostItem postItem) {
            if (listener != null) {
                listener.onPraise(postItem);
            }
        }

        @Override
        public void onLocationClick(PostItem postItem) {
            if (listener != null) {
                listener.onLocationClick(postItem);
            }
        }

        @Override
        public void onPraiseDetail(PostItem postItem) {
            if (listener != null) {
                listener.onPraiseDetail(postItem);
            }
        }

    }

    /**
     * The one callback that receives every event from the header, the praise bar and the comment
     * preview of all rows.
     */
    public interface PostActionListener {
        void onPostAction(PostItem post, int clickId);

        void onPostClick(PostItem post);

        void onAvatarClick(PostItem post);

        void onMoreCommentClick(PostItem post);

        void onPraise(PostItem post);

        void onCommentReply(com.galveza.db.entity.Comment comment, PostItem postItem);

        void onCommentDelete(com.galveza.db.entity.Comment comment, PostItem postItem);

        void onUrlClick(String type, String data, int textLength);

        void onPraiseDetail(PostItem post);

        void onPostMore(PostItem post);

        void onLocationClick(PostItem post);
    }

    /**
     * Views of one post row, filled by ButterKnife.bind against the item view after the superclass
     * constructor has run.
     */
    public class ViewHolder extends BaseRecyclerHolder {

        @BindView(R.id.item_workworld_contain)
        View contain;

        @BindView(R.id.item_workworld_post_talking_location_rl)
        RelativeLayout locationInfoLayout;
        @BindView(R.id.item_workworld_post_talking_location_tv)
        TextView locationInfoTextView;
        @BindView(R.id.item_workworld_post_basicinfo)
        WorkworldBasicInfoView basicInfo;

        @BindView(R.id.item_workworld_post_pc)
        PraiseCommentView praiseComment;

        @BindView(R.id.item_workworld_post_comment_layout)
        View commentviewLayout;

        @BindView(R.id.item_workworld_post_comment)
        WorkworldCommentView commentview;

        @BindView(R.id.item_workworld_post_more_comment)
        TextView moreCommentView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
