/*
 * Builds the personal menu page: init binds the header and menu rows, sets their labels and
 * visibility by trade mode, reads an unread-message map from the launching intent and creates the
 * call-display switch listener. Each resume posts initData, which reloads the cached user into the
 * header, then runs checkUser for the switch and owner-only rows and checkCustomer for the
 * server-decided customer row. Clicks go through onClick, where logout needs a confirmation dialog
 * and every other id is dispatched in delayClick. unreadCounts is shared by the message event
 * handler, the message and about screens it is passed to, and onActivityResult, which replaces it.
 * Cache clearing and sizing run on worker threads and report back through handler, message 2
 * starting a recount and message 1 showing the size.
 */
package com.galveza.component_ayprivate;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.appresource.BaseFragment;
import com.altano.appresource.entity.QrcodeBean;
import com.altano.appresource.entity.event.ReceivedMessageEvent;
import com.altano.appresource.util.CleanCacheUtil;
import com.altano.appresource.util.FileCacheUtils;
import com.altano.appresource.util.RongMessageUtil;
import com.altano.appresource.util.TradeUtils;
import com.altano.base.cache.Cache;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.base.utils.FastClickUtil;
import com.altano.base.utils.FileUtil;
import com.altano.base.utils.QYConfigUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.jrmf360.rylib.JrmfClient;
import com.orhanobut.hawk.Hawk;
import com.galveza.component_ayprivate.aboutqycloud.AboutAppActivity;
import com.galveza.component_ayprivate.impl.CustomServieImpl;
import com.galveza.component_ayprivate.utils.UserAvatarManager;
import com.galveza.component_ayprivate.view.ItemMenuView;
import com.galveza.component_login.LoginActivity;
import com.galveza.component_login.proce.interfImpl.LoginServieImpl;
import com.galveza.db.entity.Comment;
import com.galveza.db.entity.PictureEntity;
import com.galveza.db.entity.PostItem;
import com.galveza.db.entity.Praise;
import com.galveza.db.entity.WorkbenchSearchHistory;
import com.galveza.entity.User;
import com.galveza.fontlib.IconTextView;
import com.galveza.organizationstructure.proce.interfImpl.OrgServiceImpl;
import com.galveza.util.FrescoLoadUtil;
import com.galveza.util.ToastUtil;
import com.galveza.view.AlertDialog;
import com.galveza.view.ScaleImageView.FbImageView;
import com.raizlabs.android.dbflow.sql.language.Delete;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Registers on the default EventBus in onActivityCreated and unregisters in onDestroy, so
 * onReceivedMessage only gets events between those two callbacks.
 */
public class MenuFragment extends BaseFragment implements View.OnClickListener {


    /**
     * 切换用户的request code
     */
    public static final int REQ_CODE_SWITCH_USER = 0x1500;
    /**
     * Set to the most recently created instance in onCreateView and returned by getInstance;
     * nothing else in this class resets it.
     */
    private static MenuFragment privateFragment;
    /**
     * Count taken from the latest accepted message event; it is only used as the value stored in
     * unreadCounts.
     */
    private int unReadCount = 0;
    /**
     * Keys are message status codes and values are unread counts. The empty map is only a default,
     * because init overwrites it with the intent extra.
     */
    private HashMap<Integer, Integer> unreadCounts = new HashMap<>();
    /**
     * Starts from the intent's boolean extra, but init then recomputes it from the unread map, so
     * the extra's own value does not survive init.
     */
    private boolean updatePrompt;
    private RelativeLayout headBg;
    private FbImageView fbImageView;
    private IconTextView qrcodeView;
    /**
     * 消息提醒
     */
    private ItemMenuView notifyView;
    /**
     * 最新动态
     */
    private ItemMenuView postView;
    /**
     * 账号与安全
     */
    private ItemMenuView accountView;
    /**
     * 反馈与帮助
     */
    private ItemMenuView helpView;
    /**
     * 清除缓存
     */
    private ItemMenuView cacheView;
    /**
     * 关于
     */
    private ItemMenuView aboutView;

    private ItemMenuView customerView;
    private ItemMenuView walletView;
    private IconTextView callHelp;
    private SwitchCompat callSet;
    private TextView nameView, companyView, roleView,
            logoutView, signView;
    private FbImageView photoView;
    private ImageView setView;
    /**
     * Mirrors the switch state persisted under CacheKey_CAN_USER_CALL; checkUser reloads it from
     * the cache and uses the current field only as the default.
     */
    private boolean canOverLay = false;
    /**
     * Kept in a field so initData can detach it and checkUser can reattach it after setting the
     * checked state, so restoring the saved state does not fire it.
     */
    private CompoundButton.OnCheckedChangeListener callSwitchListener;
    /**
     * User id stored at login, read at the end of init and compared with CacheKey_USER_ID in
     * checkUser to decide whether the edit icon, wallet and call switch are shown.
     */
    private String loginInId = "";
    private User user;
    /**
     * Time in milliseconds of the last initData run that got past the two-second guard.
     */
    private long lastOpen = 0;

    /**
     * Bound to the looper of the thread that constructs the fragment, so the cache worker threads
     * hand their results back to it before the views are touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sent when clearCache has finished deleting, so the label is recomputed from what
                // remains.
                case 2:
                    cacheCount();
                    break;
                // Carries the formatted size from cacheCount and also ends the progress indicator
                // that clearCache showed.
                case 1:
                    getBaseActivity().hideProgress();
                    cacheView.getLabelView().setText("清除缓存 (" + msg.obj + ")");
                    break;
            }

        }
    };

    /**
     * Returns null until the first onCreateView has run.
     */
    public static MenuFragment getInstance() {
        return privateFragment;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_menu);
        privateFragment = this;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        EventBus.getDefault().register(this);
        init();
    }

    /**
     * Must run before initData, which uses callSet, the header text views and the rows bound here;
     * onResume posts initData after onActivityCreated has called this.
     */
    private void init() {
        qrcodeView = (IconTextView) findViewById(R.id.item_private_head_qrcode);
        callHelp = (IconTextView) findViewById(R.id.menu_call_help);
        callSet = (SwitchCompat) findViewById(R.id.menu_call_switch);
        nameView = (TextView) findViewById(R.id.item_private_head_name);
        companyView = (TextView) findViewById(R.id.item_private_head_company);
        roleView = (TextView) findViewById(R.id.item_private_head_role);
        photoView = (FbImageView) findViewById(R.id.item_private_head_photo);
        setView = (ImageView) findViewById(R.id.item_private_head_edit);
        signView = (TextView) findViewById(R.id.item_private_head_sign);
        qrcodeView.setOnClickListener(this);
        callHelp.setOnClickListener(this);
        setView.setOnClickListener(this);


        notifyView = (ItemMenuView) findViewById(R.id.fragment_home_notify);
        postView = (ItemMenuView) findViewById(R.id.fragment_home_private_post);
        accountView = (ItemMenuView) findViewById(R.id.fragment_home_private_account);
        helpView = (ItemMenuView) findViewById(R.id.fragment_home_private_help);
        cacheView = (ItemMenuView) findViewById(R.id.fragment_home_private_cache);
        aboutView = (ItemMenuView) findViewById(R.id.fragment_home_private_about);
        customerView = (ItemMenuView) findViewById(R.id.fragment_home_private_customer);
        walletView = (ItemMenuView) findViewById(R.id.fragment_home_private_wallet);
        logoutView = (TextView) findViewById(R.id.fragment_home_private_logout);
        headBg = (RelativeLayout) findViewById(R.id.head_bg_newyear);
        fbImageView = (FbImageView) findViewById(R.id.fb_background);
        // The header background image comes from a config key, not from the layout.
        String img = QYConfigUtils.getImage("head_bg_new_year");
        FrescoLoadUtil.loadDecodedImage(fbImageView,img,getContext());

        notifyView.setOnClickListener(this);
        postView.setOnClickListener(this);
        accountView.setOnClickListener(this);
        helpView.setOnClickListener(this);
        cacheView.setOnClickListener(this);
        aboutView.setOnClickListener(this);
        customerView.setOnClickListener(this);
        walletView.setOnClickListener(this);
        logoutView.setOnClickListener(this);

        notifyView.setNameAndIconRes("消息提醒",
            getResources().getString(R.string.icon_message_center),
            "#fc992c");

        postView.setNameAndIconRes("最新动态",
            getResources().getString(R.string.icon_lastest_post),
            "#008fe0");
        // Trade mode decides the rows: buy mode hides the post row and relabels the wallet, and
        // chain mode hides posts and about and relabels the account row.
        if (TradeUtils.isBuy()) {
            postView.setVisibility(View.GONE);
        }
        if (TradeUtils.isChain()) {
            postView.setVisibility(View.GONE);
            accountView.setNameAndIconRes("社区与安全",
                getResources().getString(R.string.icon_account_safety),
                "#008fe0");
        } else {
            accountView.setNameAndIconRes("帐号与安全",
                getResources().getString(R.string.icon_account_safety),
                "#008fe0");
        }
        // The same buy-mode test picks the wallet destination in jumpWallet, so label and target
        // stay in step.
        walletView.setNameAndIconRes(TradeUtils.isBuy() ? "取现记录" : "我的钱包",
            getResources().getString(R.string.icon_my_wallet),
            "#f15a4a");
        cacheView.setNameAndIconRes("清除缓存",
            getResources().getString(R.string.icon_clear_cache),
            "#008fe0");
        // The about row's label comes from the configured company_name message, not from a fixed
        // string.
        aboutView.setNameAndIconRes(QYConfigUtils.getMessage("company_name"),
                getResources().getString(R.string.icon_about_app),
                "#008fe0");
        if (TradeUtils.isChain()) {
            aboutView.setVisibility(View.GONE);
        }
        helpView.setNameAndIconRes("反馈帮助",
            getResources().getString(R.string.icon_feedback_help),
            "#008fe0");
        // The help row gets a label and listener but is hidden here and not shown again in this
        // class; jumpHelp only shows a toast.
        helpView.setVisibility(View.GONE);
        customerView.setNameAndIconRes("启小秘",
            getResources().getString(R.string.icon_chat_girl),
            "#4680ff");

        updatePrompt = getBaseActivity().getIntent().getBooleanExtra("updatePrompt", false);
        // Fires only on changes after checkUser has attached it. Turning the switch on first saves
        // the state, then either calls checkOrgChangeCode and hides the help icon, or shows the
        // help icon and builds a dialog pointing to the overlay settings. Turning it off only
        // hides the help icon.
        callSwitchListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton compoundButton, boolean isChecked) {
                // The new state is saved before the permission check, so it stays saved as on even
                // when overlay permission is missing.
                canOverLay = isChecked;
                Cache.put("CacheKey_CAN_USER_CALL", canOverLay);
                if (canOverLay) {
                    // The condition reduces to: API level below 23, or overlay permission already
                    // granted.
                    if (Build.VERSION.SDK_INT < 23 || ((Build.VERSION.SDK_INT >= 23 && Settings.canDrawOverlays(getActivity())) || Build.VERSION.SDK_INT < 23)) {
                        callHelp.setVisibility(View.GONE);
                        OrgServiceImpl.checkOrgChangeCode(loginInId, user.getUserId());
                    } else if (((Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(getActivity())))) {
                        if (canOverLay) {
                            callHelp.setVisibility(View.VISIBLE);
                            final AlertDialog dialog = new AlertDialog(getActivity());
                            dialog.setMessage("您的手机需要设置打开浮窗权限才能使用来电显示功能");
                            dialog.setNegativeButton("设置", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    // The package URI opens this app's own entry on the overlay
                                    // permission screen.
                                    Intent settingsIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getActivity().getPackageName()));
                                    startActivity(settingsIntent);
                                }
                            });

                            dialog.setPositiveButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    }
                } else {
                    callHelp.setVisibility(View.GONE);
                }
            }
        };

        // The unread map comes from the launching intent and replaces the empty default, so unreadCounts may
        // be null from here on. updatePrompt ends up true only when key 876876 is present, and
        // both size branches apply the same test.
        unreadCounts = (HashMap<Integer, Integer>) getBaseActivity().getIntent().getSerializableExtra("unReadMsg");
        // Example: a map of {876876: 3} or {5701: 2, 876876: 1} gives true, while {5701: 2}, an
        // empty map or a null extra gives false.
        if (unreadCounts != null && unreadCounts.size() != 0) {
            if (unreadCounts.size() == 1) {
                if (unreadCounts.containsKey(876876)) {
                    updatePrompt = true;
                } else {
                    updatePrompt = false;
                }
            } else {
                if (unreadCounts.containsKey(876876)) {
                    updatePrompt = true;
                } else {
                    updatePrompt = false;
                }
            }
        } else {
            updatePrompt = false;
        }
        // The about row's badge comes from the ApkUpdate preferences file and not from
        // updatePrompt.
        boolean hasNew = getActivity()
            .getSharedPreferences("ApkUpdate", Activity.MODE_PRIVATE)
            .getBoolean("updatePrompt", false);
        aboutView.setNoticeShow(hasNew);
        // Read last in init; checkUser and the switch listener both rely on it.
        loginInId = Cache.get("CacheKey_login_userid", "");
    }

    /**
     * Calls within 2000 ms of the last accepted run return at once. Example: lastOpen 10000 and
     * now 11500 gives 1500, which is skipped; at 12000 the gap is exactly 2000 and it runs.
     */
    public void initData() {
        if (System.currentTimeMillis() - lastOpen < 2000) {
            return;
        }
        lastOpen = System.currentTimeMillis();
        // The user is reloaded from the cache on each accepted run, so profile edits made on other
        // screens appear when the page resumes.
        user = Cache.get("CacheKey_USER");
        // The listener is removed before checkUser calls setChecked, so restoring the saved state
        // does not repeat the permission check or the cache write.
        callSet.setOnCheckedChangeListener(null);
        // The user's name fields are "" when its answer lacks them, so trim is called on them
        // directly.
        nameView.setText(user == null ? "" : user.getRealName().trim());
        companyView.setText(user == null ? "" : user.getEntName().trim());
        signView.setText(user == null ? "" : user.getSign().trim());
        // Example: department "Sales" and role "Manager" give "Sales · Manager"; only one of them
        // gives that one alone; neither gives "", which leaves the view invisible.
        String role = "";
        if (user != null) {
            if (TextUtils.isEmpty(user.getDepartmentName().trim())) {
                if (!TextUtils.isEmpty(user.getRoleName().trim())) {
                    role = user.getRoleName().trim();
                }
            } else {
                if (!TextUtils.isEmpty(user.getRoleName().trim())) {
                    role = user.getDepartmentName().trim() + " · " + user.getRoleName().trim();
                } else {
                    role = user.getDepartmentName().trim();
                }
            }
        }
        roleView.setText(role);
        // INVISIBLE rather than GONE keeps the role line's space in the header layout.
        roleView.setVisibility(TextUtils.isEmpty(role) ? View.INVISIBLE : View.VISIBLE);
        loadPhoto();
        checkUser();
        checkCustomer();
        // This runs after checkUser because checkUser may make the wallet visible again; in chain
        // mode it stays hidden.
        if (TradeUtils.isChain()) {
            walletView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before the base class tears down, matching the register in
        // onActivityCreated.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads the header and switch, subject to the two-second guard in initData.
        post(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        });
    }

    /**
     * 接收消息
     *
     * @param message 收到的消息事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedMessage(ReceivedMessageEvent message) {
        JSONObject json;
        try {
            // The message extra must be a JSON object with integer status and unreadCount fields;
            // a non-JSON extra or a missing key throws JSONException, which the catch below
            // swallows.
            json = new JSONObject(RongMessageUtil.getExtra(message.getMessage()));
            int status = json.getInt("status");
            // Only status codes from 5701 to 5740 inclusive are counted. Any other status returns
            // early, and a malformed extra ends in the catch block, so unreadCounts is left unchanged in
            // both cases.
            if (status > 5740) {
                return;
            } else if (status < 5701) {
                return;
            }
            // Example: an extra of {"status":5710,"unreadCount":4} sets unReadCount to 4 and
            // stores 5710 → 4, replacing any earlier count for that status.
            unReadCount = json.getInt("unreadCount");
            // This writes into the map that jumpMessage and jumpAbout pass on. unreadCounts can be null here
            // when the intent or a result carried no map, and the put then throws and lands in the
            // catch block.
            unreadCounts.put(json.getInt("status"), unReadCount);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When loginInId differs from CacheKey_USER_ID, it hides the edit icon, wallet and call row,
     * saves the call flag as false and returns without reattaching callSwitchListener. Otherwise
     * it shows the edit icon and wallet, applies the saved switch state and permission check, then
     * reattaches the listener.
     */
    private void checkUser() {
        // The cached value wins; the current field is used only when the key is absent.
        canOverLay = Cache.get("CacheKey_CAN_USER_CALL", canOverLay);
        boolean sameUser = loginInId.equals(Cache.get("CacheKey_USER_ID"));
        if (!sameUser) {
            setView.setVisibility(View.GONE);
            walletView.setVisibility(View.GONE);
            // The call row may be missing from the layout, so each lookup is null-checked before
            // hiding it.
            if (findViewById(R.id.fragment_home_private_call) != null) {
                findViewById(R.id.fragment_home_private_call).setVisibility(View.GONE);
            }
            Cache.put("CacheKey_CAN_USER_CALL", false);
            return;
        }
        setView.setVisibility(View.VISIBLE);
        walletView.setVisibility(View.VISIBLE);

        // The call row is hidden in both branches; only the switch state and help icon depend on
        // the saved flag.
        if (findViewById(R.id.fragment_home_private_call) != null) {
            findViewById(R.id.fragment_home_private_call).setVisibility(View.GONE);
        }
        if (canOverLay) {
            if ((Build.VERSION.SDK_INT >= 23 && Settings.canDrawOverlays(getActivity())) || Build.VERSION.SDK_INT < 23) {
                OrgServiceImpl.checkOrgChangeCode(loginInId, user.getUserId());
                callHelp.setVisibility(View.GONE);
            } else if ((Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(getActivity()))) {
                callHelp.setVisibility(View.VISIBLE);
            }
            // setChecked runs while no listener is attached, so it changes only the switch's
            // display.
            this.callSet.setChecked(true);
        } else {
            this.callSet.setChecked(false);
        }
        this.callSet.setOnCheckedChangeListener(this.callSwitchListener);
    }

    /**
     * Without a user the customer row is hidden at once; otherwise the server decides
     * asynchronously, and the row is shown only on a true answer and hidden on failure.
     */
    private void checkCustomer() {
        if (user != null) {
            CustomServieImpl.checkCustomer(user.getUserId(), new AyResponseCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean open) {
                    customerView.setVisibility(open ? View.VISIBLE : View.GONE);
                }

                @Override
                public void onFail(ApiException e) {
                    super.onFail(e);
                    customerView.setVisibility(View.GONE);
                }
            });
        } else {
            customerView.setVisibility(View.GONE);
        }
    }

    /**
     * Logout opens a confirmation dialog whose 确定 button dismisses it and calls logout, while 取消
     * only dismisses; every other click goes to delayClick.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fragment_home_private_logout) {
            final AlertDialog alertDialog = new AlertDialog(getActivity());
            alertDialog.setTipTextGravity(Gravity.CENTER);
            alertDialog.setMessage("确认要退出吗？");
            alertDialog.setPositiveButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.setNegativeButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    logout();
                }
            });

        } else {
            delayClick(v);
        }
    }

    /**
     * Dispatches by view id; ids not listed here do nothing.
     */
    private void delayClick(View v) {
        //对应的条目点击事件处理
        int id = v.getId();
        if (id == R.id.item_private_head_edit) {
            jumpAccountInfo();
        } else if (id == R.id.fragment_home_private_account) {
            jumpAccountSafe();
        } else if (id == R.id.fragment_home_private_help) {
            jumpHelp();
        } else if (id == R.id.fragment_home_private_cache) {
            clearCache();
        } else if (id == R.id.fragment_home_private_about) {
            jumpAbout();
        } else if (id == R.id.fragment_home_notify) {
            jumpMessage();
        } else if (id == R.id.fragment_home_private_post) {
            jumpPost();
        } else if (id == R.id.fragment_home_private_customer) {
            jumpCustomer();
        } else if (id == R.id.fragment_home_private_wallet) {
            jumpWallet();
        } else if (id == R.id.menu_call_help) {
            // The help icon shown next to the call switch opens the overlay permission screen for
            // this package.
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getActivity().getPackageName()));
            startActivity(intent);
        } else if (id == R.id.item_private_head_qrcode) {
            // Only the QR code entry is guarded against fast double clicks.
            if (FastClickUtil.isFastDoubleClick()) {
                return;
            }
            if (user == null) {
                return;
            }
            // The payload is a bean with type person_info whose data is the Base64 form, without
            // line wrapping, of the UTF-8 JSON {id, name, uid, entId}; the whole bean is then
            // serialized to JSON and passed on as qrcodeStr.
            QrcodeBean qrcodeBean = new QrcodeBean();
            qrcodeBean.setType("person_info");
            com.alibaba.fastjson.JSONObject objectJson = new com.alibaba.fastjson.JSONObject();
            objectJson.put("id", user.getUserId());
            objectJson.put("name", user.getRealName());
            objectJson.put("uid", RongIMClient.getInstance().getCurrentUserId());
            objectJson.put("entId", user.getEntId());
            try {
                qrcodeBean.setData(Base64.encodeToString(objectJson.toJSONString().getBytes("UTF-8"), Base64.NO_WRAP));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            String qrcodeStr = com.alibaba.fastjson.JSONObject.toJSONString(qrcodeBean);
            if (!TextUtils.isEmpty(qrcodeStr)) {
                showQrcode(qrcodeStr);
            } else {
                ToastUtil.getInstance().showShortToast("暂无数据");
            }
        }
    }

    /**
     * 清除缓存
     */
    private void clearCache() {
        // Shows progress on the calling thread and does the deletion on a new thread. On success
        // it sends message 2 so handler recounts, and the progress is hidden when the resulting
        // message 1 arrives.
        getBaseActivity().showProgress();
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // Clears the app folder and the AY_Platform folder on external storage,
                    // Fresco's caches, three named cache files, the current user's Hawk entries
                    // and several DBFlow tables.
                    FileCacheUtils.cleanCustomCache(FileUtil.getAppPath(getBaseActivity()));
                    FileCacheUtils.cleanCustomCache(FileUtil.getSD() + "/AY_Platform");
                    Fresco.getImagePipeline().clearCaches();
                    FileUtil.deleteFile(getBaseActivity(), "cache_department");
                    FileUtil.deleteFile(getBaseActivity(), "cache_user");
                    FileUtil.deleteFile(getBaseActivity(), "cache_dpt_user");
                    if (user != null) {
                        // These Hawk keys are a prefix plus the user id, so only the current
                        // user's entries are removed, and only when a user is loaded.
                        Hawk.delete("post_temp" + user.getUserId());
                        Hawk.delete("post_at_list" + user.getUserId());
                    }

                    // Delete.tables removes every row of the listed model tables: pictures,
                    // comments, praises, posts and workbench search history.
                    Delete.tables(PictureEntity.class, Comment.class, Praise.class, PostItem.class);
                    Delete.tables(WorkbenchSearchHistory.class);
                    Message msg = new Message();
                    msg.what = 2;
                    handler.sendMessage(msg);

                } catch (Exception e) {

                    e.printStackTrace();
                }

            }
        }.start();
    }

    /**
     * 缓存大小
     */
    public void cacheCount() {
        // Sums two folder sizes with Fresco's main disk cache size, formats the total with
        // getFormatSize and sends it as message 1 to update the cache row label.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    long imgCache = FileCacheUtils.getFolderSize(new File(FileUtil.getAppPath(getBaseActivity())));
                    long imgCache2 = FileCacheUtils.getFolderSize(new File(FileUtil.getSD() + "/AY_Platform"));
                    // The disk cache is trimmed before it is measured, so the reported size is
                    // what remains after trimming.
                    Fresco.getImagePipelineFactory().getMainFileCache().trimToMinimum();
                    long imageCache = Fresco.getImagePipelineFactory().getMainFileCache().getSize();
                    Message msg = new Message();
                    msg.obj = FileCacheUtils.getFormatSize(imgCache + imgCache2 + imageCache);
                    msg.what = 1;
                    handler.sendMessage(msg);
                } catch (Exception e) {

                    e.printStackTrace();
                }

            }
        }.start();
    }

    /**
     * Only RESULT_OK results are handled. 5888 comes from jumpMessage and 5904 from jumpAbout,
     * both returning an updated unread map; REQ_CODE_SWITCH_USER comes from jumpAccountSafe.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 5888:
                case 5904:
                    // The returned map replaces unreadCounts, and it may be null if the result carried none.
                    // Later message events then fail on the put and are dropped.
                    unreadCounts = (HashMap<Integer, Integer>) data.getSerializableExtra("unReadMsg");
                    // Uses the same rule as init: updatePrompt is true only when the returned map
                    // contains key 876876.
                    if (unreadCounts == null || unreadCounts.size() == 0) {
                        updatePrompt = false;
                    } else {
                        if (unreadCounts.containsKey(876876)) {
                            updatePrompt = true;
                        } else {
                            updatePrompt = false;
                        }
                    }
                    break;
                case REQ_CODE_SWITCH_USER:
                    //切换用户
                    ARouter.getInstance().build("/anyuan_android/MainActivity")
                            .navigation();
                    getBaseActivity().finish();
                    break;
            }
        }
    }

    private void loadPhoto() {
        if (user != null) {
            // Without a cached user the photo view is left as it was.
            photoView.setImageUriWithHttp(user.getAvatar());
        }
    }

    private void logout() {
        // Runs in order: login-service logout, clearing the shared cache, IM logout when the
        // connection status value is 0, finishing the host activity, then opening LoginActivity.
        LoginServieImpl.logout();
        CleanCacheUtil.clearShareCache(getBaseActivity());

        if (RongIM.getInstance() != null && RongIM.getInstance().getCurrentConnectionStatus().getValue() == 0) {
            RongIM.getInstance().logout();
        }
        getBaseActivity().finish();
        startActivity(new Intent(getBaseActivity(), LoginActivity.class));
    }

    private void jumpPost() {
        ARouter.getInstance().build("/workworld/PersonalDynamicNewActivity")
            .withString("userid", user.getUserid())
            .navigation(getBaseActivity());
    }

    private void jumpCustomer() {
        // The customer row opens NotifyActivity.
        Intent intent = new Intent();
        intent.setClass(getBaseActivity(), NotifyActivity.class);
        startActivity(intent);
    }

    private void jumpWallet() {
        // Buy mode opens the trade purse route; every other mode opens the third-party wallet
        // screen.
        if (TradeUtils.isBuy()) {
            ARouter.getInstance().build("/ayprivate/TradePurseActivity").navigation();
        } else {
            JrmfClient.intentWallet(getBaseActivity());
        }
    }

    private void jumpAccountInfo() {
        startActivity(new Intent(getBaseActivity(), AccountInfoActivity.class));
    }

    private void jumpAccountSafe() {
        // Started for a result so that a switched account comes back through onActivityResult with
        // REQ_CODE_SWITCH_USER.
        startActivityForResult(new Intent(getBaseActivity(), AccountSafeActivity.class), REQ_CODE_SWITCH_USER);
    }

    private void jumpHelp() {
        showToast("功能开发中");
    }

    private void jumpAbout() {
        // The about badge is cleared locally before the screen opens, and the current unread map
        // is passed in; request code 5904 matches the onActivityResult case.
        aboutView.setNoticeShow(false);
        UserAvatarManager.getInstance().setReminderState(8);
        Intent intent = new Intent(getBaseActivity(), AboutAppActivity.class);
        intent.putExtra("unReadMsg", unreadCounts);
        startActivityForResult(intent, 5904);
    }

    private void jumpMessage() {
        // Passes the current unread map to the message center; request code 5888 matches the case
        // in onActivityResult that takes the returned map.
        ARouter.getInstance().build("/messagecenter/MsgCenterActivity")
            .withSerializable("unReadMsg", unreadCounts)
            .navigation(getActivity(), 5888);

    }

    private void showQrcode(String url) {
        // Opens the QR display route with the user's name, id, avatar, a fixed title and the
        // serialized QR bean built in delayClick.
        ARouter.getInstance().build("/chat/QrcodeShowActivity")
            .withString("name", user.getRealName())
            .withString("userId", user.getUserid())
            .withString("qrcodeStr", url)
            .withString("title", "我的二维码")
            .withString("avatar", user.getAvatar())
            .navigation();

    }
}
