/*
 * Renders chat items for a reply to a work delegation and sends taps on them to a workflow or
 * information detail screen. newView supplies the shared CommonServiceMessageView, and bindView
 * fills its header, main line and sub line. getMsg builds the sentence from the accept code, and
 * getContentSummary reuses it for the conversation-list summary. onItemClick drops double taps and
 * users without an enterprise id, then clickItem picks a route from the target id prefix.
 * jumpWorkFlow or jumpInfo then split that id on underscores into positional route parameters, and
 * a long press opens the shared action dialog.
 */
package com.galveza.component_chat.provider;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.base.cache.Cache;
import com.altano.base.utils.FastClickUtil;
import com.altano.base.utils.Utils;
import com.galveza.component_chat.models.FlowRefuseOrAcceptChatMessage;
import com.galveza.component_chat.view.CommonServiceMessageView;
import com.galveza.entity.User;
import com.galveza.util.ToastUtil;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * The tag ties this provider to FlowRefuseOrAcceptChatMessage content and draws the item centered,
 * with no avatar and no sender name before the summary.
 */
@ProviderTag(messageContent = FlowRefuseOrAcceptChatMessage.class,
        centerInHorizontal = true, showPortrait = false, showSummaryWithName = false)
public class FlowRefuseOrAcceptMessageProvider extends IContainerItemProvider
        .MessageProvider<FlowRefuseOrAcceptChatMessage> {


    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        return CommonServiceMessageView.getInstance(context);
    }

    @Override
    public void bindView(View view, int position, FlowRefuseOrAcceptChatMessage chatMessage,
                         UIMessage uiMessage) {
        CommonServiceMessageView messageView = (CommonServiceMessageView) view;
        // Same header color and label as work notice items, so both kinds look alike; the time
        // shown is the send time formatted by Utils.resetTime.
        messageView.resetBaseInfo(Color.parseColor("#E6717C"), "工作提醒", "工作提醒",
                Utils.resetTime(uiMessage.getSentTime()));
        messageView.setMainInfo(getMsg(chatMessage));
        messageView.setSubInfo(chatMessage.getTitle());
    }

    /**
     * Maps the accept code to a sentence that starts with the sender's name: 0 refused, 1
     * accepted, 2 cancelled. For example, code 1 with sender "A" gives "A 接受了您的工作委托". Any other
     * code returns an empty string, which shows as a blank main line and summary.
     */
    private String getMsg(FlowRefuseOrAcceptChatMessage chatMessage) {
        switch (chatMessage.getAccept()) {
            case 0:
                return chatMessage.getSend_user_name() + " 拒绝了您的工作委托";
            case 1:
                return chatMessage.getSend_user_name() + " 接受了您的工作委托";
            case 2:
                return chatMessage.getSend_user_name() + " 取消了工作委托";
        }
        return "";
    }

    /**
     * Routing depends only on the target id prefix; an id starting with neither "workflow" nor
     * "information" is not opened, and a toast reports that mobile can't show it.
     */
    private void clickItem(Context context, FlowRefuseOrAcceptChatMessage message) {
        if (message.getTargetId().startsWith("workflow")) {
            jumpWorkFlow(context, message);
        } else if (message.getTargetId().startsWith("information")) {
            jumpInfo(context, message);
        } else {
            ToastUtil.getInstance().showShortToast("移动端不支持查看");
        }
    }

    private void jumpWorkFlow(Context context, FlowRefuseOrAcceptChatMessage message) {
        // Parts are read by position after splitting on "_": for "workflow_W1_x_I9" the flow id is
        // "W1" (index 1) and the instance id is "I9" (index 3), while index 2 is not used here.
        String[] targets = message.getTargetId().split("_");
        ARouter.getInstance().build("/coreflow/FlowDetailActivity")
                .withString("workTitle", message.getTitle())
                .withString("workflowId", targets[1])
                .withString("instanceId", targets[3])
                .withString("nodeId", message.getNodeKey())
                .withString("stepid", message.getNodeKey())
                .withBoolean("nodeJudge", false)
                .withInt("action", 2)
                .withTransition(0, 0).navigation();
    }

    private void jumpInfo(Context context, FlowRefuseOrAcceptChatMessage message) {
        // Same id layout as workflow ids, but index 2 is used as the table id: "information_A_T_I"
        // gives app "A", table "T", instance "I".
        String[] targets = message.getTargetId().split("_");
        ARouter.getInstance().build("/coreflow/InfoDetailActivity")
                .withString("appId", targets[1])
                .withString("instanceId", targets[3])
                .withString("infoTitle", message.getTitle())
                .withString("tableId", targets[2])
                .withString("init", "init")
                .withInt("action", 2)
                .withTransition(0, 0).navigation();
    }

    @Override
    public Spannable getContentSummary(FlowRefuseOrAcceptChatMessage chatMessage) {
        return new SpannableString(getMsg(chatMessage));
    }

    @Override
    public void onItemClick(View view, int position, FlowRefuseOrAcceptChatMessage chatMessage,
                            UIMessage uiMessage) {
        // A second tap that comes too soon is dropped, so the detail screen is not opened twice.
        if (FastClickUtil.isFastDoubleClick()) {
            return;
        }
        // The logged-in user is read from the cache, and only a non-empty enterprise id lets the
        // tap navigate; otherwise a toast says the item is not for this enterprise. Unlike the
        // work notice provider, the message's own enterprise id is not compared.
        User user = (User) Cache.get("CacheKey_USER");
        if (!TextUtils.isEmpty(user.getEntId())) {
            clickItem(view.getContext(), chatMessage);
            return;
        }
        ToastUtil.getInstance().showShortToast("不属于本企业信息");
    }

    @Override
    public void onItemLongClick(View view, int position, FlowRefuseOrAcceptChatMessage chatMessage,
                                UIMessage uiMessage) {
        CommonServiceMessageView.showActionDialog(view, position, uiMessage);
    }
}
