/*
 * Lists up to five comments of a post as single text lines, each formatted by commentText. setData
 * clears the view and rebuilds it from the post's comment list. Tapping a line compares the
 * comment's author id with the current user's id: a match asks the CommentListener to delete, and
 * anything else asks it to reply.
 */
package com.galveza.work_world.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galveza.db.entity.Comment;
import com.galveza.db.entity.PostItem;
import com.galveza.entity.User;
import com.galveza.work_world.R;

import java.util.List;

/**
 * 一条动态下的评论（最多五条）：“甲：内容”或“甲 回复 乙：内容”。点别人的评论回复他，点自己的评论删除它。
 */
public class WorkworldCommentView extends LinearLayout {

    /**
     * Comments past this count are not shown.
     */
    public static final int MAX_SHOWN = 5;

    /**
     * Read when a line is tapped, so setReply may be called before or after setData.
     */
    private CommentListener listener;

    public WorkworldCommentView(Context context) {
        this(context, null);
    }

    public WorkworldCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setReply(CommentListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds from scratch each call; a null comment list leaves the view empty.
     */
    public void setData(final PostItem postItem, User currentUser) {
        removeAllViews();
        List<Comment> comments = postItem.getComment();
        if (comments == null) {
            return;
        }
        // With no current user, every line offers a reply and none a delete.
        final String me = currentUser == null ? null : currentUser.getUserid();
        // Stops at whichever is smaller; eight comments give five lines.
        for (int i = 0; i < comments.size() && i < MAX_SHOWN; i++) {
            final Comment comment = comments.get(i);
            // The layout's root view must be a TextView, or this cast fails.
            TextView line = (TextView) View.inflate(getContext(), R.layout.work_world_item_comment_line, null);
            line.setText(commentText(comment));
            line.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null) {
                        return;
                    }
                    // A comment with a null author id never matches, so tapping it offers a reply.
                    if (me != null && me.equals(comment.getUserId())) {
                        listener.onCommentDelete(comment, postItem);
                    } else {
                        listener.onCommentReply(comment, postItem);
                    }
                }
            });
            addView(line);
        }
    }

    /**
     * With user "Ann", reply name "Bo" and content "ok" this gives "Ann 回复 Bo：ok"; an empty reply
     * name drops the middle part. The colon is full-width.
     */
    static String commentText(Comment comment) {
        StringBuilder sb = new StringBuilder();
        sb.append(comment.getUserName());
        if (!TextUtils.isEmpty(comment.getReplyName())) {
            sb.append(" 回复 ").append(comment.getReplyName());
        }
        sb.append("：").append(comment.getContent());
        return sb.toString();
    }

    public interface CommentListener {
        void onCommentReply(Comment comment, PostItem postItem);

        void onCommentDelete(Comment comment, PostItem postItem);

        void onUrlClick(String type, String data, int textLength);
    }
}
