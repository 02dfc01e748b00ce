/*
 * Builds a dashboard screen from a title bar and a child chart-list fragment. onCreate reads the
 * TitleConfig from the arguments. onCreateView sets the layout and subscribes to the event
 * dispatcher. onActivityCreated renders the title bar, wires its clicks and either creates the
 * child at once (needInit) or waits for the first time the fragment is shown. Dispatched
 * ReceivedMessageEvents toggle the share icon, swap the title configuration and retitle the bar.
 * Title and popup actions open other modules, and the QR scanner goes through an EasyPermissions
 * camera request first.
 */
package com.galveza.dashboard;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.altano.appresource.BaseFragment;
import com.altano.appresource.entity.TitleConfig;
import com.altano.appresource.entity.event.ReceivedMessageEvent;
import com.altano.appresource.util.TitleConfigUtil;
import com.altano.appresource.view.AYTitleLayout;
import com.altano.appresource.view.SwitchUserView;
import com.altano.base.cache.Cache;
import com.altano.base.utils.QYConfigUtils;
import com.galveza.component.selectText.events.EventDispatcher;
import com.galveza.component.selectText.events.EventSubscriber;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.AppSettingsDialog;
import com.galveza.export.appcenter.AppCenterServiceUtil;
import com.galveza.export.ayprivate.AyPrivateServiceUtil;
import com.galveza.export.bluetooth.BluetoothServiceUtil;
import com.galveza.export.chat.ChatServiceUtil;
import com.galveza.export.globalsearch.GlobalSearchServiceUtil;
import com.galveza.export.org.OrgServiceUtil;
import com.galveza.export.qrcode.QRCodeServiceUtil;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 仪表盘
 */
public class HomeDashboardFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {

    /**
     * Makes the first onHiddenChanged(false) the only one that can trigger init, so later
     * hide/show cycles keep the existing child fragment.
     */
    private boolean isFirst = true;

    private TitleConfig mTitleConfig;//默认标题栏配置
    /**
     * Assigned only when needInit is false, and the code-130 branch checks !needInit before
     * rendering it.
     */
    private TitleConfig mTempTitleConfig;//带返回键的标题栏配置

    // 子fragment
    private DashboardChartsListViewFragment dashboardChartsListViewFragment;

    // fragment相关
    private FragmentManager childFragmentManager;

    // 标题栏
    private AYTitleLayout ayTitleLayout;

    /**
     * Kept so that a count set before the title bar exists can be applied by onActivityCreated
     * once the view is found.
     */
    private int unReadMsgCount = 0;

    /**
     * Read from the arguments in onActivityCreated and false when the flag was never put. When
     * true, the child is built immediately and event codes 130 and 131 are ignored.
     */
    private boolean needInit = false;

    /**
     * Runs on the main thread because every branch touches views. Any event with a null or empty
     * message is dropped before its left code is looked at, so an event with message "" and left
     * 131 does nothing.
     */
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onReceivedMessage(ReceivedMessageEvent receivedMessageEvent) {
        if (receivedMessageEvent != null && receivedMessageEvent.getMessage() != null &&
                !TextUtils.isEmpty(receivedMessageEvent.getMessage())) {
            // The message text is checked before the left code, so "showShare" or "dismissShare"
            // toggles the share icon whatever left value the event carries.
            if (receivedMessageEvent.getMessage().equals("showShare")) {
                if (ayTitleLayout != null) {
                    ayTitleLayout.showShareIcon(true);
                }
            } else if (receivedMessageEvent.getMessage().equals("dismissShare")) {
                if (ayTitleLayout != null) {
                    ayTitleLayout.showShareIcon(false);
                }
            } else if (receivedMessageEvent.getLeft() == 130) {
                // Switches to the alternate configuration generated in onActivityCreated.
                if (ayTitleLayout != null && !needInit) {
                    ayTitleLayout.renderingLayout(mTempTitleConfig);
                }
            } else if (receivedMessageEvent.getLeft() == 131) {//切换人员之后
                if (ayTitleLayout != null && !needInit) {
                    // Re-rendering replaces the title bar contents, so the switch-user listener is
                    // attached again right after.
                    ayTitleLayout.renderingLayout(mTitleConfig);
                    setUpSwitchUserViewListener();
                }
            } else if (receivedMessageEvent.getLeft() == 132) {//图表大类切换
                // Returns quietly when the child or its web layout has not been created yet, e.g.
                // before init has run.
                if (ayTitleLayout == null || dashboardChartsListViewFragment == null || dashboardChartsListViewFragment.ayWebLayout == null)
                    return;
                // Shows the event's text only while the web layout has history to go back to,
                // otherwise the fixed dashboard title. Message "销售" with canGoBack true gives
                // title "销售"; with canGoBack false it gives "仪表盘".
                boolean canGoBack = dashboardChartsListViewFragment.ayWebLayout.canGoBack();
                if (!TextUtils.isEmpty(receivedMessageEvent.getMessage()) && canGoBack)
                    ayTitleLayout.updateView(1, receivedMessageEvent.getMessage(), false);
                else
                    ayTitleLayout.updateView(1, "仪表盘", false);
            }
        }
    }

    /**
     * Leaves needInit unset, so creation of the child waits until the fragment is first shown.
     */
    public static HomeDashboardFragment newInstance(TitleConfig titleConfig) {
        HomeDashboardFragment homeDashboardFragment = new HomeDashboardFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("titleConfig", titleConfig);
        homeDashboardFragment.setArguments(bundle);
        return homeDashboardFragment;
    }

    /**
     * Passing true builds the child during onActivityCreated instead of on first show.
     */
    public static HomeDashboardFragment newInstance(TitleConfig titleConfig, boolean needInit) {
        HomeDashboardFragment homeDashboardFragment = new HomeDashboardFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("titleConfig", titleConfig);
        bundle.putBoolean("needInit", needInit);
        homeDashboardFragment.setArguments(bundle);
        return homeDashboardFragment;
    }


    /**
     * 监听切换员工逻辑
     */
    private void setUpSwitchUserViewListener() {
        // Replaces any listener set earlier. Called from register and again after the code-131
        // re-render.
        ayTitleLayout.setSwitchUserInterface(new SwitchUserView.SwitchUserInterface() {
            @Override
            public void switchUser(SwitchUserView v, String new_entId, String new_orgId) {
                getBaseActivity().showProgress();
                // Reads the current enterprise id from the cache and passes it with the new ids to
                // the switch request.
                final String oldEntId = Cache.get("CacheKey_USER_ENT_ID");
                if (v != null) {
                    v.requestSwitchUser(oldEntId, new_entId, new_orgId);
                }
            }

            @Override
            public void switchUserFail() {
                getBaseActivity().hideProgress();
            }

            @Override
            public void switchUserSuccess() {
                getBaseActivity().hideProgress();
                // After a successful switch the cached organisation structure is cleared through
                // the org service.
                OrgServiceUtil.getOrgStructureService().cleanCacheOrg();
            }
        });
    }

    /**
     * Each call creates a new child and replaces whatever is in the chart container. The needInit
     * and isFirst checks make exactly one of onActivityCreated or onHiddenChanged call it.
     * commitAllowingStateLoss lets the transaction run even after state has been saved.
     */
    public void init() {
        // 获取子fragment管理器
        childFragmentManager = getChildFragmentManager();
        dashboardChartsListViewFragment = new DashboardChartsListViewFragment();
        childFragmentManager.beginTransaction().replace(DashboardResourceIds.chartsContainer, dashboardChartsListViewFragment, "DashboardChartsListViewFragment").commitAllowingStateLoss();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 标题栏
        ayTitleLayout = findViewById(DashboardResourceIds.titleLayout);
        // mTitleConfig was set in onCreate. Rendering must come before register, because register
        // and the switch-user setup act on the rendered title layout.
        ayTitleLayout.renderingLayout(mTitleConfig);
        // getArguments must be non-null here and in onCreate, so the fragment has to be created
        // through one of the newInstance factories.
        needInit = getArguments().getBoolean("needInit", false);
        if (needInit) {
            init();
        } else {
            // Built only when needInit is false; otherwise the field stays null.
            mTempTitleConfig = TitleConfigUtil.genTitleConfig("仪表盘-返回");
        }
        register();
        // Replays a count that was stored while ayTitleLayout was still null.
        setUnReadMsgCount(unReadMsgCount);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded to super only while this fragment is the activity's current
        // fragment; otherwise they are dropped.
        if (getBaseActivity().getActivityCurrentFragment() instanceof HomeDashboardFragment) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 读取标题栏配置
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleConfig = getArguments().getParcelable("titleConfig");
    }

    /**
     * 自定义 onCreateView 方法
     */
    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(LayoutIds.fragmentLayout);
        // 注册事件订阅
        EventDispatcher.getDefault().register(this);
    }

    /**
     * 自定义 onDestroy 方法
     */
    @Override
    public void onDestroy() {
        EventDispatcher.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 处理fragment显影逻辑，首次显示时初始化
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden-state changes before the first show, and every one after it, do nothing here.
        if (!hidden && isFirst) {
            isFirst = false;
            if (!needInit) {
                init();
            }
        }
    }

    /**
     * 摄像头权限被拒绝时弹框提示用户跳转到权限设置页面手动开启
     *
     * @param perms 添加@NonNull注解，不去判断perms是否为空
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // 当前fragment显示中，再进行请求权限等操作
        if (getBaseActivity().getActivityCurrentFragment() instanceof HomeDashboardFragment) {
            // The settings dialog appears only when CAMERA is among the denied permissions. Its
            // rationale is prefixed with the configured system_message text.
            if (perms.contains(Manifest.permission.CAMERA)) {
                AppSettingsDialog.Builder builder = new AppSettingsDialog.Builder(this);
                builder.setTitle("警告");
                builder.setRationale(QYConfigUtils.getMessage("system_message") + "此功能必须需要以下权限：\n摄像头访问");
                builder.setNegativeButton("取消");
                builder.setPositiveButton("前往设置");
                builder.build().show();
            }
        }
    }

    /**
     * 运行时权限请求成功
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // 当前fragment显示中，再进行请求权限等操作
        if (getBaseActivity().getActivityCurrentFragment() instanceof HomeDashboardFragment) {
            if (perms.contains(Manifest.permission.CAMERA)) {
                // Opens the scanner with an empty string and a callback that ignores the scan
                // result.
                QRCodeServiceUtil.navigateQRCodeScanPage(getContext(), "", info -> {
                });
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Both super and EasyPermissions see the result only while this fragment is current, so
        // the granted and denied callbacks never fire for it otherwise.
        if (getBaseActivity().getActivityCurrentFragment() instanceof HomeDashboardFragment) {
            // EasyPermissions turns the raw result into onPermissionsGranted or
            // onPermissionsDenied for request code 101 issued from the scan actions.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }
    }

    /**
     * 下拉弹窗
     */
    @Override
    public void popupMenuClick(String click) {
        super.popupMenuClick(click);
        // Keys that match no case fall through without any action.
        switch (click) {
            case "appcenter": // 页头应用中心
                AppCenterServiceUtil.navigateToAppCenter();
                break;
            case "appmarket": // 应用市场
                AppCenterServiceUtil.navigateToAppMarket();
                break;
            case "scan": // 扫码
                String[] perms = {Manifest.permission.CAMERA};
                // With the camera already granted the scanner opens at once. Otherwise request 101
                // is made through the activity, and its outcome reaches onPermissionsGranted or
                // onPermissionsDenied.
                if (EasyPermissions.hasPermissions(getBaseActivity(), perms)) {
                    QRCodeServiceUtil.navigateQRCodeScanPage(getContext(), "", info -> {
                    });
                } else {
                    EasyPermissions.requestPermissions(getBaseActivity(), "此功能需要申请摄像头访问权限", 101, perms);
                }
                break;
            case "search": // 蓝牙
                // The Bluetooth search is given the current enterprise id read from the cache.
                BluetoothServiceUtil.navigateBluetoothSearch((String) Cache.get("CacheKey_USER_ENT_ID"));
                break;
            case "globalsearch": // 搜索
                GlobalSearchServiceUtil.navigateGlobalSearchPageWithAnim(GlobalSearchConfig.defaultConfig);
                break;
            case "mysetting":
                AyPrivateServiceUtil.navigateAccountSettingsPage("");
                break;
        }
    }

    /**
     * 注册点击事件
     */
    public void register() {
        // Every action runs only when checkDoubleClick returns true, and unknown keys are ignored.
        ayTitleLayout.setOnViewClickListener(new AYTitleLayout.OnViewClickListener() {
            @Override
            public void onClick(View view, String click) {
                switch (click) {
                    case "返回"://图表返回操作
                        if (getBaseActivity().checkDoubleClick()) {
                            // Back first walks the chart web layout's history. When there is no
                            // child, no web layout or no history, the whole activity is finished.
                            if (dashboardChartsListViewFragment != null && dashboardChartsListViewFragment.ayWebLayout != null && dashboardChartsListViewFragment.ayWebLayout.canGoBack()) {
                                dashboardChartsListViewFragment.ayWebLayout.goBack();
                            } else {
                                getBaseActivity().finish();
                            }
                        }
                        break;
                    case "门户+": //添加元素
                        if (getBaseActivity().checkDoubleClick()) {
                            // Options come from the second right_head entry when there is more
                            // than one, else from the first. With three entries index 1 is used;
                            // with one entry, index 0.
                            showAddLayout(ayTitleLayout.getRightSecondView(), ((TitleConfig.LayoutConfig) (ayTitleLayout.getTitleConfig().getRight_head().size() > 1 ? ayTitleLayout.getTitleConfig().getRight_head().get(1) : ayTitleLayout.getTitleConfig().getRight_head().get(0))).getOptions());
                        }
                        break;
                    case "门户搜索": //搜索
                        if (getBaseActivity().checkDoubleClick()) {
                            GlobalSearchServiceUtil.navigateGlobalSearchPageWithAnim(GlobalSearchConfig.defaultConfig);
                        }
                        break;
                    case "个人": //头像
                        if (getBaseActivity().checkDoubleClick()) {
                            AyPrivateServiceUtil.navigateAccountSettingsPage("");
                        }
                        break;
                    case "分享":
                        if (getBaseActivity().checkDoubleClick()) {
                            // Posts "sharePic" with code 887 on the shared dispatcher. This
                            // fragment's own handler ignores it, since the text and code match
                            // none of its branches.
                            EventDispatcher.getDefault().post(new ReceivedMessageEvent("sharePic", 887));
                        }
                        break;
                    case "应用市场":
                        if (getBaseActivity().checkDoubleClick()) {
                            AppCenterServiceUtil.navigateToAppMarket();
                        }
                        break;
                    case "页头应用中心":
                        if (getBaseActivity().checkDoubleClick()) {
                            AppCenterServiceUtil.navigateToAppCenter();
                        }
                        break;
                    case "蓝牙":
                        if (getBaseActivity().checkDoubleClick()) {
                            BluetoothServiceUtil.navigateBluetoothSearch((String) Cache.get("CacheKey_USER_ENT_ID"));
                        }
                        break;
                    case "启聊":
                        if (getBaseActivity().checkDoubleClick()) {
                            ChatServiceUtil.navigateQiChat();
                        }
                        break;
                    case "扫码":
                        if (getBaseActivity().checkDoubleClick()) {
                            // Unlike the popup "scan" entry, this path also requires this fragment
                            // to be the activity's current one before checking or requesting the
                            // camera.
                            if (getBaseActivity().getActivityCurrentFragment() instanceof HomeDashboardFragment) {
                                String[] perms = {Manifest.permission.CAMERA};
                                if (EasyPermissions.hasPermissions(getBaseActivity(), perms)) {
                                    QRCodeServiceUtil.navigateQRCodeScanPage(getContext(), "", info -> {
                                    });
                                } else {
                                    EasyPermissions.requestPermissions(getBaseActivity(), "此功能需要申请摄像头访问权限", 101, perms);
                                }
                            }
                        }
                        break;
                }
            }
        });
        // Attaches the switch-user listener after the click listener, on the title layout rendered
        // in onActivityCreated.
        setUpSwitchUserViewListener();
    }

    /**
     * 用于设置给当前的fragment申请动态权限
     */
    @Override
    public boolean requestCameraPermission() {
        // Always returns true to the base class.
        return true;
    }

    /**
     * 更新标题栏的未读消息数
     */
    public void setUnReadMsgCount(int unReadMsgCount) {
        // Stored even when the title bar is not there yet, so onActivityCreated can apply it
        // later.
        this.unReadMsgCount = unReadMsgCount;
        if (ayTitleLayout != null) {
            ayTitleLayout.updateUnReadMsgCount(unReadMsgCount);
        }
    }

    @Override
    public void updateUserAvatar() {
        super.updateUserAvatar();
        if (ayTitleLayout != null) {
            // Refreshed only after super has run and only when the title bar exists.
            ayTitleLayout.updataAvatar();
        }
    }
}
