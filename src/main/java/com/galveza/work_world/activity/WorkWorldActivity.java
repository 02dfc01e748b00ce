/*
 * Runs the company feed: a paged post list, a new-message banner, a resend bar for failed posts,
 * and an inline comment box. posts is what the adapter shows; locally failed posts sit at its top
 * and are also tracked in failedPosts, so paging offsets and totals subtract them. New posts come
 * back from the create screen through onActivityResult into sendPost, which shows them at once and
 * later swaps in the server copy or moves them to failedPosts. Commenting takes two steps:
 * showInput records the target post and the optional reply comment, and sendComment reads that
 * target and clears it before calling the server.
 */
package com.galveza.work_world.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.entity.MessageItem;
import com.altano.appresource.entity.PostList;
import com.altano.appresource.proce.interfImpl.WorkWorldServiceImpl;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.db.entity.Comment;
import com.galveza.db.entity.PostItem;
import com.galveza.work_world.R;
import com.galveza.work_world.adapter.PostListAdapter;
import com.galveza.work_world.proce.interfImpl.PostActionServiceImpl;
import com.galveza.work_world.view.InputBoxView;
import com.galveza.work_world.view.InputFaceView;
import com.galveza.work_world.view.WorkworldNewsNotifyView;
import com.galveza.work_world.view.WorkworldNewsSendFailedView;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 日常动态（公司动态圈）：分页看同事的动态，点赞、评论或回复、删自己的评论，顶上有新消息条，
 * 发送失败的动态可重发。点一条看详情，点头像看这个人的动态，右上角写新动态。
 */
@Route(path = "/workworld/WorkWorldActivity")
public class WorkWorldActivity extends BaseActivity implements AYSwipeRecyclerView.OnRefreshLoadListener,
        PostListAdapter.PostActionListener, View.OnClickListener {

    /**
     * Page size for both the post list and the new-message query.
     */
    public static final int PAGE_SIZE = 10;
    /**
     * These request codes tell onActivityResult whether a result comes from the create screen or
     * the detail screen.
     */
    public static final int REQ_CREATE_POST = 10002;
    public static final int REQ_POST_DETAIL = 10001;

    WorkworldNewsNotifyView newsView;
    WorkworldNewsSendFailedView failedView;
    AYSwipeRecyclerView mSwipeRecyclerView;
    InputBoxView inputBox;
    InputFaceView inputFace;
    RelativeLayout container;

    private Unbinder unbinder;
    /**
     * The adapter's rows. Failed posts are kept inside this list as well, so its size includes
     * them.
     */
    final List<PostItem> posts = new ArrayList<>();
    /** 发送失败、等着重发的动态。 */
    final List<PostItem> failedPosts = new ArrayList<>();
    private PostListAdapter adapter;

    /** 正在评论的动态与被回复的评论（为空时是直接评论）。 */
    private PostItem commentingPost;
    private Comment replyingComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_world_activity_workworld);
        // Binds the view fields used below, so it must run before any of them is touched.
        unbinder = new WorkWorldActivity_ViewBinding(this);

        findViewById(R.id.activity_workworld_back).setOnClickListener(this);
        findViewById(R.id.activity_workworld_create).setOnClickListener(this);
        newsView.setOnClickListener(this);
        failedView.getTvResend().setOnClickListener(this);
        failedView.setVisibility(View.GONE);
        // Starts with the comment box and emoji panel hidden and no comment target.
        hideInput();

        adapter = new PostListAdapter(this, posts);
        adapter.setListener(this);
        mSwipeRecyclerView.setMode(AYSwipeRecyclerView.SwipeType.BOTH);
        mSwipeRecyclerView.setOnRefreshLoadLister(this);
        mSwipeRecyclerView.setAdapter(adapter);

        inputBox.setFaceImgClick(new InputBoxView.FaceImgClickInterface() {
            @Override
            public void faceImgClick(boolean facechoose) {
                // The emoji panel follows the face button's toggle state.
                inputFace.setVisibility(facechoose ? View.VISIBLE : View.GONE);
            }
        });
        inputFace.setFaceclickinterface(new InputFaceView.FaceClickInterface() {
            @Override
            public void onFaceClick(CharSequence text, boolean flag) {
                // flag true inserts the chosen emoji text; false calls delete on the input.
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
                // Whitespace-only text is rejected. A positive difference blocks sending and is
                // shown in the toast together with count.
                if (text.trim().isEmpty()) {
                    showToast(getString(R.string.org_workworld_comment_empty));
                } else if (difference > 0) {
                    showToast(getString(R.string.org_workworld_comment_too_long, difference, count));
                } else {
                    sendComment(text);
                }
            }
        });

        mSwipeRecyclerView.startLoadFirst();
        // The banner loads on its own request, so it can appear even when the post request fails.
        loadNews();
    }

    @Override
    public void onRefresh() {
        loadPosts(true);
        // Pull-to-refresh also reloads the banner; load-more does not.
        loadNews();
    }

    @Override
    public void onLoadMore() {
        loadPosts(false);
    }

    /**
     * 刷新从第一条读起；加载更多从已有的条数（发送失败的不算，服务器上没有）读起，服务器报的总数大于已有条数时还能再加载。
     */
    void loadPosts(final boolean refresh) {
        // The server offset leaves out failed posts: with 23 rows, 3 of them failed, the next page
        // starts at 20.
        int start = refresh ? 0 : posts.size() - failedPosts.size();
        WorkWorldServiceImpl.getPostList(start, PAGE_SIZE, null, null, new AyResponseCallback<PostList>() {
            @Override
            public void onSuccess(PostList result) {
                super.onSuccess(result);
                if (refresh) {
                    posts.clear();
                    // Failed posts are put back on top after each refresh, so they survive a
                    // reload until they are resent.
                    posts.addAll(failedPosts);
                }
                if (result != null && result.getResult() != null) {
                    posts.addAll(result.getResult());
                }
                int total = result == null ? 0 : result.getCount();
                // The end check uses the same subtraction: a total of 35 against 23 rows with 3
                // failed gives 35 > 20, so load-more stays enabled.
                mSwipeRecyclerView.onFinishRequest(false, total > posts.size() - failedPosts.size());
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                showToast(e.message);
                mSwipeRecyclerView.onFinishRequest(true, false);
            }
        });
    }

    /**
     * 新消息条：有未读的动态消息时显示条数与最近一位的头像。
     */
    void loadNews() {
        PostActionServiceImpl.getNotices(0, PAGE_SIZE, true, new AyResponseCallback<List<MessageItem>>() {
            @Override
            public void onSuccess(List<MessageItem> items) {
                super.onSuccess(items);
                // The count is the number of items this single page request returned, not a server
                // total.
                newsView.setNews(items.size(), items.isEmpty() ? null : items.get(0).getAvatar());
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                // On failure the banner is reset to zero.
                newsView.setNews(0, null);
            }
        });
    }

    /**
     * 发一条动态：先放在列表最上面显示“发送中”，成功后换成服务器存下的那条，失败则记进待重发。
     */
    void sendPost(final PostItem post) {
        post.setStatus("1");
        // Resending a post already in the list keeps its position; only a new post is inserted at
        // the top.
        if (!posts.contains(post)) {
            posts.add(0, post);
        }
        // The post leaves failedPosts before the request, so the resend bar hides while it is in
        // flight; onFail adds it back.
        failedPosts.remove(post);
        updateFailedView();
        mSwipeRecyclerView.notifyDataSetChanged();
        WorkWorldServiceImpl.sendPost(post, new AyResponseCallback<PostItem>() {
            @Override
            public void onSuccess(PostItem result) {
                super.onSuccess(result);
                // The post is looked up again because the list may have changed while the request
                // ran. If it is gone, or the server returned nothing, the local object is kept and
                // marked "0".
                int index = posts.indexOf(post);
                if (result != null && index >= 0) {
                    posts.set(index, result);
                } else {
                    post.setStatus("0");
                }
                mSwipeRecyclerView.notifyDataSetChanged();
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                post.setStatus("-1");
                // The contains check keeps a post that fails again from being listed twice.
                if (!failedPosts.contains(post)) {
                    failedPosts.add(post);
                }
                updateFailedView();
                mSwipeRecyclerView.notifyDataSetChanged();
            }
        });
    }

    /**
     * 重发所有失败的动态。
     */
    void resendFailedPosts() {
        failedView.setProgressStatus(true);
        // Iterates a copy because sendPost removes each post from failedPosts during the loop,
        // which would otherwise throw ConcurrentModificationException.
        for (PostItem post : new ArrayList<>(failedPosts)) {
            sendPost(post);
        }
    }

    public List<PostItem> posts() {
        return posts;
    }

    private void updateFailedView() {
        failedView.setProgressStatus(false);
        // The resend bar is visible exactly while some post is waiting to be resent.
        failedView.setVisibility(failedPosts.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.activity_workworld_back) {
            finish();
        } else if (id == R.id.activity_workworld_create) {
            ARouter.getInstance().build("/workworld/CreatePostActivity").navigation(this, REQ_CREATE_POST);
        } else if (v == newsView) {
            // The banner is cleared locally before the message list opens.
            newsView.setNews(0, null);
            ARouter.getInstance().build("/workworld/MessageListActivity").navigation(this);
        } else if (v == failedView.getTvResend()) {
            resendFailedPosts();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes need RESULT_OK and a data intent; anything else is ignored.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQ_CREATE_POST) {
            PostItem post = data.getParcelableExtra("postitem");
            if (post != null) {
                sendPost(post);
            }
        } else if (requestCode == REQ_POST_DETAIL) {
            PostItem post = data.getParcelableExtra("postitem");
            // Only a "delete" result removes the post; other results from the detail screen change
            // nothing here.
            if (post != null && "delete".equals(data.getStringExtra("type"))) {
                removePost(post.getId());
            }
        }
    }

    private void removePost(String postId) {
        // Matches by id and removes only the first match; TextUtils.equals treats two null ids as
        // equal.
        for (int i = 0; i < posts.size(); i++) {
            if (TextUtils.equals(posts.get(i).getId(), postId)) {
                posts.remove(i);
                break;
            }
        }
        mSwipeRecyclerView.notifyDataSetChanged();
    }

    // ---- 列表里的操作 ----

    @Override
    public void onPostAction(PostItem post, int clickId) {
        onPostClick(post);
    }

    @Override
    public void onPostClick(PostItem post) {
        ARouter.getInstance().build("/workworld/WorkWorldPostDetailActivity")
                .withParcelable("postitem", post)
                .navigation(this, REQ_POST_DETAIL);
    }

    @Override
    public void onAvatarClick(PostItem post) {
        ARouter.getInstance().build("/workworld/PersonalDynamicNewActivity")
                .withString("userid", post.getUserid())
                .navigation(this);
    }

    @Override
    public void onMoreCommentClick(PostItem post) {
        onPostClick(post);
    }

    @Override
    public void onPraise(final PostItem post) {
        // Toggles the like: praiseStatus 1 asks the server to undo it, any other value asks to
        // like. The status the server returns is stored, not the value requested.
        PostActionServiceImpl.praise(post.getId(), post.getPraiseStatus() != 1, new AyResponseCallback<Integer>() {
            @Override
            public void onSuccess(Integer status) {
                super.onSuccess(status);
                post.setPraiseStatus(status);
                mSwipeRecyclerView.notifyDataSetChanged();
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                showToast(e.message);
            }
        });
    }

    @Override
    public void onCommentReply(Comment comment, PostItem postItem) {
        showInput(postItem, comment);
    }

    @Override
    public void onCommentDelete(final Comment comment, final PostItem postItem) {
        PostActionServiceImpl.deleteComment(comment.getId(), new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // The comment is removed locally only after the server confirms; a null comment
                // list is left alone.
                if (postItem.getComment() != null) {
                    postItem.getComment().remove(comment);
                }
                mSwipeRecyclerView.notifyDataSetChanged();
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
        if (!TextUtils.isEmpty(data)) {
            ARouter.getInstance().build("/anyuan_android/WebBrowserActivity")
                    .withString("url", data)
                    .navigation(this);
        }
    }

    @Override
    public void onPraiseDetail(PostItem post) {
        onPostClick(post);
    }

    @Override
    public void onPostMore(PostItem post) {
        // Opens the comment box for a direct comment on the post, with no reply target.
        showInput(post, null);
    }

    @Override
    public void onLocationClick(PostItem post) {
        ARouter.getInstance().build("/map/MapViewActivity")
                .withDouble("latitude", post.getLatitude())
                .withDouble("longitude", post.getLongitude())
                .withString("address", post.getLocation())
                .navigation(this);
    }

    // ---- 评论输入 ----

    void showInput(PostItem post, Comment reply) {
        commentingPost = post;
        replyingComment = reply;
        inputBox.setVisibility(View.VISIBLE);
        // Each open clears old text; when replying, the hint names the user being answered.
        inputBox.getInput().setText("");
        inputBox.getInput().setHint(reply == null
                ? getString(R.string.org_workworld_comment_hint)
                : getString(R.string.org_workworld_reply_hint, reply.getUserName()));
        inputBox.getInput().requestFocus();
    }

    void hideInput() {
        commentingPost = null;
        replyingComment = null;
        inputBox.setVisibility(View.GONE);
        inputFace.setVisibility(View.GONE);
    }

    void sendComment(String text) {
        final PostItem post = commentingPost;
        if (post == null) {
            return;
        }
        // The target post and reply user are captured here because hideInput on the next line
        // clears commentingPost and replyingComment.
        String replyUserId = replyingComment == null ? null : replyingComment.getUserId();
        hideInput();
        PostActionServiceImpl.comment(post.getId(), text, replyUserId, new AyResponseCallback<Comment>() {
            @Override
            public void onSuccess(Comment comment) {
                super.onSuccess(comment);
                // Creates the comment list on the first comment, then appends the server's comment
                // and raises the count by one.
                if (post.getComment() == null) {
                    post.setComment(new ArrayList<Comment>());
                }
                post.getComment().add(comment);
                post.setCommentCount(post.getCommentCount() + 1);
                mSwipeRecyclerView.notifyDataSetChanged();
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                showToast(e.message);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open comment box; only a second press leaves the screen.
        if (inputBox.getVisibility() == View.VISIBLE) {
            hideInput();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
