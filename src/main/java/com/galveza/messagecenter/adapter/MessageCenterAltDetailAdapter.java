/*
 * Binds a list of comments to recycler rows in reverse list order. Each row shows the author's
 * name, the message with clickable spans, a formatted time and an avatar. Clicks on links inside a
 * message go to AYTextViewImp, which opens a colleague's profile for some member links.
 */
package com.galveza.messagecenter.adapter;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.appresource.view.AYTextView;
import com.altano.base.utils.Utils;
import com.galveza.messagecenter.R;
import com.galveza.messagecenter.models.MessageCommentItem;
import com.galveza.messagecenter.view.CopyPasteTextView;
import com.galveza.view.ScaleImageView.FbImageView;
import com.seapeak.recyclebundle.BaseHolder;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.List;

public class MessageCenterAltDetailAdapter extends BaseRecyclerAdapter<BaseHolder> {

    private Context context;
    /**
     * Raw list whose elements must be MessageCommentItem, because onBindViewHolder casts each one.
     */
    private List lists;

    public MessageCenterAltDetailAdapter(Context context, List lists) {
        this.context = context;
        this.lists = lists;
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.messagecenter_item_comment, parent,
                false));

    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Any failure while binding is printed to the log and leaves the row partly filled,
        // instead of crashing the list.
        try {
            // Holders of any other type are left untouched.
            if (!(holder instanceof ViewHolder)) {
                return;
            }
            ViewHolder viewHolder = (ViewHolder) holder;
            // Reverse index: with 5 comments, position 0 shows index 4 and position 4 shows index
            // 0.
            MessageCommentItem comment = (MessageCommentItem) lists.get(lists.size()-1-position);//列表按倒序显示
            viewHolder.commentUserName.setText(comment.getModiferName());
            viewHolder.commentContent.setText(viewHolder.commentContent.getSpannableStringMsg(comment.getMsg()));
            // A new click handler is attached on every bind.
            viewHolder.commentContent.setAvi(new AYTextViewImp());
            viewHolder.commentContent.setMovementMethod(LinkMovementMethod.getInstance());
            String time = Utils.resetTime(comment.getLastModified());
            viewHolder.commentTime.setText(time);
            String avatar = comment.getAvatar();
            viewHolder.avatarView.setImageURI(avatar);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    class AYTextViewImp implements AYTextView.AYTextViewInterface {

        @Override
        public void ayUrlClick(String key, String value, int contact_type) {
            // The login id is the text before the first "(", so "abc(x)" gives "abc"; a value with
            // no "(" is kept whole.
            String loginId = value.split("\\(")[0];
            // Only contact type 2 with a value containing "member" can lead to navigation.
            if (contact_type == 2 && value.contains("member")) {
                Postcard postcard = ARouter.getInstance().build("/ayprivate/ColleagueDetailActivity")
                        .withString("login_id", loginId.trim())
                        .withString("name", key.substring(1));
                // Keys containing 全体, 部门 or 岗位 end without navigating. Any other key opens the
                // profile, with the name set to the key minus its first character.
                if (key.contains("全体") || key.contains("部门")) {
                    // 全体、部门不跳转
                } else if (key.contains("岗位")) {
                    return;
                } else {
                    postcard.navigation();
                }

            }
        }
    }

    class ViewHolder extends BaseHolder {
        FbImageView avatarView;
        TextView commentUserName;
        CopyPasteTextView commentContent;
        TextView commentTime;

        public ViewHolder(View itemView) {
            super(itemView);
            avatarView = (FbImageView) itemView.findViewById(R.id.item_messagecenter_comment_img);
            commentUserName = (TextView) itemView.findViewById(R.id.item_messagecenter_comment_username);
            commentContent = (CopyPasteTextView) itemView.findViewById(R.id.item_messagecenter_comment_content);
            commentTime = (TextView) itemView.findViewById(R.id.item_messagecenter_comment_time);
        }
    }
}
