/*
 * Shows a portal component's message notices with a count indicator and a loading bar, and opens a
 * detail screen when the full-screen area is tapped. initContent builds the adapter once. Each
 * renderData pushes the data's result list into that adapter and rebinds the click and
 * item-removal listeners to the data object, so later taps and removals act on the most recently
 * rendered data. Taps less than one second apart are ignored.
 */
package com.android.altano.activity.portal.componentview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;

import com.android.altano.R;
import com.android.altano.activity.portal.adapter.MessageNoticeAdapter;
import com.android.ayplatform.activity.portal.basecomponent.BaseComponentData;
import com.android.ayplatform.activity.portal.basecomponent.BaseComponentView;
import com.android.ayplatform.activity.portal.basecomponent.ComponentAdapter;
import com.android.ayplatform.activity.portal.componentdata.MessageNoticeComponentData;
import com.android.ayplatform.activity.portal.detail.MessageNoticeComponentDetailActivity;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.view.MessageNoticeLayout;
import com.altano.base.cache.CacheManager;

public class MessageNoticeComponentView extends BaseComponentView<MessageNoticeComponentData> {

    /**
     * Milliseconds that must pass after a tap that opened the detail screen before another tap can
     * open it.
     */
    public static final int MIN_CLICK_INTERVAL = 1000;

    private MessageNoticeLayout noticeLayout;
    private MessageNoticeAdapter adapter;
    private ContentLoadingProgressBar noticeLoadingBar;

    /**
     * Time of the last tap that opened the detail screen; starting at zero lets the first tap
     * through.
     */
    private long lastClickTime = 0L;

    public MessageNoticeComponentView(@NonNull Context context) {
        super(context);
    }

    public MessageNoticeComponentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageNoticeComponentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initContent() {
        setIconWithBackground("消息提醒2","#42b86b");
        noticeLayout = findViewById(R.id.message_notice_layout);
        noticeLoadingBar = findViewById(R.id.loading_progress_bar);
        adapter = new MessageNoticeAdapter(noticeLayout.getContext());
        noticeLayout.getRecyclerView().setAdapter(adapter);
    }

    @Override
    protected void renderData(ComponentAdapter adapter, MessageNoticeComponentData data) {
        noticeLoadingBar.setVisibility(data.isLoading() ? VISIBLE : GONE);
        this.adapter.setMessages(data.getResult());
        // The indicator follows the adapter's message count: with 3 messages it is shown with a
        // count of 3, and with none it is hidden.
        if (this.adapter.getMessageCount() > 0) {
            noticeLayout.setShowIndicator(true);
            noticeLayout.setIndicatorCount(this.adapter.getMessageCount());
            noticeLayout.refreshIndicator();
        } else {
            noticeLayout.setShowIndicator(false);
        }
        // 点击监听
        noticeLayout.getFullScreenLayout().setOnClickListener(((view) -> openDetail(data, view)));
        // 消息移除监听
        this.adapter.setOnMessageItemRemovedListener(pos -> removeNotice(data, pos));
    }

    private void openDetail(MessageNoticeComponentData data, View view) {
        // Example: a tap at 5000 ms opens the detail and records 5000; a tap at 5600 is ignored
        // because 600 is under 1000; a tap at 6000 opens it again.
        if (System.currentTimeMillis() - lastClickTime >= MIN_CLICK_INTERVAL) {
            Intent intent = new Intent(getContext(), MessageNoticeComponentDetailActivity.class);
            intent.putExtra("component_id", data.getComponentId());
            intent.putExtra("entId", (String) CacheManager.get("CacheKey_USER_ENT_ID"));
            ((BaseActivity) getContext()).startActivityWithNoAnim(intent);
            ((BaseActivity) getContext()).overridePendingTransition(R.anim.bottomview_anim_enter, R.anim.bottomview_anim_exit);
            lastClickTime = System.currentTimeMillis();
        }
    }

    private void removeNotice(MessageNoticeComponentData data, int pos) {
        // Removes the entry from the data object's own list, so the removal persists if this same
        // data is rendered again.
        data.getResult().remove(pos);
        // The adapter's view type at pos decides whether the indicator is hidden or the layout is
        // told an item was removed at that position.
        if (adapter.getItemViewType(pos) == 0) {
            noticeLayout.setShowIndicator(false);
        } else {
            noticeLayout.onItemRemoved(pos);
        }
    }

    @Override
    protected void bindHeader(ComponentAdapter adapter, BaseComponentData headerData) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.message_notice_component_layout;
    }
}
