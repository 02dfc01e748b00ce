/*
 * Builds a row view that inflates a fixed layout into itself and exposes its children: label and
 * value text, two CornerImageView images, a trailing icon, and top and bottom divider lines. The
 * constructor looks every child up once. The getters then hand those children out, so callers
 * style, fill or hide parts directly. setLabelText and setValueText are shortcuts for the two
 * texts.
 */
package com.altano.appresource.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altano.appresource.R;
import com.galveza.fontlib.IconTextView;
import com.galveza.view.CornerImageView;

public class AYItemPhotoView extends LinearLayout{
    private CornerImageView postPhotoView,prePhotoView;
    private TextView labelView, valueView;
    private IconTextView nextView;
    private View topLine,bottomLine;

    /**
     * Only the two-argument constructor exists, the one that layout inflation calls.
     */
    public AYItemPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the layout's views under this LinearLayout, which the
        // lookups below rely on. Any id missing from the layout leaves its field null.
        View.inflate(getContext(), R.layout.item_home_private_photo, this);
        labelView = findViewById(R.id.item_message_label);
        valueView = findViewById(R.id.item_message_value);
        prePhotoView = findViewById(R.id.item_message_photo_pre);
        // This id uses a different prefix from the others and must match the inflated layout file.
        postPhotoView = findViewById(R.id.item_home_private_photo_post);
        nextView = findViewById(R.id.item_message_next);
        topLine = findViewById(R.id.item_message_top_line);
        bottomLine = findViewById(R.id.item_message_line);
    }

    public View getTopLine() {
        return topLine;
    }

    public View getButtomLine() {
        return bottomLine;
    }

    public IconTextView getNextView() {
        return nextView;
    }

    public TextView getLabelView() {
        return labelView;
    }

    public TextView getValueView() {
        return valueView;
    }

    public void setLabelText(String content){
        labelView.setText(content);
    }

    public void setValueText(String content){
        valueView.setText(content);
    }

    public CornerImageView getPrePhotoView() {
        return prePhotoView;
    }



    public CornerImageView getPostPhotoView() {
        return postPhotoView;
    }
}
