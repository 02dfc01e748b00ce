/*
 * Account settings screen: it binds the header and menu rows, fills the profile header from the
 * cached user, and sends each tap to another page or to logout. Lifecycle order matters: onCreate
 * reads the arguments, onCreateView sets the layout, then onActivityCreated runs initViews before
 * initData, because the data methods write into the views that initViews binds. The latest-post
 * row is decided later by a server request with a config fallback, and its answer changes the card
 * corners that configMenuLayout set first. Title bar taps arrive as string tags and go through
 * onTitleItemClick.
 */
package com.galveza.component_ayprivate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.service.PretreatmentService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altano.appresource.AppManager;
import com.altano.appresource.BaseFragment;
import com.altano.appresource.R;
import com.altano.appresource.StatusBarParams;
import com.altano.appresource.entity.QrcodeBean;
import com.altano.appresource.entity.TitleConfig;
import com.altano.appresource.entity.User;
import com.altano.appresource.entity.event.ReceivedMessageEvent;
import com.altano.appresource.entity.event.SwitchUserEvent;
import com.galveza.component_login.proce.interfImpl.LoginServieImpl;
import com.altano.appresource.util.AppResourceUtils;
import com.altano.appresource.util.CleanCacheUtil;
import com.altano.appresource.util.ToastUtil;
import com.altano.appresource.view.AYTitleLayout;
import com.altano.base.cache.Cache;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.base.utils.ContextUtil;
import com.altano.base.utils.FastClickUtil;
import com.altano.base.utils.QYConfigUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.galveza.component_ayprivate.aboutqycloud.AboutAppActivity;
import com.galveza.component_ayprivate.impl.PrivateApiService;
import com.galveza.db.entity.AyUserInfo;
import com.galveza.db.entity.AyUserInfo_Table;
import com.galveza.db.entity.PictureEntity;
import com.galveza.export.appcenter.AppCenterServiceUtil;
import com.galveza.export.ayprivate.AyPrivateServiceUtil;
import com.galveza.export.bluetooth.BluetoothServiceUtil;
import com.galveza.export.chat.ChatServiceUtil;
import com.galveza.export.fileimage.FileImageServiceUtil;
import com.galveza.export.fileimage.ImageViewerService;
import com.galveza.export.globalsearch.GlobalSearchServiceUtil;
import com.galveza.export.org.OrgServiceUtil;
import com.galveza.export.qrcode.QRCodeServiceUtil;
import com.galveza.export.router.RouterServiceUtil;
import com.galveza.export.workworld.WorkWorldServiceUtil;
import com.galveza.view.AlertDialog;
import com.galveza.view.CustomProgressDialog;
import com.galveza.view.MenuView;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.greenrobot.eventbus.EventBus;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Row clicks go to onClick; title bar taps go to onTitleItemClick through the listener set in
 * initViews.
 */
public class AccountSettingsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * onActivityResult compares against this code; a RESULT_OK result with it opens the main
     * activity and finishes the host.
     */
    public static final int REQ_CODE_SWITCH_USER = 5376;
    /**
     * Created lazily by showProgress and reused afterwards, so this stays null until the first
     * showProgress call.
     */
    public CustomProgressDialog mProgressDialog = null;
    /**
     * Comes from the "titleConfig" argument and is rendered in initViews; it is null when the
     * fragment has no arguments.
     */
    private TitleConfig mTitleConfig;
    private AYTitleLayout titleLayout;

    private ImageView photoView;
    private TextView nameView;
    private ImageView sexView;
    private TextView companyView;
    private TextView departmentRoleView;
    private MenuView signView;
    private MenuView favoriteView;
    private MenuView postView;
    private MenuView accountSafeView;
    private MenuView normalView;
    private MenuView aboutView;
    private MenuView switchView;
    private MenuView logoutView;

    /**
     * When true, initData also calls configUserInfoLayout, which sets the sex icon and avatar;
     * otherwise those keep their defaults until configUserInfoLayout or updateUserAvatar runs.
     */
    private boolean isAutoConfigUserInfoViews;
    /**
     * Set in initViews before configMenuLayout runs; it decides whether the favorite row exists
     * and so how the sign and post rows round their corners.
     */
    private boolean hasChat;//是否有聊天模块
    /**
     * Written by initData and configUserInfoLayout; null means no cached user, and every click
     * handler that reads it checks for null first.
     */
    private User user;
    /**
     * Starts as "" so checkUser's equals call cannot hit null before initViews reads the cached
     * login id.
     */
    private String loginInId = "";
    /**
     * Holds a count set before titleLayout exists; initViews pushes it to the title bar once the
     * view is bound.
     */
    private int unReadMsgCount = 0;

    /**
     * The server is asked whether latest posts are enabled for the cached enterprise id. Status
     * 200 uses the "result" flag. A non-200 status, a parse failure or a failed request all fall
     * back to QYConfigUtils.needLatestPost().
     */
    private void checkShowLatestPostView() {
        Rx.req(RetrofitManager.create(PrivateApiService.class)
                .getLatestPostEnabled((String) Cache.get("CacheKey_USER_ENT_ID"))).subscribe(new AyResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess((String) o);
                // The response can arrive after the fragment has left its activity, so no views
                // are touched then.
                if (!ContextUtil.activityAvaliable(getActivity())) return;
                try {
                    JSONObject json = JSON.parseObject((String) o);
                    // getInteger returns an Integer, so a missing "status" throws on unboxing and
                    // ends in the catch block's config fallback.
                    if (json.getInteger("status") == 200) {
                        Boolean result = json.getBoolean("result");
                        // A missing or null "result" counts as false rather than throwing.
                        configLatestPostView(result != null && result);
                    } else {
                        configLatestPostView(QYConfigUtils.needLatestPost());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    configLatestPostView(QYConfigUtils.needLatestPost());
                }
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                // No activity check here because configLatestPostView does that check itself.
                configLatestPostView(QYConfigUtils.needLatestPost());
            }
        });
    }

    /**
     * The share icon appears only when the login id matches the cached user id; a missing cached
     * id never matches.
     */
    private void checkUser() {
        titleLayout.showShareIcon(loginInId.equals(Cache.get("CacheKey_USER_ID")));
    }

    /**
     * The sign, favorite and post rows form one card: the first visible row gets top corners, the
     * last gets bottom corners. With chat and post shown: sign top, favorite none, post bottom.
     * With chat but no post: favorite takes the bottom corners. Without chat and without post,
     * sign keeps the all-corner style from configMenuLayout.
     */
    private void configLatestPostView(boolean hasPost) {
        if (!ContextUtil.activityAvaliable(getActivity())) return;

        // The server flag alone is not enough; the config flag must also be true. So a true
        // fallback is only ever the config value agreeing with itself.
        if (hasPost && QYConfigUtils.needLatestPost()) { //配置需要展示最新动态入口才展示
            postView.setVisibility(View.VISIBLE);
            postView.setCardBackgroundBottomCorner(8f);

            if (hasChat) {
                favoriteView.setCardBackgroundNoCorner();
            } else {
                // With no favorite row, sign is the card's top and its earlier all-corner style is
                // replaced.
                signView.setCardBackgroundTopCorner(8f);
            }

            postView.setLeftIcon(
                    getResources().getString(ResourceIds3.postIconRes)
                    , getResources().getColor(ColorIds.iconColor)
            );
            postView.setLeftLabel(ResourceIds3.postLabelRes);
            postView.setShowRightArrow(true);
        } else {
            postView.setVisibility(View.GONE);

            if (hasChat) {
                favoriteView.setCardBackgroundBottomCorner(8f);
            }
        }
    }

    /**
     * Styles every menu row once, after initViews has bound them. The corners set here for sign
     * and favorite are provisional until the asynchronous post check answers.
     */
    @SuppressLint("CheckResult")
    private void configMenuLayout() {
        signView.setCardBackgroundTopCorner(8f);
        signView.setLeftIcon(
                getResources().getString(ResourceIds3.signIconRes)
                , getResources().getColor(ColorIds.iconColor)
        );
        signView.setLeftLabel(ResourceIds3.signLabelRes);
        signView.setLabelMaxLength(10);
        signView.setShowRightArrow(true);

        //配置是否开启聊天功能
        if (hasChat) {
            favoriteView.setVisibility(View.VISIBLE);
            favoriteView.setCardBackgroundNoCorner();

            favoriteView.setLeftIcon(
                    getResources().getString(ResourceIds3.favoriteIconRes)
                    , getResources().getColor(ColorIds.favoriteIconColor)
            );
            favoriteView.setLeftLabel(ResourceIds3.favoriteLabelRes);
            favoriteView.setShowRightArrow(true);
        } else {
            favoriteView.setVisibility(View.GONE);

            // Sign stands alone as a full card until a visible post row turns it into the card's
            // top.
            signView.setCardBackgroundAllCorner(8f);
        }

        // The request runs in the background. The rows styled after this line are already set
        // before its answer can change the sign or favorite corners.
        checkShowLatestPostView();

        //配置是否展示通用设置页面入口
        if (QYConfigUtils.needCommonSettings()) {
            normalView.setVisibility(View.VISIBLE);
        } else {
            normalView.setVisibility(View.GONE);
        }

        accountSafeView.setCardBackgroundTopCorner(8f);
        accountSafeView.setLeftIcon(
                getResources().getString(ResourceIds3.accountSafeIconRes)
                , getResources().getColor(ColorIds.iconColor)
        );
        accountSafeView.setLeftLabel(ResourceIds3.accountSafeLabelRes);
        accountSafeView.setShowRightArrow(true);

        normalView.setCardBackgroundBottomCorner(8f);
        normalView.setLeftIcon(
                getResources().getString(ResourceIds3.normalIconRes)
                , getResources().getColor(ColorIds.iconColor)
        );
        normalView.setLeftLabel(ResourceIds3.normalLabelRes);
        normalView.setShowRightArrow(true);

        aboutView.setVisibility(View.VISIBLE);
        aboutView.setCardBackgroundAllCorner(8f);
        aboutView.setLeftIcon(
                getResources().getString(ResourceIds3.aboutIconRes)
                , getResources().getColor(ColorIds.iconColor)
        );
        aboutView.setLeftLabel(ResourceIds3.aboutLabelRes);
        aboutView.setShowRightArrow(true);

        // Switch and logout rows are standalone cards with a centred label instead of an icon and
        // arrow.
        switchView.setCardBackgroundAllCorner(8f);
        switchView.getLeftLabelTextView().setTextSize(16f);
        switchView.getLeftLabelTextView().setTextColor(
                getResources().getColor(ColorIds.switchTextColor));
        switchView.setCenterLabel(ResourceIds3.switchLabelRes);

        logoutView.setCardBackgroundAllCorner(8f);
        logoutView.getLeftLabelTextView().setTextSize(16f);
        logoutView.getLeftLabelTextView().setTextColor(getResources().getColor(ColorIds.logoutTextColor));
        logoutView.setCenterLabel(ResourceIds3.logoutLabelRes);
    }

    /**
     * Handles every clicked view except logout, which onClick intercepts. A tap counted as a fast
     * double click by FastClickUtil is dropped before any dispatch.
     */
    private void delayClick(View v) {
        int id = v.getId();

        //防止快速重复点击
        if (FastClickUtil.isFastDoubleClick()) return;

        if (id == ResourceIds.accountInfoLayout) {//查看个人详情
            AyPrivateServiceUtil.navigateAccountInfoPage();
        } else if (id == ResourceIds.signMenu) {//编辑签名
            jumpSign();
        } else if (id == ResourceIds.photoImage) {//头像预览
            // Preview needs a cached user with an avatar URL. That one URL serves as both original
            // and thumbnail in a single-item list opened at index 0. Nothing happens when no image
            // viewer service is available.
            if (null != user && !TextUtils.isEmpty(user.getAvatar())) {
                ArrayList<PictureEntity> imageURLs = new ArrayList<>();
                PictureEntity pictureEntity = new PictureEntity();
                pictureEntity.setOriginal(user.getAvatar());
                pictureEntity.setThumbnail(user.getAvatar());
                imageURLs.add(pictureEntity);

                ImageViewerService imageViewerService = FileImageServiceUtil.getImageViewerService();
                if (imageViewerService != null) {
                    imageViewerService.showPicViewer(v, imageURLs, 0, false);
                }
            }
        } else if (id == ResourceIds.accountSafeMenu) {//账号与安全
            jumpAccountSafe();
        } else if (id == ResourceIds.aboutMenu) {//关于
            jumpAbout();
        } else if (id == ResourceIds.normalMenu) {//通用
            jumpCommonSettings();
        } else if (id == ResourceIds.switchMenu) {//切换账号
            jumpSwitchAccount();
        } else if (id == ResourceIds.postMenu) {//最新动态
            jumpPost();
        } else if (id == ResourceIds.favoriteMenu) {//收藏
            ChatServiceUtil.navigateFavoriteMsg();
        }
    }

    /**
     * Tags come from the title layout's click listener; any tag not listed here falls to default
     * and is ignored.
     */
    private void onTitleItemClick(View v, String tag) {
        switch (tag) {
            case "应用市场":
                AppCenterServiceUtil.navigateToAppMarket();
                break;
            case "蓝牙"://蓝牙
                //先检查蓝牙插件是否存在
                try {
                    // Class.forName checks whether the bluetooth activity class is present. If it
                    // is not, the exception skips the navigation and shows the missing-plugin
                    // toast instead.
                    Class.forName("com.galveza.component_bluetooth.BluetoothSearchActivity");
                    BluetoothServiceUtil.navigateBluetoothSearch((String) Cache.get("CacheKey_USER_ENT_ID"));
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.getInstance().showShortToast(R.string.qy_resource_unfound_plugin);
                }
                break;
            case "返回"://返回
                getBaseActivity().finish();
                break;
            case "分享"://分享
                // Sharing is only an event posted on the default EventBus; this fragment does no
                // sharing work itself.
                EventBus.getDefault().post(new ReceivedMessageEvent("sharePic", 887));
                break;
            case "编辑资料"://个人资料编辑
                //查看详情
                jumpAccountInfo();
                break;
            case "二维码"://二维码
                showUserQrcode();
                break;
            case "扫码"://扫描
                // Scanning opens only while this fragment is the activity's current fragment; the
                // result callback does nothing.
                if (getBaseActivity().getActivityCurrentFragment() instanceof AccountSettingsFragment) {
                    QRCodeServiceUtil.navigateQRCodeScanPage(getContext(), "", info -> {});
                }
                break;
            case "启聊"://启聊
                ChatServiceUtil.navigateQiChat();
                break;
            case "门户搜索"://门户搜索
                // The host activity's double-click check gates the search page.
                if (getBaseActivity().checkDoubleClick()) {
                    GlobalSearchServiceUtil.navigateGlobalSearchPageWithAnim(SearchPageIds.homeSearch);
                }
                break;
            case "页头应用中心":
                AppCenterServiceUtil.navigateToAppCenter();
                break;
            case "个人":
                AyPrivateServiceUtil.navigateAccountSettingsPage("");
                break;
            default:
                break;

        }
    }

    /**
     * Binds views and listeners. hasChat must be set before configMenuLayout, and loginInId before
     * initData calls checkUser.
     */
    private void initViews() {
        // Chat needs all three: a registered chat service, the config switch, and a cached
        // "hasChat" flag, which defaults to false.
        hasChat = ChatServiceUtil.getChatApiService() != null
                && QYConfigUtils.hasChat()
                && Cache.get("hasChat", false);

        // Top padding equal to the status bar height keeps the header content clear of the status
        // bar.
        findViewById(ResourceIds.headerLayout).setPadding(0, StatusBarParams.statusBarHeight, 0, 0);

        titleLayout = findViewById(ResourceIds.titleLayout);
        titleLayout.renderingLayout(mTitleConfig);

        photoView = findViewById(ResourceIds.photoImage);
        nameView = findViewById(ResourceIds.nameText);
        sexView = findViewById(ResourceIds.sexImage);
        companyView = findViewById(ResourceIds.companyText);
        departmentRoleView = findViewById(ResourceIds.departmentRoleText);
        signView = findViewById(ResourceIds.signMenu);
        favoriteView = findViewById(ResourceIds.favoriteMenu);
        postView = findViewById(ResourceIds.postMenu);
        accountSafeView = findViewById(ResourceIds.accountSafeMenu);
        normalView = findViewById(ResourceIds.normalMenu);
        aboutView = findViewById(ResourceIds.aboutMenu);
        switchView = findViewById(ResourceIds.switchMenu);
        logoutView = findViewById(ResourceIds.logoutMenu);

        findViewById(ResourceIds.accountInfoLayout).setOnClickListener(this);//个人资料
        photoView.setOnClickListener(this);//头像预览
        signView.setOnClickListener(this);//编辑签名
        postView.setOnClickListener(this);//最新动态
        favoriteView.setOnClickListener(this);//收藏
        accountSafeView.setOnClickListener(this);//账号与安全
        normalView.setOnClickListener(this);//通用
        aboutView.setOnClickListener(this);//关于
        switchView.setOnClickListener(this);//切换账号
        logoutView.setOnClickListener(this);//退出登录

        titleLayout.setOnViewClickListener(this::onTitleItemClick);

        // The default avatar shows until configUserInfoLayout loads the user's image.
        Glide.with(this)
                .load(DrawableIds.defaultAvatar)
                .into(photoView);
        loginInId = Cache.get("CacheKey_login_userid", "");
        configMenuLayout();

        // Applies any unread count that arrived before titleLayout was bound.
        setUnReadMsgCount(unReadMsgCount);
    }

    /**
     * The dialog is dismissed before logout, so it is gone before logout finishes the activities.
     */
    private void onLogoutConfirmed(AlertDialog alertDialog, View v) {
        alertDialog.dismiss();
        logout();
    }

    private void jumpAbout() {
        startActivity(new Intent(getBaseActivity(), AboutAppActivity.class));
    }

    private void jumpAccountInfo() {
        startActivity(new Intent(getBaseActivity(), AccountInfoActivity.class));
    }

    private void jumpAccountSafe() {
        startActivity(new Intent(getBaseActivity(), AccountSafeActivity.class));
    }

    private void jumpCommonSettings() {
        startActivity(new Intent(getBaseActivity(), CommonSettingsActivity.class));
    }

    /**
     * Needs a cached user id. The route must pass two checks: the pretreatment service, where a
     * missing service counts as a pass, and LogisticsCenter.completion. Only when both pass does
     * navigation happen; otherwise a long toast is shown.
     */
    private void jumpPost() {
        if (null != user && !TextUtils.isEmpty(user.getUserid())) {
            boolean jumpSuccess = false;
            PretreatmentService navigationService = ARouter.getInstance().navigation(PretreatmentService.class);
            if (navigationService == null
                    || navigationService.onPretreatment(getActivity()
                    , ARouter.getInstance().build("/workworld/PersonalDynamicNewActivity"))) {
                jumpSuccess = true;
            }
            try {
                // The completed postcard is discarded; the call only detects an unregistered
                // route. Its exception overrides a passed pretreatment, but success here cannot
                // undo a failed one.
                LogisticsCenter.completion(ARouter.getInstance().build("/workworld/PersonalDynamicNewActivity"));
            } catch (NoRouteFoundException ignore) {
                jumpSuccess = false;
            }

            if (jumpSuccess) {
                WorkWorldServiceUtil.navigatePersonalDynamicNewPage(getActivity(), user.getUserid(), info -> {});
            } else {
                ToastUtil.getInstance().showLongToast(ResourceIds3.jumpFailToast);
            }
        }
    }

    private void jumpSign() {
        Intent intent = new Intent(getContext(), ModifySignActivity.class);
        // With no cached user the editor opens empty, as for a user without a signature.
        intent.putExtra("data", null != user ? user.getSign() : null);
        startActivity(intent);
    }

    private void jumpSwitchAccount() {
        startActivity(new Intent(getBaseActivity(), SwitchAccountActivity.class));
    }

    private void logout() {
        requestLogout();
    }

    /**
     * Without the flag, onCreate's getBoolean falls back to false, so the user info views are not
     * auto configured.
     */
    public static AccountSettingsFragment newInstance(TitleConfig titleConfig) {
        AccountSettingsFragment fragment = new AccountSettingsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("titleConfig", titleConfig);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static AccountSettingsFragment newInstance(TitleConfig titleConfig, boolean isAutoConfigUserInfoViews) {
        AccountSettingsFragment fragment = new AccountSettingsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("titleConfig", titleConfig);
        // The boolean is boxed and stored as a Serializable; onCreate reads it back with
        // getBoolean under the same key.
        bundle.putSerializable("isAutoConfig", isAutoConfigUserInfoViews);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The switch-user event is posted before the login service logs out and the shared and
     * organisation caches are cleared. Then the activities tracked by AppManager are finished, and
     * only after that is the login route opened.
     */
    private void requestLogout() {
        EventBus.getDefault().post(new SwitchUserEvent());
        LoginServieImpl.logout();
        CleanCacheUtil.clearShareCache(getBaseActivity());
        OrgServiceUtil.getOrgStructureService().cleanCacheOrg();

        AppManager.getAppManager().finishAllActivity();
        ARouter.getInstance().build("/login/login").navigation();
    }

    /**
     * Builds a "person_info" QR payload. A JSON object of id, name, IM uid and entId is UTF-8
     * encoded, Base64 encoded with NO_WRAP so it stays on one line, and set as the bean's data.
     * The bean is then serialized to JSON for the QR display page. Without a cached user nothing
     * happens.
     */
    private void showUserQrcode() {
        if (user != null) {
            // The IM user id comes from the local database; when no row matches, "uid" is an empty
            // string.
            AyUserInfo ayUserInfo = new Select().from(AyUserInfo.class)
                    .where(AyUserInfo_Table.userid.is(user.getUserId()))
                    .querySingle();
            QrcodeBean b = new QrcodeBean();
            b.setType("person_info");
            JSONObject message = new JSONObject();
            message.put("id", user.getUserId());
            message.put("name", user.getRealName());
            message.put("uid", ayUserInfo == null ? "" : ayUserInfo.imuserid);
            message.put("entId", user.getEntId());
            b.setData(Base64.encodeToString(message.toJSONString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
            String qrCodeJson = JSON.toJSONString(b);

            // If serialization yields nothing, a failure toast replaces the QR page.
            if (!TextUtils.isEmpty(qrCodeJson)) {
                AyPrivateServiceUtil.navigateQRCodeShowPage(0, getString(ResourceIds3.qrTitleRes)
                        , user.getUserid(), user.getRealName(), user.getAvatar(), qrCodeJson, user.getEntId());
            } else {
                ToastUtil.getInstance().showShortToast(AppResourceUtils.getResourceString(ResourceIds3.qrFailRes));
            }
        }
    }

    /**
     * Stores the user and fills every header view, including the sex icon and avatar that initData
     * leaves alone. A null user resets the header: blank texts, male icon, hidden department line
     * and default signature. Sex "0" gives the male icon; any other value, null included, gives
     * the female one.
     */
    public void configUserInfoLayout(@Nullable User user) {
        this.user = user;

        RequestBuilder<Drawable> requestBuilder;
        if (null != user) {
            // The empty check runs before trim, so a null name never reaches trim.
            nameView.setText(TextUtils.isEmpty(user.getRealName()) ? "" : this.user.getRealName().trim());
            sexView.setImageResource("0".equals(this.user.getSex()) ? DrawableIds.male : DrawableIds.female);
            companyView.setText(!TextUtils.isEmpty(this.user.getEntName()) ? this.user.getEntName().trim() : "");
            departmentRoleView.setVisibility(View.VISIBLE);
            departmentRoleView.setText(!TextUtils.isEmpty(this.user.getMainjobshow()) ? this.user.getMainjobshow() : AppResourceUtils.getResourceString(ResourceIds3.defaultJobRes));
            signView.setRightLabel(TextUtils.isEmpty(this.user.getSign()) ? AppResourceUtils.getResourceString(ResourceIds3.defaultSignRes) : this.user.getSign().trim());

            // A URL avatar is circle-cropped with the default as placeholder; without a URL the
            // default drawable loads uncropped.
            if (!TextUtils.isEmpty(this.user.getAvatar())) {
                requestBuilder = Glide.with(this)
                        .load(this.user.getAvatar())
                        .circleCrop()
                        .placeholder(DrawableIds.defaultAvatar);
            } else {
                requestBuilder = Glide.with(this)
                        .load(DrawableIds.defaultAvatar);
            }
        } else {
            nameView.setText("");
            sexView.setImageResource(DrawableIds.male);
            companyView.setText("");
            departmentRoleView.setVisibility(View.GONE);
            departmentRoleView.setText("");
            signView.setRightLabel(AppResourceUtils.getResourceString(ResourceIds3.defaultSignRes));

            requestBuilder = Glide.with(this)
                    .load(DrawableIds.defaultAvatar);
        }

        // Each branch only builds the request; this single call starts the load into the avatar
        // view.
        requestBuilder.into(photoView);
    }

    /**
     * Exceptions from dismiss are printed and swallowed, so hiding is a no-op when the dialog
     * cannot be dismissed.
     */
    public void hideProgress() {
        try {
            if (mProgressDialog != null)
                mProgressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the cached user and fills the text fields only, leaving sex icon and avatar alone.
     * Then it sets the share icon, and with auto config it reruns the full header fill for the
     * same user. Views must already be bound by initViews.
     */
    public void initData() {
        user = Cache.get("CacheKey_USER");
        if (user != null) {
            nameView.setText(TextUtils.isEmpty(user.getRealName()) ? "" : this.user.getRealName().trim());
            companyView.setText(!TextUtils.isEmpty(this.user.getEntName()) ? this.user.getEntName().trim() : "");
            departmentRoleView.setVisibility(View.VISIBLE);
            departmentRoleView.setText(!TextUtils.isEmpty(this.user.getMainjobshow()) ? this.user.getMainjobshow() : AppResourceUtils.getResourceString(ResourceIds3.defaultJobRes));
            signView.setRightLabel(TextUtils.isEmpty(this.user.getSign()) ? AppResourceUtils.getResourceString(ResourceIds3.defaultSignRes) : this.user.getSign().trim());
        } else {
            nameView.setText("");
            companyView.setText("");
            departmentRoleView.setVisibility(View.GONE);
            departmentRoleView.setText("");
            signView.setRightLabel(AppResourceUtils.getResourceString(ResourceIds3.defaultSignRes));
        }
        checkUser();

        if (isAutoConfigUserInfoViews) {
            configUserInfoLayout(this.user);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initViews();
        // initData writes into views that initViews binds, so this order cannot be swapped.
        initData();
    }

    /**
     * The base handling runs only while this fragment is current. The switch-user check below runs
     * regardless.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (getBaseActivity().getActivityCurrentFragment() instanceof AccountSettingsFragment) {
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
     * The logout row builds a confirmation dialog: its negative button runs onLogoutConfirmed, its
     * positive button only dismisses it. Every other view goes to delayClick.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.logoutMenu) {//退出登录
            AlertDialog alertDialog = new AlertDialog(getBaseActivity());
            alertDialog.setTipTextGravity(Gravity.CENTER);
            alertDialog.setMessage(AppResourceUtils.getResourceString(ResourceIds3.logoutMessageRes));
            alertDialog.setPositiveButton(AppResourceUtils.getResourceString(ResourceIds3.positiveButtonRes),
                    view -> alertDialog.dismiss());
            alertDialog.setNegativeButton(AppResourceUtils.getResourceString(ResourceIds3.negativeButtonRes),
                    view -> onLogoutConfirmed(alertDialog, view));
        } else {
            delayClick(v);
        }
    }

    /**
     * Without arguments, mTitleConfig stays null and auto config stays false.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTitleConfig = bundle.getParcelable("titleConfig");
            isAutoConfigUserInfoViews = bundle.getBoolean("isAutoConfig", false);
        }
    }

    /**
     * The layout is set here so the findViewById calls in initViews, run later from
     * onActivityCreated, can resolve.
     */
    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(LayoutIds.fragmentAccountSettings);
    }

    /**
     * Safe to call before initViews: the count is kept and applied once titleLayout exists.
     */
    public void setUnReadMsgCount(int count) {
        unReadMsgCount = count;

        if (titleLayout != null) {
            titleLayout.updateUnReadMsgCount(count);
        }
    }

    /**
     * Defaults to letting a touch outside the dialog cancel it.
     */
    public void showProgress() {
        showProgress(true);
    }

    /**
     * Creates the dialog once and reuses it. It is shown only when not already showing, and any
     * exception is printed and swallowed.
     */
    public void showProgress(boolean isTouchOutsideCancel) {
        try {
            if (mProgressDialog == null) {
                mProgressDialog = CustomProgressDialog.createDialog(this.getBaseActivity());
            }

            mProgressDialog.setCanceledOnTouchOutside(isTouchOutsideCancel);
            if (!mProgressDialog.isShowing())
                mProgressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After the base update, the whole header is refreshed from the cached user, not just the
     * avatar.
     */
    @Override
    public void updateUserAvatar() {
        super.updateUserAvatar();

        configUserInfoLayout((User) Cache.get("CacheKey_USER"));
    }
}
