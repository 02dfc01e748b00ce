/*
 * Shows a data-share notice as a centered card and, on tap, opens either one shared record or the
 * list of the shared table. bindView and getContentSummary both use getMsgContent, whose wording
 * depends on the share count. onItemClick applies a double-click guard and an entId check against
 * the cached user before calling jumpInfo. jumpInfo takes its routing id from the last "/" segment
 * of the link.
 */
package com.galveza.component_chat.provider;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.base.cache.Cache;
import com.altano.base.utils.FastClickUtil;
import com.altano.base.utils.Utils;
import com.galveza.component_chat.models.DataShareMessage;
import com.galveza.component_chat.view.CommonServiceMessageView;
import com.galveza.entity.User;
import com.galveza.util.ToastUtil;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = DataShareMessage.class, showPortrait = false, centerInHorizontal = true, showSummaryWithName = false)
public class DataShareMessageProvider extends IContainerItemProvider.MessageProvider<DataShareMessage> {

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        return CommonServiceMessageView.getInstance(context);

    }

    @Override
    public void bindView(View view, int position, DataShareMessage data, UIMessage message) {
        CommonServiceMessageView commonServiceMessageView = (CommonServiceMessageView) view;
        // DataTransferMessageProvider uses the same color literal and labels, so share and
        // transfer notices look alike.
        commonServiceMessageView.resetBaseInfo(0xff34becd, "数据提醒", "数据提醒", Utils.resetTime(message.getSentTime()));
        commonServiceMessageView.setMainInfo("数据共享");
        commonServiceMessageView.setSubInfo(getMsgContent(data));
    }

    @Override
    public Spannable getContentSummary(DataShareMessage dataShareMessage) {
        return new SpannableString(getMsgContent(dataShareMessage));
    }

    @Override
    public void onItemClick(View view, int position, DataShareMessage data, UIMessage message) {
        if (FastClickUtil.isFastDoubleClick())
            return;


        // Navigation happens only when the cached user's entId is non-empty and equals the
        // message's entId; otherwise only a toast is shown.
        User currentUser = (User) Cache.get("CacheKey_USER");
        if (!TextUtils.isEmpty(currentUser.getEntId()) && currentUser.getEntId().equals(data.getEntId())) {
            jumpInfo(view.getContext(), data);
        } else {
            ToastUtil.getInstance().showShortToast("不属于本企业信息");
        }
    }

    private void jumpInfo(Context context, DataShareMessage data) {
        // Only the last segment is read. A link ending ".../forms/123" yields "123", which is sent
        // as appId on the detail route but as tableId on the list route.
        String[] split = data.getLink().split("/");
        // The detail screen needs both a count of exactly 1 and a non-empty recordId. A single
        // share without a recordId falls through to the list, even though its summary names the
        // app.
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

            // FLAG_ACTIVITY_NEW_TASK is added only on this list route.
            ARouter.getInstance()
                    .build("/coreflow/InfoActivity")
                    .withString("title", data.getApp_title())
                    .withString("tableId", split[split.length - 1])
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation();

        }
    }

    @Override
    public void onItemLongClick(View view, int position, DataShareMessage dataShareMessage, UIMessage uiMessage) {
        CommonServiceMessageView.showActionDialog(view, position, uiMessage);

    }

    private String getMsgContent(DataShareMessage data) {
        String summary;
        // A count of 1 names the app title; any other count, 0 included, shows the number, so
        // count 5 gives "Lee 共享给您 5条数据".
        if (data.getCount() == 1) {
            summary = data.getSend_user_name() + " 共享给您 " + data.getApp_title();
        } else {
            summary = data.getSend_user_name() + " 共享给您 " + data.getCount() + "条数据";
        }
        return summary;
    }
}
