/*
 * Builds a card that shows one service message by inflating a layout into this RelativeLayout and
 * caching its child views. setMessage or setMessageWithEntVisible fills the header row: icon,
 * title, time and entity name. setMainInfo and setSubDesc fill the body. setSubDesc checks the
 * line count after layout to decide whether to show the expand button, and setIsExpand switches
 * the line limit and the button text. Getters hand the child views to callers for further styling
 * or click handling.
 */
package com.galveza.component_chat.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altano.appresource.view.AYTextView;
import com.galveza.component_chat.R;
import com.galveza.fontlib.DynamicIconTextView;

public class CommonAppServiceMessageView extends RelativeLayout {

	private Context context;
	private RelativeLayout messageLayout;
	private View topLine, action, entLayout, bottomDivider;
	private DynamicIconTextView typeIcon;
	private TextView typeName, receiverTime, expendBtn, entName;
	private AYTextView subDescView, mainInfo;



	public CommonAppServiceMessageView(Context context) {
		super(context);
		init(context);
	}

	public CommonAppServiceMessageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CommonAppServiceMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public static View create(Context context) {
		return new CommonAppServiceMessageView(context);
	}

	/**
	 * All three constructors route here. The layout is inflated with attach=true, so its children
	 * hang directly under this view, and findViewById can only succeed after the inflate call.
	 */
	private void init(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.view_common_app_service_message, this, true);
		messageLayout = findViewById(R.id.message_layout);
		topLine = findViewById(R.id.top_line);

		typeIcon = findViewById(R.id.type_icon);
		typeName = findViewById(R.id.type_name);
		action = findViewById(R.id.action);
		receiverTime = findViewById(R.id.receiver_time);
		mainInfo = findViewById(R.id.main_info);

		subDescView = findViewById(R.id.sub_desc);
		expendBtn = findViewById(R.id.expend_btn);
		entName = findViewById(R.id.ent_name);
		entLayout = findViewById(R.id.layout_ent);
		bottomDivider = findViewById(R.id.bottom_divider);
	}

	/**
	 * Same as setMessageWithEntVisible with the entity name allowed to show.
	 */
	public void setMessage(int color, String icon, String receiver, String sendTime, String entName) {
		setMessageWithEntVisible(color, icon, receiver, sendTime, entName, true);
	}

	/**
	 * Hides the sub description and the expand button first, so a reused card does not keep the
	 * previous message's body; call setSubDesc afterwards to show them again.
	 */
	public void setMessageWithEntVisible(int color, String icon, String receiver, String sendTime, String entName, boolean entVisible) {
		subDescView.setVisibility(RelativeLayout.GONE);
		expendBtn.setVisibility(GONE);

		typeName.setText(receiver);
		this.entName.setText(entName);
		receiverTime.setText(sendTime);
		// The entity name shows only when both the flag allows it and the text is non-empty; null
		// or "" hides it.
		this.entName.setVisibility(entVisible && !TextUtils.isEmpty(entName) ? VISIBLE : GONE);
		this.entName.requestLayout();

		// Icons whose name contains "qy-" keep their own color and get the color as a filled
		// background. Other icons are tinted with the color over a fixed background. Both branches
		// require the type_icon background to be a GradientDrawable, or the cast throws. A null
		// icon throws at contains.
		if (icon.contains("qy-")) {
			typeIcon.setIcon(icon, 18.0F);
			((GradientDrawable) typeIcon.getBackground()).setColor(color);
		} else {
			typeIcon.setIconWithColor(icon, 18.0F, color);
			((GradientDrawable) typeIcon.getBackground()).setColor(0xffffff);
		}
	}

	/**
	 * Null or empty text hides the main info view instead of showing a blank line.
	 */
	public void setMainInfo(String text) {
		if (!TextUtils.isEmpty(text)) {
			mainInfo.setmText(text);
			mainInfo.setVisibility(VISIBLE);
		} else {
			mainInfo.setVisibility(GONE);
		}
	}

	public TextView getExpendBtn() {
		return expendBtn;
	}

	public AYTextView getSubDescView() {
		return subDescView;
	}

	public View getTopLine() {
		return topLine;
	}

	public DynamicIconTextView getTypeIcon() {
		return typeIcon;
	}

	public TextView getTypeName() {
		return typeName;
	}

	public View getAction() {
		return action;
	}

	public TextView getReceiverTime() {
		return receiverTime;
	}

	public TextView getMainInfo() {
		return mainInfo;
	}

	public View getBottomDivider() {
		return bottomDivider;
	}

	public RelativeLayout getMessageLayout() {
		return messageLayout;
	}

	/**
	 * When false, setSubDesc never reveals the expand button, whatever the line count.
	 */
	private boolean needExpend = true;


	public void setNeedExpend(boolean needExpend) {
		this.needExpend = needExpend;
	}
	/**
	 * Null or empty text hides the description and leaves the expand button as it was.
	 */
	public void setSubDesc(String subDesc) {
		if (!TextUtils.isEmpty(subDesc)) {
			subDescView.setmText(subDesc);
			subDescView.setVisibility(VISIBLE);
			// 判断是否需要展开按钮
			postDelayed(new Runnable() {
				@Override
				public void run() {
					if (needExpend && !TextUtils.isEmpty(subDescView.getText().toString()) && subDescView.getLineCount() > 10) {
						expendBtn.setVisibility(subDescView.getLineCount() > 10 ? VISIBLE : GONE);
					}
				}
			}, 35);

		} else {
			subDescView.setVisibility(GONE);
		}
	}

	/**
	 * true caps the description at 10 lines and labels the button "展开"; false allows 100 lines and
	 * labels it "收起".
	 */
	public void setIsExpand(boolean isExpand) {
		subDescView.setMaxLines(isExpand ? 10 : 100);
		expendBtn.setText(isExpand ? "展开" : "收起");
	}
}
