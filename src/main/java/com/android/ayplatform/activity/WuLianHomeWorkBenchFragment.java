/*
 * Builds an IoT workbench screen that combines a paged grid of first-level application menus, live
 * online and offline counts for hosts and sensors, and a QR-code scanner entry point. The menu
 * request fills a list of page fragments and a matching row of indicator dots, and a ViewPager
 * shows those pages while its page-change listener keeps the dots in sync. The scanner flow passes
 * through three request codes: permission check, scan, result parsing in qrcodeResolve, then
 * routing to detail, workflow, colleague or group screens, or to a login confirmation that can
 * restart the scan. The fragment registers with EventBus when its view is created and unregisters
 * in onDestroy, and user-switch events show or hide an overlay.
 */
package com.android.ayplatform.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.ayplatform.R;
import com.android.ayplatform.activity.qrcode.QRScanActivity;
import com.android.ayplatform.activity.qrcode.QrcodeResultFailedActivity;
import com.android.ayplatform.activity.qrcode.QrcodeResultSuccessActivity;
import com.android.altano.activity.workbench.models.WorkBenchMenuAddEntity;
import com.android.altano.activity.workbench.models.WorkBenchMenuEntity;
import com.android.altano.activity.workbench.view.WorkBenchHeadView;
import com.android.altano.proce.interfImpl.QRcodeServiceImpl;
import com.android.altano.proce.interfImpl.WorkbenchMenuServiceImpl;
import com.android.ayplatform.utils.PermissionUtil;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.BaseFragment;
import com.altano.appresource.apkversion.ApkVersionServiceImpl;
import com.altano.appresource.config.BaseInfo;
import com.altano.appresource.entity.DeviceStatusEntity;
import com.altano.appresource.entity.QrcodeBean;
import com.altano.appresource.entity.event.SwitchUserEvent;
import com.altano.appresource.proce.interfImpl.WulianServiceImpl;
import com.altano.appresource.upload.UploadServiceImpl;
import com.altano.base.cache.Cache;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.callback.ResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.base.utils.DensityUtil;
import com.altano.coreflow.info.InfoDetailActivity;
import com.altano.coreflow.workflow.FlowDetailActivity;
import com.galveza.appcenter.models.AppCenterAppEntity;
import com.galveza.appcenter.models.AppCenterAppItemEntity;
import com.galveza.appcenter.proce.interfImpl.AppCenterServiceImpl;
import com.galveza.component_ayprivate.ColleagueDetailActivity;
import com.galveza.component_chat.JoinGroupActivity;
import com.galveza.entity.User;
import com.galveza.util.ToastUtil;
import com.raizlabs.android.dbflow.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

import pub.devrel.easypermissions.EasyPermissions;

public class WuLianHomeWorkBenchFragment extends BaseFragment {

    /**
     * Host activity captured in onCreateView; it is handed to the head view as its context.
     */
    private BaseActivity mActivity;

    private WorkBenchHeadView workBenchHeadView;
    private LinearLayout mViewPagerPointsLayout,wlSheBei;
    private LinearLayout reloadLayout;
    private TextView zjOnLine, zjOffLine, cgOnLine, cgOffLine;
    private Button btnReload;
    private ContentLoadingProgressBar loadingProgressBar;
    private ViewPager viewPager;
    private View overlay;
    /**
     * Latest device-status entries; the list is cleared and refilled on every successful status
     * response, and only its first element is displayed.
     */
    private List<DeviceStatusEntity> dsList;

    private ArrayList<Fragment> fragmentsList;
    private ArrayList<String> entityList;

    /**
     * Request codes for startActivityForResult; each one selects a separate branch in
     * onActivityResult, so they must stay distinct.
     */
    private static final int REQ_CODE_QRCODE_TRY = 0x1600;
    private static final int REQ_CODE_QRCODE = 0x1500;
    private static final int REQ_SHORTCUT_MENU_SIGN_IN = 0x654;

    /**
     * Number of menu entries per ViewPager page; it is used to work out how many pages and dots
     * are created.
     */
    private static int SINGLE_MENU_COUNT = 8;
    private List<WorkBenchMenuEntity> shortcutMenuList;
    private List<WorkBenchMenuAddEntity> shortcutMenuAddList;

    /**
     * Filtered menu entries that are handed, as one whole list, to every page fragment.
     */
    private List<AppCenterAppItemEntity> list = new ArrayList<>();
    String tableId = "";
    String recodeId = "";

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_wulian_workbench_layout);
        this.mActivity = getBaseActivity();

        entityList = new ArrayList<>();
        dsList = new ArrayList<>();

        // The registration guard avoids registering twice if the view is created again; onDestroy
        // holds the matching unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The status request only starts an asynchronous call, while init binds the views;
        // registerListener must run after init because it uses btnReload and viewPager, which init
        // assigns.
        getDeviceStatus();
        init();
        registerListener();
    }


    public void init() {
        // Binds every view field and then starts the loads that need those views: the Bluetooth
        // flag, the menu pages and the device-area click handler.
        workBenchHeadView = findViewById(R.id.wulian_workbench_head_layout);
        mViewPagerPointsLayout = findViewById(R.id.view_pager_points_layout);
        wlSheBei = findViewById(R.id.wulian_shebei);
        zjOnLine = findViewById(R.id.zhuji_zaixian);
        zjOffLine = findViewById(R.id.zhuji_lixian);
        cgOffLine = findViewById(R.id.chuanganqi_lixian);
        cgOnLine = findViewById(R.id.chuanganqi_zaixian);
        reloadLayout = findViewById(R.id.wulian_appcenter_reload_layout);
        btnReload = findViewById(R.id.wulian_appcenter_reload_btn);
        loadingProgressBar = findViewById(R.id.wulian_loading_progress);
        fragmentsList = new ArrayList<>();
        viewPager = findViewById(R.id.wulian_workbench_viewPager);

        workBenchHeadView.setContext(mActivity);
        workBenchHeadView.setQRCodeScan(new QRCodeSanImpl());


        isNeedBluetooth();
        getFirstLevelMenu();
        DeviceStatusDetail();

        // overlay is bound last, so user-switch events that arrive before this point find it null
        // and are ignored.
        overlay = findViewById(R.id.appcenter_overlay);
    }


    public void registerListener() {
        btnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload hides the error panel and repeats both network requests that feed this
                // screen.
                reloadLayout.setVisibility(View.GONE);
                getFirstLevelMenu();
                getDeviceStatus();
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Dots are children of mViewPagerPointsLayout in page order, so the page index is
                // also the dot index.
                changePoint(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void changePoint(int position) {
        // Marks the dot at the given index as selected and clears all the others; if the index is
        // beyond the dot count, no dot ends up selected.
        for (int j = 0; j < mViewPagerPointsLayout.getChildCount(); j++) {
            if (j == position) {
                mViewPagerPointsLayout.getChildAt(position).setSelected(true);
            } else {
                mViewPagerPointsLayout.getChildAt(j).setSelected(false);
            }
        }
    }

    //获取一级菜单
    public void getFirstLevelMenu() {
        // The spinner stays visible until the request succeeds or fails, and both callbacks hide
        // it.
        loadingProgressBar.setVisibility(View.VISIBLE);
        AppCenterServiceImpl.getFirstLevelMenu(new AyResponseCallback<AppCenterAppEntity>() {
            @Override
            public void onSuccess(AppCenterAppEntity entity) {
                loadingProgressBar.setVisibility(View.GONE);
                List<AppCenterAppItemEntity> appList = entity.getAppList();
                // A response with no app list counts as a server-side configuration problem: a
                // fixed message is shown and no pages are built, and the reload panel is kept
                // hidden.
                if (appList == null) {
                    reloadLayout.setVisibility(View.GONE);
                    showToast("\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458\u914d\u7f6e\u83dc\u5355");
                    return;
                } else {
                    loadingProgressBar.hide();
                }
                // Any entry whose name equals one fixed string is renamed to another fixed string
                // before the pages are built.
                for (int i = 0; i < appList.size(); i++) {
                    if (appList.get(i).getName().equals("\u4f01\u4e1a\u4fe1\u606f")){
                        appList.get(i).setName("\u57fa\u7840\u4fe1\u606f");
                    }
                }
                //屏蔽--------------------------危险源库&&安全管理
                int dangerIndex = -1;
                // Each of the three scans below looks for one fixed menu name and removes the
                // matching entry, so those menus never reach the pages.
                for (int i = 0; i < appList.size(); i++) {
                    if (appList.get(i).getName().equals("\u5371\u9669\u6e90\u5e93")){
                        dangerIndex = i;
                    }
                }
                if (dangerIndex > -1) {
                    appList.remove(dangerIndex);
                }
                //-------------------------安全管理
                int safetyIndex = -1;
                for (int i = 0; i < appList.size(); i++) {
                    if (appList.get(i).getName().equals("\u5b89\u5168\u7ba1\u7406")){
                        safetyIndex = i;
                    }
                }
                if (safetyIndex > -1) {
                    appList.remove(safetyIndex);
                }

                //---------------------------可视化展示
                int visualIndex = -1;
                for (int i = 0; i < appList.size(); i++) {
                    if (appList.get(i).getName().equals("\u53ef\u89c6\u5316\u5c55\u793a")){
                        visualIndex = i;
                    }
                }
                if (visualIndex > -1) {
                    appList.remove(visualIndex);
                }

                // The filtered entries are appended to the shared list, which the page fragments
                // receive.
                list.addAll(appList);

                //排满的页数
                int jishu = appList.size() / SINGLE_MENU_COUNT;
                //总页数（圆点的总数）
                int sum = appList.size() % SINGLE_MENU_COUNT > 0 ? jishu + 1 : jishu;
                //计算切分List
                for (int i = 0; i < sum; i++) {
                    // One page fragment and one dot are created per page, counting a partial last
                    // page: for example, 19 entries with 8 per page give 19 / 8 = 2 full pages,
                    // and a remainder of 3 adds a third page. 16 entries give exactly 2 pages, and
                    // 0 entries create no pages and no dots.
                    Fragment fragment = (Fragment) ARouter.getInstance().build("/iot/WuLianWorkBenchFirstFragment").navigation();
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", i);
                    // Every page receives the complete list plus its own index under "position";
                    // the page fragment is what picks out its own slice.
                    bundle.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) list);
                    fragment.setArguments(bundle);
                    fragmentsList.add(fragment);
                    addPoint();
                }

                // The first dot is selected by hand, because onPageSelected is not called for the
                // initial page.
                if (mViewPagerPointsLayout.getChildCount() > 0) {
                    mViewPagerPointsLayout.getChildAt(0).setSelected(true);
                }

                // The adapter is given this fragment's child manager.
                MyViewPagerAdapter adapter = new MyViewPagerAdapter(getChildFragmentManager());
                // Nested page fragments must be managed by this fragment's own manager so that
                // their lifecycle follows this fragment.
                adapter.setList(fragmentsList);
                viewPager.setAdapter(adapter);
                viewPager.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onFail(ApiException e) {
                // On failure the server message is shown and the reload panel appears, so the user
                // can retry with btnReload.
                showToast(e.message);
                reloadLayout.setVisibility(View.VISIBLE);
                loadingProgressBar.setVisibility(View.GONE);
            }
        });
    }


    private void addPoint() {
        //添加圆点
        ImageView imageView = new ImageView(getActivity());
        // Each dot is a 10 dp square; setMargins takes raw pixels, so the 5-pixel left gap is not
        // scaled by density.
        imageView.setImageResource(R.drawable.view_pager_point_bg);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                DensityUtil.dip2px(getActivity(), 10),
                DensityUtil.dip2px(getActivity(), 10));
        params.setMargins(5, 0, 0, 0);
        imageView.setLayoutParams(params);
        mViewPagerPointsLayout.addView(imageView);
    }


    public void isNeedBluetooth() {
        // A boolean resource switches the Bluetooth feature off entirely; when it is false no
        // request is made and the head view keeps its default.
        if (!getResources().getBoolean(R.bool.is_bluetooth)) {
            return;
        }
        WorkbenchMenuServiceImpl.isNeedBluetooth(new AyResponseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                workBenchHeadView.setNeedBluetooth(aBoolean);
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                showToast(e.message);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than OK are ignored for every request code, so the branches below can read
        // the extras from data.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQ_SHORTCUT_MENU_SIGN_IN:
                // The sign-in result carries the local image under "image" and the place under
                // "address"; the image is uploaded first and the sign-in itself is sent from the
                // upload callback.
                String signInAttachId = data.getStringExtra("image");
                String signInAddress = data.getStringExtra("address");
                String signInLatLng = data.getStringExtra("latitude");
                signin(signInAttachId, signInAddress, signInLatLng);
                break;
            case REQ_CODE_QRCODE:
                String result = data.getStringExtra("result");
                // The scan result counts as invalid when it is empty or when qrcodeResolve reports
                // it was not handled; either case shows the same fixed toast.
                if (TextUtils.isEmpty(result) || !qrcodeResolve(result)) {
                    this.showToast("\u65e0\u6548\u4e8c\u7ef4\u7801");
                }
                break;
            case REQ_CODE_QRCODE_TRY:
                // A successful return from the login-confirmation screen opened by QRCodeResponse
                // restarts the scanner, going through the permission check again.
                checkPermissionOfQrcode();
                break;
            default:
                break;
        }

    }

    private void signin(final String attachId, final String address, final String latLng) {
        String EMPTY_ALBUM = "-1";
        // The upload uses the fixed album id "-1" and the sign-in attachment request constant; on
        // success, element 1 of the returned array is used as the uploaded attachment id for
        // userSign.
        UploadServiceImpl.upload(EMPTY_ALBUM, attachId, BaseInfo.REQ_SIGNIN_ATTACH_UPLOAD, new AyResponseCallback<String[]>() {
            @Override
            public void onSuccess(String[] strings) {
                userSign(address, strings[1]);
            }
        });
    }

    /**
     * Counts failed sign-in attempts in a row, shared between retries posted by userSign.
     */
    private int sginCount = 0;

    private void userSign(final String address, final String attachId) {
        // The real name comes from the cached user object, which this method expects to be
        // present; it is also part of the cache key for the sign time.
        final String realName = ((User) Cache.get("CacheKey_USER")).getRealName();
        ApkVersionServiceImpl.sign(realName, address, attachId, new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                showToast("\u7b7e\u5230\u6210\u529f");
                // Stores the current time in milliseconds under the user's real name plus
                // "_signtime", recording when this user last signed in.
                Cache.put(realName + "_signtime", System.currentTimeMillis());
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                // Each failure adds one to the counter and posts a retry. Starting from zero, the
                // first two failures retry, and the third shows the server message and resets the
                // counter, so a sequence makes at most three attempts.
                sginCount++;
                if (sginCount >= 3) {
                    showToast(e.message);
                    sginCount = 0;
                } else {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            userSign(address, attachId);
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns true when the scanned text was handled here, including cases where a toast explains
     * a refusal, and false when it matches no known format or any parsing step throws. Text
     * starting with BaseInfo.URL carries JSON after its first brace; other text is parsed directly
     * as a QrcodeBean whose data is Base64-encoded JSON.
     */
    private boolean qrcodeResolve(String s) {
        try {
            if (s.startsWith(BaseInfo.URL)) {
                // Everything from the first "{" to the end is taken as JSON; if the text has no
                // brace, substring throws and the outer catch turns this into false.
                String urljson = s.substring(s.indexOf("{"), s.length());
                QrcodeBean qrcodeBean = JSON.parseObject(urljson, QrcodeBean.class);
                if (qrcodeBean != null && qrcodeBean.isLegalType() && qrcodeBean.getData() != null) {
                    // A login code also needs non-empty "uuid" and "public_key"; its whole data
                    // object is then sent to the QR-code service, whose response goes to
                    // QRCodeResponse.
                    if ("login".equals(qrcodeBean.getType())) {
                        JSONObject qrcodeLoginObject = JSON.parseObject(qrcodeBean.getData());
                        String uuid = qrcodeLoginObject.getString("uuid");
                        String public_key = qrcodeLoginObject.getString("public_key");
                        if (StringUtils.isNotNullOrEmpty(uuid) && StringUtils.isNotNullOrEmpty(public_key)) {
                            String content = qrcodeLoginObject.toJSONString();
                            QRcodeServiceImpl.getQRcode(content, new QRCodeResponse());
                        }
                    }
                    // goInfoOrFlow acts only on information, identifier and workflow types, but
                    // true is returned for any legal bean, so no invalid-code toast follows.
                    goInfoOrFlow(qrcodeBean);
                    return true;
                } else {
                    // When the text is not a complete legal bean, the JSON is read for a nested
                    // "url" that must itself start with BaseInfo.URL.
                    JSONObject jsonObject = JSON.parseObject(urljson);
                    String qrcodeUrl = jsonObject.getString("url");
                    if (StringUtils.isNotNullOrEmpty(qrcodeUrl) && qrcodeUrl.startsWith(BaseInfo.URL)) {
                        // The server resolves the nested URL; its reply holds a "result" object
                        // whose non-empty "msg" is shown as-is, and otherwise the object is read
                        // as a QrcodeBean and routed.
                        QRcodeServiceImpl.getInfoByQrcode(qrcodeUrl, new AyResponseCallback<String>() {
                            @Override
                            public void onSuccess(String s) {
                                try {
                                    // Parsing errors in the reply are only printed, so a malformed
                                    // reply shows nothing to the user.
                                    JSONObject object = JSON.parseObject(s).getJSONObject("result");
                                    String msg = object.getString("msg");
                                    if (!TextUtils.isEmpty(msg)) {
                                        ToastUtil.getInstance().showShortToast(msg);
                                        return;
                                    }

                                    QrcodeBean data = object.toJavaObject(QrcodeBean.class);
                                    if (data != null && data.isLegalType() && data.getData() != null) {
                                        goInfoOrFlow(data);
                                        return;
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

                        // true is returned before the lookup finishes, because the outcome is
                        // reported from the callback.
                        return true;
                    }
                }
            } else {
                try {
                    // Exceptions in this branch are swallowed by the inner catch, which leads to
                    // the final false and the invalid-code toast.
                    QrcodeBean qrcodeBean = JSON.parseObject(s, QrcodeBean.class);
                    if (qrcodeBean != null && qrcodeBean.isLegalType() && qrcodeBean.getData() != null) {
                        if ("person_info".equals(qrcodeBean.getType())) {
                            // The data field is Base64 text, decoded with flag 0 (Base64.DEFAULT),
                            // that holds a JSON object with entId, id and name.
                            JSONObject qrCodeLoginObjcet = JSON.parseObject(new String(Base64.decode(qrcodeBean.getData(), 0)));
                            String entId = qrCodeLoginObjcet.getString("entId");
                            // Only codes from the same enterprise as the cached user are accepted;
                            // any other entId gives a fixed toast but still returns true.
                            if (((User) Cache.get("CacheKey_USER")).getEntId().equals(entId)) {
                                String personId = qrCodeLoginObjcet.getString("id");
                                String name = qrCodeLoginObjcet.getString("name");
                                if (!TextUtils.isEmpty(personId) && !TextUtils.isEmpty(name)) {

                                    Intent intent = new Intent();
                                    intent.putExtra("login_id", personId);
                                    intent.putExtra("name", name);
                                    intent.setClass(getBaseActivity(), ColleagueDetailActivity.class);
                                    startActivity(intent);
                                    // Opens the colleague detail screen with "login_id" and
                                    // "name"; if either value is empty, an error toast is shown
                                    // instead.
                                    return true;

                                } else {
                                    ToastUtil.getInstance().showToast("\u6570\u636e\u9519\u8bef\uff0c\u65e0\u6cd5\u89e3\u6790", ToastUtil.TOAST_TYPE.ERROR);
                                    return true;
                                }
                            } else {
                                ToastUtil.getInstance().showShortToast("\u8bf7\u5728\u540c\u4e00\u4f01\u4e1a\u4e0b\u626b\u63cf");
                                return true;
                            }
                        } else if ("group_info".equals(qrcodeBean.getType())) {
                            JSONObject qrCodeLoginObjcet = JSON.parseObject(new String(Base64.decode(qrcodeBean.getData(), 0)));
                            String entId = qrCodeLoginObjcet.getString("entId");
                            if (((User) Cache.get("CacheKey_USER")).getEntId().equals(entId)) {
                                // A group code needs both the discussion id "id" and the user id
                                // "uid"; the "name" value is read but not passed on.
                                String discussId = qrCodeLoginObjcet.getString("id");
                                String discussUserId = qrCodeLoginObjcet.getString("uid");
                                String topic = qrCodeLoginObjcet.getString("name");
                                if (!TextUtils.isEmpty(discussId) && !TextUtils.isEmpty(discussUserId)) {
                                    Intent intent = new Intent(getBaseActivity(), JoinGroupActivity.class);
                                    intent.putExtra("discussId", discussId);
                                    intent.putExtra("discussUserId", discussUserId);
                                    intent.putExtra("entId", entId);
                                    startActivity(intent);
                                    return true;
                                } else {
                                    ToastUtil.getInstance().showToast("\u6570\u636e\u9519\u8bef\uff0c\u65e0\u6cd5\u89e3\u6790", ToastUtil.TOAST_TYPE.ERROR);
                                    return true;
                                }
                            } else {
                                ToastUtil.getInstance().showShortToast("\u8bf7\u5728\u540c\u4e00\u4f01\u4e1a\u4e0b\u626b\u63cf");
                                return true;
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
        // Reached for unrecognised types, for nested URLs that fail the prefix check, and after
        // any swallowed exception.
        return false;
    }

    /**
     * Opens the screen that matches the bean type, using fields from the bean's JSON data; types
     * other than information, identifier and workflow open nothing.
     */
    private void goInfoOrFlow(QrcodeBean qrcodeBean) {
        JSONObject jsonObject = JSON.parseObject(qrcodeBean.getData());
        if ("information".equals(qrcodeBean.getType()) || "identifier".equals(qrcodeBean.getType())) {
            String appId = jsonObject.getString("appId");
            String tableId = jsonObject.getString("tableId");
            String recoredId = jsonObject.getString("recordId");
            String entId = jsonObject.getString("entId");

            String fields = null;

            // Optional form field values sit at data.identifier; when that is a JSON object it is
            // passed on as a JSON string under "fields", and otherwise "fields" stays null.
            Object innerData = jsonObject.get("data");
            Object fieldsDatas;
            String qrCoeField = null;
            if (innerData != null && innerData instanceof JSONObject) {
                JSONObject jdata = ((JSONObject) innerData);
                if (jdata.containsKey("identifier")) {
                    fieldsDatas = jdata.get("identifier");
                    if (fieldsDatas != null && fieldsDatas instanceof JSONObject) {
                        fields = ((JSONObject) fieldsDatas).toJSONString();
                    }
                }

            }

            // Without an appId no screen is opened, while the other ids may be null.
            if (StringUtils.isNotNullOrEmpty(appId)) {
                Intent intent = new Intent();
                intent.setClass(getBaseActivity(), InfoDetailActivity.class);

                intent.putExtra("appId", appId);
                intent.putExtra("instanceId", recoredId);
                intent.putExtra("tableId", tableId);
                intent.putExtra("entId", entId);

                intent.putExtra("fields", fields);
                intent.putExtra("qrcode_fields", qrCoeField);
                intent.putExtra("init", "init");
                // Action 2 marks an information-record open, while the workflow branch below uses
                // action 1.
                intent.putExtra("action", 2);
                startActivity(intent);
            }

        } else if ("workflow".equals(qrcodeBean.getType())) {
            // The workflow branch opens FlowDetailActivity even when these ids are missing,
            // because they are not checked.
            String workflowId = jsonObject.getString("workflowId");
            String workTitle = jsonObject.getString("workflowTitle");
            String instanceId = jsonObject.getString("instanceId");
            String dataId = null;
            // Prefilled values for the flow sit at data.data and are passed as a JSON string under
            // "fields" when that value is a JSON object.
            Object innerData = jsonObject.get("data");
            if (innerData != null && innerData instanceof JSONObject) {
                JSONObject jdata = ((JSONObject) innerData);
                Object datas;
                if (jdata.containsKey("data")) {
                    datas = jdata.get("data");
                } else {
                    datas = null;
                }
                if (datas != null && datas instanceof JSONObject) {
                    dataId = ((JSONObject) datas).toJSONString();
                }
            }
            Intent intent = new Intent();
            intent.setClass(getBaseActivity(), FlowDetailActivity.class);
            intent.putExtra("workflowId", workflowId);
            intent.putExtra("workTitle", workTitle);
            intent.putExtra("instanceId", instanceId);
            intent.putExtra("fields", dataId);
            intent.putExtra("action", 1);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        // Matches the registration made in onCreateView so that the event bus no longer holds this
        // fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Serves the prebuilt page fragments by index; setList must be called before the adapter is
     * attached, since getCount reports 0 while the list is null.
     */
    class MyViewPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> list;

        public void setList(List<Fragment> list) {
            this.list = list;
        }

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list != null ? list.size() : 0;
        }
    }


    /**
     * Handles the reply to a login QR code: the JSON "status" decides between the success and
     * failure result screens, and either screen is opened with REQ_CODE_QRCODE_TRY.
     */
    class QRCodeResponse extends AyResponseCallback<String> {

        @Override
        public void onSuccess(String s) {
            Intent resultIntent = new Intent();
            // 1354 is the fallback when the reply is not JSON or lacks an integer status, so such
            // replies always lead to the failure screen.
            int code = 1354;
            try {
                org.json.JSONObject jsonObject = new org.json.JSONObject(s);
                code = jsonObject.getInt("status");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            resultIntent.putExtra("content", s);
            // Only status 1351 counts as success; the raw reply is passed to either screen under
            // "content".
            if (code == 1351) {
                resultIntent.setClass(getBaseActivity(), QrcodeResultSuccessActivity.class);
            } else {
                resultIntent.setClass(getBaseActivity(), QrcodeResultFailedActivity.class);
            }
            // Returning OK from either screen reopens the scanner through the REQ_CODE_QRCODE_TRY
            // branch of onActivityResult.
            startActivityForResult(resultIntent, REQ_CODE_QRCODE_TRY);
        }

        @Override
        public void onFail(ApiException e) {
            super.onFail(e);
            showToast(e.message);
        }
    }

    /**
     * Connects the head view's scan button to the camera-permission check.
     */
    class QRCodeSanImpl implements WorkBenchHeadView.QRCodeSanInterface {
        @Override
        public void qrCodeScanStart() {
            checkPermissionOfQrcode();
        }
    }

    private void checkPermissionOfQrcode() {
        // When the utility check passes, the scanner is opened in every case; the EasyPermissions
        // check only adds a warning toast. When the utility check fails, a dialog is shown
        // instead.
        if (PermissionUtil.checkCameraPermission(getContext())) {
            boolean flag = EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CAMERA);
            if (!flag) {
                ToastUtil.getInstance().showLongToast("\u6ca1\u6709\u6444\u50cf\u5934\u6743\u9650~");
            }
            // The scan result returns under REQ_CODE_QRCODE and is parsed by qrcodeResolve.
            goToQrcode();
        } else {
            showNoPermissionPrompt();
        }
    }

    private void goToQrcode() {
        Intent intent = new Intent();
        intent.setClass(getBaseActivity(), QRScanActivity.class);
        startActivityForResult(intent, REQ_CODE_QRCODE);
    }
    /**
     * 没有权限的提示框
     */
    private void showNoPermissionPrompt() {
        // The dialog offers a single positive button, which dismisses it and opens the app's
        // permission settings.
        new AlertDialog.Builder(getContext())
                .setTitle("\u6743\u9650\u4e0d\u8db3")
                .setMessage("\u626b\u63cf\u4e8c\u7ef4\u7801\u9700\u8981\u76f8\u673a\u6743\u9650!")
                .setPositiveButton("\u8bbe\u7f6e", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        PermissionUtil.goToPermissionSetting(getContext());
                    }
                })
                .setIcon(R.drawable.iot_logo).show();
    }
    /**
     * Delivered on the main thread, so the overlay can be changed directly. Code 1 hides the
     * overlay, code 2 shows it, and other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedMessage(SwitchUserEvent event) {
        switch (event.getCode()) {
            case 1:
                // The overlay is null until init finishes, and events can arrive earlier because
                // registration happens in onCreateView.
                if (overlay == null) {
                    return;
                }
                overlay.setVisibility(View.GONE);
                break;
            case 2:
                if (overlay == null) {
                    return;
                }
                overlay.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Requests device-status counts using BaseInfo.DEVICE_STATUS_COUNT and writes the first entry
     * into the four counter labels.
     */
    private void getDeviceStatus() {
        WulianServiceImpl.getDeviceStatus(BaseInfo.DEVICE_STATUS_COUNT, new ResponseCallback<List<DeviceStatusEntity>>() {
            @Override
            public void onSuccess(List<DeviceStatusEntity> lists) {
                dsList.clear();
                dsList.addAll(lists);
                // An empty response leaves the labels with their previous text.
                if (dsList.isEmpty()) {
                    return;
                }
                // Each label shows the number followed by a fixed suffix, online for one pair and
                // offline for the other.
                DeviceStatusEntity dsEntity = dsList.get(0);
                zjOnLine.setText(dsEntity.getZhujiOnLineCount()+"\u5728\u7ebf");
                zjOffLine.setText(dsEntity.getZhujiOffLineConut()+"\u79bb\u7ebf");
                cgOnLine.setText(dsEntity.getChuanganOnLineCount()+"\u5728\u7ebf");
                cgOffLine.setText(dsEntity.getChuanganOffLineCount()+"\u79bb\u7ebf");
            }

            // Failures are ignored, so the labels keep whatever they last showed.
            @Override
            public void onFail(Throwable e) {

            }
        });
    }

    /**
     * Makes the device area open the device-status screen by its router path; no data is passed
     * along.
     */
    private void DeviceStatusDetail() {
        wlSheBei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/iot/DeviceStatusActivity").navigation();
            }
        });
    }

}
