package com.galveza.component_chat.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.altano.base.utils.FastClickUtil;
import com.altano.base.utils.Utils;
import com.galveza.component_chat.models.NoticeContent;
import com.galveza.component_chat.models.TextNoticeMessage;
import com.galveza.component_chat.view.CommonServiceMessageView;
import com.galveza.util.ToastUtil;

import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * The service card of a text notice (app notice, work message, group placard): the kind's label
 * and colour, the text; a tap opens the notice's target (its extra, a NoticeContent) as the
 * notice lists do; a long press offers the custom-message actions.
 */
public abstract class TextNoticeCardProvider<T extends TextNoticeMessage> extends IContainerItemProvider.MessageProvider<T> {

    /** The card's label (also its icon's name) and colour. */
    protected abstract String label();

    /**
     * Given as a packed ARGB int, for example 0xfff5a623, whose leading ff makes it fully opaque.
     */
    protected abstract int color();

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        return CommonServiceMessageView.getInstance(context);
    }

    @Override
    public void bindView(View view, int position, T data, UIMessage message) {
        CommonServiceMessageView card = (CommonServiceMessageView) view;
        // The label goes in twice: once as the card's text and once as the name of its icon.
        card.resetBaseInfo(color(), label(), label(), Utils.resetTime(message.getSentTime()));
        card.setMainInfo(data.getContent());
    }

    @Override
    public Spannable getContentSummary(T data) {
        // A null content still gives the bracketed label alone, for example "[群公告] " for a
        // placard.
        return new SpannableString("[" + label() + "] " + (data.getContent() == null ? "" : data.getContent()));
    }

    @Override
    public void onItemClick(View view, int position, T data, UIMessage message) {
        // Repeat taps inside the fast-click window do nothing, and so do notices with no extra.
        if (FastClickUtil.isFastDoubleClick() || TextUtils.isEmpty(data.getExtra())) {
            return;
        }
        try {
            NoticeContent.clickItem(JSON.parseObject(data.getExtra(), NoticeContent.class));
        } catch (Exception e) {
            ToastUtil.getInstance().showShortToast("移动端不支持查看");
        }
    }

    @Override
    public void onItemLongClick(View view, int position, T data, UIMessage message) {
        CommonServiceMessageView.showActionDialog(view, position, message);
    }
}
