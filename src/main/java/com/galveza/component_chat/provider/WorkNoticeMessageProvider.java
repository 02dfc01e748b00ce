/*
 * Renders work notices of type urge, interrupt or resume for a workflow, and opens the flow detail
 * screen on tap. bindView sets the header, a title from getTypeString and a sentence from
 * getNoticeString. When the notice carries text, it also adds a labeled description whose link
 * clicks pass through an EllipsizeText listener. getContentSummary reuses getNoticeString, so
 * unknown types give an empty summary. onItemClick navigates only when the cached user's
 * enterprise id is non-empty and equals the message's, and jumpWorkFlow takes the ids from
 * positions 1 and 3 of the underscore-split target id.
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
import com.galveza.component_chat.models.WorkNoticeMessage;
import com.galveza.component_chat.view.CommonServiceMessageView;
import com.galveza.entity.User;
import com.galveza.util.ToastUtil;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = WorkNoticeMessage.class, centerInHorizontal = true, showPortrait =
        false, showSummaryWithName = false)
public class WorkNoticeMessageProvider extends IContainerItemProvider
        .MessageProvider<WorkNoticeMessage> {

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        return CommonServiceMessageView.getInstance(context);
    }

    @Override
    public void bindView(View view, final int position, final WorkNoticeMessage message, UIMessage uiMessage) {
        CommonServiceMessageView messageView = (CommonServiceMessageView) view;
        // 0xFFE6717C is the same color the delegation reply provider parses from "#E6717C", so
        // both kinds share a header look.
        messageView.resetBaseInfo(0xFFE6717C, "工作提醒", "工作提醒", Utils.resetTime(uiMessage.getSentTime()));
        messageView.setMainInfo(getTypeString(message));
        messageView.setSubInfo(getNoticeString(message));
        // Notice text is optional. When present, it is labeled as an interrupt reason for
        // "interrupt" and as a remark for every other type.
        if (!TextUtils.isEmpty(message.getNoticeContent())) {
            messageView.setSubDesc((message.getType().equals("interrupt") ? "中断理由: " : "留言: ") + message.getNoticeContent());
            // The listener only handles link clicks inside the description; changes to the
            // collapse state need no action here.
            messageView.setSubDescEllipsizeListener(new EllipsizeText.EllipsizeListener() {
                @Override
                public void ellipsizeStateUrlClick(String url, String loginId, int whichType) {
                    // 0 opens a web link, 2 opens a colleague's detail page
                    if (whichType == 0) {
                        // whichType 0 carries a web address in url, which is opened in the in-app
                        // browser.
                        ARouter.getInstance().build("/anyuan_android/WebBrowserActivity")
                                .withString("URL", url)
                                .navigation();
                    } else if (whichType == 2){
                        // For a colleague link, url carries the shown name, and substring(1) drops
                        // its first character, so "xLi" gives "Li". The login id is trimmed before
                        // routing.
                        ARouter.getInstance().build("/chat/ColleagueDetailActivity")
                                .withString("login_id", loginId.trim())
                                .withString("name", url.substring(1))
                                .navigation();
                    }
                }

                @Override
                public void ellipsizeStateChanged(boolean hasShowMore) {
                }
            });
        }
    }

    @Override
    public Spannable getContentSummary(WorkNoticeMessage chatMessage) {
        return new SpannableString(getNoticeString(chatMessage));
    }

    @Override
    public void onItemClick(View view, int position, WorkNoticeMessage message, UIMessage
            uiMessage) {
        if (FastClickUtil.isFastDoubleClick()) {
            return;
        }
        User user = (User) Cache.get("CacheKey_USER");
        // Two checks are needed: the user must belong to an enterprise, and the message must come
        // from that same enterprise. Otherwise a toast is shown instead.
        if (!TextUtils.isEmpty(user.getEntId()) && user.getEntId().equals(message.getEntId())) {
            clickItem(view.getContext(), message);
            return;
        }
        ToastUtil.getInstance().showShortToast("不属于本企业信息");
    }

    @Override
    public void onItemLongClick(View view, int position, WorkNoticeMessage message,
                                UIMessage uiMessage) {
        CommonServiceMessageView.showActionDialog(view, position, uiMessage);
    }


    /**
     * Every notice goes to the workflow screen; unlike the delegation reply provider, there is no
     * prefix check.
     */
    private void clickItem(Context context, WorkNoticeMessage message) {
        jumpWorkFlow(context, message);
    }


    private void jumpWorkFlow(Context context, WorkNoticeMessage message) {
        // For "workflow_W1_x_I9" this gives workflow id "W1" and instance id "I9". The screen
        // title comes from the action title, not from the notice title.
        String[] targets = message.getTargetId().split("_");
        ARouter.getInstance().build("/coreflow/FlowDetailActivity")
                .withString("workTitle", message.getAction_title())
                .withString("workflowId", targets[1])
                .withString("instanceId", targets[3])
                .withString("nodeId", message.getNode_key())
                .withString("stepid", message.getNode_key())
                .withInt("action", 2)
                .withTransition(0, 0).navigation();
    }


    /**
     * Builds "<sender> <verb> <title>" for urge, interrupt and resume. Other types return ""
     * early, before the title is appended.
     */
    private static String getNoticeString(WorkNoticeMessage message) {
        StringBuilder data = new StringBuilder("");
        if (message.getType().equals("urge")) {
            data.append(message.getSend_user_name()).append(" 请您尽快办理 ");
        } else if (message.getType().equals("interrupt")) {
            data.append(message.getSend_user_name()).append(" 中断了 ");
        } else if (message.getType().equals("resume")) {
            data.append(message.getSend_user_name()).append(" 恢复工作 ");
        } else {
            return "";
        }
        data.append(message.getTitle());
        return data.toString();
    }

    /**
     * Header title for each type; an unknown type keeps the empty default.
     */
    private static String getTypeString(WorkNoticeMessage message) {
        String typeString = "";
        if (message.getType().equals("urge")) {
            typeString = "工作催办";
        } else if (message.getType().equals("interrupt")) {
            typeString = "工作中断";
        } else if (message.getType().equals("resume")) {
            typeString = "工作恢复";
        }
        return typeString;
    }
}
