/*
 * Shows a centered role-change notice without a portrait. It displays the cached user's avatar and
 * name, the new roles, and the old roles struck through, one role per line. newView stores a
 * ViewHolder as the view's tag, and bindView reads it back. The list summary is the message title,
 * or the default "岗位变更" when the title is missing. Taps do nothing.
 */
package com.galveza.component_chat.provider;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altano.base.cache.CacheManager;
import com.galveza.component_chat.R;
import com.galveza.component_chat.R2;
import com.galveza.component_chat.models.OldRoleChangeMessage;
import com.galveza.entity.User;
import com.galveza.view.ScaleImageView.FbImageView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import java.util.ArrayList;

/**
 * 岗位变更消息
 */
@Deprecated
@ProviderTag(messageContent = OldRoleChangeMessage.class,showPortrait = false,centerInHorizontal = true,showSummaryWithName = false)
public class OldRoleChangeMessageProvider extends IContainerItemProvider.MessageProvider<OldRoleChangeMessage> {

    public OldRoleChangeMessageProvider() {

    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = View.inflate(context, R.layout.item_role_change_message, null);
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, OldRoleChangeMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();

        // Avatar and name come from the user object cached under "CacheKey_USER", not from the
        // message. A missing cache entry makes the next line throw.
        User user = (User) CacheManager.get("CacheKey_USER");
        holder.memberAvatar.setImageUriWithHttp(user.getAvatar());
        holder.memberName.setText(user.getRealName());

        holder.currentRole.setText(getRoles(content.getCurrentRoles()));
        holder.oldRole.setText(getRoles(content.getOldRoles()));
        // 删除线
        holder.oldRole.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Joins the roles with newlines and no trailing one, so ["A","B","C"] gives "A\nB\nC". A null
     * or empty list gives "".
     */
    private String getRoles(ArrayList<String> oldRoles) {
        if (oldRoles == null){
            return "";
        }
        String roles = "";
        int size = oldRoles.size();
        for (int i = 0; i < size; i++) {
            roles += oldRoles.get(i);
            if (i != size - 1) {
                roles += "\n";
            }
        }
        return roles;
    }

    @Override
    public Spannable getContentSummary(OldRoleChangeMessage data) {
        // Falls back to the fixed label when the message or its title is null or empty.
        if (data != null && !TextUtils.isEmpty(data.getTitle())) {
            return new SpannableString(data.getTitle());
        } else {
            return new SpannableString("岗位变更");
        }
    }

    /**
     * Role-change notices are not clickable; the tap is ignored.
     */
    @Override
    public void onItemClick(View view, int position, OldRoleChangeMessage content, UIMessage message) {

    }

    /**
     * Annotated fields that ButterKnife fills through
     * OldRoleChangeMessageProvider$ViewHolder_ViewBinding.
     */
    public static class ViewHolder {
        @BindView(R2.id.memberAvatar)
        FbImageView memberAvatar;
        @BindView(R2.id.memberName)
        TextView memberName;
        @BindView(R2.id.currentRole)
        TextView currentRole;
        @BindView(R2.id.oldRole)
        TextView oldRole;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
