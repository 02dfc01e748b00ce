/*
 * Shows a profile header and a settings menu for the user stored in Cache under "CacheKey_USER",
 * and routes each menu or title tap to another page through service utilities, ARouter or Flutter.
 * onCreate reads the arguments, then onActivityCreated builds the views before initData fills
 * them, so that order must hold. Cache size work runs on plain threads that post results to a
 * main-looper Handler: message 2 starts a recount and message 1 updates the "清除缓存" label and hides
 * the progress dialog. Logout, switching users and camera permission for QR scanning are handled
 * here too.
 */
package com.galveza.component_ayprivate;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.service.PretreatmentService;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altano.appresource.AppManager;
import com.altano.appresource.BaseFragment;
import com.altano.appresource.StatusBarParams;
import com.altano.appresource.entity.QrcodeBean;
import com.altano.appresource.entity.TitleConfig;
import com.altano.appresource.entity.User;
import com.altano.appresource.entity.event.ReceivedMessageEvent;
import com.altano.appresource.entity.event.SwitchUserEvent;
import com.galveza.component_login.proce.interfImpl.LoginServieImpl;
import com.altano.appresource.util.CleanCacheUtil;
import com.altano.appresource.util.FileCacheUtils;
import com.altano.appresource.util.ToastUtil;
import com.altano.appresource.view.AYTitleLayout;
import com.altano.appresource.view.SwitchUserView;
import com.altano.base.cache.Cache;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.base.utils.FastClickUtil;
import com.altano.base.utils.FileUtil;
import com.altano.base.utils.QYConfigUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.orhanobut.hawk.Hawk;
import org.greenrobot.eventbus.EventBus;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.AppSettingsDialog;
import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.galveza.component_ayprivate.aboutqycloud.AboutAppActivity;
import com.galveza.component_ayprivate.impl.CustomerApi;
import com.galveza.component_ayprivate.impl.CustomerResponseParser;
import com.galveza.component_ayprivate.view.ItemMenuView;
import com.galveza.component_flutter.FlutterServiceUtil;
import com.galveza.db.entity.AyUserInfo;
import com.galveza.db.entity.AyUserInfo_Table;
import com.galveza.db.entity.Comment;
import com.galveza.db.entity.PictureEntity;
import com.galveza.db.entity.PostItem;
import com.galveza.db.entity.Praise;
import com.galveza.db.entity.WorkbenchSearchHistory;
import com.galveza.export.appcenter.AppCenterServiceUtil;
import com.galveza.export.ayprivate.AyPrivateServiceUtil;
import com.galveza.export.bluetooth.BluetoothServiceUtil;
import com.galveza.export.chat.ChatServiceUtil;
import com.galveza.export.globalsearch.GlobalSearchServiceUtil;
import com.galveza.export.org.OrgServiceUtil;
import com.galveza.export.qrcode.QRCodeServiceUtil;
import com.galveza.export.router.RouterServiceUtil;
import com.galveza.fontlib.IconTextView;
import com.galveza.view.AlertDialog;
import com.galveza.view.CustomProgressDialog;
import com.galveza.view.DrawableTextView;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.tencent.mmkv.MMKV;
import com.tencent.sonic.sdk.SonicEngine;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the shared state used across callbacks: the current user, the main-thread handler, a
 * lazily created progress dialog and the loginInId value that checkUser compares.
 */
@Deprecated
public class OldAccountSettingsFragment extends BaseFragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * onActivityResult compares against this request code; a RESULT_OK with this code restarts the
     * main activity and finishes the host.
     */
    public static final int REQ_CODE_SWITCH_USER = 5376;
    private TextView nameView;
    private TextView signView, logoutView, companyView;
    private IconTextView qrcodeView;
    /**
     * Created on the first showProgress call and then reused; hideProgress only dismisses it and
     * keeps the instance.
     */
    public CustomProgressDialog mProgressDialog = null;
    /**
     * Set from the cache in initData and replaced by configUserInfoLayout; the QR and
     * department-role handlers check it for null before reading it.
     */
    private User user;
    private ImageView photoView;
    private ItemMenuView postView, favoriteView,
            accountView, helpView, cacheView, aboutView, pushView, customerView, walletView;
    private AppBarLayout mAppBarLayout;
    /**
     * Written by the offset listener in configToolbar each time the app bar moves between
     * expanded, partly scrolled and collapsed.
     */
    private AppBarState state;
    private Toolbar mToolbar;
    private DrawableTextView departmentRoleView;
    private AYTitleLayout titleLayout;
    private TitleConfig mTitleConfig;
    /**
     * Filled from "CacheKey_login_userid" in configMenuLayout, which runs during initViews, so it
     * is set before initData calls checkUser.
     */
    private String loginInId = "";
    /**
     * Comes from the "isAutoConfig" argument and defaults to false; when true, initData also calls
     * configUserInfoLayout, which loads the avatar.
     */
    private boolean isAutoConfigUserInfoViews;
    /**
     * Keeps a count set before the title layout exists, so initViews can apply it once the views
     * are bound.
     */
    private int unReadMsgCount = 0;


    /**
     * AppBarLayout 折叠状态
     */
    public enum AppBarState {
        EXPANDED, COLLAPSED, INTERNEDIATE
    }

    /**
     * Runs on the main looper so worker threads can update views through it. Message 1 carries a
     * formatted size string in obj, and message 2 starts a fresh size count on a new thread.
     */
    private class MyHandler extends Handler {
        MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    hideProgress();
                    if (cacheView != null){
                        cacheView.getLabelView().setText("清除缓存 (" + msg.obj + ")");
                    }
                    break;
                case 2:
                    cacheCount();
                    break;
            }
        }
    }

    /**
     * Bound to Looper.getMainLooper(), so handleMessage always runs on the UI thread no matter
     * which thread sends the message.
     */
    private Handler handler = new MyHandler(Looper.getMainLooper());

    /***
     *
     * *************************************************************************************
     * 重写方法
     * *************************************************************************************
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData writes into the views that initViews looks up, so initViews has to run first.
        initViews();
        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // getArguments() is read without a null check, so the fragment must be built with one of
        // the newInstance factories.
        mTitleConfig = bundle.getParcelable("titleConfig");
        // When the single-argument newInstance was used, the key is absent and this falls back to
        // false.
        isAutoConfigUserInfoViews = bundle.getBoolean("isAutoConfig", false);
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.qy_ayprivate_fragment_account_settings_new);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts message 2 on every resume, so the cache label is measured again after the user
        // comes back from another page.
        handler.sendEmptyMessage(2);
    }

    @Override
    public void onClick(View v) {
        // Logout asks for confirmation first. The button labelled "取消" only dismisses the dialog,
        // and only "确定" dismisses it and calls logout().
        if (v.getId() == R.id.qy_sidebar_text_logout) {
            final AlertDialog dialog = new AlertDialog(getBaseActivity());
            dialog.setTipTextGravity(Gravity.CENTER);
            dialog.setMessage("您确认要退出吗？");
            dialog.setPositiveButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setNegativeButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    logout();
                }
            });
        } else {
            // Every click other than logout goes to delayClick, which dispatches on the view id.
            delayClick(v);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the result only while this fragment is the host activity's current fragment, so
        // an inactive instance never reacts to another page's permission request.
        if (getBaseActivity().getActivityCurrentFragment() instanceof OldAccountSettingsFragment) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }
    }

    @Override
    public boolean requestCameraPermission() {
        return true;
    }


    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (getBaseActivity().getActivityCurrentFragment() instanceof OldAccountSettingsFragment) {
            if (perms.contains(Manifest.permission.CAMERA)) {
                QRCodeServiceUtil.navigateQRCodeScanPage(getContext(), "", result -> {
                });
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (getBaseActivity().getActivityCurrentFragment() instanceof OldAccountSettingsFragment) {
            if (perms.contains(Manifest.permission.CAMERA)) {
                AppSettingsDialog.Builder permissionDialog = new AppSettingsDialog.Builder(this);
                permissionDialog.setTitle("警告");
                permissionDialog.setRationale(QYConfigUtils.getMessage("system_message") + "此功能必须需要以下权限：\n摄像头访问");
                permissionDialog.setNegativeButton("取消");
                permissionDialog.setPositiveButton("前往设置");
                permissionDialog.build().show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (getBaseActivity().getActivityCurrentFragment() instanceof OldAccountSettingsFragment) {
            super.onActivityResult(requestCode, resultCode, data);
        }
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQ_CODE_SWITCH_USER) {
                RouterServiceUtil.jumpToMainActivity();
                getBaseActivity().finish();
            }
        }
    }

    /**
     * Stores only the title config, so the auto-configuration flag is read as false in onCreate.
     */
    public static OldAccountSettingsFragment newInstance(TitleConfig titleConfig) {
        OldAccountSettingsFragment fragment = new OldAccountSettingsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("titleConfig", titleConfig);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static OldAccountSettingsFragment newInstance(TitleConfig titleConfig, boolean isAutoConfig) {
        OldAccountSettingsFragment fragment = new OldAccountSettingsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("titleConfig", titleConfig);
        // The boolean is boxed and stored with putSerializable; because the stored value is a
        // Boolean, getBoolean in onCreate still reads it back.
        bundle.putSerializable("isAutoConfig", isAutoConfig);
        fragment.setArguments(bundle);
        return fragment;
    }


    /***
     *
     * *************************************************************************************
     * View初始化/事件绑定/后端请求/参数回调
     * *************************************************************************************
     */
    private void initViews() {
        mAppBarLayout = findViewById(R.id.app_bar);
        mToolbar = findViewById(R.id.toolbar);
        // Pads the toolbar and its container by the status bar height so their content starts
        // below the status bar.
        mToolbar.setPadding(0, StatusBarParams.statusBarHeight, 0, 0);
        findViewById(R.id.toolbar_layout).setPadding(0, StatusBarParams.statusBarHeight, 0, 0);
        titleLayout = findViewById(R.id.layout_title);
        titleLayout.renderingLayout(mTitleConfig);
        qrcodeView = findViewById(R.id.qy_sidebar_text_qrcode);
        nameView = findViewById(R.id.qy_sidebar_text_name);
        companyView = findViewById(R.id.qy_sidebar_text_company);
        departmentRoleView = findViewById(R.id.tv_sidebar_department_role);
        photoView = findViewById(R.id.qy_sidebar_imageview_person_photo);
        signView = findViewById(R.id.qy_sidebar_text_sign);
        postView = findViewById(R.id.qy_sidebar_post);
        favoriteView = findViewById(R.id.qy_sidebar_favorite);
        accountView = findViewById(R.id.qy_sidebar_account_safe);
        helpView = findViewById(R.id.qy_sidebar_help);
        cacheView = findViewById(R.id.qy_sidebar_clearcache);
        aboutView = findViewById(R.id.qy_sidebar_about);
        pushView = findViewById(R.id.qy_sidebar_setting);
        customerView = findViewById(R.id.qy_sidebar_customer);
        walletView = findViewById(R.id.qy_sidebar_wallet);
        logoutView = findViewById(R.id.qy_sidebar_text_logout);

        qrcodeView.setOnClickListener(this);
        postView.setOnClickListener(this);
        favoriteView.setOnClickListener(this);
        accountView.setOnClickListener(this);
        helpView.setOnClickListener(this);
        cacheView.setOnClickListener(this);
        aboutView.setOnClickListener(this);
        pushView.setOnClickListener(this);
        customerView.setOnClickListener(this);
        walletView.setOnClickListener(this);
        logoutView.setOnClickListener(this);
        departmentRoleView.setOnClickListener(this);

        // Title clicks are dispatched by their text label in handleTitleClick, not by view id.
        titleLayout.setOnViewClickListener((v, resourceText) -> handleTitleClick(v, resourceText));
        // Switching users shows the host's progress, reads the enterprise id from the cache and
        // lets the SwitchUserView send the request. On success the cached organisation structure
        // is cleared; on failure only the progress is hidden.
        titleLayout.setSwitchUserInterface(new SwitchUserView.SwitchUserInterface() {
            @Override
            public void switchUser(SwitchUserView switchUserView, String targetUserId, String sname) {
                getBaseActivity().showProgress();
                String ent_id = (String) Cache.get("CacheKey_USER_ENT_ID");
                if (switchUserView != null) {
                    switchUserView.requestSwitchUser(ent_id, targetUserId, sname);
                }
            }

            @Override
            public void switchUserSuccess() {
                getBaseActivity().hideProgress();
                OrgServiceUtil.getOrgStructureService().cleanCacheOrg();
            }

            @Override
            public void switchUserFail() {
                getBaseActivity().hideProgress();
            }
        });

        // Shows the default contact photo until configUserInfoLayout loads the real avatar.
        Glide.with(this)
                .load(R.drawable.qy_resource_default_contact_photo)
                .into(photoView);
        // Sets up the menu items and also fills loginInId, which checkUser needs later.
        configMenuLayout();
        // Applies any unread count that was stored before titleLayout existed.
        setUnReadMsgCount(unReadMsgCount);
    }

    /**
     * Matches on the label text of the tapped title item; a label with no matching case does
     * nothing.
     */
    private void handleTitleClick(View v, String resourceText) {
        switch (resourceText) {
            case "个人":
                AyPrivateServiceUtil.navigateAccountSettingsPage("");
                break;

            case "返回":
                getBaseActivity().finish();
                break;

            case "应用市场":
                AppCenterServiceUtil.navigateToAppMarket();
                break;

            case "扫码":
                if (getBaseActivity().getActivityCurrentFragment() instanceof OldAccountSettingsFragment) {
                    String[] cameraPermission = new String[]{Manifest.permission.CAMERA};
                    if (EasyPermissions.hasPermissions(getBaseActivity(), cameraPermission)) {
                        QRCodeServiceUtil.navigateQRCodeScanPage(getContext(), "", result -> {
                        });
                    } else {
                        // Request code 101 comes back through onRequestPermissionsResult, which
                        // passes it to EasyPermissions and the granted or denied callbacks.
                        EasyPermissions.requestPermissions(getBaseActivity(), "此功能需要申请摄像头访问权限", 101,
                                cameraPermission);
                    }
                }
                break;

            case "分享":
                // Nothing is shared from here; the page only posts a ReceivedMessageEvent tagged
                // "sharePic" on the default EventBus.
                EventBus.getDefault().post(new ReceivedMessageEvent("sharePic", 887));
                break;

            case "编辑资料":
                jumpAccountInfo();
                break;

            case "启聊":
                ChatServiceUtil.navigateQiChat();
                break;

            case "蓝牙":
                try {
                    // Class.forName checks whether the Bluetooth activity is part of the build. A
                    // missing class, or any exception from the navigation, ends in the "plugin not
                    // found" toast.
                    Class.forName("com.galveza.component_bluetooth.BluetoothSearchActivity");
                    BluetoothServiceUtil.navigateBluetoothSearch((String) Cache.get("CacheKey_USER_ENT_ID"));
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.getInstance().showShortToast(com.altano.appresource.R.string.qy_resource_unfound_plugin);
                }
                break;

            case "门户搜索":
                // checkDoubleClick keeps a quick second tap from opening the search page twice.
                if (getBaseActivity().checkDoubleClick()) {
                    GlobalSearchServiceUtil.navigateGlobalSearchPageWithAnim(R.anim.qy_global_search_enter);
                }
                break;

            case "页头应用中心":
                AppCenterServiceUtil.navigateToAppCenter();
                break;
        }
    }

    /**
     * Compares the view id against each menu item in turn; ids with no match are ignored.
     */
    private void delayClick(final View view) {
        if (view.getId() == R.id.qy_sidebar_account_safe) {
            jumpAccountSafe();
        } else if (view.getId() == R.id.qy_sidebar_help) {
            jumpHelp();
        } else if (view.getId() == R.id.qy_sidebar_clearcache) {
            clearCache();
        } else if (view.getId() == R.id.qy_sidebar_about) {
            jumpAbout();
        } else if (view.getId() == R.id.qy_sidebar_post) {
            jumpPost();
        } else if (view.getId() == R.id.qy_sidebar_favorite) {
            ChatServiceUtil.navigateFavoriteMsg();
        } else if (view.getId() == R.id.qy_sidebar_setting) {
            jumpPushSetting();
        } else if (view.getId() == R.id.qy_sidebar_customer) {
            jumpCustomer();
        } else if (view.getId() == R.id.qy_sidebar_wallet) {
            jumpWallet();
        } else if (view.getId() == R.id.qy_sidebar_text_qrcode) {
            // A second tap that follows too quickly is dropped before any database or encoding
            // work starts.
            if (FastClickUtil.isFastDoubleClick()) return;
            if (user != null) {
                // Looks up the user's local AyUserInfo row to get the IM user id; if there is no
                // row, an empty uid is used.
                AyUserInfo ayUserInfo1 = new Select().from(AyUserInfo.class).where(AyUserInfo_Table.userid.is(user.getUserId())).querySingle();
                QrcodeBean qrcodeBean = new QrcodeBean();
                qrcodeBean.setType("person_info");
                JSONObject object = new JSONObject();
                object.put("id", user.getUserId());
                object.put("name", user.getRealName());
                object.put("uid", ayUserInfo1 == null ? "" : ayUserInfo1.imuserid);
                object.put("entId", user.getEntId());
                try {
                    // The JSON with id, name, uid and entId is turned into UTF-8 bytes and
                    // Base64-encoded with NO_WRAP, which keeps it on one line. If encoding fails,
                    // the bean is still serialized with no data set.
                    qrcodeBean.setData(Base64.encodeToString(object.toJSONString().getBytes("UTF-8"), Base64.NO_WRAP));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                String jsonStr = JSON.toJSONString(qrcodeBean);
                // The whole bean, with type "person_info" and the encoded data, is passed to the
                // QR display page as a JSON string; an empty string shows "暂无数据" instead.
                if (!TextUtils.isEmpty(jsonStr)) {
                    showQrcode(jsonStr);
                } else {
                    ToastUtil.getInstance().showShortToast("暂无数据");
                }
            }
        } else if (view.getId() == R.id.tv_sidebar_department_role) {
            if (user != null) {
                // Tapping the department or role line opens the user's own space page across all
                // enterprises.
                AyPrivateServiceUtil.navigateOthersSpacePage("全部企业", user.getUserId(), user.getEntId());
            }
        }
    }

    /**
     * Sets the label, icon and colour of each menu item. The post item is shown only when
     * needLatestPost() allows it, and the help item is always hidden.
     */
    private void configMenuLayout() {
        postView.setNameIconAndColor("最新动态", getResources().getString(R.string.qy_resource_icon_activity), "#008fe0");
        if (QYConfigUtils.needLatestPost()) {
            postView.setVisibility(View.VISIBLE);
        } else {
            postView.setVisibility(View.GONE);
        }
        accountView.setNameIconAndColor("帐号与安全", getResources().getString(R.string.qy_resource_icon_account), "#008fe0");
        favoriteView.setNameIconAndColor("收藏", getResources().getString(R.string.qy_resource_icon_favorite), "#FFA32E");
        // Setting the wallet height to 0 collapses it even when checkUser later makes it VISIBLE.
        ViewGroup.LayoutParams layoutParams = walletView.getLayoutParams();
        layoutParams.height = 0;
        walletView.setLayoutParams(layoutParams);
        cacheView.setNameIconAndColor("清除缓存", getResources().getString(R.string.qy_resource_icon_clear_cache), "#008fe0");
        aboutView.setNameIconAndColor("关于", getResources().getString(R.string.qy_resource_icon_about), "#008fe0");
        helpView.setNameIconAndColor("反馈帮助", getResources().getString(R.string.qy_resource_icon_help), "#008fe0");
        helpView.setVisibility(View.GONE);
        pushView.setNameIconAndColor("消息通知", getResources().getString(R.string.qy_resource_icon_notify), "#008fe0");
        // Shows the notice dot on the push item until jumpPushSetting has stored true under
        // "push_setting_check".
        Boolean isOpen = (Boolean) Cache.get("push_setting_check", false);
        if (!isOpen) {
            pushView.setNoticeShow(true);
        }
        customerView.setNameIconAndColor("启小秘", getResources().getString(R.string.qy_resource_icon_customer), "#008fe0");
        loginInId = (String) Cache.get("CacheKey_login_userid", "");
    }

    /**
     * If the logged-in id differs from the current user id, for example after switching to another
     * identity, the share icon and the wallet are hidden. A missing cached user id also counts as
     * a mismatch.
     */
    private void checkUser() {
        if (!loginInId.equals(Cache.get("CacheKey_USER_ID"))) {
            titleLayout.showShareIcon(false);
            walletView.setVisibility(View.GONE);
        } else {
            titleLayout.showShareIcon(true);
            walletView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks the server whether customer service is open for this enterprise and user, with
     * CustomerResponseParser turning the reply into a Boolean. The item is hidden when the answer
     * is false, when the request fails or when there is no user.
     */
    private void checkCustomer() {
        if (user != null) {
            String ent_id = user.getEntId();
            String userId = user.getUserId();
            AyResponseCallback<Boolean> callback = new AyResponseCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    if (data) {
                        customerView.setVisibility(View.VISIBLE);
                    } else {
                        customerView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFail(ApiException e) {
                    super.onFail(e);
                    customerView.setVisibility(View.GONE);
                }
            };
            Rx.req(RetrofitManager.create(CustomerApi.class).isCustomerServiceOpen(ent_id, userId), new CustomerResponseParser()).subscribe(callback);
        } else {
            customerView.setVisibility(View.GONE);
        }
    }

    /**
     * Makes the toolbar the action bar and changes its background as the app bar scrolls.
     */
    private void configToolbar() {
        getBaseActivity().setSupportActionBar(mToolbar);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                Drawable drawable;
                // Offset 0 means fully expanded and uses a transparent background. Offset -range
                // means fully collapsed and uses the opaque background.
                if (verticalOffset == 0) {
                    if (state != AppBarState.EXPANDED) {
                        state = AppBarState.EXPANDED;
                    }
                    drawable = getResources().getDrawable(R.drawable.qy_resource_bg_app_bar_transparent);
                } else if (Math.abs(verticalOffset) < appBarLayout.getTotalScrollRange()) {
                    // The background fades in only during the last 255 px of scrolling, with alpha
                    // equal to 255 minus the remaining scroll. With a range of 400 and an offset
                    // of -300, 100 px remain and alpha is 155; at -100, 300 px remain and the
                    // background is left as it was.
                    if ((appBarLayout.getTotalScrollRange() - Math.abs(verticalOffset)) <= 255) {
                        drawable = getResources().getDrawable(R.drawable.selector_efefef_2_e0e0e0);
                        int alpha = 255 - (appBarLayout.getTotalScrollRange() - Math.abs(verticalOffset));
                        // mutate() gives this drawable its own state, so changing its alpha does
                        // not change other drawables loaded from the same resource.
                        drawable.mutate().setAlpha(alpha);
                        getBaseActivity().getSupportActionBar().setBackgroundDrawable(drawable);
                    }
                    if (state != AppBarState.INTERNEDIATE) {
                        state = AppBarState.INTERNEDIATE;
                    }
                    // Returns early because this branch has already set the background (or chose
                    // not to), so the shared setBackgroundDrawable call below is skipped.
                    return;
                } else {
                    if (state != AppBarState.COLLAPSED) {
                        state = AppBarState.COLLAPSED;
                    }
                    drawable = getResources().getDrawable(R.drawable.selector_efefef_2_e0e0e0);
                    drawable.mutate().setAlpha(255);
                }
                getBaseActivity().getSupportActionBar().setBackgroundDrawable(drawable);
            }
        });
    }

    /**
     * Shows the progress dialog, then deletes every cache on a worker thread, because disk
     * deletion and Glide's clearDiskCache must not run on the main thread. If any step throws, the
     * remaining steps and the final message are skipped.
     */
    private void clearCache() {
        showProgress();
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // 清除文件缓存
                    FileCacheUtils.cleanCustomCache(FileUtil.getAppPath());
                    FileCacheUtils.cleanCustomCache(FileUtil.getDownloadDir());
                    // 清除图片缓存
                    Glide.get(getBaseActivity()).clearDiskCache();
                    // 清除组织
                    OrgServiceUtil.getOrgStructureService().cleanCacheOrg();
                    // 清除离线包
                    if (SonicEngine.isGetInstanceAllowed()) {
                        SonicEngine.getInstance().cleanCache();
                    }
                    // 清除回帖所有过程文件
                    if (user != null) {
                        Hawk.delete("post_temp" + user.getUserId());
                        Hawk.delete("post_at_list" + user.getUserId());
                    }
                    // 清除数据库中动态相关信息
                    Delete.tables(PictureEntity.class, Comment.class, Praise.class, PostItem.class);
                    // 清除全局搜索历史
                    Delete.tables(WorkbenchSearchHistory.class);
                    // 清除 LegoMobileAssets 缓存
                    MMKV.mmkvWithID("LegoMobileAssets").clear().apply();
                    // LegoMobileAssets has both an MMKV store and a folder under the external
                    // cache directory, so both are cleared.
                    String path = getBaseActivity().getExternalCacheDir() + File.separator + "LegoMobileAssets";
                    FileUtil.deleteDirWithFiles(new File(path));
                    MMKV.mmkvWithID("AppConfig").clear().apply();
                    Message msg = new Message();
                    // Reports a formatted size of zero instead of measuring again; message 1 also
                    // hides the progress dialog.
                    msg.obj = FileCacheUtils.getFormatSize(0D);
                    msg.what = 1;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Adds up the app directory, the download directory, the image_manager_disk_cache folder and
     * the LegoMobileAssets folder under the external cache directory, then posts the formatted
     * total as message 1. For example, 2 MB + 1 MB + 0 + 512 KB is posted as a single 3.5 MB total
     * after formatting.
     */
    public void cacheCount() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    long appSize = FileCacheUtils.getFolderSize(new File(FileUtil.getAppPath()));
                    long downloadSize = FileCacheUtils.getFolderSize(new File(FileUtil.getDownloadDir()));
                    String imagePath = getBaseActivity().getExternalCacheDir().getAbsolutePath() + "/image_manager_disk_cache";
                    long imageSize = getFolderSize(new File(imagePath));
                    String path = getBaseActivity().getExternalCacheDir() + File.separator + "LegoMobileAssets";
                    long size = getFolderSize(new File(path));
                    Message msg = new Message();
                    msg.obj = FileCacheUtils.getFormatSize(appSize + downloadSize + imageSize + size);
                    msg.what = 1;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }


    /***
     *
     * *************************************************************************************
     * tool方法
     * *************************************************************************************
     */
    private void requestLogout() {
        // Posts the SwitchUserEvent first, then clears the login state and caches, and closes all
        // open activities before routing to "/login/login".
        EventBus.getDefault().post(new SwitchUserEvent());
        LoginServieImpl.logout();
        CleanCacheUtil.clearShareCache(getBaseActivity());
        OrgServiceUtil.getOrgStructureService().cleanCacheOrg();
        // 强制关闭app中已开启的activity
        AppManager.getAppManager().finishAllActivity();
        ARouter.getInstance().build("/login/login").navigation();
    }

    private void logout() {
        requestLogout();
    }

    private void jumpPushSetting() {
        // Storing true here removes the notice dot for good, because configMenuLayout shows the
        // dot only while this flag is false.
        Cache.put("push_setting_check", true);
        pushView.setNoticeShow(false);
        ARouter.getInstance().build("/chat/push_setting").navigation();
    }

    private void jumpPost() {
        // Treats the feature as available when no PretreatmentService is registered or when it
        // allows the route. LogisticsCenter.completion then confirms the route exists, and a
        // NoRouteFoundException marks it unavailable.
        PretreatmentService pretreatmentService = ARouter.getInstance().navigation(PretreatmentService.class);
        boolean bl = pretreatmentService == null
                || pretreatmentService.onPretreatment(getActivity(), ARouter.getInstance().build("/workworld/PersonalDynamicNewActivity"));
        try {
            LogisticsCenter.completion(ARouter.getInstance().build("/workworld/PersonalDynamicNewActivity"));
        } catch (NoRouteFoundException ignore) {
            bl = false;
        }

        if (bl) {
            // The ARouter route is only used to check availability; the page actually opened is
            // Flutter's "personal_dynamic". For a user id u1, its argument is {"userId":"u1",
            // "USER": ""}.
            FlutterServiceUtil.open(getActivity(), "personal_dynamic", "{\"userId\":\"" + user.getUserid() + "\", \"USER\": \"\"}");
        } else {
            ToastUtil.getInstance().showLongToast(R.string.qy_ayprivate_personal_dynamic_unavailable);
        }
    }

    private void jumpAbout() {
        startActivity(new Intent(getBaseActivity(), AboutAppActivity.class));
    }

    private void jumpHelp() {
        ToastUtil.getInstance().showShortToast("功能开发中");
    }

    private void jumpAccountInfo() {
        startActivity(new Intent(getBaseActivity(), AccountInfoActivity.class));
    }

    private void jumpAccountSafe() {
        // Opens the Flutter "account_setting" page with the user id and both needThird and
        // needPolicy set to true.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", user.getUserId());
        params.put("needThird", true);
        params.put("needPolicy", true);
        FlutterServiceUtil.open(getActivity(), "account_setting", params);
    }

    private void jumpWallet() {
    }

    private void jumpCustomer() {
        // The "启小秘" customer item opens NotifyActivity.
        Intent intent = new Intent();
        intent.setClass(getBaseActivity(), NotifyActivity.class);
        startActivity(intent);
    }

    private void showQrcode(String data) {
        // Passes type 0, the title "我的二维码", the user's id, name and avatar, the encoded payload
        // and the enterprise id to the QR display page.
        AyPrivateServiceUtil.navigateQRCodeShowPage(0, "我的二维码", user.getUserid(),
                user.getRealName(), user.getAvatar(), data, user.getEntId());
    }

    public void showProgress() {
        // The no-argument form lets a touch outside the dialog cancel it.
        showProgress(true);
    }

    /**
     * Creates the dialog only once and shows it only if it is not already showing; any exception
     * is printed and ignored.
     */
    public void showProgress(boolean cancelable) {
        try {
            if (mProgressDialog == null) {
                mProgressDialog = CustomProgressDialog.createDialog(getBaseActivity());
            }
            mProgressDialog.setCanceledOnTouchOutside(cancelable);
            if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideProgress() {
        try {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds up file lengths recursively. listFiles returns null for a missing path, and the
     * resulting exception is caught, so a missing folder counts as 0. A folder holding a 100-byte
     * file and a subfolder with a 50-byte file gives 150.
     */
    private long getFolderSize(File file) {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (File aFileList : fileList) {
                if (aFileList.isDirectory()) {
                    size = size + getFolderSize(aFileList);
                } else {
                    size = size + aFileList.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Keeps the count even while titleLayout is null, so initViews can show it later.
     */
    public void setUnReadMsgCount(int count) {
        unReadMsgCount = count;
        if (titleLayout != null) {
            titleLayout.updateUnReadMsgCount(count);
        }
    }

    /**
     * Replaces the stored user and refills the header. A null user gives empty text and hides the
     * role line, and an empty main job shows "暂无岗位".
     */
    public void configUserInfoLayout(User user) {
        this.user = user;
        nameView.setText(user == null ? "" : user.getRealName().trim());
        companyView.setText(this.user == null ? "" : user.getEntName().trim());
        departmentRoleView.setVisibility(this.user == null ? View.GONE : View.VISIBLE);
        departmentRoleView.setText((this.user == null || TextUtils.isEmpty(user.getMainjobshow())) ? "暂无岗位" : user.getMainjobshow());
        signView.setText(user != null ? user.getSign().trim() : "");
        // With a non-empty avatar URL, the image is center-cropped with the default photo as
        // placeholder; otherwise only the default photo is loaded. The cast gives both branches
        // one RequestBuilder type.
        RequestBuilder<?> requestBuilder = user != null && !TextUtils.isEmpty(user.getAvatar())
                ? (RequestBuilder<?>) Glide.with(this)
                .load(user.getAvatar())
                .centerCrop()
                .placeholder(R.drawable.qy_resource_default_contact_photo)
                : Glide.with(this)
                .load(R.drawable.qy_resource_default_contact_photo);

        requestBuilder.into(photoView);
    }

    /**
     * Fills only the text views from the cached user, then runs the login-id check, the
     * customer-service request and the toolbar setup. The avatar is loaded only when
     * isAutoConfigUserInfoViews is true; otherwise it stays as the default until
     * configUserInfoLayout is called.
     */
    public void initData() {
        user = (User) Cache.get("CacheKey_USER");
        nameView.setText(user == null ? "" : user.getRealName().trim());
        companyView.setText(user == null ? "" : user.getEntName().trim());
        departmentRoleView.setVisibility(user == null ? View.GONE : View.VISIBLE);
        departmentRoleView.setText((user == null || TextUtils.isEmpty(user.getMainjobshow())) ? "暂无岗位" : user.getMainjobshow());
        signView.setText(user != null ? user.getSign().trim() : "");

        checkUser();
        checkCustomer();
        configToolbar();
        if (isAutoConfigUserInfoViews) {
            configUserInfoLayout(user);
        }
    }
}
