/*
 * Shows one post's header and body: the poster's avatar and name, a status line, and a body view
 * built by PosterFactory for the post's type. The view inflates its layout into itself as a
 * vertical LinearLayout and attaches the click handlers once at construction. Each call to update
 * stores the item, hands it the current WorkworldBasicInfoInterface, and rebinds every view. An
 * avatar tap reaches both the interface and the BasicInfoListener. When a page sets only a
 * BasicInfoListener, ListenerBridge turns the interface calls into listener events. Set the
 * interface or listener before update, because the setters do not register it on an item that is
 * already shown.
 */
package com.galveza.work_world.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altano.base.utils.CommonUtils;
import com.galveza.db.entity.PostItem;
import com.galveza.db.provider.ICall;
import com.galveza.view.ScaleImageView.FbImageView;
import com.galveza.work_world.R;
import com.galveza.work_world.provider.IPosterUI;
import com.galveza.work_world.provider.PosterFactory;

/**
 * 一条动态的头部与正文：发帖人头像、姓名、发送状态，以及按动态类型（文字、图片、图文、链接）由 PosterFactory
 * 建出的正文。正文里的点击经 WorkworldBasicInfoInterface 回到使用者；列表用 BasicInfoListener 收事件。
 */
public class WorkworldBasicInfoView extends LinearLayout {

    /**
     * Assigned in initViews; init and bindItem use them directly, so an overriding initViews must
     * set all four.
     */
    public FbImageView userPhotoView;
    public TextView userNameView;
    public LinearLayout basicInfoLayout;
    public TextView statusView;

    /**
     * The item from the last update; the click handlers read it at click time, so taps before the
     * first update do nothing.
     */
    protected PostItem postItem;
    private WorkworldBasicInfoInterface basicInfoInterface;
    private BasicInfoListener basicInfoListener;

    public WorkworldBasicInfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public WorkworldBasicInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public WorkworldBasicInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WorkworldBasicInfoView(Context context) {
        super(context);
        init(context);
    }

    /**
     * initViews has to run first, because the avatar listener below is attached to the view it
     * creates.
     */
    private void init(Context context) {
        setOrientation(VERTICAL);
        initViews(context);
        // With the listener setter in use, the bridge's userPhotoClick does nothing, so the
        // listener hears one avatar tap, through onAvatarClick, not two.
        userPhotoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (postItem == null) {
                    return;
                }
                if (basicInfoInterface != null) {
                    basicInfoInterface.userPhotoClick(postItem);
                }
                if (basicInfoListener != null) {
                    basicInfoListener.onAvatarClick(postItem);
                }
            }
        });
        // 列表行头部的“更多”：打开这条动态的评论（详情页的头部没有它）。
        View more = findViewById(R.id.item_workworld_post_basicinfo_more);
        // findViewById returns null when the inflated layout has no such view, and then no handler
        // is set.
        if (more != null) {
            more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sent as postMenu, which ListenerBridge turns into onPostMore.
                    if (postItem != null && basicInfoInterface != null) {
                        basicInfoInterface.postMenu(postItem);
                    }
                }
            });
        }
    }

    protected void initViews(Context context) {
        View.inflate(context, R.layout.item_workworld_post_basicinfo, this);
        userPhotoView = (FbImageView) findViewById(R.id.item_workworld_post_basicinfo_user_photo);
        userNameView = (TextView) findViewById(R.id.item_workworld_post_basicinfo_user_name);
        basicInfoLayout = (LinearLayout) findViewById(R.id.item_workworld_post_basicinfo_layout);
        statusView = (TextView) findViewById(R.id.item_workworld_post_basicinfo_status);
    }

    /**
     * Replaces only the interface; a BasicInfoListener set earlier still gets onAvatarClick.
     */
    public void setBasicInfoInterface(WorkworldBasicInfoInterface basicInfoInterface) {
        this.basicInfoInterface = basicInfoInterface;
    }

    /**
     * 列表用：正文里的点击转成 BasicInfoListener 的事件。
     */
    public void setBasicInfoInterface(BasicInfoListener listener) {
        // The listener keeps avatar taps, and the bridge carries every other interface call to it.
        this.basicInfoListener = listener;
        this.basicInfoInterface = new ListenerBridge(listener);
    }

    public void setPost(PostItem postItem) {
        update(postItem);
    }

    /**
     * The item is stored before bindItem so later clicks see it. register only runs when an
     * interface is already set; a setter called afterwards does not reach this item.
     */
    public void update(PostItem postItem) {
        this.postItem = postItem;
        if (basicInfoInterface != null) {
            postItem.register(basicInfoInterface);
        }
        bindItem(postItem);
    }

    /**
     * 头像、姓名、发送状态（status 为 "1" 表示发送中，"-1" 表示失败），再按类型建正文放进正文区。
     */
    public void bindItem(PostItem postItem) {
        // Every field is rewritten on each bind, so a reused view shows nothing from its previous
        // post.
        userPhotoView.setImageUriWithHttp(postItem.getAvatar());
        userNameView.setText(postItem.getRealName());
        if ("-1".equals(postItem.getStatus())) {
            statusView.setVisibility(View.VISIBLE);
            statusView.setText(R.string.org_workworld_send_failed);
        } else if ("1".equals(postItem.getStatus())) {
            statusView.setVisibility(View.VISIBLE);
            statusView.setText(R.string.org_workworld_sending);
        } else if (postItem.getCreateTime() != null) {
            statusView.setVisibility(View.VISIBLE);
            statusView.setText(CommonUtils.formatTime(postItem.getCreateTime()));
        } else {
            statusView.setVisibility(View.GONE);
        }
        // Clears the previous body first; without this, rebinding would stack bodies from earlier
        // posts.
        basicInfoLayout.removeAllViews();
        IPosterUI posterUI = PosterFactory.createPosterUI(postItem);
        // buildUI needs an Activity, so with any other context, or when the factory returns null,
        // the body stays empty.
        if (posterUI != null && getContext() instanceof Activity) {
            View content = posterUI.buildUI((Activity) getContext(), this, postItem);
            if (content != null) {
                // The body fills the width and takes its own height.
                basicInfoLayout.addView(content, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
    }

    public FbImageView getSenderPhoto() {
        return userPhotoView;
    }

    public TextView getSenderName() {
        return userNameView;
    }

    /**
     * 正文里的点击：头像、链接、发送状态、图片（第几张）、展开全文、更多菜单。
     */
    public interface WorkworldBasicInfoInterface extends ICall {
        void userPhotoClick(PostItem postItem);

        void urlPosterClick(String url, String title, int searchType);

        void statusPosterClick(PostItem postItem);

        void picPosterClick(PostItem postItem, int searchType);

        void showPosterDetail(PostItem postItem);

        void postMenu(PostItem postItem);
    }

    /**
     * 列表页关心的事件。
     */
    public interface BasicInfoListener {
        void onUrlClick(String type, String data, int textLength);

        void onPostAction(PostItem post, int clickId);

        void onPostClick(PostItem post);

        void onAvatarClick(PostItem post);

        void onMoreCommentClick(PostItem post);

        void onPostMore(PostItem post);
    }

    /**
     * 把正文的点击转给列表的监听：链接与图片点击都当作对这条动态的操作。
     */
    static class ListenerBridge implements WorkworldBasicInfoInterface {
        private final BasicInfoListener listener;

        ListenerBridge(BasicInfoListener listener) {
            this.listener = listener;
        }

        /**
         * Left empty because init already sends avatar taps straight to the listener as
         * onAvatarClick.
         */
        @Override
        public void userPhotoClick(PostItem postItem) {
        }

        @Override
        public void urlPosterClick(String url, String title, int searchType) {
            // The search type becomes the type string and the title's length the text length, 0
            // for a null title; for example, searchType 2 with title "Docs" gives onUrlClick("2",
            // url, 4).
            listener.onUrlClick(String.valueOf(searchType), url, title == null ? 0 : title.length());
        }

        @Override
        public void statusPosterClick(PostItem postItem) {
            // The status view's id is passed as the click id, so the listener can tell a status
            // tap from a picture tap.
            listener.onPostAction(postItem, R.id.item_workworld_post_basicinfo_status);
        }

        @Override
        public void picPosterClick(PostItem postItem, int searchType) {
            // The int from the body is passed on unchanged as the click id.
            listener.onPostAction(postItem, searchType);
        }

        @Override
        public void showPosterDetail(PostItem postItem) {
            listener.onPostClick(postItem);
        }

        @Override
        public void postMenu(PostItem postItem) {
            listener.onPostMore(postItem);
        }
    }
}
