/*
 * Shows a copy-send work notice as a centered card in the chat list and sends taps to a flow or
 * form detail screen. bindView fills a CommonServiceMessageView, and getContentSummary reuses
 * getMsgContent, so the card and the conversation preview show the same sentence. A tap must pass
 * a double-click guard and an entId check against the cached user. clickItem then picks a route
 * from app_key and reads the routing ids from the underscore-separated targetId.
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
import com.galveza.component_chat.models.CopySendNoticeMessage;
import com.galveza.component_chat.view.CommonServiceMessageView;
import com.galveza.entity.User;
import com.galveza.util.ToastUtil;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * Binds this provider to CopySendNoticeMessage and centers the item with no avatar and no
 * sender-name prefix on the summary.
 */
@ProviderTag(messageContent = CopySendNoticeMessage.class, showPortrait = false, centerInHorizontal = true, showSummaryWithName = false)
public class CopySendNoticeMessageProvider extends IContainerItemProvider.MessageProvider<CopySendNoticeMessage> {

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // bindView casts the view it receives back to CommonServiceMessageView, so both methods
        // must keep using this view type.
        return CommonServiceMessageView.getInstance(context);

    }

    @Override
    public void bindView(View view, int position, CopySendNoticeMessage data, UIMessage message) {
        CommonServiceMessageView commonServiceMessageView = (CommonServiceMessageView) view;
        // FlowCommissionedMessageProvider uses the same color literal and labels, so both work
        // notices look alike; the time comes from the envelope's sent time, not from the payload.
        commonServiceMessageView.resetBaseInfo(0xffe6717c, "工作提醒", "工作提醒", Utils.resetTime(message.getSentTime()));
        commonServiceMessageView.setMainInfo("工作抄送");
        commonServiceMessageView.setSubInfo(getMsgContent(data));
        // The remark row and its link listener are set only when reason is non-empty; with an
        // empty reason nothing is set for them here.
        if (!TextUtils.isEmpty(data.getReason())) {
            commonServiceMessageView.setSubDesc("留言: " + data.getReason());
            commonServiceMessageView.setSubDescEllipsizeListener(new EllipsizeText.EllipsizeListener() {
                @Override
                public void ellipsizeStateChanged(boolean hotExpand) {

                }

                // Type 0 opens the browser route with the tapped URL. Type 2 opens a colleague
                // page with the trimmed value as login_id and the tapped text minus its first
                // character as name, so "@Lee" gives "Lee". Other types do nothing.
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
    public Spannable getContentSummary(CopySendNoticeMessage copySendNoticeMessage) {
        return new SpannableString(getMsgContent(copySendNoticeMessage));
    }

    @Override
    public void onItemClick(View view, int position, CopySendNoticeMessage data, UIMessage message) {
        // The guard runs first, so a quick second tap neither reads the cache nor starts a second
        // navigation.
        if (FastClickUtil.isFastDoubleClick())
            return;

        // The user is read from Cache under "CacheKey_USER"; navigation happens only when its
        // entId is non-empty and equals the message's entId, otherwise a toast is shown.
        User currentUser = (User) Cache.get("CacheKey_USER");
        if (!TextUtils.isEmpty(currentUser.getEntId()) && currentUser.getEntId().equals(data.getEntId())) {
            clickItem(view.getContext(), data);
        } else {
            ToastUtil.getInstance().showShortToast("不属于本企业信息");
        }
    }

    @Override
    public void onItemLongClick(View view, int position, CopySendNoticeMessage copySendNoticeMessage, UIMessage uiMessage) {
        CommonServiceMessageView.showActionDialog(view, position, uiMessage);

    }

    private void clickItem(Context context, CopySendNoticeMessage data) {
        // "workflow" is tested before "information", so a key containing both opens the flow
        // screen; a key with neither only shows a toast.
        if (data.getApp_key().contains("workflow")) {//流程
            jumpWorkFlow(context, data);
        } else if (data.getApp_key().contains("information")) {//表单
            jumpInfo(context, data);
        } else {
            ToastUtil.getInstance().showShortToast("移动端不支持查看");
        }
    }

    private void jumpWorkFlow(Context context, CopySendNoticeMessage data) {
        // targetId needs at least four "_" parts: "a_wf7_t3_i9" gives workflowId "wf7" and
        // instanceId "i9".
        String[] split = data.getTargetId().split("_");

        // node_key fills both nodeId and stepid; nodeJudge false and action 2 are fixed here.
        ARouter.getInstance()
                .build("/coreflow/FlowDetailActivity")
                .withString("workTitle", data.getApp_title())
                .withString("workflowId", split[1])
                .withString("instanceId", split[3])
                .withString("nodeId", data.getNode_key())
                .withString("stepid", data.getNode_key())
                .withBoolean("nodeJudge", false)
                .withInt("action", 2)
                .withTransition(0, 0)
                .navigation();
    }

    private void jumpInfo(Context context, CopySendNoticeMessage data) {
        // Uses the same targetId layout, plus part 2: "a_app1_tb2_i9" gives appId "app1", tableId
        // "tb2" and instanceId "i9".
        String[] split = data.getTargetId().split("_");

        ARouter.getInstance()
                .build("/coreflow/InfoDetailActivity")
                .withString("appId", split[1])
                .withString("instanceId", split[3])
                .withString("infoTitle", data.getModule_title())
                .withString("tableId", split[2])
                .withString("init", "init")
                .withInt("action", 2)
                .withTransition(0, 0)
                .navigation();
    }

    /**
     * Sender "Lee" and title "Leave" give "Lee 抄送给您 Leave".
     */
    public String getMsgContent(CopySendNoticeMessage data) {
        return data.getSend_user_name() + " 抄送给您 " + data.getApp_title();
    }

}
