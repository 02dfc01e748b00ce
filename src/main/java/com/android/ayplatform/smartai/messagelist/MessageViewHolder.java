/*
 * Holds one chat row's views, each looked up once by id when the row is created, so binding needs
 * no further lookups. The bubble text, extra-content layout, loading bar and bottom spacer are
 * exposed as public fields that the message adapter writes to directly.
 */
package com.android.ayplatform.smartai.messagelist;

import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ayplatform.smartai.R;

public class MessageViewHolder extends RecyclerView.ViewHolder {

    public TextView main_content;
    public LinearLayout multi_content_layout;
    public ContentLoadingProgressBar loading_bar;
    public View bottom_offset;

    public MessageViewHolder(View itemView) {
        super(itemView);
        // A missing id in the inflated layout leaves the matching field null.
        main_content = itemView.findViewById(R.id.msg_content_view);
        multi_content_layout = itemView.findViewById(R.id.multi_content_layout);
        loading_bar = itemView.findViewById(R.id.loading_bar);
        bottom_offset = itemView.findViewById(R.id.bottom_offset);
    }
}
