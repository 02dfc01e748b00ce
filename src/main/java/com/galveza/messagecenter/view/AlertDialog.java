/*
 * Wraps a platform AlertDialog that shows itself as soon as it is built and replaces its content
 * with a tips layout: a message line, an input box, an image, a rich-text line and an empty row
 * for buttons. The constructor keeps those views in fields, so every setter acts on the dialog
 * that is already on screen, and the change appears at once. Callers choose which of the image,
 * text and input stay visible, add buttons in the order they should appear, read the typed text
 * with getMsg and close the dialog with dismiss.
 */
package com.galveza.messagecenter.view;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galveza.messagecenter.R;
import com.galveza.view.ScaleImageView.FbImageView;

public class AlertDialog {
    Context context;
    android.app.AlertDialog ad;
    TextView tv_tip;
    EditText et_msg;
    FbImageView iv_image;
    TextView tv_text;
    LinearLayout buttonLayout;

    public AlertDialog(Context context) {
        this.context = context;
        ad = new android.app.AlertDialog.Builder(context, R.style.DialogTransparent).create();
        EditText editText = new EditText(context);
        // A platform AlertDialog whose view holds no text editor flags its window so the soft
        // keyboard cannot open for it. Setting a throwaway EditText before show prevents that
        // flag, so the keyboard still works for et_msg in the replaced content.
        ad.setView(editText);
        ad.show();
        Window window = ad.getWindow();
        // This runs after show(), so this layout replaces the content the dialog built when it was
        // shown. Every findViewById below depends on this layout being in place.
        window.setContentView(R.layout.messagecenter_dialog_operate_tips);
        tv_tip = (TextView) window.findViewById(R.id.tv_tip);
        et_msg = (EditText) window.findViewById(R.id.et_msg);
        iv_image = (FbImageView) window.findViewById(R.id.iv_image);
        tv_text = (TextView) window.findViewById(R.id.tv_text);
        buttonLayout = (LinearLayout) window.findViewById(R.id.buttonLayout);
    }

    /**
     * @return void
     * @Title: setMessage
     * @Description: 设置标题
     */
    public void setMessage(int text) {
        tv_tip.setText(text);
    }

    /**
     * @return void
     * @Title: setMessage
     * @Description: 设置标题
     */
    public void setMessage(String text) {
        tv_tip.setText(text);
    }

    /**
     * A non-null uri shows the image together with the input box. Null hides only the image and
     * leaves the input box as it was.
     */
    public void setImage(Uri url) {
        if (url != null) {
            iv_image.setVisibility(View.VISIBLE);
            iv_image.setImageURI(url);
            et_msg.setVisibility(View.VISIBLE);
        } else {
            iv_image.setVisibility(View.GONE);
        }
    }

    /***
     * 描述  ：设置富文本, 图片转发
     */
    public void setMessageForwardWithImage(Uri uri) {
        // Unlike setImage, forwarding an image never offers the input box, even when the uri is
        // null.
        if (uri != null) {
            iv_image.setVisibility(View.VISIBLE);
            iv_image.setImageURI(uri);
            et_msg.setVisibility(View.GONE);
        } else {
            iv_image.setVisibility(View.GONE);
            et_msg.setVisibility(View.GONE);
        }
    }

    /***
     * 描述  ： 富文本转发
     */
    public void setMessageForwardWithText(String richText) {
        // Null and empty text both show a fixed placeholder line instead. In both branches the
        // image and the input box are hidden.
        if (!TextUtils.isEmpty(richText)) {
            tv_text.setVisibility(View.VISIBLE);
            iv_image.setVisibility(View.GONE);
            et_msg.setVisibility(View.GONE);

            tv_text.setText(richText);
        } else {
            tv_text.setVisibility(View.VISIBLE);
            tv_text.setText("转发消息为空");
            iv_image.setVisibility(View.GONE);
            et_msg.setVisibility(View.GONE);
        }
    }

    /**
     * @return void
     * @Title: isVisible
     * @Description: 设置输入框属性
     */
    public void isVisible(boolean isVisible) {
        et_msg.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * @return void
     * @Title: setMaxLength
     * @Description: 设置输入内容限制的长度
     */
    public void setMaxLength(int count) {
        // This replaces any filters already on the input box, so it becomes the only length limit.
        // For example, a count of 20 stops both typing and pasting beyond 20 characters.
        InputFilter[] filters = {new InputFilter.LengthFilter(count)};
        et_msg.setFilters(filters);
    }

    /**
     * @return void
     * @Title: setHint
     * @Description: 描述显示的内容
     */
    public void setHint(String text) {
        et_msg.setHint(text);
    }

    /**
     * @return String
     * @Title: getMsg
     * @Description: 获取输入框的内容
     */
    public String getMsg() {
        // Leading and trailing whitespace is dropped, so input made only of spaces returns an
        // empty string.
        return et_msg.getText().toString().trim();
    }

    public void setMsg(String text) {
        et_msg.setText(text);
        // This moves the cursor to the end of the new text. text must not be null, because
        // length() would throw a NullPointerException.
        et_msg.setSelection(text.length());
    }

    /**
     * @return void
     * @Title: setPositiveButton
     * @Description: 设置弹出框的确定按钮的属性
     */
    public void setPositiveButton(String text, View.OnClickListener onBtnOkListener) {
        Button btn_ok = new Button(context);
        // Each call appends another button rather than replacing one. Zero width with weight 1
        // makes all added buttons share the row equally; two buttons each take half.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1.0f;
        params.setMargins(0, 0, 10, 0);
        btn_ok.setLayoutParams(params);
        btn_ok.setBackground(null);
        btn_ok.setText(text);
        btn_ok.setTextColor(Color.parseColor("#333333"));
        btn_ok.setTextSize(16);
        btn_ok.setGravity(Gravity.CENTER);
        btn_ok.setOnClickListener(onBtnOkListener);
        buttonLayout.addView(btn_ok);

        // A 1-pixel divider is appended after this button. It therefore lies between the two
        // buttons only when setPositiveButton is called before setNegativeButton.
        View dividerView = new View(context);
        dividerView.setBackgroundColor(Color.parseColor("#e6e6e6"));
        dividerView.setLayoutParams(new ViewGroup.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        buttonLayout.addView(dividerView);
    }

    /**
     * @return void
     * @Title: setNegativeButton
     * @Description: 设置弹出框的取消按钮的属性
     */
    public void setNegativeButton(String text, View.OnClickListener onBtnCancelListener) {
        // The left margin mirrors the positive button's right margin. This method adds no divider
        // of its own.
        Button btn_cancel = new Button(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1.0f;
        params.setMargins(10, 0, 0, 0);
        btn_cancel.setLayoutParams(params);
        btn_cancel.setBackground(null);
        btn_cancel.setText(text);
        btn_cancel.setTextColor(Color.parseColor("#333333"));
        btn_cancel.setTextSize(16);
        btn_cancel.setGravity(Gravity.CENTER);
        btn_cancel.setOnClickListener(onBtnCancelListener);
        btn_cancel.setLayoutParams(params);
        buttonLayout.addView(btn_cancel);
    }

    public void setNegativeButton(String text, String color, View.OnClickListener onBtnCancelListener) {
        Button btn_cancel = new Button(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1.0f;
        params.setMargins(10, 0, 0, 0);
        btn_cancel.setLayoutParams(params);
        btn_cancel.setBackground(null);
        btn_cancel.setText(text);
        // color must be a string that Color.parseColor accepts, such as #RRGGBB; anything else
        // throws an IllegalArgumentException.
        btn_cancel.setTextColor(Color.parseColor(color));
        btn_cancel.setTextSize(16);
        btn_cancel.setGravity(Gravity.CENTER);
        btn_cancel.setOnClickListener(onBtnCancelListener);
        btn_cancel.setLayoutParams(params);
        buttonLayout.addView(btn_cancel);
    }

    /**
     * @return void
     * @Title: dismiss
     * @Description: 控制弹框消失
     */
    public void dismiss() {
        ad.dismiss();
    }

    /**
     * @return boolean
     * @Title: isShowing
     * @Description: 判断是否显示
     */
    public boolean isShowing() {
        return ad.isShowing();
    }


    public void setTipTextGravity(int gravity){
        tv_tip.setGravity(gravity);
    }
}
