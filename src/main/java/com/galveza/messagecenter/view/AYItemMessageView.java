/*
 * A list-row widget that inflates messagecenter_item_photo into itself and exposes its label,
 * value, icon, badge, arrow and divider views. Callers style the row through the getters or the
 * text setters. The constructor sets up the count badge once with a red background, 12dp title
 * text and an empty title, so later code only needs to change its title text.
 */
package com.galveza.messagecenter.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altano.appresource.view.CustomTitleView;
import com.altano.base.utils.CommonUtils;
import com.galveza.fontlib.IconTextView;
import com.galveza.messagecenter.R;

public class AYItemMessageView extends LinearLayout {
    private TextView labelView;
    private TextView valueView;
    private IconTextView prePhotoView;
    private CustomTitleView postPhotoView;
    private ImageView nextView;

    private View topLine;
    private View buttomLine;

    /**
     * Only this XML-style constructor is shown, so code that builds the row directly must pass an
     * AttributeSet, or null.
     */
    public AYItemMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the layout's children to this LinearLayout and
        // returns this, so the lookups below search this row.
        View convertView = View.inflate(getContext(), R.layout.messagecenter_item_photo, this);
        labelView = (TextView) convertView.findViewById(R.id.item_message_label);
        valueView = (TextView) convertView.findViewById(R.id.item_message_value);
        prePhotoView = (IconTextView) convertView.findViewById(R.id.item_message_photo_pre);
        // The badge is the view with the news-number id, held as a CustomTitleView.
        postPhotoView = (CustomTitleView) convertView.findViewById(R.id.item_message_news_num);
        nextView = (ImageView) convertView.findViewById(R.id.item_message_next);
        topLine = convertView.findViewById(R.id.item_message_top_line);
        buttomLine = convertView.findViewById(R.id.item_message_line);
        postPhotoView.setBitmapFlag(false);
        // 设置 背景颜色
        postPhotoView.setBackgroudColor(Color.parseColor("#ff0000"));
        // 设置字号
        postPhotoView.setTitleTextSize(CommonUtils.dp2px(context, 12));
        // 设置 文字
        postPhotoView.setTitleText("");
    }

    /**
     * The divider getters let a list hide the top or bottom line for its first or last row.
     */
    public View getTopLine() {
        return topLine;
    }

    public View getButtomLine() {
        return buttomLine;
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

    public void setLabelText(final String labelText) {
        this.labelView.setText(labelText);
    }

    public void setValueText(final String value) {
        this.valueView.setText(value);
    }

    public IconTextView getPrePhotoView() {
        return prePhotoView;
    }

    public CustomTitleView getPostPhotoView() {
        return postPhotoView;
    }

    /**
     * color sets the icon's text color; Color.parseColor throws
     * IllegalArgumentException on a null or badly formed color string, such as anything other than
     * "#rrggbb" style values.
     */
    public void setPrePhoto(final String icon, final String color) {
        // The color is parsed before the icon is set, so a bad color throws and leaves the
        // previous icon text unchanged.
        this.prePhotoView.setTextColor(Color.parseColor(color));
        this.prePhotoView.setText(icon);
    }
}
