/*
 * Like row under a post. It shows whether the post is liked and how many likes it has, and
 * forwards taps to a PraiseListener. setData stores the post that the click handlers later pass to
 * the listener. Taps made before setData, or with no listener set, do nothing.
 */
package com.galveza.work_world.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galveza.db.entity.PostItem;
import com.galveza.entity.User;
import com.galveza.work_world.R;

/**
 * 一条动态下的点赞行：赞的按钮（已赞时高亮）、赞的人数，点人数看赞过的人。
 */
public class PraiseCommentView extends LinearLayout {

    private TextView praiseView;
    private TextView praiseCountView;
    private PostItem postItem;
    private PraiseListener listener;

    public PraiseCommentView(Context context) {
        this(context, null);
    }

    public PraiseCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.work_world_view_praise_comment, this);
        praiseView = (TextView) findViewById(R.id.workworld_praise_comment_praise);
        praiseCountView = (TextView) findViewById(R.id.workworld_praise_comment_count);
        praiseView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && postItem != null) {
                    listener.onPraise(postItem);
                }
            }
        });
        praiseCountView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && postItem != null) {
                    listener.onPraiseDetail(postItem);
                }
            }
        });
    }

    public void setData(PostItem postItem, User currentUser) {
        this.postItem = postItem;
        // Only praiseStatus 1 counts as liked; any other value shows the unliked state and text.
        boolean praised = postItem.getPraiseStatus() == 1;
        praiseView.setSelected(praised);
        praiseView.setText(praised ? R.string.org_workworld_praised : R.string.org_workworld_praise);
        // The count is the size of the post's praise list, with null counting as 0. With no likes
        // the count view is hidden, so the detail tap cannot fire.
        int count = postItem.getPraise() == null ? 0 : postItem.getPraise().size();
        if (count > 0) {
            praiseCountView.setVisibility(View.VISIBLE);
            // For example, three likes format the count string with 3.
            praiseCountView.setText(getResources().getString(R.string.org_workworld_praise_count, count));
        } else {
            praiseCountView.setVisibility(View.GONE);
        }
    }

    public void setPraiseDetailViewListener(PraiseListener listener) {
        this.listener = listener;
    }

    public interface PraiseListener {
        void onPraise(PostItem postItem);

        void onLocationClick(PostItem postItem);

        void onPraiseDetail(PostItem postItem);
    }
}
