/*
 * Builds a link post as a vertical stack: the post text from a fresh TextPosterUI, then a
 * horizontal link row. buildLinkView fills the row with a logo icon and then the link title, so
 * the icon sits on the left, and makes the whole row clickable. The provider must be a PostItem,
 * since the row casts it to read the link title and URL.
 */
package com.galveza.work_world.provider;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altano.base.utils.DensityUtil;
import com.galveza.db.entity.PostItem;
import com.galveza.db.provider.IProvider;
import com.galveza.work_world.R;
import com.galveza.work_world.view.WorkworldBasicInfoView;

/**
 * 连接渲染类型
 */
public class URLPosterUI implements IPosterUI {
    @Override
    public <T extends View> T buildUI(Activity activity, View userDetailTextInfo, final IProvider provider) {
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setVisibility(View.VISIBLE);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // A new TextPosterUI is made per call because TextPosterUI keeps its text view in a field.
        IPosterUI textPosterUI = new TextPosterUI();
        View textView = textPosterUI.buildUI(activity, userDetailTextInfo, provider);
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.addView(textView,layoutParams);
        LinearLayout linkRow = new LinearLayout(activity);
        linkRow.setOrientation(LinearLayout.HORIZONTAL);
        // The row is built inside linkRow, and that same row is returned and added.
        View urlView = buildLinkView(activity, linkRow, provider);
        // The link row fills the width and wraps its content height.
        linearLayout.addView(urlView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return (T) linearLayout;
    }

    /**
     * Styles the passed row in place with a light grey background and vertically centered
     * children. It then adds the icon and the title to the row and returns that same row.
     */
    private View buildLinkView(Context context, LinearLayout linearLayout, final IProvider provider) {
        linearLayout.setBackgroundColor(Color.parseColor("#f6f7f8"));
        getLinkImageView(context, linearLayout);
        getLinkTextView(context, (PostItem) provider, linearLayout);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        // A tap looks up the callback at that moment and passes it the link URL with an empty
        // album id and type 0. With no callback registered, the tap does nothing.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WorkworldBasicInfoView.WorkworldBasicInfoInterface anInterface = provider.getCall(WorkworldBasicInfoView.WorkworldBasicInfoInterface.class);
                if (anInterface != null) {
                    anInterface.urlPosterClick(((PostItem) provider).getLinkUrl(), "", 0);
                }
            }
        });
        return linearLayout;
    }


    /**
     * Adds a 34dp square logo with 12dp left and right margins and 8dp top and bottom margins.
     * DensityUtil converts each size to pixels for the screen density.
     */
    private ImageView getLinkImageView(Context context, LinearLayout linearLayout) {
        final ImageView imageview = new ImageView(context);
        imageview.setImageResource(R.drawable.logo);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height = layoutParams.width = DensityUtil.dip2px(context, 34);
        layoutParams.rightMargin = DensityUtil.dip2px(context, 12);
        layoutParams.leftMargin = DensityUtil.dip2px(context, 12);
        layoutParams.topMargin = DensityUtil.dip2px(context, 8);
        layoutParams.bottomMargin = DensityUtil.dip2px(context, 8);
        linearLayout.addView(imageview, layoutParams);
        return imageview;
    }

    /**
     * Adds the link title in grey at 12sp, since setTextSize(float) takes scaled pixels. The title
     * wraps to at most two lines and is ellipsized at the end. It has 8dp right, top and bottom
     * margins and no left margin, so the icon's 12dp right margin separates the two.
     */
    private TextView getLinkTextView(Context context, PostItem post, LinearLayout linearLayout) {
        TextView titleTextView = new TextView(context);
        titleTextView.setText(post.getLinkTitle());
        titleTextView.setTextColor(Color.parseColor("#666666"));
        titleTextView.setMaxLines(2);
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        titleTextView.setGravity(Gravity.LEFT);
        titleTextView.setTextSize(12);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = DensityUtil.dip2px(context, 8);
        layoutParams.topMargin = DensityUtil.dip2px(context, 8);
        layoutParams.bottomMargin = DensityUtil.dip2px(context, 8);
        linearLayout.addView(titleTextView, layoutParams);
        return titleTextView;
    }
}
