/*
 * Compound row view that inflates item_message_photo into itself and exposes its child views
 * through getters, plus setters for the label, value and leading icon text. The constructor sets
 * up postPhotoView once, with its bitmap flag off, a red background, a 12 dp title size converted
 * to pixels and an empty title, so callers only change what differs per row.
 */
package com.android.ayplatform.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ayplatform.R;
import com.altano.appresource.view.CustomTitleView;
import com.altano.base.utils.CommonUtils;
import com.galveza.fontlib.IconTextView;

public class AYItemMessageView extends LinearLayout {

    private TextView labelView;
    private TextView valueView;
    private IconTextView prePhotoView;
    private CustomTitleView postPhotoView;
    private ImageView nextView;
    private View topLine;
    private View bottomLine;

    /**
     * Only the attribute-set constructor exists, so the view is built from XML or with explicit
     * attributes.
     */
    public AYItemMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the inflated children to this layout, so the
        // findViewById calls below find them at once.
        inflate(getContext(), R.layout.item_message_photo, this);
        labelView = findViewById(R.id.item_message_label);
        valueView = findViewById(R.id.item_message_value);
        prePhotoView = findViewById(R.id.item_message_photo_pre);
        postPhotoView = findViewById(R.id.item_message_news_num);
        nextView = findViewById(R.id.item_message_next);
        topLine = findViewById(R.id.item_message_top_line);
        bottomLine = findViewById(R.id.item_message_line);
        postPhotoView.setBitmapFlag(false);
        postPhotoView.setBackgroudColor(Color.parseColor("#ff0000"));
        postPhotoView.setTitleTextSize(CommonUtils.dp2px(context, 12));
        postPhotoView.setTitleText("");
    }

    public View getTopLine() {
        return topLine;
    }

    public View getButtomLine() {
        return bottomLine;
    }

    public ImageView getNextView() {
        return nextView;
    }

    public TextView getLabelView() {
        return labelView;
    }


    public TextView getValueView() {
        return valueView;
    }

    public void setLabelText(String text) {
        labelView.setText(text);
    }

    public void setValueText(String text) {
        valueView.setText(text);
    }

    public IconTextView getPrePhotoView() {
        return prePhotoView;
    }

    public CustomTitleView getPostPhotoView() {
        return postPhotoView;
    }

    /**
     * value goes through Color.parseColor, so it must be a color string such as "#3399ff"; an
     * unrecognised string throws IllegalArgumentException before the icon text is set.
     */
    public void setPrePhotoIcon(String iconText, String value) {
        prePhotoView.setTextColor(Color.parseColor(value));
        prePhotoView.setText(iconText);
    }
}
