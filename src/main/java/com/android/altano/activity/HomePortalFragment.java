/*
 * Shows one portal as a pull-to-refresh list of components, with a header image and title, an
 * offline-notice marquee, a quick-start shortcut popup and a top-right menu for QR scanning and
 * Bluetooth search. Setup runs in onActivityCreated after onCreateView has set the layout. There,
 * init wires the views and calls startLoadFirst, which leads to loadFirst fetching the shortcut
 * menu and the portal detail; the portal's components replace dataList, the list shared with the
 * adapter. Results from the portal switcher, the QR scanner, the QR result screens and the sign-in
 * camera all return through onActivityResult, keyed by the request-code fields. Scanning first
 * passes the camera permission check, and a sign-in photo is uploaded before the sign call, which
 * retries on failure.
 */
package com.android.altano.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.altano.R;
import com.android.altano.activity.portal.PortalSwitchActivity;
import com.android.ayplatform.activity.portal.basecomponent.BaseComponentData;
import com.android.ayplatform.activity.portal.basecomponent.ComponentDataOnLoadListener;
import com.android.altano.activity.portal.basecomponent.PortalComponentAdapter;
import com.android.altano.activity.portal.data.PortalData;
import com.android.ayplatform.activity.qrcode.ExternalQRCodeActivity;
import com.android.ayplatform.activity.qrcode.QRScanActivity;
import com.android.ayplatform.activity.qrcode.QrcodeResultFailedActivity;
import com.android.ayplatform.activity.qrcode.QrcodeResultSuccessActivity;
import com.android.ayplatform.activity.workbench.WorkBenchSearchWorkActivity;
import com.android.altano.activity.workbench.models.WorkBenchMenuAddEntity;
import com.android.altano.activity.workbench.models.WorkBenchMenuEntity;
import com.android.altano.activity.workbench.view.WorkBenchMenuView;
import com.android.altano.proce.interfImpl.PortalServiceImpl;
import com.android.altano.proce.interfImpl.WorkbenchMenuServiceImpl;
import com.altano.appresource.apkversion.ApkVersionServiceImpl;
import com.altano.appresource.config.BaseInfo;
import com.altano.appresource.entity.event.ReceivedMessageEvent;
import com.altano.appresource.upload.UploadServiceImpl;
import com.altano.appresource.util.TradeUtils;
import com.altano.base.cache.Cache;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.base.utils.DensityUtil;
import com.altano.base.utils.QYConfigUtils;
import com.facebook.common.util.UriUtil;
import com.galveza.component_bluetooth.BluetoothSearchActivity;
import com.galveza.component_chat.core.IMBaseFragment;
import com.galveza.component_chat.models.NoticeMessageBean;
import com.galveza.entity.User;
import com.galveza.view.MarqueeText;
import com.galveza.view.ScaleImageView.FbImageView;
import com.galveza.view.toprightmenu.MenuItem;
import com.galveza.view.toprightmenu.TopRightMenu;
import com.galveza.work_world.activity.WebBrowserActivity;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * The route path lets ARouter build this fragment by path; the portal to show arrives as the
 * "portalId" argument, read in init.
 */
@Route(path = "/anyuan_android/HomePortalFragment")
public class HomePortalFragment extends IMBaseFragment implements View.OnClickListener, ComponentDataOnLoadListener, AYSwipeRecyclerView.OnRefreshLoadListener, EasyPermissions.PermissionCallbacks {
    /**
     * Request codes for startActivityForResult; each is matched in onActivityResult, and any other
     * code that comes back with RESULT_OK is forwarded to the adapter.
     */
    private final int CODE_SWITCH_PORTAL = 4096;
    private final int REQ_CODE_QRCODE = 5376;
    /**
     * Request code given to EasyPermissions for the camera request; the permission callbacks below
     * do not check it.
     */
    private static final int CAMERA_CODE = 101;

    private final int REQ_CODE_QRCODE_TRY = 5632;
    private final int REQ_SHORTCUT_MENU_SIGN_IN = 1620;

    private View actionAdd, actionFind, actionQuickStart, txQuickStart, headShadowView, linearOfflineNotice, actionCloseNotice;
    private TextView portalTitle;
    private FbImageView portalBackgroud;
    //
    private List<BaseComponentData> dataList = new ArrayList<>();
    /**
     * Last loaded portal detail; it starts as an empty PortalData so the switch button can call
     * get_id before the first load finishes.
     */
    private PortalData data;
    /**
     * Sent as is to getPortalDetail, and replaced by the id the portal switcher returns.
     */
    private String portalId = "";
    //
    private PortalComponentAdapter adapter;
    private AYSwipeRecyclerView componentRecycler;
    private PopupWindow popupWindow;
    private TopRightMenu mTopRightMenu;
    private WorkBenchMenuView menuView;

    private MarqueeText txOfflineNotice;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init needs the layout set in onCreateView, so it runs here; registering after init means
        // event handlers find their views already assigned.
        init();
        EventBus.getDefault().register(this);
    }

    private void init() {
        portalTitle = findViewById(R.id.portal_title);
        actionQuickStart = findViewById(R.id.action_quick_start);
        txQuickStart = findViewById(R.id.tx_quick_start);
        componentRecycler = findViewById(R.id.componentRecycler);
        actionAdd = findViewById(R.id.actionAdd);
        actionFind = findViewById(R.id.actionFind);

        linearOfflineNotice = findViewById(R.id.linear_offline_notice);
        actionCloseNotice = findViewById(R.id.action_close_notice);
        txOfflineNotice = findViewById(R.id.tx_offline_notice);
        actionAdd.setOnClickListener(this);
        actionFind.setOnClickListener(this);
        actionQuickStart.setOnClickListener(this);
        actionCloseNotice.setOnClickListener(this);

        // Both pull directions are enabled, but with setHasMore(false) and an empty loadNext only
        // the pull-down refresh loads anything.
        componentRecycler.setMode(AYSwipeRecyclerView.SwipeType.BOTH);
        componentRecycler.setHasMore(false);
        componentRecycler.setOnRefreshLoadLister(this);
        componentRecycler.getRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The head view must be set before the first load, since initHeadView assigns
        // portalBackgroud and headShadowView, which loadFirst and configShadowView use.
        componentRecycler.setHeadView(initHeadView());
        componentRecycler.setEmptyView(initEmptyView());

        if (getArguments() != null) {
            // Bundle.getString returns null when the key is missing, which replaces the empty
            // default.
            portalId = getArguments().getString("portalId");
        }
        data = new PortalData();
        // dataList is shared with the adapter, and this fragment is passed as the listener, so
        // components call back into onLoad and tryAgain.
        adapter = new PortalComponentAdapter<>(getBaseActivity(), componentRecycler.getRecyclerView(), dataList, this);

        componentRecycler.setAdapter(adapter);
        DisplayMetrics metric = new DisplayMetrics();
        getBaseActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;  //屏幕宽度
        menuView = new WorkBenchMenuView(getBaseActivity());
        // Lets the menu view close the popup that holds it; popupWindow is assigned below, before
        // the popup can ever be shown.
        menuView.setMenuDis(new WorkBenchMenuView.SetMenuDisappearInterface() {
            @Override
            public void setMenuDisappear() {
                popupWindow.dismiss();
            }
        });

        // The sign-in shortcut opens the camera sign screen by route with
        // REQ_SHORTCUT_MENU_SIGN_IN; that result is handled in onActivityResult and leads to
        // signin.
        menuView.setStartSignIn(new WorkBenchMenuView.StartSignInInterface() {
            @Override
            public void startSignInActivity() {
                ARouter.getInstance().build("/sign/AYCameraSignActivity").navigation(getActivity(), REQ_SHORTCUT_MENU_SIGN_IN);
            }
        });

        popupWindow = new PopupWindow(menuView,
                width - (-1), -1);
        // A background drawable, here fully transparent, is what lets setOutsideTouchable dismiss
        // the popup on older Android releases.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        popupWindow.setAnimationStyle(android.R.style.Animation_Translucent);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        // Built before loading, so a tap on actionAdd always finds mTopRightMenu set.
        initPopupMenu();
        // Starts the first load, which reaches loadFirst through the refresh listener set above.
        componentRecycler.startLoadFirst();
        componentRecycler.setShowBottomOffset(3);
        componentRecycler.setEndText("没有更多组件了…");

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applied on every resume so the header shadow matches whether dataList holds
        // components; the notice is re-read because it may have expired while the fragment was
        // away.
        configShadowView();
        adapter.onResume();
        checkOfflineNotice();
    }

    private View initHeadView() {
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.portal_head_view, null);
        View actionSwitch = headView.findViewById(R.id.portal_header_view_switch);
        this.portalBackgroud = headView.findViewById(R.id.portal_bg_iv);
        this.headShadowView = headView.findViewById(R.id.portal_head_view_shadow);
        actionSwitch.setOnClickListener(this);
        // The portal switch button is hidden when TradeUtils.isChain() is true, so switching
        // portals is only reachable otherwise.
        actionSwitch.setVisibility(TradeUtils.isChain() ? View.GONE : View.VISIBLE);
        return headView;
    }

    private View initEmptyView() {
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.portal_empty_view, null);
        // The tryAgain button is handled in onClick and restarts the first load.
        root.findViewById(R.id.tryAgain).setOnClickListener(this);
        return root;
    }

    @Override
    public void onDestroy() {
        // The adapter is released before the fragment's own teardown; the EventBus unregister
        // pairs with the register in onActivityCreated.
        adapter.onDestroy();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedMessage(ReceivedMessageEvent messageEvent) {
        // Only events whose getLeft() is 125 refresh the notice; others are ignored.
        // ThreadMode.MAIN delivers on the main thread, so views can be touched directly.
        if (messageEvent.getLeft() == 125) {
            checkOfflineNotice();
        }
    }


    private void checkOfflineNotice() {
        // With no cached notice nothing changes, so the bar keeps its current visibility, for
        // example hidden after the close button.
        if (Cache.contains("CacheKey_offline_notice")) {
            NoticeMessageBean noticeMessageBean = Cache.get("CacheKey_offline_notice");
            // Current time in seconds, compared with getFinish: at 1000 with a finish of 1200 the
            // notice shows; at 1200 or later the entry is deleted and the bar hidden.
            long timeNow = System.currentTimeMillis() / 1000;
            if (timeNow < noticeMessageBean.getFinish()) {
                txOfflineNotice.setMarqueText(noticeMessageBean.getIntroduce());
                linearOfflineNotice.setVisibility(View.VISIBLE);
            } else {
                Cache.delete("CacheKey_offline_notice");
                linearOfflineNotice.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public <T extends BaseComponentData> void onLoad(T componentData, int position) {
        // Each component loads its own data and is given the adapter and its position, so it can
        // update its own row.
        componentData.loadFromUI(getActivity(), adapter, position);
    }

    /** The listener's retry: loads the portal again, as the "try again" button does. */
    @Override
    public void tryAgain() {
        componentRecycler.startLoadFirst();
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        // The layout is set here, before onActivityCreated calls init, which looks up views in it.
        setContentView(R.layout.fragment_home_portal);
    }

    @Override
    public void loadFirst() {
        // Hides both the error and the empty panel while loading, so a previous error does not
        // linger.
        showPortalErrorOrEmpty(false, false);
        // The shortcut menu is refetched on every refresh, independently of the portal; its
        // failure only shows a toast.
        getShortcutListMenu();

        PortalServiceImpl.getPortalDetail(portalId, new AyResponseCallback<PortalData>() {
            @Override
            public void onSuccess(PortalData portalData) {
                super.onSuccess(portalData);
                // The empty-content panel is switched on in advance; it belongs to the empty view,
                // so it is seen only when that view is shown.
                showPortalErrorOrEmpty(true, false);
                data = portalData;
                portalTitle.setText(data.getTitle());
                portalBackgroud.setImageURI(data.getImg());
                // The adapter's onDestroy, the same call made when the fragment ends, runs before
                // the old components are cleared and the new ones copied in.
                adapter.onDestroy();
                dataList.clear();
                dataList.addAll(portalData.getComponentList());
                // Called after the refill because the shadow background depends on whether
                // dataList is empty.
                configShadowView();

                componentRecycler.onFinishRequest(false, false);
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);

                //空门户数据
                if (e.code == 411) {
                    // Code 411 shows the empty panel instead of the error panel; any other failure
                    // shows the error panel.
                    showPortalErrorOrEmpty(true, false);
                } else {
                    showPortalErrorOrEmpty(false, true);
                }
                // dataList is left untouched on failure, so components from an earlier load remain
                // and still decide the shadow background.
                configShadowView();
                componentRecycler.onFinishRequest(true, false);
            }
        });
    }

    @Override
    public void loadNext() {
    }

    public void getShortcutListMenu() {
        WorkbenchMenuServiceImpl.getShortcutMenu(new AyResponseCallback<Object[]>() {
            @Override
            public void onSuccess(Object[] objects) {
                // A one-element result carries no menu lists, so the menu view keeps whatever data
                // it had.
                if (objects.length == 1) return;
                List<WorkBenchMenuEntity> firstMenuList = (List<WorkBenchMenuEntity>) objects[0];
                List<WorkBenchMenuAddEntity> moreMenuList = (List<WorkBenchMenuAddEntity>) objects[1];
                //在此添加签到业务的快捷菜单
                if (Boolean.parseBoolean(QYConfigUtils.getComponent("sign"))) {
                    WorkBenchMenuEntity signIn = new WorkBenchMenuEntity();
                    signIn.setShort_name("打卡签到");
                    signIn.setUnder_tier(0);
                    signIn.setName("打卡签到");
                    signIn.setIcon_name("qy-address");
                    // Inserted at index 0 so the sign-in entry is always among the six kept below;
                    // this adds to the list the service returned.
                    firstMenuList.add(0, signIn);
                }
                //两个列表最多各取前6个
                List<WorkBenchMenuEntity> cutFirstMenuList = firstMenuList.size() > 6 ? firstMenuList.subList(0, 6) : firstMenuList;
                List<WorkBenchMenuAddEntity> cutMoreMenuList = moreMenuList.size() > 6 ? moreMenuList.subList(0, 6) : moreMenuList;
                menuView.setMenuData(cutFirstMenuList, cutMoreMenuList);
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                showToast(e.message);
            }
        });
    }

    private void showPortalErrorOrEmpty(boolean showEmpty, boolean showError) {
        // Both panels live in the recycler's empty view; passing false for both hides them.
        componentRecycler.getEmptyView().findViewById(R.id.linear_error).setVisibility(showError ? View.VISIBLE : View.GONE);
        componentRecycler.getEmptyView().findViewById(R.id.linear_nothing).setVisibility(showEmpty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionAdd:
                // Places the drop-down 79 dp to the left of actionAdd, converted to pixels for the
                // screen density.
                mTopRightMenu.showAsDropDown(actionAdd, -DensityUtil.dip2px(getActivity(), 79), 0);
                break;
            case R.id.action_close_notice:
                // Deleting the cache entry keeps the notice closed on later resumes and events,
                // since checkOfflineNotice then finds nothing.
                Cache.delete("CacheKey_offline_notice");
                linearOfflineNotice.setVisibility(View.GONE);
                break;
            case R.id.actionFind:
                Intent intent = new Intent(getBaseActivity(),
                        WorkBenchSearchWorkActivity.class);
                getBaseActivity().startActivityWithNoAnim(intent);
                break;
            case R.id.action_quick_start:
                // Two-step quick start: the first tap only shows the hint for 2000 ms, and a tap
                // while the hint is visible opens the popup. A tap at 0 ms shows the hint, one at
                // 1500 ms opens the popup, and one at 2500 ms shows the hint again.
                if (txQuickStart.getVisibility() == View.VISIBLE) {
                    popupWindow.showAtLocation(v, Gravity.CENTER_HORIZONTAL,
                            0, 0);
                } else {
                    txQuickStart.setVisibility(View.VISIBLE);
                    actionQuickStart.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            txQuickStart.setVisibility(View.GONE);
                        }
                    }, 2000);
                }
                break;
            case R.id.portal_header_view_switch: {
                Intent switchIntent = new Intent(getBaseActivity(), PortalSwitchActivity.class);
                // Sends the current portal id to the switcher; data starts as a new PortalData, so
                // this works before the first load.
                switchIntent.putExtra("currentPortalId", data.get_id());
                startActivityForResult(switchIntent, CODE_SWITCH_PORTAL);
                break;
            }
            case R.id.tryAgain:
                componentRecycler.startLoadFirst();
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any result for code 16061 other than RESULT_OK shows a toast saying camera access was
        // not granted; this check runs apart from the switch below.
        if (requestCode == 16061 && resultCode != Activity.RESULT_OK) {
            showToast("你没有授权相机功能");
        }

        // Only RESULT_OK results are dispatched; others reach just the super call at the end.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CODE_SWITCH_PORTAL: {
                    // Switching portal stores the new id, clears the title and list, and ends the
                    // recycler's current request before startLoadFirst loads the new portal.
                    portalId = data.getStringExtra("portalId");
                    portalTitle.setText(null);
                    dataList.clear();
                    componentRecycler.onFinishRequest(false, false);
                    componentRecycler.startLoadFirst();
                    data = null;
                    break;
                }
                case REQ_CODE_QRCODE: {
                    String result = data.getStringExtra("result");

                    // An empty or missing scan result stops here with an "invalid QR code" toast.
                    if (TextUtils.isEmpty(result)) {
                        showToast("无效二维码");
                        break;
                    }
                    // The two readers are tried in order, and the first one that returns true has
                    // handled the result; QRCodeResponse receives any server reply and opens a
                    // result screen.
                    QRCodeReading reading = new QRCodeReading(getBaseActivity(), new QRCodeResponse());
                    if (reading.oldZXingMethod(result)) {
                        break;
                    }
                    if (reading.newZXingMethod(result)) {
                        break;
                    }
                    try {
                        Intent gotoIntent;
                        // Network URIs open in the in-app browser; any other text, and any
                        // exception while parsing or starting, falls back to
                        // ExternalQRCodeActivity with the raw result.
                        if (UriUtil.isNetworkUri(UriUtil.parseUriOrNull(result))) {  // url类型
                            gotoIntent = new Intent();
                            gotoIntent.setClass(getBaseActivity(), WebBrowserActivity.class);
                            gotoIntent.putExtra("URL", result);
                            gotoIntent.putExtra("from_type", 100);
                            getBaseActivity().startActivity(gotoIntent);
                        } else {
                            gotoIntent = new Intent(getBaseActivity(), ExternalQRCodeActivity.class);
                            gotoIntent.putExtra("scan_result", result);
                            getBaseActivity().startActivity(gotoIntent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Intent gotoIntent = new Intent(getBaseActivity(), ExternalQRCodeActivity.class);
                        gotoIntent.putExtra("scan_result", result);
                        getBaseActivity().startActivity(gotoIntent);
                    }

                    break;
                }
                case REQ_CODE_QRCODE_TRY:
                    // Returning OK from a QR result screen starts another scan, again through the
                    // camera permission check.
                    methodRequiresPermission();
                    break;
                case REQ_SHORTCUT_MENU_SIGN_IN:
                    // The sign-in screen returns the photo path, the address and the latitude as
                    // string extras.
                    signin(data.getStringExtra("image"), data.getStringExtra("address"), data.getStringExtra("latitude"));
                    break;
                default:
                    // Unmatched codes are forwarded to the adapter's onActivityResult.
                    adapter.onActivityResult(requestCode, resultCode, data);
            }
        }
        // The super call runs for every result, OK or not.
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void initPopupMenu() {
        mTopRightMenu = new TopRightMenu(getBaseActivity());
        List<MenuItem> menuItems = new ArrayList<MenuItem>();
        // popupMenuClick switches on these positions, 0 for scan and 1 for search, so the order
        // they are added in must stay.
        MenuItem menuItem1 = new MenuItem(
                R.drawable.scan_gray, "扫一扫");
        MenuItem menuItem2 = new MenuItem(
                R.drawable.bluetooth_gray, "搜一搜");
        menuItems.add(menuItem1);
        menuItems.add(menuItem2);
        mTopRightMenu
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setWidth(DensityUtil.dip2px(getActivity(), 110))
                .showIcon(true)
                .dimBackground(true) // 背景变暗
                .needAnimationStyle(true)
                .setAnimationStyle(R.style.TRM_ANIM_STYLE).addMenuList(menuItems)
                .setOnMenuItemClickListener(
                        new TopRightMenu.OnMenuItemClickListener() {
                            @Override
                            public void onMenuItemClick(int position) {
                                popupMenuClick(position);
                            }
                        })
                .setOnShowOrDismissListener(new TopRightMenu.OnShowOrDismissListener() {

                    @Override
                    public void onShowMenu() {
                        // actionAdd turns 45 degrees counterclockwise over 200 ms while the menu
                        // is open and back to 0 when it closes.
                        ViewCompat.animate(actionAdd).rotation(-45.0F)
                                .setDuration(200).withLayer()
                                .setListener(null).start();
                    }

                    @Override
                    public void onDismissMenu() {
                        ViewCompat.animate(actionAdd).rotation(0.0F)
                                .setDuration(200).withLayer()
                                .setListener(null).start();
                    }
                });
    }

    private void popupMenuClick(int position) {
        // Positions other than 0 and 1 do nothing.
        switch (position) {
            case 0:
                methodRequiresPermission();
                break;
            case 1:
                startActivity(new Intent(getBaseActivity(),
                        BluetoothSearchActivity.class));
                break;
        }
    }

    private void methodRequiresPermission() {
        String[] perms = {Manifest.permission.CAMERA};
        // If the camera permission is already held, the scanner opens at once; otherwise
        // EasyPermissions asks, and onPermissionsGranted opens it later.
        if (EasyPermissions.hasPermissions(getBaseActivity(), perms)) {
            goToQrcode();
        } else {
            EasyPermissions.requestPermissions(this, "此功能需要申请摄像头访问权限", CAMERA_CODE, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        goToQrcode();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // A plain denial does nothing; only a permanent denial brings up a dialog that offers the
        // app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("警告")
                    .setRationale(QYConfigUtils.getMessage("system_message") + "此功能必须需要以下权限：\n摄像头访问")
                    .setNegativeButton("取消")
                    .setPositiveButton("前往设置")
                    .build()
                    .show();
        }
    }

    /**
     * Stops the scanner from being launched twice. It is set when a scan starts and cleared 300 ms
     * later, so calls at 0 ms and 100 ms start one scanner, while a call at 400 ms starts another.
     */
    boolean isGoToQrcode = false;

    private void goToQrcode() {
        if (isGoToQrcode) {
            return;
        }
        isGoToQrcode = true;
        startActivityForResult(new Intent(getBaseActivity(), QRScanActivity.class), REQ_CODE_QRCODE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isGoToQrcode = false;
            }
        }, 300);
    }


    private void signin(String imagePath, final String addressName, String latitude) {
        // The photo is uploaded first, and the second element of the returned array is the file
        // value for the sign call, so signing happens only after a successful upload.
        UploadServiceImpl.upload("-1", imagePath, BaseInfo.REQ_SIGNIN_ATTACH_UPLOAD, new AyResponseCallback<String[]>() {
            @Override
            public void onSuccess(String[] values) {
                userSign(addressName, values[1]);
            }
        });
    }


    /**
     * Counts failed sign calls for the retry in userSign.
     */
    private int sginCount;

    private void userSign(final String addressName, final String fileValue) {
        // Reads the cached user; realName also forms the key under which the sign time is stored.
        final String realName = ((User) Cache.get("CacheKey_USER")).getRealName();
        ApkVersionServiceImpl.sign(realName, addressName, fileValue, new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                showToast("签到成功");
                // Stores the sign time in milliseconds under realName + "_signtime".
                Cache.put(realName + "_signtime", System.currentTimeMillis());
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                // Failures retry by posting userSign again: the first and second failures retry,
                // and the third shows the error and resets the count, so three failures in a row
                // end the attempts.
                sginCount++;
                if (sginCount >= 3) {
                    showToast(e.message);
                    sginCount = 0;
                    return;
                }
                post(new Runnable() {
                    public void run() {
                        userSign(addressName, fileValue);
                    }
                });
            }
        });

    }

    /**
     * Receives the server reply for a scanned code and opens the success or failure screen, which
     * reports back with REQ_CODE_QRCODE_TRY.
     */
    class QRCodeResponse extends AyResponseCallback<String> {

        @Override
        public void onSuccess(String status) {
            Intent successIntent;
            // Starts at 1354, so a reply that is not JSON or lacks "status" goes to the failure
            // screen; only status 1351 opens the success screen.
            int statusCode = 1354;
            try {
                JSONObject jsonObject = new JSONObject(status);
                statusCode = jsonObject.getInt("status");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            successIntent = new Intent();
            // Either screen receives the raw reply as "content".
            successIntent.putExtra("content", status);
            if (statusCode == 1351)
                successIntent.setClass(getBaseActivity(), QrcodeResultSuccessActivity.class);
            else
                successIntent.setClass(getBaseActivity(), QrcodeResultFailedActivity.class);
            startActivityForResult(successIntent, REQ_CODE_QRCODE_TRY);
        }

        @Override
        public void onFail(ApiException e) {
            super.onFail(e);
            showToast(e.message);
        }
    }

    private void configShadowView() {
        // Returns early if the head view has not been inflated yet; onResume and both loadFirst
        // callbacks call this.
        if (headShadowView == null) {
            return;
        }
        // An empty list uses portal_header_view_pre_bg, and a non-empty one uses
        // portal_header_view_bg.
        if (dataList.isEmpty()) {
            headShadowView.setBackground(BaseApplication.baseApplication.getResources().getDrawable(R.drawable.portal_header_view_pre_bg));
        } else {
            headShadowView.setBackground(BaseApplication.baseApplication.getResources().getDrawable(R.drawable.portal_header_view_bg));
        }
    }


}
