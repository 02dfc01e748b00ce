/*
 * Binds notice models to CommonAppServiceMessageView cards built in code. onBindViewHolder merges
 * each ServiceNoticeMessage with its NoticeContent, using one side's fields as fallbacks for the
 * other. Each card's fold state is kept on its message, and a subclass hides the space line by
 * overriding showEnt.
 */
package com.galveza.component_chat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.galveza.component_chat.R;
import com.galveza.component_chat.models.NoticeContent;
import com.galveza.component_chat.models.ServiceNoticeMessage;
import com.galveza.component_chat.view.CommonAppServiceMessageView;
import com.seapeak.recyclebundle.BaseHolder;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.List;

/**
 * The notices of a platform or of the service reminders, one card each: the app's icon and title,
 * the time, the space, the main line and the body (folded after ten lines). Unread cards (status
 * "0") show their title in the primary colour.
 */
public class ServiceNoticeAdapter extends BaseRecyclerAdapter<ServiceNoticeAdapter.NoticeHolder> {

    protected final Context context;
    protected final List<ServiceNoticeMessage> notices;

    public ServiceNoticeAdapter(Context context, List<ServiceNoticeMessage> notices) {
        this.context = context;
        this.notices = notices;
    }

    /** Whether the card names the notice's space. */
    protected boolean showEnt() {
        // NoticeAdapter overrides this to return false.
        return true;
    }

    @Override
    public NoticeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CommonAppServiceMessageView view = new CommonAppServiceMessageView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new NoticeHolder(view);
    }

    @Override
    public void onBindViewHolder(NoticeHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final ServiceNoticeMessage notice = notices.get(position);
        // A notice without new content binds an empty NoticeContent, so the reads below need no
        // null check on the content itself.
        NoticeContent content = notice.getNewcontent() != null ? notice.getNewcontent() : new NoticeContent();
        CommonAppServiceMessageView card = holder.card;
        // The notice's own space name wins, with the content's as the fallback. The time goes the
        // other way: the content's created_time first, then the notice's.
        String entName = !TextUtils.isEmpty(notice.getEntName()) ? notice.getEntName() : content.getEntName();
        String time = !TextUtils.isEmpty(content.getCreated_time()) ? content.getCreated_time() : notice.getCreatedTime();
        card.setMessageWithEntVisible(color(content.getIcon_color()), content.getIcon_name() == null ? "" : content.getIcon_name(),
                content.getNew_app_title(), time, entName, showEnt());
        card.setMainInfo(content.getNew_main_content());
        // The body, or the description when the body is empty.
        card.setSubDesc(!TextUtils.isEmpty(content.getBody()) ? content.getBody() : content.getDesc());
        card.setIsExpand(notice.isExpand());
        card.getExpendBtn().setOnClickListener(v -> {
            // The fold state is stored on the notice, so a recycled card shows each notice's own
            // state when it is rebound.
            notice.setExpand(!notice.isExpand());
            card.setIsExpand(notice.isExpand());
        });
        boolean unread = "0".equals(notice.getStatus());
        card.getTypeName().setTextColor(context.getResources().getColor(unread ? R.color.colorPrimary : R.color.color444));
        // The divider above the card is hidden for the first card only.
        card.getTopLine().setVisibility(position == 0 ? android.view.View.GONE : android.view.View.VISIBLE);
    }

    private static int color(String value) {
        try {
            // Empty or unparseable colours fall back to grey. Color.parseColor throws
            // IllegalArgumentException for text it doesn't recognise, such as "not-a-colour", and
            // that is caught; "#3F51B5" parses normally.
            return TextUtils.isEmpty(value) ? Color.GRAY : Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return Color.GRAY;
        }
    }

    @Override
    public int getItemCount() {
        return notices == null ? 0 : notices.size();
    }

    public static class NoticeHolder extends BaseHolder {
        final CommonAppServiceMessageView card;

        public NoticeHolder(CommonAppServiceMessageView card) {
            super(card);
            this.card = card;
        }
    }
}
