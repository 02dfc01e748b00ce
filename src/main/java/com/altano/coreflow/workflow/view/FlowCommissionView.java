/*
 * Shows one work-delegation request as a card with an avatar, creator name and organisations,
 * time, an icon with the workflow title, and a status line with accept and refuse buttons. Callers
 * hand a FlowCommissionInfo to setData, which stores it and runs bindData to fill every view.
 * Button clicks forward that same info object to the CommissionListener. Once the caller knows the
 * outcome, it calls setStatus, which writes the new status into the info and redraws the status
 * area. setColorPosition has to be called before setData to affect that binding.
 */
package com.altano.coreflow.workflow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altano.appresource.config.Interface;
import com.altano.appresource.util.IconFontUtil;
import com.altano.appresource.util.UserAvatarUtil;
import com.altano.appresource.view.AYTextView;
import com.altano.coreflow.R;
import com.altano.coreflow.entity.FlowCommissionInfo;
import com.galveza.view.ScaleImageView.FbImageView;

public class FlowCommissionView extends LinearLayout {

  private FlowCommissionInfo info;
  private Context context;

  private FbImageView image;
  private TextView userName;
  private TextView time;
  private TextView job;
  private AYTextView content;
  private TextView iconText;
  private TextView mainField;
  private TextView state;
  private Button refuseButton;
  private Button acceptButton;
  private TextView operationResult;

  /**
   * Index into Interface.SQUARE_COLOR, reduced modulo its length in bindData, so any non-negative
   * value is accepted. It is read only when bindData runs.
   */
  private int colorPosition = 0;

  private CommissionListener listener;

  public FlowCommissionView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflate(context, R.layout.flow_commission_view, this);
    this.context = context;

    image = findViewById(R.id.flow_commission_view_img);
    userName = findViewById(R.id.flow_commission_view_username);
    time = findViewById(R.id.flow_commission_view_time);
    job = findViewById(R.id.flow_commission_view_job);
    content = findViewById(R.id.flow_commission_view_content);
    iconText = findViewById(R.id.item_flow_commissioned_message_img);
    mainField = findViewById(R.id.item_flow_commissioned_message_mainField);
    state = findViewById(R.id.flow_commission_view_state);
    refuseButton = findViewById(R.id.flow_commission_view_refuseBtn);
    acceptButton = findViewById(R.id.flow_commission_view_acceptBtn);
    operationResult = findViewById(R.id.flow_commission_view_operationResult);
    // The action buttons and the result line stay hidden until bindData supplies a status that
    // updateState recognises.
    refuseButton.setVisibility(GONE);
    acceptButton.setVisibility(GONE);
    operationResult.setVisibility(GONE);
  }

  public void bindData() {
    // With no data nothing is touched, so setData(null) leaves the previous binding on screen.
    if (info != null) {
      loadAvatar(info.getCreated_by());
      userName.setText(info.getCreated_by_name());
      showCreatedByOrg();
      time.setText(info.getCreated_at());
      content.setText("委托了一项工作给你.");
      iconText.setText(IconFontUtil.getIconText(context, info.getIcon_name()));
      iconText.setTypeface(IconFontUtil.getTypeface(context));
      // For example, with colorPosition 7 and five colours, the background would be
      // SQUARE_COLOR[2].
      iconText.setBackgroundResource(Interface.SQUARE_COLOR[colorPosition % Interface.SQUARE_COLOR.length]);
      mainField.setText(info.getWorkflow_title());
      updateState(false, info.getStatus());
    }
  }

  private void showCreatedByOrg() {
    // Joins the organisation names with two spaces, so ["Sales", "East"] becomes "Sales  East". A
    // null or empty list clears the text.
    if (info.getCreated_by_org() == null || info.getCreated_by_org().isEmpty()) {
      job.setText(null);
    } else {
      StringBuilder builder = new StringBuilder();
      int size = info.getCreated_by_org().size();
      for (int i = 0; i < size; i++) {
        builder.append(info.getCreated_by_org().get(i));
        if (i != size - 1) {
          builder.append("  ");
        }
      }
      job.setText(builder.toString());
    }
  }

  /**
   * Switches the card among four known statuses. Any other status, including null, changes
   * nothing, so the views keep whatever the previous status set. updateByLocal only affects the
   * refuse wording: it tells a refusal just made on this card apart from one already recorded in
   * the loaded data.
   */
  private void updateState(boolean updateByLocal, String status) {
    //未处理状态
    if ("untreated".equals(status)) {
      refuseButton.setVisibility(VISIBLE);
      acceptButton.setVisibility(VISIBLE);
      operationResult.setVisibility(GONE);

      state.setText("未处理");

      //点击"接受"
      acceptButton.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          // listener is set through setCommissionListener; clicking before it is set throws
          // a NullPointerException.
          listener.onAccept(info);
        }
      });

      //点击"拒绝"
      refuseButton.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          listener.onRefuse(info);
        }
      });
    }
    //接受状态
    else if ("accept".equals(status)) {
      refuseButton.setVisibility(GONE);
      acceptButton.setVisibility(GONE);
      operationResult.setVisibility(VISIBLE);
      operationResult.setText("成功接收，正在打开");

      state.setText("已接受");
    }
    //拒绝状态
    else if ("refuse".equals(status)) {
      refuseButton.setVisibility(GONE);
      acceptButton.setVisibility(GONE);

      state.setText("已拒绝");

      operationResult.setVisibility(VISIBLE);
      if (updateByLocal) {
        operationResult.setText("成功拒绝委托");
      } else {
        operationResult.setText("你已拒绝对方工作委托，无法操作");
      }
    }
    //取消
    else if ("cancel".equals(status)) {
      refuseButton.setVisibility(GONE);
      acceptButton.setVisibility(GONE);
      operationResult.setVisibility(VISIBLE);
      operationResult.setText("流程委托已取消");

      state.setText("已取消");
    }
  }

  private void loadAvatar(String userId) {
    String imageUrlByUserID = UserAvatarUtil.getImageUrlByUserId(userId);
    image.setImageURI(imageUrlByUserID);
  }

  public FlowCommissionInfo getData() {
    return info;
  }

  public void setData(FlowCommissionInfo info) {
    this.info = info;
    bindData();
  }

  /**
   * 更新对应的数据状态 接受
   *
   * @param accept true表示接受，false表示拒绝.
   */
  public void setStatus(boolean accept) {
    if (info != null) {
      // Writes into the caller's FlowCommissionInfo object itself, so anyone else holding it sees
      // the new status too.
      info.setStatus(accept ? "accept" : "refuse");
      updateState(true, info.getStatus());
    }
  }

  public TextView getUserName() {
    return userName;
  }

  public AYTextView getContent() {
    return content;
  }

  /**
   * Replaces only the reference that bindData writes to. The view inflated into the layout is not
   * swapped out.
   */
  public void setContent(AYTextView content) {
    this.content = content;
  }

  public void setCommissionListener(CommissionListener listener) {
    this.listener = listener;
  }

  public void setColorPosition(int colorPosition) {
    this.colorPosition = colorPosition;
  }

  public interface CommissionListener {

    void onAccept(FlowCommissionInfo flowCommissionInfo);

    void onRefuse(FlowCommissionInfo flowCommissionInfo);
  }
}
