/*
 * Shows one post with its comments, and lets the user comment, reply, delete comments and delete
 * their own post. The post arrives as a Parcelable extra, and its comments are copied into the
 * comments list that the adapter displays. Successful comment sends and comment deletes edit that
 * list and then notify the adapter. replyingComment holds the comment being answered, from
 * onCommentReply until the next successful send. Deleting the post returns it to the caller with
 * type "delete" and RESULT_OK.
 */
package com.galveza.work_world.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.proce.interfImpl.WorkWorldServiceImpl;
import com.altano.base.cache.CacheManager;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.db.entity.Comment;
import com.galveza.db.entity.PostItem;
import com.galveza.entity.User;
import com.galveza.work_world.R;
import com.galveza.work_world.adapter.PostDetailCommentAdapter;
import com.galveza.work_world.proce.interfImpl.PostActionServiceImpl;
import com.galveza.work_world.view.ConfirmDialog;
import com.galveza.work_world.view.InputBoxView;
import com.galveza.work_world.view.InputFaceView;
import com.galveza.work_world.view.WorkworldDetailBasicInfoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条动态的详情：正文、全部评论；可评论或回复（带表情）、复制或删除自己的评论、删除自己的动态。
 * 入参 "postitem"。删除动态后带回 "postitem" 与 type "delete"。
 */
@Route(path = "/workworld/WorkWorldPostDetailActivity")
public class WorkWorldPostDetailActivity extends BaseActivity implements PostDetailCommentAdapter.CommentActionListener {

    ListView xlv;
    InputBoxView inputBox;
    InputFaceView inputFace;
    private Unbinder unbinder;

    PostItem postItem;
    /**
     * Backing list of the adapter. Any change to it must be followed by
     * adapter.notifyDataSetChanged(), as both callbacks below do.
     */
    final List<Comment> comments = new ArrayList<>();
    private PostDetailCommentAdapter adapter;
    /**
     * Set by onCommentReply; null means a plain comment. It is cleared only after a send succeeds,
     * so a failed reply keeps its target for the next try.
     */
    private Comment replyingComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_world_activity_post_detail, getString(R.string.org_workworld_detail));
        unbinder = new WorkWorldPostDetailActivity_ViewBinding(this);
        postItem = getIntent().getParcelableExtra("postitem");
        if (postItem == null) {
            finish();
            return;
        }
        WorkworldDetailBasicInfoView header = (WorkworldDetailBasicInfoView) findViewById(R.id.activity_postdetail_basicinfo);
        header.update(postItem);
        // The delete button shows only when the cached logged-in user's id equals the post
        // author's id. With no cached user it stays hidden.
        User me = (User) CacheManager.get("CacheKey_USER");
        boolean mine = me != null && TextUtils.equals(me.getUserid(), postItem.getUserid());
        header.deleteView.setVisibility(mine ? View.VISIBLE : View.GONE);
        header.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDeletePost();
            }
        });

        // Copies the references into a separate list, so adding or removing comments here leaves
        // the post's own comment list unchanged.
        if (postItem.getComment() != null) {
            comments.addAll(postItem.getComment());
        }
        adapter = new PostDetailCommentAdapter(comments, this);
        adapter.setListener(this);
        xlv.setAdapter(adapter);

        inputBox.getInput().setHint(getString(R.string.org_workworld_comment_hint));
        // Shows or hides the face panel as the input bar's face toggle flips.
        inputBox.setFaceImgClick(new InputBoxView.FaceImgClickInterface() {
            @Override
            public void faceImgClick(boolean facechoose) {
                inputFace.setVisibility(facechoose ? View.VISIBLE : View.GONE);
            }
        });
        inputFace.setVisibility(View.GONE);
        inputFace.setFaceclickinterface(new InputFaceView.FaceClickInterface() {
            @Override
            public void onFaceClick(CharSequence text, boolean flag) {
                // flag true inserts the chosen face text at the cursor. flag false acts as the
                // panel's delete key and removes one character, or a whole "#[...]#" face, before
                // the cursor.
                if (flag) {
                    inputBox.getInput().insert(text);
                } else {
                    inputBox.getInput().delete();
                }
            }
        });
        inputBox.setSmsg(new InputBoxView.SendMsgInterface() {
            @Override
            public void sendMsg(int difference, int count) {
                String text = inputBox.getInput().getText().toString();
                // Whitespace-only text is rejected before the length check.
                if (text.trim().isEmpty()) {
                    showToast(getString(R.string.org_workworld_comment_empty));
                } else if (difference > 0) {
                    showToast(getString(R.string.org_workworld_comment_too_long, difference, count));
                } else {
                    sendComment(text);
                }
            }
        });
    }

    /**
     * Sends text as a comment on this post, or as a reply to the author of replyingComment when
     * one is set. On success it resets the input and hint, and appends the Comment returned by the
     * server. On failure the typed text stays in place.
     */
    public void sendComment(String text) {
        String replyUserId = replyingComment == null ? null : replyingComment.getUserId();
        PostActionServiceImpl.comment(postItem.getId(), text, replyUserId, new AyResponseCallback<Comment>() {
            @Override
            public void onSuccess(Comment comment) {
                super.onSuccess(comment);
                replyingComment = null;
                inputBox.getInput().setText("");
                inputBox.getInput().setHint(getString(R.string.org_workworld_comment_hint));
                comments.add(comment);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                showToast(e.message);
            }
        });
    }

    /**
     * Asks for confirmation first; only the confirm button goes on to call deletePost.
     */
    private void confirmDeletePost() {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage(getString(R.string.org_workworld_delete_post_confirm));
        dialog.setNegativeButton(getString(R.string.org_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton(getString(R.string.org_structure_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                deletePost();
            }
        });
        dialog.show();
    }

    void deletePost() {
        WorkWorldServiceImpl.deletePost(postItem, new AyResponseCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                Intent data = new Intent();
                // The cast picks the Parcelable overload of putExtra, so the caller can read the
                // post back with getParcelableExtra.
                data.putExtra("postitem", (android.os.Parcelable) postItem);
                data.putExtra("type", "delete");
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                showToast(e.message);
            }
        });
    }

    @Override
    public void onCommentReply(Comment comment, PostItem item) {
        replyingComment = comment;
        inputBox.getInput().setHint(getString(R.string.org_workworld_reply_hint, comment.getUserName()));
        inputBox.getInput().requestFocus();
    }

    @Override
    public void onCommentDelete(final Comment comment, PostItem item) {
        // The comment is removed from the local list only after the server confirms the delete.
        PostActionServiceImpl.deleteComment(comment.getId(), new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                comments.remove(comment);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                showToast(e.message);
            }
        });
    }

    @Override
    public void onUrlClick(String type, String data, int textLength) {
        // Opens link text from a comment through the web browser route, passing it as "url". Empty
        // link data is ignored.
        if (!TextUtils.isEmpty(data)) {
            ARouter.getInstance().build("/anyuan_android/WebBrowserActivity").withString("url", data).navigation(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
