/*
 * Feeds an indicator strip from a mixed, untyped list of colleague and group entities, each drawn
 * in a fixed 55 by 70 dp cell. In quick-select mode a cell is an avatar with a delete button that
 * reports the colleague to OnItemDeleteListener. Otherwise a cell shows an avatar or group icon, a
 * name and, for groups, a struck-through blacklist. When a colleague has no name, or a group has
 * an empty name, binding asks a service for it. The callback then stores the name in the entity or
 * drops the entity from the list, and calls notifyDataSetChanged so the strip redraws.
 */
package com.galveza.organizationstructure.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altano.appresource.account.AccountInfoServieImpl;
import com.altano.appresource.entity.OrgColleaguesEntity;
import com.altano.appresource.entity.OrganizationStructureEntity;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.utils.DensityUtil;
import com.galveza.components_tabs_viewpager.indicator.Indicator;
import com.galveza.entity.User;
import com.galveza.organizationstructure.R;
import com.galveza.organizationstructure.proce.interfImpl.OrganizationStructureServiceImpl;
import com.galveza.view.ScaleImageView.FbImageView;

import java.util.ArrayList;
import java.util.List;

public class DisplayScrollAdapter extends Indicator.IndicatorAdapter {
    Context context;
    /**
     * Raw list holding OrgColleaguesEntity and OrganizationStructureEntity items. Items of any
     * other type get no data bound, so a reused view keeps its earlier content.
     */
    List list;
    /**
     * A single LayoutParams instance is shared by every cell view.
     */
    LinearLayout.LayoutParams params;
    int height = 0;
    int width = 0;
    private boolean isQuickSelectMember = false;

    public DisplayScrollAdapter(Context context) {
        this.context = context;
        height = DensityUtil.dip2px(context, 70);
        width = DensityUtil.dip2px(context, 55);
        list = new ArrayList();
        params = new LinearLayout.LayoutParams(width, height);
    }

    /**
     * true selects the avatar-with-delete cell for the adapter's whole life; nothing here changes
     * the mode later.
     */
    public DisplayScrollAdapter(Context context, boolean isQuickSelectMember) {
        this.context = context;
        this.isQuickSelectMember = isQuickSelectMember;
        height = DensityUtil.dip2px(context, 70);
        width = DensityUtil.dip2px(context, 55);
        list = new ArrayList();
        params = new LinearLayout.LayoutParams(width, height);
    }

    private OnItemDeleteListener onItemDeleteListener;

    public void setOnItemDeleteListener(OnItemDeleteListener onItemDeleteListener) {
        this.onItemDeleteListener = onItemDeleteListener;
    }

    /**
     * Replaces the list without notifying the strip. The service callbacks below remove entries
     * from whichever list is current when they arrive.
     */
    public void setList(List list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (isQuickSelectMember) {
            MemberSelectorHolder holder;
            // Views are inflated once and reused through the holder stored in the tag. The two
            // modes use different holder types, which works because the mode never changes.
            if (view == null) {
                view = View.inflate(context, R.layout.orgstructure_item_new_member_selector, null);
                holder = new MemberSelectorHolder();
                holder.userAvatar = (FbImageView) view.findViewById(R.id.item_user_avatar);
                holder.userAvatarDel = (ImageView) view.findViewById(R.id.item_user_avatar_del);
                view.setTag(holder);
            } else {
                holder = (MemberSelectorHolder) view.getTag();
            }
            // Group entries clear the delete listener, so a recycled view does not keep the listener
            // from a previous colleague.
            final Object o = list.get(position);
            if (o instanceof OrgColleaguesEntity) {
                String avatarUrl = ((OrgColleaguesEntity) o).getAvatar();
                holder.userAvatar.setImageUriWithHttp(avatarUrl);
                // The listener field is read at click time, so a listener set after binding is
                // still used.
                holder.userAvatarDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemDeleteListener != null) {
                            onItemDeleteListener.onDelete((OrgColleaguesEntity) o);
                        }
                    }
                });
            } else if (o instanceof OrganizationStructureEntity) {
                holder.userAvatar.setImageUriWithRes(R.drawable.chat_group);
                holder.userAvatarDel.setOnClickListener(null);
            }
            view.setLayoutParams(params);
            return view;
        } else {
            ViewHolder holder;
            if (view == null) {
                view = View.inflate(context, R.layout.orgstructure_view_orgui, null);
                holder = new ViewHolder();
                holder.orguiImageView = (FbImageView) view.findViewById(R.id.orgui_ImageView);
                holder.orguiBlacklist = (LinearLayout) view.findViewById(R.id.orgui_blacklist);
                holder.orguiwhiteName = (TextView) view.findViewById(R.id.orgui_whiteName);
                holder.orguiBlackName = (TextView) view.findViewById(R.id.orgui_blackName);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Any exception while binding one cell is printed and swallowed, so the cell is still
            // returned with its fixed size.
            try {
                Object o = list.get(position);
                if (o instanceof OrgColleaguesEntity) {
                    OrgColleaguesEntity user = (OrgColleaguesEntity) o;
                    List<String> names = user.getName();
                    if (names != null && 0 < names.size()) {
                        holder.orguiBlacklist.setVisibility(View.GONE);
                        holder.orguiwhiteName.setText(names.get(names.size() - 1));
                    } else {
                        // The name is fetched asynchronously. Until it arrives, the cell keeps
                        // whatever name text the reused view already had.
                        getUserInfo(null, user);
                    }
                    holder.orguiBlacklist.setVisibility(View.GONE);
                    String avatarUrl = user.getAvatar();
                    holder.orguiImageView.setImageUriWithHttp(avatarUrl);
                } else if (o instanceof OrganizationStructureEntity) {
                    OrganizationStructureEntity group = (OrganizationStructureEntity) o;
                    if (null != group.getBlackList() && 0 < group.getBlackList().size()) {
                        holder.orguiBlacklist.setVisibility(View.VISIBLE);
                        // The blacklist names are shown as the list's toString with the brackets
                        // stripped; for example, [a, b] becomes a, b.
                        holder.orguiBlackName.setText(group.getBlackNames().toString().replace("[", "").replace("]", ""));
                        // setFlags replaces all of the paint's flags with the strike-through flag
                        // alone.
                        holder.orguiBlackName.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        holder.orguiBlacklist.setVisibility(View.GONE);
                    }
                    holder.orguiwhiteName.setText(group.getName());
                    holder.orguiImageView.setImageUriWithRes(R.drawable.chat_group);
                    // The group icon and name are set first, and an empty name then triggers a
                    // lookup.
                    if (TextUtils.isEmpty(group.getName())) {
                        getDepartmentInfo(null, group);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            view.setLayoutParams(params);
            return view;
        }


    }

    private void getUserInfo(OrganizationStructureEntity groupEntity, final OrgColleaguesEntity orgColleaguesEntity) {
        AccountInfoServieImpl.getUserBaseInfo(orgColleaguesEntity.getId(), new AyResponseCallback<User>() {
            @Override
            public void onSuccess(User user) {
                // An empty real name removes the colleague from the strip instead of leaving a
                // blank cell.
                if (TextUtils.isEmpty(user.getRealName())) {
                    list.remove(orgColleaguesEntity);
                } else {
                    // A null name list is created before adding, so the fetched name becomes its
                    // last element, which is what getView displays.
                    if (orgColleaguesEntity.getName() == null) {
                        orgColleaguesEntity.setName(new ArrayList<String>());
                    }
                    orgColleaguesEntity.getName().add(user.getRealName());
                }
                // Rebinds every cell so the added name or the removed entry becomes visible.
                notifyDataSetChanged();
            }
        });
    }

    private void getDepartmentInfo(OrganizationStructureEntity userEntity, final OrganizationStructureEntity organizationStructureEntity) {
        // The numeric id is converted to a string and sent together with the entity's type.
        OrganizationStructureServiceImpl.getDepartMentName(organizationStructureEntity.getId() + "", organizationStructureEntity.getType(), new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // Empty text removes the group from the list; otherwise the name is stored for the
                // next bind.
                if (TextUtils.isEmpty(s)) {
                    list.remove(organizationStructureEntity);
                } else {
                    organizationStructureEntity.setName(s);
                }
                notifyDataSetChanged();
            }
        });
    }

    class ViewHolder {
        FbImageView orguiImageView;
        LinearLayout orguiBlacklist;
        TextView orguiwhiteName;
        TextView orguiBlackName;
    }

    class MemberSelectorHolder {
        FbImageView userAvatar;
        ImageView userAvatarDel;
    }

    /**
     * Receives the colleague whose delete button was tapped. The adapter itself does not remove
     * that colleague from its list.
     */
    public interface OnItemDeleteListener {
        void onDelete(OrgColleaguesEntity orgColleaguesEntity);
    }
}
