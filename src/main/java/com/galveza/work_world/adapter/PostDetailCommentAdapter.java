/*
 * Shows the comments of one post in a list view, one row per Comment. It turns taps on a row into
 * a reply, a copy/delete menu, a jump to the commenter's page, or a URL callback. getView reuses
 * each row's Holder through the view tag, fills it from the comment, and attaches fresh listeners
 * that capture that comment. Whether a tap replies or opens the menu depends on comparing the
 * comment's user id with the user read from the cache in the constructor. Replies, deletes and URL
 * taps go to the CommentActionListener, which must be set before any row is tapped, because it is
 * called without a null check.
 */
package com.galveza.work_world.adapter;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.appresource.util.ToastUtil;
import com.altano.appresource.view.AYTextView;
import com.altano.appresource.view.CopyPasteTextView;
import com.altano.base.cache.CacheManager;
import com.altano.base.utils.CommonUtils;
import com.galveza.db.entity.Comment;
import com.galveza.db.entity.PostItem;
import com.galveza.entity.User;
import com.galveza.view.ScaleImageView.FbImageView;
import com.galveza.work_world.R;
import com.galveza.work_world.view.ConfirmDialog;

import io.rong.imkit.utilities.OptionsPopupDialog;

import java.util.List;

/**
 * 日常动态--动态详情--评论的适配器
 */

public class PostDetailCommentAdapter extends BaseAdapter {

    private Context context;
    private List<Comment> comments;
    private CommentActionListener listener;
    /**
     * Read once in the constructor. Every ownership check calls getUserid on it, so the cache must
     * hold a user by the time rows are tapped.
     */
    private User currentUser;
    /**
     * Time in milliseconds during which a click on the content text is ignored after a tap on the
     * reply-name link. lastClickTime is written only by that link's onClick.
     */
    private long clickInterval = 500;
    private long lastClickTime = 0;

    public PostDetailCommentAdapter(List<Comment> comments, Context context) {
        // The caller's list is stored as given, so changes made to it show up once the adapter is
        // notified.
        this.comments = comments;
        this.context = context;
        this.currentUser = (User) CacheManager.get("CacheKey_USER");
    }

    public void setListener(CommentActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids do not stay with a comment when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder;
        // A new row is inflated and bound only when there is no view to recycle. Otherwise the
        // Holder comes back from the tag set here.
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.item_postdetail_comment, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        //此处如果是最后一条数据的话,就隐藏分割线
        if (position == getCount() - 1) {
            // INVISIBLE hides the last divider but keeps its space. The else branch is needed
            // because a recycled row may still have its divider hidden.
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        final Comment comment = (Comment) getItem(position);
        holder.content.reset();
        holder.img.setImageURI(comment.getAvatar());
        holder.username.setText(comment.getUserName());
        holder.time.setText(CommonUtils.formatTime(comment.getReplyTime()));
        holder.content.setMovementMethod(LinkMovementMethod.getInstance());
        holder.content.setAvi(new AyUrlClickHandler());

        //添加评论前,先看是不是有回复信息

        SpannableStringBuilder builder = holder.content.buildSpannable(comment.getContent());
        // When the comment answers someone, the reply prefix is placed in front of the already
        // spannable comment text.
        holder.content.setText(buildReplySpan(comment.getReplyName(), comment.getReplyUserId(), builder));
        // A tap on the row body opens the copy/delete menu for the user's own comment. For anyone
        // else's comment it starts a reply with no PostItem.
        holder.contain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (comment.getUserId().equals(currentUser.getUserid())) {
                    showCommentMenu(comment);
                } else {
                    listener.onCommentReply(comment, null);
                }
            }
        });
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: a tap on the reply-name link at 1000 ms sets lastClickTime. A content
                // click at 1300 ms is only 300 ms later, which is not above 500, so it is dropped;
                // one at 1600 ms goes through. Own comments never start a reply here; they reach
                // the menu by long press.
                long cur = System.currentTimeMillis();
                if (cur - lastClickTime > clickInterval) {
                    if (!comment.getUserId().equals(currentUser.getUserid()))
                        listener.onCommentReply(comment, null);
                }
            }
        });
        holder.content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //长按
                // 1.判断评论的id和当前用户的id,是否相同
                // 2.如果不同,就单按进行回复,长按的话进行菜单的弹出.
                showCommentMenu(comment);
                return false;
            }
        });
        //处理头像点击
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the colleague page keyed by the commenter's user id. The username tap
                // below does the same.
                ARouter.getInstance().build("/ayprivate/ColleagueDetailActivity")
                        .withString("login_id", comment.getUserId())
                        .withString("name", comment.getReplyName())
                        .navigation();
            }
        });
        holder.username.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/ayprivate/ColleagueDetailActivity")
                        .withString("login_id", comment.getUserId())
                        .withString("name", comment.getReplyName())
                        .navigation();
            }
        });
        return convertView;
    }

    //处理回复的内容
    private SpannableStringBuilder buildReplySpan(final String name, final String userId, SpannableStringBuilder builder) {
        // With no reply target, the comment text is returned unchanged, without a prefix.
        if (TextUtils.isEmpty(name)) {
            return builder;
        }

        SpannableStringBuilder dist = new SpannableStringBuilder();
        dist.append("回复");
        dist.append(name);
        dist.append(":");
        // The span runs from 2 to name.length() + 2, skipping the two-character prefix and
        // stopping before the colon. For name "Li" the text is "回复Li:", and only indices 2 and 3
        // are clickable.
        dist.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Recording the time here lets the content's click listener ignore a click that
                // arrives within clickInterval after this one, rather than also starting a reply.
                lastClickTime = System.currentTimeMillis();
                ARouter.getInstance().build("/ayprivate/ColleagueDetailActivity")
                        .withString("login_id", userId)
                        .withString("name", name)
                        .navigation();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the name in a fixed link colour, with no underline or shadow, overriding
                // what super applied.
                ds.setColor(Color.parseColor("#596b89"));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        }, 2, name.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The comment text follows the prefix and keeps its own spans.
        dist.append(builder);
        return dist;
    }

    private class AyUrlClickHandler implements AYTextView.UrlClickListener {

        @Override
        public void ayUrlClick(String type, String url, int textLength) {
            // Passes URL taps on unchanged. This needs listener to be set.
            listener.onUrlClick(type, url, textLength);
        }
    }

    private AlertDialog dialog;

    private void showCommentMenu(final Comment comment) {
        String[] options;
        // The option index decides the action: 0 is always copy, and 1 (delete) exists only for
        // the user's own comments. So which == 1 can only come from the user's own comment.
        if (comment.getUserId().equals(currentUser.getUserid())) {
            options = new String[]{"复制", "删除"};
        } else {
            options = new String[]{"复制"};
        }
        OptionsPopupDialog.newInstance(context, options).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
            @Override
            public void onOptionsItemClicked(int which) {
                //复制粘贴
                if (which == 0) {
                    // If there is no clipboard service, nothing is copied and no toast is shown.
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboard == null)
                        return;
                    // Copies the raw comment content, not the displayed text with the reply
                    // prefix.
                    ClipData clip = ClipData.newPlainText(null, comment.getContent());
                    clipboard.setPrimaryClip(clip);
                    if (clipboard.hasPrimaryClip()) {
                        ClipData data = clipboard.getPrimaryClip();
                        ClipData.Item item = data.getItemAt(0);
                        CharSequence text = item.getText();
                    }
                    ToastUtil.getInstance().show("已复制到剪切板！");
                    //删除
                } else if (which == 1) {
                    // Deleting needs confirmation. Only the positive button notifies the listener,
                    // passing a null PostItem because this adapter holds no post, and then closes
                    // the dialog.
                    final ConfirmDialog confirmDialog = new ConfirmDialog(context);
                    confirmDialog.setMessage("确定要删除该评论？");
                    confirmDialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                        }
                    });
                    confirmDialog.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onCommentDelete(comment, null);
                            confirmDialog.dismiss();
                        }
                    });
                    confirmDialog.show();
                }
            }
        }).show();

    }

    /**
     * Views of one comment row, filled by ButterKnife.bind from the item layout. The holder lives
     * in the row's tag so that recycled rows skip the lookup.
     */
    static class Holder {
        @BindView(R.id.item_postdetail_contain)
        RelativeLayout contain;
        @BindView(R.id.item_postdetail_img)
        FbImageView img;
        @BindView(R.id.item_postdetail_username)
        TextView username;
        @BindView(R.id.item_postdetail_content)
        CopyPasteTextView content;
        @BindView(R.id.item_postdetail_time)
        TextView time;
        @BindView(R.id.item_postdetail_divider)
        View divider;

        Holder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callbacks for this adapter. Both comment callbacks receive a null PostItem from it.
     */
    public interface CommentActionListener {
        void onCommentReply(com.galveza.db.entity.Comment comment, PostItem postItem);

        void onCommentDelete(com.galveza.db.entity.Comment comment, PostItem postItem);

        void onUrlClick(String type, String data, int textLength);
    }
}
