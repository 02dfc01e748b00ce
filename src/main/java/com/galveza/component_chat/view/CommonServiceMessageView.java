/*
 * Card view shared by service-message providers. It inflates a common layout into itself and
 * exposes setters for the header, main info, sub info and a collapsible sub description. Callers
 * run bindHeader first, which hides both sub rows and fills the icon, app name, time and
 * enterprise name. They then set the main text and optionally the sub info or sub description,
 * either of which makes its row visible again. The static helpers serve older callers.
 */
package com.galveza.component_chat.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.altano.appresource.view.EllipsizeText;
import com.galveza.fontlib.FontIconUtil;
import com.galveza.component_ayprivate.LayoutIds;
import com.galveza.component_ayprivate.ViewIds;
import com.galveza.fontlib.IconTextView;

public class CommonServiceMessageView extends RelativeLayout {


  /**
   * Returned as a plain View so providers can wrap it directly in a ViewHolder.
   */
  public static View create(Context context) {
    return new CommonServiceMessageView(context);
  }

  /** The older providers' name for create. */
  public static CommonServiceMessageView getInstance(Context context) {
    return new CommonServiceMessageView(context);
  }

  /** The older providers' header: no enterprise name. */
  public void resetBaseInfo(int iconColor, String iconName, String appName, String time) {
    bindHeader(iconColor, iconName, appName, time, null);
  }

  /** Long-press on a service card: the custom-message actions (delete). */
  public static void showActionDialog(View view, int position, io.rong.imkit.model.UIMessage uiMessage) {
    // Delegates to MessageActionPopUtils with the message taken from the UIMessage and the view's
    // context.
    com.galveza.component_chat.MessageActionPopUtils.showCustomMessageOperation(view.getContext(), uiMessage.getMessage());
  }

  public Context context;
  public View root;
  public IconTextView iconView;
  public TextView appNameView;
  public TextView entNameView;
  public View dividerView;
  public TextView timeView;
  public TextView mainInfoView;
  public TextView subInfoView;
  public EllipsizeText subDescView;

  public CommonServiceMessageView(Context context) {
    super(context);
    initViews(context);
  }

  public CommonServiceMessageView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  public CommonServiceMessageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(context);
  }

  /**
   * Every constructor calls this method, so the view fields are filled before any setter runs.
   * Each ViewIds entry must exist in the inflated layout.
   */
  public final void initViews(Context context) {
    this.context = context;
    LayoutInflater.from(context).inflate(LayoutIds.commonServiceMessage, this);

    root = findViewById(ViewIds.root);
    iconView = findViewById(ViewIds.icon);
    appNameView = findViewById(ViewIds.appName);
    timeView = findViewById(ViewIds.time);
    mainInfoView = findViewById(ViewIds.mainInfo);
    subInfoView = findViewById(ViewIds.subInfo);
    subDescView = findViewById(ViewIds.subDesc);
    entNameView = findViewById(ViewIds.entName);
    dividerView = findViewById(ViewIds.divider);
  }

  public void bindHeader(int iconColor, String iconName, String appName, String time, String entName) {
    // Cards are reused across rows, so the sub rows left over from an earlier bind are hidden here
    // first.
    subInfoView.setVisibility(View.GONE);
    subDescView.setVisibility(View.GONE);

    // The icon is a font glyph looked up by iconName, so its color is set as a text color.
    iconView.setText(FontIconUtil.getInstance().getIcon(iconName));
    iconView.setTextColor(iconColor);
    appNameView.setText(appName);
    timeView.setText(time);

    entNameView.setText(entName);
    // A null or empty enterprise name hides the divider, but the name text is still set either
    // way.
    dividerView.setVisibility(TextUtils.isEmpty(entName) ? GONE : VISIBLE);
  }

  public View getRoot() {
    return root;
  }

  public void setMainInfo(String mainInfo) {
    mainInfoView.setText(mainInfo);
  }

  public void setSubInfo(String subInfo) {
    subInfoView.setText(subInfo);
    // Makes the sub-info row visible again, so this must follow bindHeader.
    subInfoView.setVisibility(View.VISIBLE);
  }

  public void setSubDesc(String sub_desc) {
    subDescView.setEllipsizeText(sub_desc);
    // The sub description shows only after this call, because bindHeader hides it.
    subDescView.setVisibility(VISIBLE);
  }

  public void setSubDescEllipsizeListener(EllipsizeText.EllipsizeListener listener) {
    subDescView.setEllipsizeListener(listener);
  }
}
