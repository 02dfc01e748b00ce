/*
 * Builds the workbench screen: a header with a QR scan trigger, a popup of shortcut menus, and a
 * tab strip over three child list fragments. It also routes the results that come back from the
 * sign-in camera page and the QR scanner. Setup runs in init, posted 50 ms after
 * onActivityCreated, and fills the fields that the menu callbacks and inner interface classes read
 * later. A scan goes from the header's QRCodeSanImpl through the camera permission check to
 * QRScanActivity; the returned text is offered first to oldZXingMethod, then to newZXingMethod.
 * Those open a record or workflow page through ARouter routes, a colleague or group screen, or a
 * login confirmation whose reply QRCodeResponse handles. Sign-in uploads the captured image first
 * and then posts the sign record, reposting the call after failures.
 */
package com.android.ayplatform.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.android.ayplatform.R;
import com.android.ayplatform.activity.qrcode.QRScanActivity;
import com.android.ayplatform.activity.qrcode.QrcodeResultFailedActivity;
import com.android.ayplatform.activity.qrcode.QrcodeResultSuccessActivity;
import com.android.altano.activity.workbench.WorkBenchIStartedFragment;
import com.android.altano.activity.workbench.WorkBenchWorkListFragment;
import com.android.altano.activity.workbench.models.WorkBenchMenuAddEntity;
import com.android.altano.activity.workbench.models.WorkBenchMenuEntity;
import com.android.altano.activity.workbench.view.WorkBenchHeadView;
import com.android.altano.activity.workbench.view.WorkBenchMenuView;
import com.android.altano.proce.interfImpl.QRcodeServiceImpl;
import com.android.altano.proce.interfImpl.WorkbenchMenuServiceImpl;
import com.android.ayplatform.utils.PermissionUtil;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.apkversion.ApkVersionServiceImpl;
import com.altano.appresource.config.BaseInfo;
import com.altano.appresource.entity.QrcodeBean;
import com.altano.appresource.upload.UploadServiceImpl;
import com.altano.base.cache.Cache;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.base.utils.FastClickUtil;
import com.altano.base.utils.QYConfigUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.galveza.component_ayprivate.ColleagueDetailActivity;
import com.galveza.component_chat.JoinGroupActivity;
import com.galveza.component_chat.core.IMBaseFragment;
import com.galveza.entity.User;
import com.galveza.util.ToastUtil;
import com.raizlabs.android.dbflow.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Ties the workbench views to the scan and sign-in flows; most fields stay null until init has
 * run.
 */
public class HomeWorkBenchFragment extends IMBaseFragment {

    /**
     * Request code for starting QRScanActivity; onActivityResult matches it to parse the scanned
     * text.
     */
    private static final int REQ_CODE_QRCODE = 0x1500;
    //扫描尝试申请权限
    private static final int REQ_CODE_QRCODE_TRY = 0x1600;

    private WorkBenchHeadView workBenchHeadView;

    private WorkBenchMenuView menuView;

    /**
     * Request code passed to the ARouter sign-in navigation; onActivityResult matches it to start
     * the image upload.
     */
    private static final int REQ_SHORTCUT_MENU_SIGN_IN = 0x654;

    /**
     * Second list delivered by getShortcutListMenu, cut to at most six entries before it reaches
     * menuView.
     */
    private List<WorkBenchMenuAddEntity> shortcutMenuAddList;

    /**
     * First list delivered by getShortcutListMenu, with an optional sign-in entry at the front,
     * cut to at most six entries.
     */
    private List<WorkBenchMenuEntity> shortcutMenuList;

    /**
     * Created in init around menuView, shown by the clickImg listener and dismissed through
     * SetMenuDisImpl.
     */
    private PopupWindow popupWindow;

    private int screenWidth;

    private ImageView clickImg;

    /**
     * Captured in onCreateView, so it is already set when the delayed init uses it for views and
     * display metrics.
     */
    private BaseActivity mActivity;

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Page order here must match tabTitles index by index, because both are handed to the tab
     * layout together.
     */
    private ArrayList<Fragment> fragmentsList;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_workbench_layout);
        mActivity = getBaseActivity();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                init();
            }
        }, 50);

    }

    /**
     * Order matters here: menuView gets its callbacks before getShortcutListMenu starts, because
     * the async reply writes straight into menuView, and the popup is built around that same
     * menuView.
     */
    public void init() {
        workBenchHeadView = findViewById(R.id.workbench_head_layout);
        workBenchHeadView.setContext(mActivity);
        workBenchHeadView.setQRCodeScan(new QRCodeSanImpl());

        isNeedBluetooth();

        clickImg = findViewById(R.id.click_img);
        menuView = new WorkBenchMenuView(mActivity);
        menuView.setMenuDis(new SetMenuDisImpl());
        menuView.setStartSignIn(new StartSignInImpl());
        getShortcutListMenu();

        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.workbench_viewPager);
        fragmentsList = new ArrayList<>();
        fragmentsList.add(new WorkBenchWorkListFragment());
        fragmentsList.add(new WorkBenchIStartedFragment("recent_handle"));
        fragmentsList.add(new WorkBenchIStartedFragment());

        // With three pages this gives a limit of 2, so every tab stays alive while the user
        // swipes.
        viewPager.setOffscreenPageLimit(fragmentsList.size() - 1);
        // tabTitles is declared further down, but as an instance field initializer it is already
        // filled when this runs.
        tabLayout.setViewPager(viewPager, tabTitles, getChildFragmentManager(), fragmentsList);

        // Reads the display width in pixels, which is used below to size the popup.
        DisplayMetrics metric = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;

        popupWindow = new PopupWindow(menuView, screenWidth - -1, ViewGroup.LayoutParams.MATCH_PARENT);
        // The transparent background together with outside-touchable lets a tap outside the popup
        // close it; focusable lets it take the back key.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        popupWindow.setAnimationStyle(android.R.style.Animation_Translucent);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        clickImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Ignores rapid repeat taps so showAtLocation is not called again while the popup
                // is opening.
                if (!FastClickUtil.isFastDoubleClick()) {
                    popupWindow.showAtLocation(clickImg, Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }
        });

    }

    private String[] tabTitles = new String[]{"待办工作", "最近处理", "我发起的"};

    /**
     * Counts consecutive sign-in failures in userSign; it is reset to 0 once it reaches 3.
     */
    private int sginCount = 0;

    /**
     * 获取快捷菜单列表
     */
    public void getShortcutListMenu() {
        // Expects an array with the menu entity list at index 0 and the add-entity list at index
        // 1. A single-element reply returns early and leaves the menu untouched.
        WorkbenchMenuServiceImpl.getShortcutMenu(new AyResponseCallback<Object[]>() {
            @Override
            public void onSuccess(Object[] t) {
                if (t.length == 1) return;

                shortcutMenuList = (List<WorkBenchMenuEntity>) t[0];

                shortcutMenuAddList = (List<WorkBenchMenuAddEntity>) t[1];

                // parseBoolean gives true only for the text "true" in any case, and false for
                // null, so the entry is added only when the config says so.
                boolean isSign = Boolean.parseBoolean(QYConfigUtils.getComponent("sign"));

                if (isSign) {
                    WorkBenchMenuEntity sign = new WorkBenchMenuEntity();
                    sign.setShort_name("打卡签到");
                    sign.setUnder_tier(0);
                    sign.setName("打卡签到");
                    sign.setIcon_name("qy-address");
                    // Inserting at index 0 keeps the sign-in entry through the cut to six below.
                    shortcutMenuList.add(0, sign);
                }

                // For example, seven entries after the insert become the first six; subList
                // returns a view backed by the original list.
                if (shortcutMenuList.size() > 6) {
                    shortcutMenuList = shortcutMenuList.subList(0, 6);
                }
                if (shortcutMenuAddList.size() > 6) {
                    shortcutMenuAddList = shortcutMenuAddList.subList(0, 6);
                }
                menuView.setMenuData(shortcutMenuList, shortcutMenuAddList);
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                showToast(e.message);
            }
        });
    }

    /**
     * 判断是否需要启动蓝牙
     */
    public void isNeedBluetooth() {
        // The resource flag gates the request; when it is false the server is never asked and the
        // header keeps its default.
        boolean is_bluetooth = getResources().getBoolean(R.bool.is_bluetooth);
        if (!is_bluetooth) return;

        WorkbenchMenuServiceImpl.isNeedBluetooth(new AyResponseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean t) {
                // Passes the server's answer to the header view, which decides how to show the
                // Bluetooth option.
                workBenchHeadView.setNeedBluetooth(t);
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                showToast(e.message);
            }
        });


    }


    /**
     * 关闭快捷菜单弹窗
     */

    class SetMenuDisImpl implements WorkBenchMenuView.SetMenuDisappearInterface {
        /**
         * Lets the menu view close the popup that holds it.
         */
        @Override
        public void setMenuDisappear() {
            popupWindow.dismiss();
        }
    }


    /**
     * 启动签到页面
     */
    class StartSignInImpl implements WorkBenchMenuView.StartSignInInterface {
        @Override
        public void startSignInActivity() {
            // The request code lets onActivityResult recognise the returned image path and address
            // and start the upload.
            ARouter.getInstance().build("/sign/AYCameraSignActivity").navigation(getActivity(), REQ_SHORTCUT_MENU_SIGN_IN);
        }
    }

    /**
     * 扫一扫实现
     */

    class QRCodeSanImpl implements WorkBenchHeadView.QRCodeSanInterface {
        @Override
        public void qrCodeScanStart() {
            // Scanning always goes through the camera permission check first.
            checkPermissionOfQrcode();
        }
    }


    // 签到与扫码结果回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK, so cancelled or failed results are ignored for every request
        // code.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != -1) {
            return;
        }
        switch (requestCode) {
            case REQ_SHORTCUT_MENU_SIGN_IN:
                // The sign-in page returns its captured image path and location as string extras.
                final String imagePath = data.getStringExtra("image");
                final String address = data.getStringExtra("address");
                final String latitude = data.getStringExtra("latitude");
                signin(imagePath, address, latitude);
                break;
            case REQ_CODE_QRCODE:
                String qrResult = data.getStringExtra("result");
                if (!TextUtils.isEmpty(qrResult)) {
                    // The old format is tried first. For example, text that contains "appId" is
                    // handled by oldZXingMethod before newZXingMethod ever sees it.
                    if (oldZXingMethod(qrResult)) return;
                    if (newZXingMethod(qrResult)) return;
                }
                // Reached when the result is empty or when neither parser handled it.
                showToast("无效二维码");
                break;

            case REQ_CODE_QRCODE_TRY:
                // The scan result pages return with this code, and a positive result re-runs the
                // permission check, which reopens the scanner.
                checkPermissionOfQrcode();
                break;
            default:
                break;
        }
    }


    /**
     * Uploads the image under the sign-in attachment type and passes the second element of the
     * upload reply to userSign. Upload failures use the callback's default onFail.
     */
    private void signin(final String imagePath, final String address, final String latitude) {
        UploadServiceImpl.upload("-1", imagePath, BaseInfo.REQ_SIGNIN_ATTACH_UPLOAD, new AyResponseCallback<String[]>() {
            @Override
            public void onSuccess(String[] t) {
                userSign(address, t[1]);
            }
        });
    }

    /**
     * Signs with the cached user's real name. On success it stores the current time under the name
     * plus "_signtime"; for a user named X the key is "X_signtime".
     */
    private void userSign(final String address, final String uploadResult) {
        final String realName = ((User) Cache.get("CacheKey_USER")).getRealName();
        ApkVersionServiceImpl.sign(realName, address, uploadResult, new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                showToast("签到成功");
                Cache.put(realName + "_signtime", System.currentTimeMillis());
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);

                // For example, two failures each repost the same call with the same arguments; the
                // third shows the error and resets the count to 0, so the next sign-in starts
                // fresh.
                sginCount++;
                if (sginCount >= 3) {
                    showToast(e.message);
                    sginCount = 0;
                    return;
                }

                post(new Runnable() {
                    @Override
                    public void run() {
                        userSign(address, uploadResult);
                    }
                });
            }
        });
    }

    /**
     * Checks for substrings in a fixed order: uuid plus public_key sends the whole text for login
     * confirmation; workflowId opens a flow form with action 1; appId opens a record with action
     * 2. Returns true when it handled the text. If the workflowId JSON fails to parse, control
     * falls through to the appId check.
     */
    public boolean oldZXingMethod(String qrResult) {
        if (qrResult.contains("uuid") && qrResult.contains("public_key")) {
            // 扫一扫
            QRcodeServiceImpl.getQRcode(qrResult, new QRCodeResponse());
            return true;
        }
        if (qrResult.contains("workflowId")) {
            try {
                JSONObject flow = new JSONObject(qrResult);
                String workflowId = flow.getString("workflowId");
                String workflowTitle = flow.getString("workflowTitle");
                String fields = flow.getString("fields");
                Postcard postcard = ARouter.getInstance().build("/coreflow/flow/detail");
                postcard.withString("fields", fields);
                // Replaces one specific workflow id and title before routing; for example,
                // "RiChangAnQuanZiJian" becomes "AnQuanJianCha", and other ids pass through
                // unchanged.
                postcard.withString("workflowId",
                        workflowId.equals("RiChangAnQuanZiJian") ? "AnQuanJianCha" : workflowId);
                postcard.withString(
                        "workTitle", workflowTitle.equals("日常巡检") ?
                                "安全检查" : workflowTitle);
                postcard.withInt("action", 1).navigation();
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!qrResult.contains("appId")) {
            return false;
        }
        // 打开数据矩阵
        try {
            JSONObject entity = new JSONObject(qrResult);
            String appId = entity.getString("appId");
            String tableId = entity.getString("tableId");
            // appId and tableId use getString, which throws a JSONException when they are missing
            // and so returns false. The optString fields fall back to an empty string.
            String recordId = entity.optString("recordId");
            String fields = entity.optString("fields");

            ARouter.getInstance().build("/coreflow/info/detail")
                    .withString("appId", appId)
                    .withString("instanceId", recordId)
                    .withString("tableId", tableId)
                    .withString("fields", fields)
                    .withString("init", "init")
                    .withInt("action", 2)
                    .navigation();
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Accepts two shapes: text that starts with BaseInfo.URL with JSON from the first brace
     * onward, or bare JSON. Any exception is swallowed and leads to false, so the caller shows the
     * invalid-code toast.
     */
    private boolean newZXingMethod(final String qrResult) {
        try {
            if (qrResult.startsWith(BaseInfo.URL)) {
                // For example, "<URL>/x?{...}" keeps "{...}". If there is no brace, indexOf gives
                // -1, substring throws, and the outer catch returns false.
                String substring = qrResult.substring(qrResult.indexOf("{"), qrResult.length());
                QrcodeBean qrCodeObject = JSON.parseObject(substring, QrcodeBean.class);
                if (qrCodeObject != null && qrCodeObject.isLegalType() && qrCodeObject.getData() != null) {
                    // Login confirmation starts only when both uuid and public_key are non-empty.
                    // goInfoOrFlow still runs afterwards, but none of its branches match the login
                    // type.
                    if ("login".equals(qrCodeObject.getType())) {
                        com.alibaba.fastjson.JSONObject data = JSON.parseObject(qrCodeObject.getData());
                        String uuid = data.getString("uuid");
                        String publicKey = data.getString("public_key");
                        if (StringUtils.isNotNullOrEmpty(uuid) && StringUtils.isNotNullOrEmpty(publicKey)) {
                            QRcodeServiceImpl.getQRcode(data.toJSONString(), new QRCodeResponse());
                        }
                    }
                    goInfoOrFlow(qrCodeObject);
                    return true;
                } else {
                    // Used when the bean is not a legal typed payload: a nested url under
                    // BaseInfo.URL is resolved on the server, and the reply is routed like a typed
                    // payload.
                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(substring);
                    final String url = jsonObject.getString("url");
                    if (StringUtils.isNotNullOrEmpty(url) && url.startsWith(BaseInfo.URL)) {
                        QRcodeServiceImpl.getInfoByQrcode(url, new AyResponseCallback<String>() {
                            @Override
                            public void onSuccess(String t) {
                                try {
                                    QrcodeBean qrCodeType;
                                    com.alibaba.fastjson.JSONObject organizeResult = JSON.parseObject(t);
                                    com.alibaba.fastjson.JSONObject result = organizeResult.getJSONObject("result");
                                    String msg = result.getString("msg");
                                    // A non-empty msg in the server result is shown to the user
                                    // and ends handling without routing.
                                    if (!TextUtils.isEmpty(msg)) {
                                        ToastUtil.getInstance().showShortToast(msg);

                                        return;
                                    }

                                    qrCodeType = result.toJavaObject(QrcodeBean.class);
                                    if (qrCodeType != null && qrCodeType.isLegalType() && qrCodeType.getData() != null) {
                                        goInfoOrFlow(qrCodeType);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFail(ApiException e) {
                                super.onFail(e);
                                showToast(e.message);
                            }
                        });
                        // Returns true as soon as the request is sent, before the reply arrives.
                        // Without a matching url, control falls to the final return false.
                        return true;
                    }

                }

            } else {
                // Bare JSON supports two types whose data is Base64-encoded JSON; any other type
                // falls through to false.
                QrcodeBean qrCodeObject = JSON.parseObject(qrResult, QrcodeBean.class);
                if (qrCodeObject != null && qrCodeObject.isLegalType() && qrCodeObject.getData() != null) {
                    if ("person_info".equals(qrCodeObject.getType())) {
                        com.alibaba.fastjson.JSONObject personInfo = JSON.parseObject(new String(Base64.decode(qrCodeObject.getData(), Base64.DEFAULT)));
                        String entId = personInfo.getString("entId");
                        User user = Cache.get("CacheKey_USER");
                        // Only a person whose entId matches the cached user's opens the colleague
                        // page; any other entId shows a toast.
                        if (user.getEntId().equals(entId)) {
                            String loginId = personInfo.getString("id");
                            String userName = personInfo.getString("name");
                            if (!TextUtils.isEmpty(loginId) && !TextUtils.isEmpty(userName)) {
                                Intent intent = new Intent();
                                intent.putExtra("login_id", loginId);
                                intent.putExtra("name", userName);
                                intent.setClass(getBaseActivity(), ColleagueDetailActivity.class);
                                startActivity(intent);
                                return true;
                            } else {
                                ToastUtil.getInstance().showToast("数据错误，无法解析", ToastUtil.TOAST_TYPE.ERROR);
                                return true;
                            }
                        } else {
                            ToastUtil.getInstance().showShortToast("群组不属于当前企业");
                            return true;
                        }
                    } else if ("group_info".equals(qrCodeObject.getType())) {
                        // Decode or parse errors show a data error and still return true, so the
                        // caller does not add the invalid-code toast.
                        try {
                            com.alibaba.fastjson.JSONObject groupInfo = JSON.parseObject(new String(Base64.decode(qrCodeObject.getData(), Base64.DEFAULT)));
                            String entId = groupInfo.getString("entId");
                            String groupId = groupInfo.getString("id");
                            String discussUserId = groupInfo.getString("uid");
                            if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(discussUserId)) {
                                Intent intent = new Intent(getBaseActivity(), JoinGroupActivity.class);
                                intent.putExtra("discussId", groupId);
                                intent.putExtra("discussUserId", discussUserId);
                                intent.putExtra("entId", entId);
                                startActivity(intent);
                                return true;
                            } else {
                                ToastUtil.getInstance().showToast("数据错误，无法解析", ToastUtil.TOAST_TYPE.ERROR);
                                return true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.getInstance().showToast("数据错误，无法解析", ToastUtil.TOAST_TYPE.ERROR);
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    // 新版二维码格式解析
    private void goInfoOrFlow(QrcodeBean qrCodeObject) {
        // Routes on the payload type: information and identifier open a record page, workflow
        // opens a new flow form (action 1), and workflowDetail opens an existing flow step (action
        // 2). Any other type does nothing.
        com.alibaba.fastjson.JSONObject data = JSON.parseObject(qrCodeObject.getData());
        boolean isInfo = "information".equals(qrCodeObject.getType());
        boolean isIdentifier = "identifier".equals(qrCodeObject.getType());
        if (isInfo || isIdentifier) {
            String appId = data.getString("appId");
            String tableId = data.getString("tableId");
            String recordId = data.getString("recordId");
            String entId = data.getString("entId");
            String fields = null; // 填充字段
            Object identifiedData = data.get("data");
            // Prefill fields come from data.data.identifier when it is a JSON object. For example,
            // {"data":{"identifier":{"a":1}}} gives fields {"a":1}, and anything else leaves them
            // null.
            if (identifiedData != null && identifiedData instanceof com.alibaba.fastjson.JSONObject) {
                com.alibaba.fastjson.JSONObject dataObj = (com.alibaba.fastjson.JSONObject) identifiedData;
                Object identifierObj = dataObj.containsKey("identifier") ? dataObj.get("identifier") : null;
                if (identifierObj != null && identifierObj instanceof com.alibaba.fastjson.JSONObject) {
                    fields = ((com.alibaba.fastjson.JSONObject) identifierObj).toJSONString();
                }
            }
            // Without an appId there is nothing to open, so the code is consumed silently.
            if (StringUtils.isNotNullOrEmpty(appId)) {
                ARouter.getInstance().build("/coreflow/info/detail")
                        .withString("appId", appId)
                        .withString("instanceId", recordId)
                        .withString("tableId", tableId)
                        .withString("entId", entId)
                        .withString("fields", fields)
                        .withString("qrcode_fields", null)
                        .withString("init", "init")
                        .withInt("action", 2)
                        .withTransition(0, 0)
                        .navigation();
            }
        } else if ("workflow".equals(qrCodeObject.getType())) {
            String workflowId = data.getString("workflowId");
            String workflowTitle = data.getString("workflowTitle");
            String instanceId = data.getString("instanceId");
            String fields = null; // 填充字段
            Object identifiedData = data.get("data");
            // For a workflow, the prefill comes from data.data.data instead, with the same
            // object-only rule.
            if (identifiedData != null && identifiedData instanceof com.alibaba.fastjson.JSONObject) {
                com.alibaba.fastjson.JSONObject dataObj = (com.alibaba.fastjson.JSONObject) identifiedData;
                Object formData = dataObj.containsKey("data") ? dataObj.get("data") : null;
                if (formData != null && formData instanceof com.alibaba.fastjson.JSONObject) {
                    fields = ((com.alibaba.fastjson.JSONObject) formData).toJSONString();
                }
            }
            ARouter.getInstance().build("/coreflow/flow/detail")
                    .withString("workflowId", workflowId)
                    .withString("workTitle", workflowTitle)
                    .withString("instanceId", instanceId)
                    .withString("fields", fields)
                    .withInt("action", 1).withTransition(0, 0).navigation();
        } else if ("workflowDetail".equals(qrCodeObject.getType())) {
            String workflowId = data.getString("workflowId");
            String workflowTitle = data.getString("workflowTitle");
            String instanceId = data.getString("instanceId");
            String currentNodeId = data.getString("nodeId");
            String countersignId = data.getString("stepId");
            String type = data.getString("type");
            ARouter.getInstance().build("/coreflow/flow/detail")
                    .withString("workflowId", workflowId)
                    .withString("workTitle", workflowTitle)
                    .withString("instanceId", instanceId)
                    .withString("nodeId", currentNodeId)
                    .withString("stepid", countersignId)
                    .withString("labelName", type)
                    .withInt("action", 2).withTransition(0, 0).navigation();
        }
    }

    @Override
    public void onDestroy() {
        // Removes this fragment from the default EventBus before the superclass teardown.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Two checks: if PermissionUtil fails, a dialog points to the settings; if it passes but
     * EasyPermissions lacks CAMERA, a toast is shown; the scanner opens only when both pass.
     */
    private void checkPermissionOfQrcode() {
        if (PermissionUtil.checkCameraPermission(getContext())) {
            if (!EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CAMERA)) {
                ToastUtil.getInstance().showLongToast("没有摄像头权限~");
            } else {
                goToQrcode();
            }
        } else {
            showNoPermissionPrompt();
        }

    }

    /**
     * The scanner is started from this fragment, so its result comes back to onActivityResult with
     * REQ_CODE_QRCODE.
     */
    private void goToQrcode() {
        Intent intent = new Intent();
        intent.setClass(getBaseActivity(), QRScanActivity.class);
        startActivityForResult(intent, REQ_CODE_QRCODE);
    }

    /**
     * 跳转到权限设置界面
     */
    private void showNoPermissionPrompt() {
        // The dialog offers only a settings button, which closes it and opens the app's permission
        // settings.
        new AlertDialog.Builder(getContext())
                .setTitle("权限不足")
                .setMessage("扫描二维码需要相机权限!")
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();
                        PermissionUtil.goToPermissionSetting(getContext());
                    }
                })
                .setIcon(R.drawable.app_icon)
                .show();
    }


    /**
     * Shared by both parsers for login codes. Each outcome opens a result page under
     * REQ_CODE_QRCODE_TRY, so a positive return from that page reopens the scanner.
     */
    class QRCodeResponse extends AyResponseCallback<String> {

        @Override
        public void onSuccess(String t) {
            // The default stays in place when t is not JSON or has no status. Only a status of
            // 0x547 chooses the success page; every other value, including this default, chooses
            // the failure page.
            int status = 0x54A;
            Intent intent = new Intent();

            try {
                status = new JSONObject(t).getInt("status");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("content", t);
            if (status == 0x547) {
                intent.setClass(getBaseActivity(), QrcodeResultSuccessActivity.class);
            } else {
                intent.setClass(getBaseActivity(), QrcodeResultFailedActivity.class);
            }
            startActivityForResult(intent, REQ_CODE_QRCODE_TRY);
        }

        @Override
        public void onFail(ApiException e) {
            super.onFail(e);
            showToast(e.message);
        }
    }
}
