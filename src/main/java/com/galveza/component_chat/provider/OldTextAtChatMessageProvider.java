/*
 * Renders the older chat message telling the user they were @-mentioned in a text field of a
 * workflow or information item, and opens that item's detail screen on tap. It reuses the
 * flow-mention layout. The mention line is built from the field name and title and is hidden when
 * the title is empty. newView puts a ViewHolder in the view's tag for bindView to read back.
 * onItemClick dispatches through clickItem to jumpWorkFlow or jumpInfo, which cut ids out of the
 * underscore-separated target id. getContentSummary builds the grey conversation-list text.
 */
package com.galveza.component_chat.provider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.appresource.util.ToastUtil;
import com.altano.appresource.view.EllipsizeText;
import com.altano.base.utils.ClickUtils;
import com.altano.base.utils.CommonUtils;
import com.galveza.component_chat.R;
import com.galveza.component_chat.R2;
import com.galveza.component_chat.models.OldTextAtChatMessage;
import com.galveza.fontlib.DynamicIconTextView;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * 旧版文本字段中被@的消息
 */
@Deprecated
@ProviderTag(messageContent = OldTextAtChatMessage.class,showSummaryWithName = false)
public class OldTextAtChatMessageProvider extends IContainerItemProvider.MessageProvider<OldTextAtChatMessage> {


    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // Inflated without a parent; the holder stored as tag is what every later bindView call on
        // this view casts back.
        @SuppressLint("InflateParams") View v = View.inflate(context, R.layout.item_flow_at_message, null);
        ViewHolder holder = new ViewHolder(v);
        v.setTag(holder);
        return v;
    }

    @Override
    public void bindView(View v, int position, OldTextAtChatMessage content, final UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();

        // The right-hand bubble marks messages this user sent; received ones get the left bubble.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {//消息方向，自己发送的
            holder.item_bg.setBackgroundResource(R.drawable.rc_ic_bubble_right_file);
        } else {
            holder.item_bg.setBackgroundResource(R.drawable.rc_ic_bubble_left_file);
        }

        // Replaced on each bind so a reused view never keeps the callbacks of a previously shown
        // message.
        holder.atContentTv.setEllipsizeListener(new EllipsizeText.EllipsizeListener() {
            @Override
            public void ellipsizeStateUrlClick(String key, String value, int flag) {
                // Flag 0 opens the key as a URL in the in-app browser. Flag 2 opens a colleague
                // page with the trimmed value as login id and the key minus its first character as
                // name, so "@Li" becomes "Li". Any other flag does nothing.
                if (flag == 0) {
                    //如果点击的是链接，直接跳转到浏览器访问
                    ARouter.getInstance()
                            .build("/anyuan_android/WebBrowserActivity")
                            .withString("URL", key)
                            .navigation();
                } else if (flag == 2) {
                    //跳转到"同事详情页面"
                    ARouter.getInstance()
                            .build("/chat/ColleagueDetailActivity")
                            .withString("login_id", value.trim())
                            .withString("name", key.substring(1))
                            .navigation();
                }
            }

            @Override
            public void ellipsizeStateChanged(boolean ellipsized) {

            }
        });
        // With a title, the text reads field name, colon, title; for example, field "Remarks" and
        // title "see this" give "Remarks: see this". Without a title, the whole mention line is
        // hidden.
        if (!TextUtils.isEmpty(content.getTitle())) {
            // Made visible again because a reused view may have been hidden by an earlier message
            // with no title.
            holder.atContentTv.setVisibility(View.VISIBLE);
            holder.atContentTv.setEllipsizeText(content.getField_name() + ": " + content.getTitle());
        } else {
            holder.atContentTv.setVisibility(View.GONE);
        }
        // The app title is always shown, whatever the app type.
        holder.mainFieldTv.setText(content.getApp_title());

        // Other app types clear the creator and time and hide the node.
        if ("workflow".equals(content.getApp_type())) {
            holder.createByTv.setText(content.getCreated_by());
            // Set back to VISIBLE because earlier messages on this reused view may have hidden the
            // node.
            holder.nodeTv.setVisibility(View.VISIBLE);

            holder.nodeTv.setText(content.getNode_title());
            holder.timeTv.setText(CommonUtils.formatTime(content.getCreated_at()));
        } else if ("information".equals(content.getApp_type())) {
            holder.createByTv.setText(content.getCreated_by());
            holder.nodeTv.setVisibility(View.GONE);

            holder.timeTv.setText(CommonUtils.formatTime(content.getCreated_at()));
        } else {
            // Empty text rather than no change, so a reused view does not show another message's
            // creator or time.
            holder.createByTv.setText("");
            holder.nodeTv.setVisibility(View.GONE);
            holder.timeTv.setText("");
        }
        // Icon name and color come from the message on every bind.
        holder.img.setIcon(content.getIcon_name(), content.getIcon_color());

        //非当前企业的消息
        if (!TextUtils.isEmpty(content.getEntName())) {
            holder.layoutEnt.setVisibility(View.VISIBLE);
            holder.entName.setText(content.getEntName());
        } else {
            // Hidden explicitly so a reused view does not keep the enterprise row of an earlier
            // message.
            holder.layoutEnt.setVisibility(View.GONE);
        }
    }

    @Override
    public Spannable getContentSummary(OldTextAtChatMessage data) {
        // Uses the same grey summary as the static helper, so the list and other callers show
        // identical text.
        return getSumaryContent(data, false);
    }

    @Override
    public void onItemClick(View view, int position, OldTextAtChatMessage content, UIMessage message) {
        // Rapid repeat taps are skipped. Exceptions from parsing the target id or navigating are
        // caught and printed rather than reaching the list.
        if (!ClickUtils.isFastClick()) {
            try {
                clickItem(view.getContext(), content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only "workflow" and "information" open a screen; any other type shows a toast saying mobile
     * viewing is unsupported.
     */
    private void clickItem(Context context, OldTextAtChatMessage content) {
        if ("workflow".equals(content.getApp_type())) {
            jumpWorkFlow(context, content);
        } else if ("information".equals(content.getApp_type())) {
            jumpInfo(context, content);
        } else {
            ToastUtil.getInstance().show("移动端不支持查看");
        }
    }

    /**
     * An empty target id shows a data-error toast; otherwise the workflow detail screen opens with
     * ids parsed from it.
     */
    private void jumpWorkFlow(Context context, OldTextAtChatMessage content) {
        String targetId = content.getTargetId();
        if (TextUtils.isEmpty(targetId)) {
            ToastUtil.getInstance().show("数据错误");
        } else {
            // Split on "_": part 1 is the app id and part 3 the instance id, so "x_12_y_34" gives
            // "12" and "34". Fewer than four parts throws an index exception, which onItemClick
            // catches.
            String appId = targetId.split("_")[1];
            String instanceId = targetId.split("_")[3];
            // The node key fills both nodeId and stepid, and zero is passed for both the enter and
            // exit animation resources.
            ARouter.getInstance()
                    .build("/coreflow/FlowDetailActivity")
                    .withString("workTitle", content.getApp_title())
                    .withString("workflowId", appId)
                    .withString("instanceId", instanceId)
                    .withString("nodeId", content.getNode_key())
                    .withString("stepid", content.getNode_key())
                    .withBoolean("nodeJudge", false)
                    .withString("entId", content.getEntId())
                    .withInt("action", 2)
                    .withTransition(0, 0)
                    .navigation();
        }
    }

    /**
     * Parses the target id like jumpWorkFlow and opens the information detail screen titled with
     * the module title.
     */
    private void jumpInfo(Context context, OldTextAtChatMessage content) {
        String targetId = content.getTargetId();
        if (TextUtils.isEmpty(targetId)) {
            ToastUtil.getInstance().show("数据错误");
        } else {
            String appId = targetId.split("_")[1];
            String instanceId = targetId.split("_")[3];
            ARouter.getInstance()
                    .build("/coreflow/InfoDetailActivity")
                    .withString("appId", appId)
                    .withString("instanceId", instanceId)
                    .withString("infoTitle", content.getModule_title())
                    .withInt("action", 2)
                    .withString("entId", content.getEntId())
                    .withTransition(0, 0)
                    .navigation();
        }
    }

    /**
     * 会话列表中显示的摘要，灰色文字
     */
    public static Spannable getSumaryContent(OldTextAtChatMessage content, boolean needShowCreateName) {
        // Stays empty when the title is missing, so the summary is then just the "[被@提醒]" prefix.
        String field = "";
        if (!TextUtils.isEmpty(content.getTitle())) {
            field = content.getField_name() + ": " + content.getTitle();
        }
        String text = "[被@提醒]" + field;
        SpannableStringBuilder span = com.altano.appresource.util.SpanUtil.buildSpannable(RongContext.getInstance(), text, null);
        // Grey covers the full text. EXCLUSIVE_EXCLUSIVE stops the colour from spreading to text
        // inserted at either end.
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#808080")), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }


    /**
     * Fields that ButterKnife fills through OldTextAtChatMessageProvider$ViewHolder_ViewBinding,
     * using the same ids as the flow-mention holder.
     */
    public static class ViewHolder {
        @BindView(R2.id.item_bg)
        FrameLayout item_bg;
        @BindView(R2.id.item_flow_at_message_atContent)
        EllipsizeText atContentTv;
        @BindView(R2.id.item_flow_at_message_img)
        DynamicIconTextView img;
        @BindView(R2.id.item_flow_at_message_mainField)
        TextView mainFieldTv;
        @BindView(R2.id.item_flow_at_message_createBy)
        TextView createByTv;
        @BindView(R2.id.item_flow_at_message_node)
        TextView nodeTv;
        @BindView(R2.id.item_flow_at_message_time)
        TextView timeTv;
        @BindView(R2.id.layout_ent)
        LinearLayout layoutEnt;
        @BindView(R2.id.ent_name)
        TextView entName;

        ViewHolder(View view) {
            // Runs this holder's binding constructor, assigning every annotated view from the
            // inflated root.
            ButterKnife.bind(this, view);
        }
    }

}
