/*
 * Holds one person row's views: avatar, name, job title, and phone and message icons. Each is
 * found once by id when the holder is built and then exposed as a public field, so a binder can
 * set these views directly without repeated lookups.
 */
package com.android.ayplatform.smartai.messagelist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.ayplatform.smartai.R;
import com.galveza.view.ScaleImageView.FbImageView;

public class PersonViewHolder extends RecyclerView.ViewHolder {
    public FbImageView avatar_view;
    public TextView name_view, job_view;
    public ImageView phone_view, message_view;

    public PersonViewHolder(View itemView) {
        super(itemView);
        avatar_view = itemView.findViewById(R.id.avatar_view);
        name_view = itemView.findViewById(R.id.name_view);
        job_view = itemView.findViewById(R.id.job_view);
        phone_view = itemView.findViewById(R.id.phone_view);
        message_view = itemView.findViewById(R.id.message_view);
    }
}
