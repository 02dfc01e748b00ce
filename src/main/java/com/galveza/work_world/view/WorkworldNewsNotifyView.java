/*
 * Shows a new-message bar with a count text and an avatar. It starts hidden, and setNews shows it
 * only for a positive count.
 */
package com.galveza.work_world.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galveza.view.ScaleImageView.FbImageView;
import com.galveza.work_world.R;

/**
 * 动态列表顶上的新消息条：“N条新消息”和最近一位的头像；没有新消息时隐藏。
 */
public class WorkworldNewsNotifyView extends LinearLayout {

    private FbImageView avatarView;
    private TextView countView;

    public WorkworldNewsNotifyView(Context context) {
        this(context, null);
    }

    public WorkworldNewsNotifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.work_world_view_news_notify, this);
        avatarView = (FbImageView) findViewById(R.id.workworld_news_notify_avatar);
        countView = (TextView) findViewById(R.id.workworld_news_notify_count);
        // Stays hidden until setNews receives a count above zero.
        setVisibility(View.GONE);
    }

    public void setNews(int count, String avatar) {
        // Zero or a negative count hides the bar and leaves the texts as they were.
        if (count <= 0) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // The count fills the format argument of the string resource.
        countView.setText(getResources().getString(R.string.org_workworld_news_count, count));
        // A null avatar leaves the image shown before unchanged.
        if (avatar != null) {
            avatarView.setImageUriWithHttp(avatar);
        }
    }

    public TextView getCountView() {
        return countView;
    }
}
