/*
 * Lays out three children in a FrameLayout: a left LinearLayout pinned to the start, a centred
 * title, and a right LinearLayout pinned to the end. renderingLayout rebuilds both groups from a
 * TitleConfig, turning each non-empty group into one 44dp button through actionView. The right
 * buttons are recorded in rightViews for index lookups. Share visibility and the unread count live
 * in fields and are reapplied after every rebuild, so calls made before the config arrives still
 * take effect. The avatar button is kept in avatarView so updataAvatar can reload it later.
 */
package com.altano.appresource.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altano.appresource.R;
import com.altano.appresource.entity.TitleConfig;
import com.altano.base.cache.Cache;
import com.bumptech.glide.Glide;
import com.galveza.entity.User;
import com.galveza.fontlib.IconFontManager;
import com.galveza.fontlib.IconTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A page's title bar built from a TitleConfig: the action buttons of the left and right groups
 * around the title. Each action is shown as its icon-font glyph (or its name when the font has
 * none); a tap tells the listener the view and the name the pages' handlers know the action by
 * (a menu group is "门户+"). The personal action (mysetting) shows the signed-in user's avatar; a
 * long press on it opens the switch-user popup. The share action can be hidden, and the message
 * action carries an unread badge.
 */
public class AYTitleLayout extends FrameLayout {

    public interface OnViewClickListener {
        void onClick(View view, String action);
    }

    /**
     * These are action keys as they appear in the TitleConfig options. findAction matches them
     * against each button's tag.
     */
    public static final String ACTION_SHARE = "share";
    public static final String ACTION_MESSAGE = "message";
    public static final String ACTION_AVATAR = "mysetting";

    /** The action keys of TitleConfigUtil under the names the pages' click handlers switch on. */
    private static final Map<String, String> ACTION_NAMES = new HashMap<>();

    static {
        // Keys missing from this map reach the listener under their own key; for example,
        // "message" has no entry, so the listener gets "message".
        ACTION_NAMES.put("back", "返回");
        ACTION_NAMES.put(ACTION_AVATAR, "个人");
        ACTION_NAMES.put("globalsearch", "门户搜索");
        ACTION_NAMES.put("scan", "扫码");
        ACTION_NAMES.put("search", "蓝牙");
        ACTION_NAMES.put("share", "分享");
        ACTION_NAMES.put("appmarket", "应用市场");
        ACTION_NAMES.put("appcenter", "页头应用中心");
        ACTION_NAMES.put("qrcode", "二维码");
    }

    private final LinearLayout leftLayout;
    private final LinearLayout rightLayout;
    /**
     * The title stays centred whatever the groups' widths, because FrameLayout overlays its
     * children rather than placing them side by side.
     */
    private final TextView titleView;
    /**
     * Holds only right-group buttons, in config order, for the getRightView indexes. Left buttons
     * are found through leftLayout's children instead.
     */
    private final List<View> rightViews = new ArrayList<>();
    /**
     * Points at the most recently built personal button. It stays set after a rebuild that has no
     * personal action.
     */
    private ImageView avatarView;
    private TitleConfig titleConfig;
    private OnViewClickListener onViewClickListener;
    private SwitchUserView.SwitchUserInterface switchUserInterface;
    /**
     * Defaults to true, so share shows until showShareIcon(false) is called.
     */
    private boolean showShare = true;
    private int unreadCount;

    public AYTitleLayout(Context context) {
        this(context, null);
    }

    public AYTitleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AYTitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMinimumHeight(dp(48));
        leftLayout = new LinearLayout(context);
        leftLayout.setGravity(Gravity.CENTER_VERTICAL);
        rightLayout = new LinearLayout(context);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        // setTextSize without a unit takes sp, so the title scales with the user's font-size
        // setting.
        titleView.setTextSize(17);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setGravity(Gravity.CENTER);
        titleView.setMaxLines(1);
        addView(leftLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(rightLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    private int dp(int dp) {
        // Converts density-independent pixels to pixels and truncates; for example, 48dp at
        // density 2.0 is 96px and at 1.5 is 72px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        this.onViewClickListener = listener;
    }

    public void setSwitchUserInterface(SwitchUserView.SwitchUserInterface switchUserInterface) {
        this.switchUserInterface = switchUserInterface;
    }

    public SwitchUserView.SwitchUserInterface getSwitchUserInterface() {
        return switchUserInterface;
    }

    public TitleConfig getTitleConfig() {
        return titleConfig;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setConfig(TitleConfig config) {
        renderingLayout(config);
    }

    /**
     * Builds the bar from the config: title, then one button per action of each group.
     */
    public void renderingLayout(TitleConfig config) {
        this.titleConfig = config;
        // Clearing everything first means a rebuild never keeps buttons from the previous config.
        // A null config leaves an empty bar with no title.
        leftLayout.removeAllViews();
        rightLayout.removeAllViews();
        rightViews.clear();
        if (config == null) {
            titleView.setText(null);
            return;
        }
        titleView.setText(config.getTitle());
        addActions(leftLayout, config.getLeft_head(), null);
        addActions(rightLayout, config.getRight_head(), rightViews);
        // Both states are reapplied after each rebuild because new share and message buttons start
        // visible and without a badge.
        applyShare();
        applyUnread();
    }

    private void addActions(LinearLayout parent, List<TitleConfig.LayoutConfig> groups, List<View> collect) {
        if (groups == null) {
            return;
        }
        for (TitleConfig.LayoutConfig group : groups) {
            // Null or empty groups add no button, so the indexes in rightViews count only groups
            // that produced one.
            if (group == null || group.getOptions() == null || group.getOptions().isEmpty()) {
                continue;
            }
            // a "single" group shows its first action; a menu group shows its first action too, and
            // the page opens the rest as a menu from it
            final String action = group.getOptions().get(0);
            String name = ACTION_NAMES.containsKey(action) ? ACTION_NAMES.get(action) : action;
            // Example: a "multiple" group whose first option is "scan" shows the scan glyph but
            // reports "门户+" to the listener, while a single group with "scan" reports "扫码".
            View button = actionView(action, "multiple".equals(group.getType()) ? "门户+" : name);
            // Every button has a fixed 44dp width and spans the full bar height.
            parent.addView(button, new LinearLayout.LayoutParams(dp(44), LinearLayout.LayoutParams.MATCH_PARENT));
            if (collect != null) {
                collect.add(button);
            }
        }
    }

    private View actionView(final String action, final String name) {
        View view;
        if (ACTION_AVATAR.equals(action)) {
            // Each build with a personal action creates a new ImageView and replaces the field.
            avatarView = new ImageView(getContext());
            avatarView.setPadding(dp(8), dp(8), dp(8), dp(8));
            avatarView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showSwitchUserPopup(v);
                    // Returning true consumes the long press, so the click listener does not fire
                    // as well.
                    return true;
                }
            });
            view = avatarView;
            // Loads the avatar at once. avatarView is already set here, so the null check in
            // updataAvatar passes.
            updataAvatar();
        } else {
            IconTextView text = new IconTextView(getContext());
            String glyph = IconFontManager.getInstance().getIcon(action);
            // When the font has no glyph for the key, the raw key is shown at a smaller size (13
            // instead of 20) so the longer text fits.
            text.setText(TextUtils.isEmpty(glyph) ? action : glyph);
            text.setTextSize(TextUtils.isEmpty(glyph) ? 13 : 20);
            text.setTextColor(Color.parseColor("#333333"));
            text.setGravity(Gravity.CENTER);
            view = text;
        }
        // The tag holds the raw action key, which findAction compares against. The listener
        // receives the mapped name instead.
        view.setTag(action);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setting it after rendering still works.
                if (onViewClickListener != null) {
                    onViewClickListener.onClick(v, name);
                }
            }
        });
        return view;
    }

    /**
     * The switch-user popup under the avatar: SwitchUserView lists the users the server gives and
     * hands the chosen one to the page's SwitchUserInterface.
     */
    private void showSwitchUserPopup(final View anchor) {
        final SwitchUserView switchUserView = new SwitchUserView(getContext());
        // The last argument makes the popup focusable, so it receives key events such as back.
        final PopupWindow popupWindow = new PopupWindow(switchUserView, dp(180), LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        switchUserView.setSwitchUserInterface(switchUserInterface);
        // The popup appears only when SwitchUserView calls createPopupWindow; loadUserList below
        // starts that sequence.
        switchUserView.setUserPopupWindowImpl(new SwitchUserView.UserPopupWindowInterface() {
            @Override
            public void createPopupWindow() {
                // The height is taken from the view at show time, replacing the WRAP_CONTENT given
                // at construction.
                popupWindow.setHeight(switchUserView.getPopupHeight());
                popupWindow.showAsDropDown(anchor);
            }

            @Override
            public void closePopupWindow() {
                popupWindow.dismiss();
            }
        });
        switchUserView.loadUserList();
    }

    /** The button of the right group at the index, or null. */
    public View getRightView(int index) {
        // Negative or out-of-range indexes return null instead of throwing.
        return index >= 0 && index < rightViews.size() ? rightViews.get(index) : null;
    }

    /** The second right button (the "+" menu anchor), else the first. */
    public View getRightSecondView() {
        View second = getRightView(1);
        // With a single right button, that button is returned; with none, the result is null.
        return second != null ? second : getRightView(0);
    }

    private View findAction(String action) {
        for (View view : rightViews) {
            // Right buttons are searched first, so an action present in both groups resolves to
            // the right-hand button.
            if (action.equals(view.getTag())) {
                return view;
            }
        }
        for (int i = 0; i < leftLayout.getChildCount(); i++) {
            if (action.equals(leftLayout.getChildAt(i).getTag())) {
                return leftLayout.getChildAt(i);
            }
        }
        return null;
    }

    public void showShareIcon(boolean show) {
        this.showShare = show;
        applyShare();
    }

    private void applyShare() {
        View share = findAction(ACTION_SHARE);
        if (share != null) {
            // GONE removes the button from the layout, so the other right buttons close the gap.
            // getRightView indexes still count the hidden button.
            share.setVisibility(showShare ? VISIBLE : GONE);
        }
    }

    public void updateUnReadMsgCount(int count) {
        this.unreadCount = count;
        applyUnread();
    }

    public int getUnReadMsgCount() {
        return unreadCount;
    }

    private void applyUnread() {
        View message = findAction(ACTION_MESSAGE);
        // Applies only to a text button. The count is exposed through the content description and
        // the selected state, and a count of 0 or less clears both.
        if (message instanceof TextView) {
            message.setContentDescription(unreadCount > 0 ? String.valueOf(unreadCount) : null);
            message.setSelected(unreadCount > 0);
        }
    }

    /**
     * Replaces the text of a part of the bar: index 1 is the title (0 the left group, 2 the right),
     * with the text as given.
     */
    public void updateView(int index, Object text, boolean clickable) {
        // Any index other than 1 changes nothing.
        if (index == 1) {
            titleView.setText(text == null ? null : String.valueOf(text));
            titleView.setClickable(clickable);
        }
    }

    /** Shows the signed-in user's avatar (again, after it changed) on the personal action. */
    public void updataAvatar() {
        // Reads the cached user on each call, so calling after the cache changed shows the new
        // avatar. A missing user loads null, which leaves the placeholder showing.
        User user = Cache.get("CacheKey_USER");
        if (avatarView != null) {
            Glide.with(getContext()).load(user == null ? null : user.getAvatar()).circleCrop()
                    .placeholder(R.drawable.user_circle).into(avatarView);
        }
    }
}
