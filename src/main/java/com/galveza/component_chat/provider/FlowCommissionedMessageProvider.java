/*
 * Shows a work-delegation notice as a centered card and opens the delegated flow step on tap.
 * bindView fills a CommonServiceMessageView with the header, the getMsgContent sentence and an
 * optional remark whose links can be tapped. onItemClick applies a double-click guard and an entId
 * match against the cached user, then goToFlowInfo. goToFlowInfo reads the workflow and instance
 * ids from the underscore-separated targetId.
 */
package com.galveza.component_chat.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.appresource.view.EllipsizeText;
import com.altano.base.cache.Cache;
import com.altano.base.utils.FastClickUtil;
import com.altano.base.utils.Utils;
import com.galveza.component_chat.models.FlowCommissionedChatMessage;
import com.galveza.component_chat.view.CommonServiceMessageView;
import com.galveza.entity.User;
import com.galveza.util.ToastUtil;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = FlowCommissionedChatMessage.class, showPortrait = false, centerInHorizontal = true, showSummaryWithName = false)
public class FlowCommissionedMessageProvider extends IContainerItemProvider.MessageProvider<FlowCommissionedChatMessage> {

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        return CommonServiceMessageView.getInstance(context);

    }

    @Override
    public void bindView(View view, int position, FlowCommissionedChatMessage data, UIMessage message) {
        CommonServiceMessageView commonServiceMessageView = (CommonServiceMessageView) view;
        // CopySendNoticeMessageProvider uses the same color literal and labels, so both work
        // notices look alike.
        commonServiceMessageView.resetBaseInfo(0xffe6717c, "工作提醒", "工作提醒", Utils.resetTime(message.getSentTime()));
        commonServiceMessageView.setMainInfo("工作委托");
        commonServiceMessageView.setSubInfo(getMsgContent(data));
        // contentMsg drives the remark row; when it is empty, neither the remark nor its listener
        // is set here.
        if (!TextUtils.isEmpty(data.getContentMsg())) {
            commonServiceMessageView.setSubDesc("留言: " + data.getContentMsg());
            commonServiceMessageView.setSubDescEllipsizeListener(new EllipsizeText.EllipsizeListener() {
                @Override
                public void ellipsizeStateChanged(boolean hotExpand) {

                }

                // Type 0 opens the tapped URL in the browser route. Type 2 opens a colleague page
                // with the trimmed value as login_id and the text after the leading character as
                // name, e.g. "@Wu" gives "Wu".
                @Override
                public void ellipsizeStateUrlClick(String urlString, String value, int type) {
                    Context context = view.getContext();
                    //链接
                    if (type == 0) {
                        ARouter.getInstance()
                                .build("/anyuan_android/WebBrowserActivity")
                                .withString("URL", urlString)
                                .navigation();
                    } else if (type == 2) {//@人

                        ARouter.getInstance().build("/chat/ColleagueDetailActivity")
                                .withString("login_id", value.trim())
                                .withString("name", urlString.substring(1))
                                .navigation();
                    }
                }
            });
        }
    }

    @Override
    public Spannable getContentSummary(FlowCommissionedChatMessage flowCommissionedChatMessage) {
        return new SpannableString(getMsgContent(flowCommissionedChatMessage));
    }

    @Override
    public void onItemClick(View view, int position, FlowCommissionedChatMessage data, UIMessage message) {

        if (FastClickUtil.isFastDoubleClick())
            return;

        // Navigation requires the cached user's entId to be non-empty and equal to the message's
        // entId; a mismatch only shows a toast.
        User currentUser = (User) Cache.get("CacheKey_USER");
        if (!TextUtils.isEmpty(currentUser.getEntId()) && currentUser.getEntId().equals(data.getEntId())) {
            goToFlowInfo(view.getContext(), data);
        } else {
            ToastUtil.getInstance().showShortToast("不属于本企业信息");
        }


    }

    @Override
    public void onItemLongClick(View view, int position, FlowCommissionedChatMessage flowCommissionedChatMessage, UIMessage uiMessage) {
        CommonServiceMessageView.showActionDialog(view, position, uiMessage);

    }

    private void goToFlowInfo(Context context, FlowCommissionedChatMessage data) {
        // targetId must have at least four "_" parts: "f_wf2_x_i5" gives workflowId "wf2" and
        // instanceId "i5"; parts 0 and 2 are not used.
        String[] split = data.getTargetId().split("_");
        // Unlike the copy-send route, this one sends no nodeJudge extra; title and nodeKey come
        // from the payload, and nodeKey fills both nodeId and stepid.
        ARouter.getInstance()
                .build("/coreflow/FlowDetailActivity")
                .withString("workTitle", data.getTitle())
                .withString("workflowId", split[1])
                .withString("instanceId", split[3])
                .withString("nodeId", data.getNodeKey())
                .withString("stepid", data.getNodeKey())
                .withInt("action", 2)
                .withTransition(0, 0)
                .navigation();


    }

    /**
     * Sender "Lee" and title "Audit" give "Lee 委托您办理 Audit", which serves as both the card line
     * and the preview.
     */
    public String getMsgContent(FlowCommissionedChatMessage data) {
        return data.getSend_user_name() + " 委托您办理 " + data.getTitle();
    }

}
