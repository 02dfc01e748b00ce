package com.galveza.component_ayprivate.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import com.altano.appresource.BaseActivity;
import com.altano.appresource.entity.event.SwitchUserEvent;
import com.altano.appresource.util.ColorPalette;
import com.altano.appresource.view.CustomTitleView;
import com.altano.appresource.view.SwitchUserView;
import com.altano.base.cache.CacheManager;
import com.altano.base.utils.DensityUtils;
import com.galveza.component_ayprivate.R;
import com.galveza.component_ayprivate.status.UserStatusManager;
import com.galveza.component_ayprivate.DrawerController;
import com.galveza.entity.User;
import com.galveza.view.ScaleImageView.FbImageView;

import io.rong.imlib.model.Message;

import org.greenrobot.eventbus.EventBus;

/**
 * 展示当前用户头像的封装view，目前包含头像、抽屉状态管理、未读消息数显示
 */

public class UserAvatarView extends LinearLayout {
    /**
     * Shows the current user's avatar, a red unread badge and a switch-user popup; the host
     * context must be a BaseActivity, since initViews casts it directly.
     */
    private FbImageView avatarImage;
    private CustomTitleView notifyNumView;
    private RelativeLayout avatarLayout;
    private BaseActivity activity;
    private SwitchUserView switchUserView;
    private DrawerLayout drawerLayout;
    private PopupWindow popupWindow;

    private View popupContentView;

    public UserAvatarView(Context context) {
        super(context);
        inflate(getContext(), R.layout.view_avatar_layout, this);
        initViews();
    }

    public UserAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.view_avatar_layout, this);
        initViews();
    }

    public UserAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.view_avatar_layout, this);
        initViews();
    }

    /**
     * Unlike the other constructors this one neither inflates the layout nor calls initViews, so
     * every field stays null and the first click or refresh call throws.
     */
    public UserAvatarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void initViews() {
        this.activity = (BaseActivity) getContext();
        avatarLayout = (RelativeLayout) findViewById(R.id.user_avatar_layout);
        //切换用户
        popupContentView = LayoutInflater.from(activity).inflate(R.layout.view_workbench_switch_user_layout, null);
        switchUserView = popupContentView.findViewById(R.id.workbench_switch_user_view);
        avatarImage = (FbImageView) findViewById(R.id.user_avatar);
        notifyNumView = (CustomTitleView) findViewById(R.id.user_avatar_notify_num);
        notifyNumView.setBitmapFlag(false);
        notifyNumView.setBackgroudColor(Color.parseColor("#ff0000"));
        notifyNumView.setTitleText("");
        // A 7dp square with empty text draws the badge as a plain dot; setPostInvalidateNotifyNum
        // switches it to 20dp when a count is shown.
        notifyNumView.setLayoutParams(new LayoutParams(DensityUtils.dip2px(activity, 7), DensityUtils.dip2px(activity, 7)));
        // The status values match View.VISIBLE (0), INVISIBLE (4) and GONE (8); any other value
        // leaves the badge as the layout declares it.
        switch (UserStatusManager.getInstance().getStatus()) {
            case 0:
                notifyNumView.setVisibility(View.VISIBLE);

                break;
            case 8:
                notifyNumView.setVisibility(View.GONE);
                break;
            case 4:

                notifyNumView.setVisibility(View.INVISIBLE);
                break;
            default:

                break;
        }
        bindClickListeners();

    }

    public void refreshAvatar() {
        // Nothing changes when no user is cached or the avatar is empty, so the previous image
        // stays on screen.
        User user = (User) CacheManager.get("CacheKey_USER");
        if (null != user) {
            if (!TextUtils.isEmpty(user.getAvatar())) {
                String avatarUrl = user.getAvatar();
                avatarImage.setImageUriWithHttp(avatarUrl);
                avatarImage.postInvalidate();
            }
        }
    }

    public void setDrawerLayout(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
    }

    public void bindClickListeners() {
        avatarLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The controller is notified before the drawer opens, and the drawer opens only
                // after setDrawerLayout has been called.
                DrawerController.getInstance().onAvatarClicked();

                if (drawerLayout != null)
                    drawerLayout.openDrawer(Gravity.START);
            }
        });
        avatarLayout.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //切换用户弹出
                showSwitchUserPopup(v);
                // Returning true consumes the long press, so the click listener does not also open
                // the drawer.
                return true;
            }
        });

    }

    public void updateNotifyVisibility(int status) {
        switch (status) {
            case 0:

                notifyNumView.setVisibility(View.VISIBLE);
                break;
            case 8:

                notifyNumView.setVisibility(View.GONE);
                break;
            // With no break this case falls through into default, which does nothing, so the
            // result is the same.
            case 4:
                notifyNumView.setVisibility(View.INVISIBLE);
            default:

                break;
        }
    }

    /**
     * Zero shrinks the badge back to a 7dp dot with no text; any other value, negative included,
     * is printed as text in a 20dp badge.
     */
    public void setPostInvalidateNotifyNum(int num) {
        if (num == 0) {
            notifyNumView.setTitleText("");
            notifyNumView.setLayoutParams(new LayoutParams(DensityUtils.dip2px(activity, 7), DensityUtils.dip2px(activity, 7)));
        } else {
            notifyNumView.setTitleText(num + "");
            notifyNumView.setLayoutParams(new LayoutParams(DensityUtils.dip2px(activity, 20), DensityUtils.dip2px(activity, 20)));
        }
        notifyNumView.postInvalidate();
    }

    public void showSwitchUserPopup(final View view) {
        // The callback is installed again on every long press, each time capturing the view that
        // was pressed as the anchor.
        switchUserView.setUserPopupWindowImpl(new SwitchUserView.UserPopupWindowImpl() {
            @Override
            public void dismissPopup() {

                if (popupWindow != null) {
                    popupWindow.dismiss();

                }

            }

            @Override
            public void showPopup() {
                if (popupWindow == null) {

                    // The width is fixed at 180dp and the height comes from switchUserView, so it
                    // reflects whatever height it reports the first time the popup is built.
                    popupWindow = new PopupWindow(popupContentView, ColorPalette.dip2px(activity,
                            180), switchUserView.getPopupHeight());
                    popupWindow.setFocusable(true);
                    // 0x000000 has alpha 0, so the background is fully transparent; setting a
                    // background drawable is what lets touches outside dismiss the popup.
                    ColorDrawable cd = new ColorDrawable(0x000000);
                    popupWindow.setBackgroundDrawable(cd);
                    //点击外部消失
                    popupWindow.setOutsideTouchable(true);

                    popupWindow.showAsDropDown(view);
                    //设置layout在PopupWindow中显示的位置
                    int x = 20;
                    int y = 20;
                    // Showing at a location right after showAsDropDown on the same window leaves
                    // whatever position the PopupWindow ends up with, 20px from the centre of the
                    // avatar.
                    popupWindow.showAtLocation((View) findViewById(R.id.user_avatar), Gravity.CENTER, x, y);


                } else {
                    if (!popupWindow.isShowing()) {
                        popupWindow.setFocusable(true);
                        ColorDrawable cd = new ColorDrawable(0x000000);
                        popupWindow.setBackgroundDrawable(cd);
                        //点击外部消失
                        popupWindow.setOutsideTouchable(true);

                        popupWindow.showAsDropDown(view);
                        //设置layout在PopupWindow中显示的位置
                        int x = 20;
                        int y = 20;
                        popupWindow.showAtLocation((View) findViewById(R.id.user_avatar), Gravity.CENTER, x, y);

                    }

                }

                // Type 2 with extra "show" tells subscribers the popup opened; the dismiss
                // listener posts type 1 with "dismiss".
                Message message = new Message();
                message.setExtra("show");
                EventBus.getDefault().post(new SwitchUserEvent(message, 2));
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        Message message = new Message();
                        message.setExtra("dismiss");
                        EventBus.getDefault().post(new SwitchUserEvent(message, 1));
                    }
                });


            }
        });
        // Loading the user list is what triggers showPopup or dismissPopup through the callback
        // set above.
        switchUserView.loadUserList();
    }
}
