/*
 * Shows a data-transfer notice as a centered card and, on tap, opens either one transferred record
 * or the table's list. getMsgContent builds the card text and the conversation summary, wording it
 * by count. onItemClick checks for a double click and compares the cached user's entId with the
 * message's. jumpInfo then routes using the last "/" segment of the link and, for single records,
 * recordId.
 */
package com.galveza.component_chat.provider;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.base.cache.Cache;
import com.altano.base.utils.FastClickUtil;
import com.altano.base.utils.Utils;
import com.galveza.component_chat.models.DataTransferMessage;
import com.galveza.component_chat.view.CommonServiceMessageView;
import com.galveza.entity.User;
import com.galveza.util.ToastUtil;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = DataTransferMessage.class, showPortrait = false, centerInHorizontal = true, showSummaryWithName = false)
public class DataTransferMessageProvider extends IContainerItemProvider.MessageProvider<DataTransferMessage> {
    @Override
    public View newView(Context context, ViewGroup viewGroup) {

        return CommonServiceMessageView.getInstance(context);
    }


    @Override
    public void bindView(View view, int position, DataTransferMessage data, UIMessage message) {
        CommonServiceMessageView commonServiceMessageView = (CommonServiceMessageView) view;
        // The color literal and labels match the data-share card; only the main line differs.
        commonServiceMessageView.resetBaseInfo(0xff34becd, "数据提醒", "数据提醒", Utils.resetTime(message.getSentTime()));
        commonServiceMessageView.setMainInfo("数据移交");
        commonServiceMessageView.setSubInfo(getMsgContent(data));
    }

    @Override
    public Spannable getContentSummary(DataTransferMessage dataTransferMessage) {
        // Wraps the same text as the card in a SpannableStringBuilder, so the preview and the card
        // always agree.
        return new SpannableStringBuilder(getMsgContent(dataTransferMessage));
    }

    @Override
    public void onItemClick(View view, int position, DataTransferMessage data, UIMessage message) {

        if (FastClickUtil.isFastDoubleClick())
            return;


        // The user comes from Cache under "CacheKey_USER"; a non-empty, equal entId is required
        // before any navigation.
        User currentUser = (User) Cache.get("CacheKey_USER");
        if (!TextUtils.isEmpty(currentUser.getEntId()) && currentUser.getEntId().equals(data.getEntId())) {
            jumpInfo(view.getContext(), data);
        } else {
            ToastUtil.getInstance().showShortToast("不属于本企业信息");
        }
    }

    private void jumpInfo(Context context, DataTransferMessage data) {
        // For a link ending ".../tables/88", split gives "88" as the last element; it becomes
        // appId on the detail route and tableId on the list route.
        String[] split = data.getLink().split("/");
        // Count 1 with a non-empty recordId opens that record, with app_key as tableId; every
        // other case opens the list.
        if (data.getCount() == 1 && !TextUtils.isEmpty(data.getRecordId())) {

            ARouter.getInstance()
                    .build("/coreflow/InfoDetailActivity")
                    .withString("appId", split[split.length - 1])
                    .withString("instanceId", data.getRecordId())
                    .withString("fields", "")
                    .withString("tableId", data.getApp_key())
                    .withString("qrcode_fields", "")
                    .withString("init", "init")
                    .withInt("action", 2)
                    .navigation();

        } else {

            // Only this branch sets FLAG_ACTIVITY_NEW_TASK, and it passes app_title as the list
            // title.
            ARouter.getInstance()
                    .build("/coreflow/InfoActivity")
                    .withString("title", data.getApp_title())
                    .withString("tableId", split[split.length - 1])
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation();

        }
    }

    @Override
    public void onItemLongClick(View view, int position, DataTransferMessage dataTransferMessage, UIMessage uiMessage) {
        CommonServiceMessageView.showActionDialog(view, position, uiMessage);

    }

    private String getMsgContent(DataTransferMessage data) {
        String summary;
        // Count 1 names the app title, while any other count shows the number, e.g. count 3 gives
        // "Lee 移交给您 3条数据".
        if (data.getCount() == 1) {
            summary = data.getSend_user_name() + " 移交给您 " + data.getApp_title();
        } else {
            summary = data.getSend_user_name() + " 移交给您 " + data.getCount() + "条数据";
        }
        return summary;
    }
}
