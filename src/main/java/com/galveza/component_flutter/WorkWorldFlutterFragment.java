/*
 * Shows a native title bar above a Flutter view and turns title-bar and popup-menu actions into
 * native navigation calls. onCreate reads the TitleConfig from the arguments and onCreateView sets
 * the layout. onActivityCreated then renders the title bar, wires its listeners and adds a Flutter
 * fragment that runs on its own new engine, with the cached user id in the initial route. Camera
 * access is checked before the QR scan page opens, and permission results come back through
 * EasyPermissions. Activity results and permission results are acted on only while the base
 * activity reports a WorkWorldFlutterFragment as its current fragment.
 */
package com.galveza.component_flutter;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.altano.appresource.BaseFragment;
import com.altano.appresource.entity.TitleConfig;
import com.altano.appresource.view.AYTitleLayout;
import com.altano.appresource.view.SwitchUserView;
import com.altano.base.cache.Cache;
import com.altano.base.utils.QYConfigUtils;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.AppSettingsDialog;
import com.galveza.export.appcenter.AppCenterServiceUtil;
import com.galveza.export.ayprivate.AyPrivateServiceUtil;
import com.galveza.export.bluetooth.BluetoothServiceUtil;
import com.galveza.export.chat.ChatServiceUtil;
import com.galveza.export.globalsearch.GlobalSearchServiceUtil;
import com.galveza.export.org.OrgServiceUtil;
import com.galveza.export.qrcode.QRCodeServiceUtil;

import io.flutter.embedding.android.FlutterFragment;
import io.flutter.embedding.android.RenderMode;

import java.util.List;

/**
 * Hosts the work-world Flutter page under a native title bar and routes title-bar and popup-menu
 * actions to native modules; camera permission results pass through EasyPermissions callbacks.
 */
public class WorkWorldFlutterFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {

    /**
     * Read from the arguments in onCreate and handed to the title layout in init.
     */
    private TitleConfig mTitleConfig;
    /**
     * Null until init finds it in the layout, which is why updateUserAvatar checks it before use.
     */
    private AYTitleLayout ayTitleLayout;

    /**
     * Stores the config under the "titleConfig" key, the same key onCreate reads back, so
     * instances must be created through this method.
     */
    public static WorkWorldFlutterFragment newInstance(TitleConfig titleConfig) {

        WorkWorldFlutterFragment workWorldFlutterFragment = new WorkWorldFlutterFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("titleConfig", titleConfig);
        workWorldFlutterFragment.setArguments(bundle);

        return workWorldFlutterFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // init must run before the Flutter child is added, because it looks up the title layout in
        // the view that onCreateView set.
        init();


        // The route is the route name, a question mark and a JSON object: for a cached id 42 it is
        // work_world_content?{"userId":"42"}. The id is concatenated as is, so a missing entry
        // puts the text null inside the quotes.
        final String initialRoute = "work_world_content?" + "{\"userId\":\"" + Cache.get("CacheKey_USER_ID") + "\"}";
        // The builder creates a FlutterMainFragment that runs on a new engine rather than a cached
        // one. Texture render mode lets the Flutter view be composed with the native title bar in
        // the normal view hierarchy.
        FlutterFragment flutterFragment = new FlutterFragment.NewEngineFragmentBuilder(FlutterMainFragment.class)
                .renderMode(RenderMode.texture)
                .initialRoute(initialRoute)
                .build();

        // The child fragment manager ties the Flutter fragment to this fragment's lifecycle, and
        // replace means a repeated call swaps the container's content instead of stacking a second
        // one.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, flutterFragment)
                .commit();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to the base class only while this fragment type is current; otherwise they
        // are dropped here.
        if (getBaseActivity().getActivityCurrentFragment() instanceof WorkWorldFlutterFragment) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTitleConfig = getArguments().getParcelable("titleConfig");
    }

    @Override
    public void onCreateView(@Nullable Bundle bundle) {
        super.onCreateView(bundle);
        // The layout must hold the title layout and fragment_container that init and
        // onActivityCreated look up.
        setContentView(R.layout.qy_flutter_work_main_content);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // The settings dialog appears only for the current fragment and only when CAMERA is among
        // the denied permissions.
        if (getBaseActivity().getActivityCurrentFragment() instanceof WorkWorldFlutterFragment) {
            if (perms.contains(Manifest.permission.CAMERA)) {

                AppSettingsDialog.Builder builder = new AppSettingsDialog.Builder(this);
                builder.setTitle("警告");
                // The rationale is a configurable system message followed by fixed text that names
                // camera access.
                builder.setRationale(QYConfigUtils.getMessage("system_message") + "此功能必须需要以下权限：\n摄像头访问");
                builder.setNegativeButton("取消");
                builder.setPositiveButton("前往设置");

                builder.build().show();
            }
        }


    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (getBaseActivity().getActivityCurrentFragment() instanceof WorkWorldFlutterFragment) {
            // A grant that includes CAMERA opens the scan page with an empty second argument and a
            // callback that ignores the scan result.
            if (perms.contains(Manifest.permission.CAMERA)) {
                QRCodeServiceUtil.navigateQRCodeScanPage(getContext(), "", resultInfo -> {});
            }
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Both the framework callback and EasyPermissions run only when this fragment is current,
        // so a background tab never gets the onPermissionsGranted or onPermissionsDenied calls.
        if (getBaseActivity().getActivityCurrentFragment() instanceof WorkWorldFlutterFragment) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }
    }

    @Override
    public boolean requestCameraPermission() {
        // Answers the base-class hook with a constant true.
        return true;
    }

    @Override
    public void updateUserAvatar() {
        super.updateUserAvatar();

        if (null != ayTitleLayout) {
            ayTitleLayout.updataAvatar();
        }
    }


    /**
     * Called from init after ayTitleLayout is set. Title clicks go to handleTitleAction, and a
     * user switch shows progress until switchUserSuccess or switchUserFail hides it.
     */
    public void register() {

        ayTitleLayout.setOnViewClickListener(this::handleTitleAction);

        ayTitleLayout.setSwitchUserInterface(new SwitchUserView.SwitchUserInterface() {
            @Override
            public void switchUser(SwitchUserView switchUserView, String tel, String pwd) {
                getBaseActivity().showProgress();

                // The switch request pairs the cached enterprise id with the phone number and
                // password passed in by the switch view.
                String entId = (String) Cache.get("CacheKey_USER_ENT_ID");
                if (null != switchUserView) {
                    switchUserView.requestSwitchUser(entId, tel, pwd);
                }
            }

            @Override
            public void switchUserSuccess() {
                getBaseActivity().hideProgress();
                // After a successful switch the cached org structure is cleared, so data cached
                // for the previous user is not reused.
                OrgServiceUtil.getOrgStructureService().cleanCacheOrg();
            }

            @Override
            public void switchUserFail() {
                getBaseActivity().hideProgress();
            }
        });
    }

    @Override
    public void popupMenuClick(String action) {
        // Base handling runs first, then the key is matched, and unknown keys do nothing. The scan
        // key does the same camera check as the title-bar path, but without the current-fragment
        // guard.
        super.popupMenuClick(action);
        switch (action) {
            case "scan":
                String[] perms = {Manifest.permission.CAMERA};
                if (EasyPermissions.hasPermissions(getBaseActivity(), perms)) {

                    QRCodeServiceUtil.navigateQRCodeScanPage(getContext(), "", resultInfo -> {});


                } else {
                    // Both scan paths use request code 101. The answer arrives in
                    // onRequestPermissionsResult, which forwards it to onPermissionsGranted or
                    // onPermissionsDenied.
                    EasyPermissions.requestPermissions(getBaseActivity(), "此功能需要申请摄像头访问权限", 101, perms);
                }
                break;
            case "appmarket":
                AppCenterServiceUtil.navigateToAppMarket();
                break;
            case "search":
                // The search key opens the Bluetooth search with the cached enterprise id; global
                // search has its own key.
                BluetoothServiceUtil.navigateBluetoothSearch((String) Cache.get("CacheKey_USER_ENT_ID"));
                break;
            case "mysetting":
                AyPrivateServiceUtil.navigateAccountSettingsPage("");
                break;
            case "appcenter":
                AppCenterServiceUtil.navigateToAppCenter();
                break;
            case "globalsearch":
                GlobalSearchServiceUtil.navigateGlobalSearchPageWithAnim(R.anim.search_in);
                break;
            default:
                break;
        }
    }

    /**
     * Matches the label text the title layout passes in; a label that differs in any character
     * falls to default and is ignored.
     */
    private void handleTitleAction(View v, String action) {

        switch (action) {
            case "扫码":
                // Scanning from the title bar starts only when this fragment is the current one.
                if (getBaseActivity().getActivityCurrentFragment() instanceof WorkWorldFlutterFragment) {
                    String[] perms = {Manifest.permission.CAMERA};
                    if (EasyPermissions.hasPermissions(getBaseActivity(), perms)) {

                        QRCodeServiceUtil.navigateQRCodeScanPage(getContext(), "", resultInfo -> {});


                    } else {
                        EasyPermissions.requestPermissions(getBaseActivity(), "此功能需要申请摄像头访问权限", 101, perms);
                    }

                }
                break;
            case "蓝牙":
                BluetoothServiceUtil.navigateBluetoothSearch((String) Cache.get("CacheKey_USER_ENT_ID"));
                break;
            case "启聊":
                ChatServiceUtil.navigateQiChat();
                break;
            case "门户搜索":
                GlobalSearchServiceUtil.navigateGlobalSearchPageWithAnim(R.anim.search_in);
                break;
            case "页头应用中心":
                AppCenterServiceUtil.navigateToAppCenter();
                break;
            case "应用市场":
                AppCenterServiceUtil.navigateToAppMarket();
                break;
            case "门户+": {
                // 右侧有多个按钮时取第二个的选项，否则取第一个
                List<TitleConfig.LayoutConfig> rightHeadList = ayTitleLayout.getTitleConfig().getRight_head();
                int index = rightHeadList.size() > 1 ? 1 : 0;
                // The popup always anchors to the right second view. With a three-entry right-head
                // list it shows entry 1's options, and with a single entry it shows entry 0's, so
                // the list needs at least one entry.
                showAddLayout(ayTitleLayout.getRightSecondView(), rightHeadList.get(index).getOptions());
                break;
            }
            case "个人":
                AyPrivateServiceUtil.navigateAccountSettingsPage("");
                break;
            default:
                break;
        }
    }

    private void init() {

        // Needs the layout from onCreateView. The config is rendered before register so that the
        // listeners attach to a rendered title layout.
        ayTitleLayout = (AYTitleLayout) findViewById(R.id.fragment_home_found_title_layout);
        ayTitleLayout.renderingLayout(mTitleConfig);
        register();
    }
}
