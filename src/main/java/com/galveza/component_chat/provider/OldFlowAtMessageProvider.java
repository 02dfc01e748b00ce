/*
 * Renders the older chat message telling the user they were @-mentioned in a workflow or
 * information item, and opens that item's detail screen on tap. newView inflates the shared layout
 * and stores a ViewHolder as the view's tag, which bindView reads back. For that reason every view
 * passed to bindView must come from newView. getContentSummary delegates to the static
 * getSumaryContent for the grey conversation-list text. onItemClick passes through clickItem,
 * which dispatches on the app type to jumpWorkFlow or jumpInfo. Both of those cut the app and
 * instance ids out of the underscore-separated target id.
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
import com.galveza.component_chat.models.OldFlowAtChatMessage;
import com.galveza.fontlib.DynamicIconTextView;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * 旧版流程/信息中被@的消息
 */
@Deprecated
@ProviderTag(messageContent = OldFlowAtChatMessage.class,showSummaryWithName = false)
public class OldFlowAtMessageProvider extends IContainerItemProvider.MessageProvider<OldFlowAtChatMessage> {


    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // Inflated without a parent; the holder set as tag here is the object bindView casts back
        // on every later bind of this view.
        @SuppressLint("InflateParams") View v = View.inflate(context, R.layout.item_flow_at_message, null);
        ViewHolder holder = new ViewHolder(v);
        v.setTag(holder);
        return v;
    }

    @Override
    public void bindView(View v, int position, OldFlowAtChatMessage content, final UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();

        // Sent messages get the right-hand bubble and received ones the left, set on every bind
        // because the view may be reused for a message of the other direction.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {//消息方向，自己发送的
            holder.item_bg.setBackgroundResource(R.drawable.rc_ic_bubble_right_file);
        } else {
            holder.item_bg.setBackgroundResource(R.drawable.rc_ic_bubble_left_file);
        }

        // A fresh listener replaces the previous one on each bind, so a reused view never keeps
        // callbacks from an earlier message.
        holder.atContentTv.setEllipsizeListener(new EllipsizeText.EllipsizeListener() {
            @Override
            public void ellipsizeStateUrlClick(String key, String value, int flag) {
                // Flag 0 opens the clicked key as a URL in the in-app browser. Flag 2 opens a
                // colleague page, using the trimmed value as login id and the key without its
                // first character as name, so "@Li" becomes "Li". Other flags are ignored.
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
        // The comment text goes through EllipsizeText, which supplies the link and mention clicks
        // handled by the listener above.
        holder.atContentTv.setEllipsizeText(content.getComment_content());
        holder.mainFieldTv.setText(content.getApp_title());

        // Only "workflow" and "information" set these fields; any other app type clears the
        // creator and time and hides the node.
        if ("workflow".equals(content.getApp_type())) {
            holder.createByTv.setText(content.getCreated_by());
            // Visibility is set back to VISIBLE explicitly because a reused view may have had the
            // node hidden by an earlier non-workflow message.
            holder.nodeTv.setVisibility(View.VISIBLE);

            holder.nodeTv.setText(content.getNode_title());
            // Information items show creator and time like workflows but hide the node title.
            holder.timeTv.setText(CommonUtils.formatTime(content.getCreated_at()));
        } else if ("information".equals(content.getApp_type())) {
            holder.createByTv.setText(content.getCreated_by());
            holder.nodeTv.setVisibility(View.GONE);

            holder.timeTv.setText(CommonUtils.formatTime(content.getCreated_at()));
        } else {
            // Cleared rather than left alone so text from a previously bound message does not show
            // through on a reused view.
            holder.createByTv.setText("");
            holder.nodeTv.setVisibility(View.GONE);
            holder.timeTv.setText("");
        }
        // The icon is redrawn from the message's own name and color on every bind.
        holder.img.setIcon(content.getIcon_name(), content.getIcon_color());

        //非当前企业的消息
        if (!TextUtils.isEmpty(content.getEntName())) {
            holder.layoutEnt.setVisibility(View.VISIBLE);
            holder.entName.setText(content.getEntName());
        } else {
            // Hidden explicitly so the enterprise row from an earlier message does not remain on a
            // reused view.
            holder.layoutEnt.setVisibility(View.GONE);
        }
    }

    @Override
    public Spannable getContentSummary(OldFlowAtChatMessage data) {
        // The conversation list uses the same grey "[被@提醒]" text as the static helper below.
        return getSumaryContent(data, false);
    }

    @Override
    public void onItemClick(View view, int position, OldFlowAtChatMessage content, UIMessage message) {
        // Taps that ClickUtils reports as too quick are dropped. Any exception from parsing or
        // navigation, such as a short target id, is caught and printed instead of propagating to
        // the list.
        if (!ClickUtils.isFastClick()) {
            try {
                clickItem(view.getContext(), content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void clickItem(Context context, OldFlowAtChatMessage content) {
        // Only the two supported app types navigate; any other type shows a toast saying mobile
        // viewing is not supported.
        if ("workflow".equals(content.getApp_type())) {
            jumpWorkFlow(context, content);
        } else if ("information".equals(content.getApp_type())) {
            jumpInfo(context, content);
        } else {
            ToastUtil.getInstance().show("移动端不支持查看");
        }
    }

    /**
     * Opens the workflow detail screen for the mentioned item; an empty target id shows a
     * data-error toast instead.
     */
    private void jumpWorkFlow(Context context, OldFlowAtChatMessage content) {
        String targetId = content.getTargetId();
        if (TextUtils.isEmpty(targetId)) {
            ToastUtil.getInstance().show("数据错误");
        } else {
            // The target id is split on "_", taking part 1 as the app id and part 3 as the
            // instance id. For example, "x_12_y_34" gives app "12" and instance "34". With fewer
            // than four parts, the index throws and onItemClick catches it.
            String appId = targetId.split("_")[1];
            String instanceId = targetId.split("_")[3];
            // The node key is sent as both nodeId and stepid, and zero enter and exit animation
            // resources are passed to the transition.
            ARouter.getInstance()
                    .build("/coreflow/FlowDetailActivity")
                    .withString("workTitle", content.getApp_title())
                    .withString("workflowId", appId)
                    .withString("instanceId", instanceId)
                    .withString("nodeId", content.getNode_key())
                    .withString("stepid", content.getNode_key())
                    .withString("entId", content.getEntId())
                    .withBoolean("nodeJudge", false)
                    .withInt("action", 2)
                    .withTransition(0, 0)
                    .navigation();
        }
    }

    /**
     * Opens the information detail screen, parsing the target id the same way as jumpWorkFlow and
     * using the module title as the screen title.
     */
    private void jumpInfo(Context context, OldFlowAtChatMessage content) {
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
    public static Spannable getSumaryContent(OldFlowAtChatMessage content, boolean needShowCreateName) {
        // The fixed prefix comes before the raw comment content. A null comment is concatenated by
        // Java as the text "null".
        String text = "[被@提醒]" + content.getComment_content();
        SpannableStringBuilder span = com.altano.appresource.util.SpanUtil.buildSpannable(RongContext.getInstance(), text, null);
        // Grey is applied over the whole built text. EXCLUSIVE_EXCLUSIVE keeps text later inserted
        // at either end uncoloured.
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#808080")), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }


    /**
     * The R2 ids in the annotations tie each field to the views that
     * OldFlowAtMessageProvider$ViewHolder_ViewBinding looks up.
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
            // ButterKnife.bind locates this holder's binding class and runs its constructor,
            // filling every annotated field from the given view.
            ButterKnife.bind(this, view);
        }
    }

}
