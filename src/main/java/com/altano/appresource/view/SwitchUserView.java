/*
 * LinearLayout that shows a list of accounts the cached user can switch to and drives the switch
 * itself. startShow reads the cached user and marks it as selected, then getUsers fetches the
 * accounts for the cached enterprise id. On success it fills userdatas and asks the popup
 * interface to show. Tapping a different account updates the selection, passes the uid and name to
 * SwitchUserInterface and closes the popup. requestSwitchUser performs the server switch, rewrites
 * the cached user and ids, posts SwitchUserEvent and routes to the main screen.
 * setUserPopupWindowImpl must be called before the fetch succeeds, and startShow must run before
 * any row is tapped, since both paths use those fields without null checks.
 */
package com.altano.appresource.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.altano.appresource.entity.SwitchUserAndEntData;
import com.altano.appresource.entity.User;
import com.altano.appresource.entity.UserListBean;
import com.altano.appresource.entity.event.SwitchUserEvent;
import com.altano.appresource.user.UsersAndEntServieImpl;
import com.altano.appresource.util.ToastUtils;
import com.altano.base.cache.Cache;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.base.utils.DashBoardUtils;
import com.altano.base.utils.DensityUtil;
import org.greenrobot.eventbus.EventBus;
import com.bumptech.glide.Glide;
import com.alibaba.android.arouter.launcher.ARouter;
import com.galveza.view.CustomProgressDialog;
import com.galveza.view.R;

import java.util.ArrayList;
import java.util.List;

public class SwitchUserView extends LinearLayout {
    /**
     * 上下文
     */
    private Context mContext = getContext();
    private ListView userlistview;
    public AccountAdapter adapter;
    private User user;
    // 切换用户传递下来的用户id需要切换的用户
    private String currentSelectUserId;
    // 是否弹窗弹出 传递下来，与回调配合使用
    private UserPopupWindowInterface userPopupWindowImpl;
    // 同步切换用户的响应
    private SwitchUserInterface switchUserInterface;

    /**
     * Single list instance shared with AccountAdapter; it is cleared and refilled in place, never
     * replaced, so the adapter always reads the current data.
     */
    private List<UserListBean> userdatas = new ArrayList<>();

    /**
     * 加载动画
     */
    private CustomProgressDialog mProgressDialog = null;


    public SwitchUserView(Context context) {
        super(context);
        // The layout is attached to this view first, because init() looks up switch_listview in
        // it.
        inflate(getContext(), R.layout.view_switch_listview, this);
        init();
    }

    public SwitchUserView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.view_switch_listview, this);
        init();
    }

    public SwitchUserView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.view_switch_listview, this);
        init();
    }

    private void getUsers() {
        // The enterprise id comes from the cache, so the list reflects whichever enterprise was
        // last stored there.
        UsersAndEntServieImpl.getUsersAndEnt((String) Cache.get("CacheKey_USER_ENT_ID"),
                new AyResponseCallback<SwitchUserAndEntData>() {
                    @Override
                    public void onSuccess(SwitchUserAndEntData result) {
                        List<UserListBean> userList = result.getUserList();
                        User user = (User) Cache.get("CacheKey_USER");
                        if (userList != null && !userList.isEmpty()) {
                            // A single returned account that is not the cached user hides the list
                            // and shows no popup, and the earlier userdatas is left as it was.
                            if (userList.size() == 1 && !user.getUserId().equals(userList.get(0).getUid())) {
                                userlistview.setVisibility(GONE);
                                return;
                            }
                            userlistview.setVisibility(VISIBLE);
                            // Clearing and refilling before notifyDataSetChanged keeps the
                            // adapter's count and rows in step with the new data.
                            userdatas.clear();
                            userdatas.addAll(userList);

                            adapter.notifyDataSetChanged();
                            getPopupHeight();
                            // The popup is only requested after the data is in place, so it opens
                            // with the rows already filled.
                            userPopupWindowImpl.createPopupWindow();
                        } else {
                            userlistview.setVisibility(GONE);
                        }


                    }

                    @Override
                    public void onFail(ApiException exception) {
                        ToastUtils.showToast(getContext(), exception.message, 4);
                    }
                });

    }


    /**
     * 动态设置高度
     */
    public int getPopupHeight() {
        // Rows are 40dp with 10dp padding, capped at 3 rows. For example, 1 account gives 2 rows
        // (the account plus the placeholder row) + padding = 90dp, 2 accounts also give 90dp, 5
        // accounts give 120 + 10 = 130dp, and no data gives 40dp with no padding.
        int padding = DashBoardUtils.dip2px(mContext, 10);
        int rowHeight = DashBoardUtils.dip2px(mContext, 40);
        int maxHeight = rowHeight * 3;
        if (userdatas != null && userdatas.size() != 0) {
            if (userdatas.size() == 1) {
                return rowHeight * (userdatas.size() + 1) + padding;
            }
            if (userdatas.size() * rowHeight > maxHeight) {
                return maxHeight + padding;
            } else {
                return userdatas.size() * rowHeight + padding;
            }
        }
        return rowHeight;

    }

    /**
     * 隐藏加载动画
     */
    public void hideProgress() {
        // Dismiss errors are swallowed, so hiding is harmless when no dialog exists or its window
        // is gone.
        try {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    public class AccountAdapter extends BaseAdapter {

        public AccountAdapter() {
        }

        // 只有一个用户时多显示一行"暂无切换账号"
        @Override
        public int getCount() {
            // getView and the click handler both special-case position 1 in the single-account
            // case, so userdatas is never indexed at that extra position.
            if (userdatas != null && userdatas.size() == 1) {
                return 2;
            }
            return userdatas != null ? userdatas.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return userdatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final ViewHold viewHold;
            // Standard row recycling: a new row is inflated only when none is offered, and its
            // looked-up children are kept in the tag for later reuse.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_switch_user, null);
                viewHold = new ViewHold();
                viewHold.mUserLayout = convertView.findViewById(R.id.workbench_switch_user_item_layout);
                viewHold.mAvatar = convertView.findViewById(R.id.workbench_switch_user_head_left_avatar);
                viewHold.mUserName = convertView.findViewById(R.id.workbench_switch_user_name);
                viewHold.mSelectedView = convertView.findViewById(R.id.user_selected_img);
                convertView.setTag(viewHold);
            } else {
                viewHold = (ViewHold) convertView.getTag();
            }

            /**
             * 让文字居中
             * */
            LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
                    DensityUtil.dip2px(mContext, 100),
                    DensityUtil.dip2px(mContext, 30));
            nameParams.gravity = Gravity.CENTER_VERTICAL;
            // Fresh fixed 100x30dp params are applied on every bind, so a recycled row always gets
            // the same name size.
            viewHold.mUserName.setLayoutParams(nameParams);
            // With exactly one account, row 0 shows it and row 1 is the placeholder text;
            // otherwise each row maps directly to userdatas.
            if (userdatas.size() == 1) {
                if (position == 0) {
                    viewHold.mAvatar.setVisibility(VISIBLE);
                    String avatar = userdatas.get(position).getAvatar();
                    Glide.with(getContext()).load(avatar).circleCrop().placeholder(R.drawable.user_circle).into(viewHold.mAvatar);
                    viewHold.mUserName.setText(userdatas.get(position).getValue());
                    // The check mark follows currentSelectUserId, which startShow sets before any
                    // row is drawn; both branches set the same text color, so only the mark
                    // differs.
                    if (currentSelectUserId.equals(userdatas.get(position).getUid())) {
                        viewHold.mUserName.setTextColor(Color.parseColor("#444444"));
                        viewHold.mSelectedView.setVisibility(VISIBLE);
                    } else {
                        viewHold.mUserName.setTextColor(Color.parseColor("#444444"));
                        viewHold.mSelectedView.setVisibility(INVISIBLE);
                    }
                } else {
                    // INVISIBLE rather than GONE keeps the placeholder text aligned with the
                    // account row above it.
                    viewHold.mAvatar.setVisibility(INVISIBLE);
                    viewHold.mUserName.setText("暂无切换账号");

                    viewHold.mSelectedView.setVisibility(View.INVISIBLE);
                }
            } else {
                viewHold.mAvatar.setVisibility(VISIBLE);
                String avatar = userdatas.get(position).getAvatar();
                Glide.with(getContext()).load(avatar).circleCrop().placeholder(R.drawable.user_circle).into(viewHold.mAvatar);
                viewHold.mUserName.setText(userdatas.get(position).getValue());
                if (currentSelectUserId.equals(userdatas.get(position).getUid())) {
                    viewHold.mUserName.setTextColor(Color.parseColor("#444444"));
                    viewHold.mSelectedView.setVisibility(VISIBLE);
                } else {
                    viewHold.mUserName.setTextColor(Color.parseColor("#444444"));
                    viewHold.mSelectedView.setVisibility(INVISIBLE);
                }

            }

            return convertView;
        }


    }

    /**
     * Holder for one row's views, stored in the row's tag by getView.
     */
    public class ViewHold {
        public LinearLayout mUserLayout;
        public ImageView mAvatar;
        public TextView mUserName;
        public ImageView mSelectedView;
    }

    /**
     * Runs from every constructor after inflation: the adapter is bound to userdatas before click
     * handling is registered.
     */
    public void init() {
        adapter = new AccountAdapter();
        userlistview = findViewById(R.id.switch_listview);
        userlistview.setAdapter(adapter);
        register();
    }

    private void jumpToMainActivity(boolean needCheckAppNotice) {
        // Routes by ARouter path and passes the needCheckAppNotice flag as a boolean extra.
        ARouter.getInstance().build("/anyuan_android/MainActivity")
                .withBoolean("needCheckAppNotice", needCheckAppNotice).navigation();
    }

    public void register() {
        userlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores the placeholder row, which has no entry in userdatas.
                if (userdatas.size() == 1 && position == 1)
                    return;
                // The selection is updated before the comparison, so tapping the current user
                // re-selects it and changes nothing else.
                currentSelectUserId = userdatas.get(position).getUid();
                // Compares with the user field loaded by startShow; the popup only closes when a
                // different account is chosen.
                if (!user.getUserid().equals(currentSelectUserId)) {
                    // Redraws so the check mark moves to the tapped row right away.
                    adapter.notifyDataSetChanged();
                    UserListBean userListBean = userdatas.get(position);
                    if (switchUserInterface != null) {
                        // The display name passed on is the title when present, otherwise the
                        // value.
                        if (TextUtils.isEmpty(userListBean.getTitle())) {
                            switchUserInterface.switchUser(SwitchUserView.this, userListBean.getUid(), userListBean.getValue());
                        } else {
                            switchUserInterface.switchUser(SwitchUserView.this, userListBean.getUid(), userListBean.getTitle());
                        }

                    }
                    userPopupWindowImpl.closePopupWindow();
                }
            }
        });
    }

    public void requestSwitchUser(final String entId, final String userid, final String userName) {
        // The entId argument goes only to the request; after success the cached enterprise id is
        // taken from the cached user instead.
        UsersAndEntServieImpl.switchUsers(entId, userid, new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The progress dialog is hidden first on every outcome.
                hideProgress();
                // Only the exact string "true" counts as success; any other result text is shown
                // to the user as the error.
                if ("true".equals(result)) {
                    EventBus.getDefault().post(new SwitchUserEvent());
                    // The user is re-read from the cache and updated in place with the new id and
                    // name before being written back with its derived keys.
                    user = ((User) Cache.get("CacheKey_USER"));
                    user.setUserId(userid);
                    user.setRealName(userName);
                    Cache.put("CacheKey_USER", user);
                    Cache.put("CacheKey_USER_ID", user.getUserId());
                    Cache.put("CacheKey_USER_ENT_ID", user.getEntId());
                    if (switchUserInterface != null) {
                        switchUserInterface.switchUserSuccess();
                    }
                    jumpToMainActivity(true);
                } else {
                    if (switchUserInterface != null) {
                        switchUserInterface.switchUserFail();
                    }
                    ToastUtils.showToast(getContext(), result);
                    // On failure the selection falls back to the loaded user's id; the row is not
                    // redrawn here.
                    currentSelectUserId = user.getUserid();
                }

            }

            @Override
            public void onFail(ApiException exception) {
                // A transport failure only toasts and resets the selection; switchUserFail is not
                // called on this path.
                hideProgress();
                ToastUtils.showToast(getContext(), exception.message, 4);
                currentSelectUserId = user.getUserid();
            }
        });
    }

    /**
     * 切换用户接口
     */
    public interface SwitchUserInterface {

        /**
         * Called when a different account is tapped, with this view, that account's uid and its
         * title or value.
         */
        void switchUser(SwitchUserView switchUserView, String userid, String userName);

        /**
         * Invoked by requestSwitchUser after the cache is updated and before navigating.
         */
        void switchUserSuccess();

        /**
         * Invoked only when the server answers with anything but "true".
         */
        void switchUserFail();
    }

    public void setSwitchUserInterface(SwitchUserInterface switchUserInterface) {
        this.switchUserInterface = switchUserInterface;
    }

    /**
     * 打开弹窗
     */
    public interface UserPopupWindowInterface {

        void createPopupWindow();

        void closePopupWindow();
    }

    /**
     * The pop-up callbacks under the names the avatar view uses: show and dismiss.
     */
    public abstract static class UserPopupWindowImpl implements UserPopupWindowInterface {

        public abstract void showPopup();

        public abstract void dismissPopup();

        /**
         * Maps the interface calls onto the subclass's showPopup and dismissPopup.
         */
        @Override
        public void createPopupWindow() {
            showPopup();
        }

        @Override
        public void closePopupWindow() {
            dismissPopup();
        }
    }

    /**
     * Loads and shows the switchable accounts (the same as startShow()).
     */
    public void loadUserList() {
        startShow();
    }

    public void setUserPopupWindowImpl(UserPopupWindowInterface userPopupWindowImpl) {
        // Must be set before startShow's request succeeds; both the load and the row tap call it
        // without a null check.
        this.userPopupWindowImpl = userPopupWindowImpl;
    }

    public void showProgress() {
        // Defaults to letting a touch outside the dialog cancel it.
        showProgress(true);
    }

    public void showProgress(boolean cancelable) {
        try {
            // The dialog is created once and then reused.
            if (mProgressDialog == null) {
                mProgressDialog = CustomProgressDialog.createDialog(getContext());
            }
            // A dialog that is already showing is left alone, so its cancel setting is not changed
            // by a later call.
            if (!mProgressDialog.isShowing()) {
                mProgressDialog.setCanceledOnTouchOutside(cancelable);
                mProgressDialog.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 加载并显示可切换的用户列表
     */
    public void startShow() {
        // Loads the cached user into the field that the tap handler and the failure paths rely on.
        user = (User) Cache.get("CacheKey_USER");
        // Starts the check mark on the current user.
        currentSelectUserId = user.getUserId();
        getUsers();
    }
}
