/*
 * Builds and immediately shows a tip dialog from a fixed layout, then lets callers fill in a
 * message, an optional image, forwarded text, an input box and buttons. The constructor shows the
 * dialog first and only then replaces the window content, so every later setter works on views
 * already on screen. The image, forward and isVisible methods all toggle the same image, input and
 * text views, so the last call decides what is visible, and buttons join one row in call order.
 */
package com.galveza.work_world.view;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galveza.view.ScaleImageView.FbImageView;
import com.galveza.work_world.R;

public class AlertDialog {

	/**
	 * The view fields are looked up once in the constructor from the replaced window content; the
	 * setters only change them.
	 */
	android.app.AlertDialog ad;
	TextView tv_tip;
	EditText et_msg;
	FbImageView iv_image;
	TextView tv_text;
	LinearLayout buttonLayout;

	Context context;
	/* 构造函数 */
	public AlertDialog(Context context) {
		this.context  = context;
		ad = new android.app.AlertDialog.Builder(context, R.style.WorkWorldDialogTransparent).create();
		// An EditText as the builder view keeps the dialog window from blocking the soft keyboard,
		// which et_msg in the replacement layout relies on.
		ad.setView(new EditText(context));
		ad.show();

		Window window = ad.getWindow();
		// Replacing the content must follow show(), because showing builds the stock dialog
		// content, which would otherwise overwrite this layout.
		window.setContentView(R.layout.dialog_operate_tips);

		tv_tip = (TextView) window.findViewById(R.id.tv_tip);
		et_msg = (EditText) window.findViewById(R.id.et_msg);
		iv_image = (FbImageView) window.findViewById(R.id.iv_image);
		tv_text = (TextView) window.findViewById(R.id.tv_text);
		buttonLayout = (LinearLayout) window.findViewById(R.id.buttonLayout);
	}

	/* 设置提示文字 */
	public void setMessage(int msgId) {
		tv_tip.setText(msgId);
	}
	public void setMessage(String msg){
		tv_tip.setText(msg);
	}

	/* 设置图片 */
	public void setImage(Uri uri) {
		if (uri != null){
			iv_image.setVisibility(View.VISIBLE);
			iv_image.setImageURI(uri);
			et_msg.setVisibility(View.VISIBLE);
		} else{
			// A null uri hides only the image and leaves et_msg as it was.
			iv_image.setVisibility(View.GONE);
		}
	}

	/***
	 * 转发信息 包含图片的版本
	 * @param uri
	 */
	public void setMessageForwardWithImage(Uri uri){
		if (uri != null) {
			iv_image.setVisibility(View.VISIBLE);
			iv_image.setImageURI(uri);
			// Unlike setImage, the input box is hidden in both branches here.
			et_msg.setVisibility(View.GONE);
		}else{
			iv_image.setVisibility(View.GONE);
			et_msg.setVisibility(View.GONE);
		}
	}

	/***
	 * 转发信息 纯文字版本
	 * @param msg
	 */
	public void setMessageForwardWithText(String msg){
		if (!TextUtils.isEmpty(msg)){
			tv_text.setVisibility(View.VISIBLE);
			iv_image.setVisibility(View.GONE);
			et_msg.setVisibility(View.GONE);
			tv_text.setText(msg);
		}else{
			// Null or empty text still shows tv_text, with a fixed placeholder message instead.
			tv_text.setVisibility(View.VISIBLE);
			tv_text.setText("转发消息为空");
			iv_image.setVisibility(View.GONE);
			et_msg.setVisibility(View.GONE);
		}
	}

	/***
	 * 输入框设置
	 * @param visible
	 */
	public void isVisible(boolean visible) {
		if (visible) {
			et_msg.setVisibility(View.VISIBLE);
		}else{
			et_msg.setVisibility(View.GONE);
		}
	}

	/***
	 * 设置输入框的文字提示词
	 * @param hint
	 */
	public void setHint(String hint){
		et_msg.setHint(hint);
	}

	/***
	 * 获取输入后的信息
	 * @return
	 */
	public String getMsg() {
		// Trimmed, so input of only spaces returns an empty string.
		return et_msg.getText().toString().trim();
	}

	/* 设置左按钮事件 */
	public void setPositiveButton(String text, View.OnClickListener onClickListener) {
		Button btn = new Button(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.weight = 1;
		layoutParams.setMargins(0, 0, 10, 0);
		btn.setLayoutParams(layoutParams);
		btn.setBackground(null);
		btn.setText(text);
		btn.setTextColor(Color.parseColor("#333333"));
		btn.setTextSize(16);
		btn.setGravity(Gravity.CENTER);
		btn.setOnClickListener(onClickListener);
		// Each call appends a button and then a 1-pixel divider; calling this before
		// setNegativeButton gives button, divider, button, and each repeated call adds another
		// pair.
		buttonLayout.addView(btn);

		View view = new View(context);
		view.setBackgroundColor(Color.parseColor("#e6e6e6"));
		view.setLayoutParams(new ViewGroup.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
		buttonLayout.addView(view);

	}

	/* 设置右按钮事件 */
	public void setNegativeButton(String text, View.OnClickListener onClickListener) {
		Button btn = new Button(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.weight = 1;
		layoutParams.setMargins(10, 0, 0, 0);
		btn.setLayoutParams(layoutParams);
		btn.setBackground(null);
		btn.setText(text);
		btn.setTextColor(Color.parseColor("#333333"));
		btn.setTextSize(16);
		btn.setGravity(Gravity.CENTER);
		btn.setOnClickListener(onClickListener);
		btn.setLayoutParams(layoutParams);
		// No divider follows this button, and its 10 margin sits on the left, mirroring the
		// positive button's right margin.
		buttonLayout.addView(btn);
	}

	/* 关闭dialog */
	public void dismiss() {
		ad.dismiss();
	}

	public void setTipTextGravity(int gravity) {
		tv_tip.setGravity(gravity);
	}
}
