/*
 * Binds a list of message items, each showing the sender's avatar, name and time, a comment line,
 * and a preview of the post the message refers to. A message whose operate value is "PRAISE" shows
 * a heart symbol instead of its content. The preview area is rebuilt on every bind: post text
 * wins, a link-only post gets no preview, and otherwise the first picture's thumbnail is shown.
 */
package com.galveza.work_world.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altano.appresource.entity.MessageItem;
import com.altano.appresource.view.AYTextView;
import com.galveza.view.ScaleImageView.FbImageView;
import com.galveza.work_world.R;
import com.seapeak.recyclebundle.BaseHolder;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.List;

public class MessageListAdapter extends BaseRecyclerAdapter<MessageListAdapter.Holder> {

    private Context           context;
    private List<MessageItem> messages;

    public MessageListAdapter(List<MessageItem> messages, Context context) {
        this.messages = messages;
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_list, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        super.onBindViewHolder(holder, position);
        holder.image.setImageURI(messages.get(position).getAvatar());
        holder.userName.setText(messages.get(position).getSendUserName());
        holder.time.setText(messages.get(position).getCreateTime());
        // getOperate() must not be null, since equals is called on it; any value other than
        // "PRAISE" shows the message's own content.
        if (messages.get(position).getOperate().equals("PRAISE")) {
            holder.comment.setmText("\u2661");
        } else {
            holder.comment.setmText(messages.get(position).getContent());
        }
        // Recycled holders still carry the previous item's preview
        holder.container.removeAllViews();
        // Choice of preview: if the post has text, a text view shows it; if it has no text but a
        // link URL, nothing is added; if it has neither, the first entry of getPics() must exist,
        // or get(0) throws.
        if (TextUtils.isEmpty(messages.get(position).getPi().getContent())) {
            if (TextUtils.isEmpty(messages.get(position).getPi().getLinkUrl())) {
                holder.container.addView(getImageView(messages.get(position).getPi().getPics().get(0).getThumbnail()));
            }
        } else {
            holder.container.addView(getTextView(messages.get(position).getPi().getContent()));
        }

    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class Holder extends BaseHolder {
        FbImageView       image;
        TextView          userName;
        AYTextView        comment;
        TextView          time;
        LinearLayout      container;

        public Holder(View view) {
            super(view);
            image = (FbImageView) view.findViewById(R.id.item_message_list_img);
            userName = (TextView) view.findViewById(R.id.item_message_list_username);
            comment = (AYTextView) view.findViewById(R.id.item_message_list_comment);
            time = (TextView) view.findViewById(R.id.item_message_list_time);
            container = (LinearLayout) view.findViewById(R.id.item_message_list_container);
        }
    }

    /**
     * Builds a fresh image view per bind with no layout params, so the container's defaults size
     * it.
     */
    private ImageView getImageView(String url) {
        FbImageView img = new FbImageView(context);
        img.setImageURI(url);
        return img;
    }

    /**
     * The preview text fills its container (-1 is MATCH_PARENT), is capped at five lines with a
     * trailing ellipsis, and uses grey 14dp text.
     */
    private TextView getTextView(String content) {
        AYTextView textView = new AYTextView(context);
        textView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        textView.setMaxLines(5);
        textView.setmText(content);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setTextColor(Color.parseColor("#888888"));
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }
}
