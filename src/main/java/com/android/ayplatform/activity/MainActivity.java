package com.android.ayplatform.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.altano.activity.NoSupportFragment;
import com.android.altano.activity.portal.data.HomeTabData;
import com.android.altano.proce.interfImpl.PortalServiceImpl;
import com.android.ayplatform.R;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.entity.VersionInfo;
import com.altano.appresource.entity.event.UnreadCountChangeEvent;
import com.altano.appresource.util.TitleConfigUtil;
import com.altano.appresource.util.UpdateManager;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.appcenter.entity.TabEntity;
import com.galveza.export.qrcode.QRCodeServiceUtil;
import com.galveza.export.router.RouterServiceUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The main screen (/anyuan_android/MainActivity): a bottom bar of tabs over one page per tab. The
 * tabs come from PortalServiceImpl.getHomeTabData; when the server lists none, or the request
 * fails, the default set below is shown. Each tab id names its page class; a page that is not part
 * of this build, or a tab id the app does not know, shows NoSupportFragment with the tab's title.
 * Extras (RouterServiceUtil.jumpToMainActivity): needCheckAppNotice, toScan (open the scanner once
 * the tabs are up), extraInfo, and the start's versionInfo, shortcut and push extras (openStartExtras).
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAB_PORTAL = "portal";
    public static final String TAB_WORKBENCH = "workbench";
    public static final String TAB_WULIAN_WORKBENCH = "wulian_workbench";
    public static final String TAB_CHAT = "chat";
    public static final String TAB_DASHBOARD = "dashboard";
    public static final String TAB_WORKWORLD = "workworld";
    public static final String TAB_MINE = "mine";

    /** Tab id to the class of its page. */
    static final Map<String, String> TAB_PAGES = new LinkedHashMap<>();

    static {
        TAB_PAGES.put(TAB_PORTAL, "com.android.altano.activity.HomePortalFragment");
        TAB_PAGES.put(TAB_WORKBENCH, "com.android.ayplatform.activity.HomeWorkBenchFragment");
        TAB_PAGES.put(TAB_WULIAN_WORKBENCH, "com.android.ayplatform.activity.WuLianHomeWorkBenchFragment");
        TAB_PAGES.put(TAB_CHAT, "com.android.altano.activity.HomeChatFragment");
        TAB_PAGES.put(TAB_DASHBOARD, "com.galveza.dashboard.HomeDashboardFragment");
        TAB_PAGES.put(TAB_WORKWORLD, "com.galveza.component_flutter.WorkWorldFlutterFragment");
        TAB_PAGES.put(TAB_MINE, "com.galveza.component_ayprivate.AccountSettingsFragment");
    }

    private static final int COLOR_SELECTED = 0xff4a84fd;
    private static final int COLOR_NORMAL = 0xff8a97a5;

    private LinearLayout tabBar;
    private final List<HomeTabData> tabs = new ArrayList<>();
    private final List<TabEntity> tabEntities = new ArrayList<>();
    private final List<View> tabViews = new ArrayList<>();
    private int currentIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tabs);
        tabBar = findViewById(R.id.main_tab_bar);
        loadTabs();
        signInToIm();
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean hideHeadView() {
        return true;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** Unread counts: the work list's to-do items (code 0) on the workbench tab, chat messages on the chat tab. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnreadCountChange(UnreadCountChangeEvent event) {
        setTabNotice(event.getCode() == 0 ? TAB_WORKBENCH : TAB_CHAT, event.getCount());
    }

    /** The signed-in user joins the IM service (chat): token from the server, up to three tries. */
    private void signInToIm() {
        com.galveza.entity.User user = com.altano.base.cache.Cache.get("CacheKey_USER");
        if (user != null && user.getUserId() != null) {
            com.galveza.component_chat.interimpl.ImServiceImpl.connect(user.getUserId(), new AyResponseCallback<String>());
        }
    }

    @Override
    protected void doMessage(Message msg) {
    }

    /**
     * Screens a tab opens through ARouter with the activity as source (the clock-in camera of the
     * shortcut popup) answer here: the result goes on to the page that is showing. Requests a page
     * started itself carry a code above 16 bits and reach it through super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment page = getActivityCurrentFragment();
        if ((requestCode & 0xffff0000) == 0 && page != null && page.isAdded()) {
            page.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void loadTabs() {
        PortalServiceImpl.getHomeTabData(new AyResponseCallback<List<HomeTabData>>() {
            @Override
            public void onSuccess(List<HomeTabData> homeTabData) {
                super.onSuccess(homeTabData);
                showTabs(homeTabData == null || homeTabData.isEmpty() ? defaultTabs() : homeTabData);
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                showTabs(defaultTabs());
            }
        });
    }

    static List<HomeTabData> defaultTabs() {
        List<HomeTabData> list = new ArrayList<>();
        list.add(tab(TAB_PORTAL, "门户"));
        list.add(tab(TAB_WORKBENCH, "工作台"));
        list.add(tab(TAB_CHAT, "消息"));
        list.add(tab(TAB_DASHBOARD, "仪表盘"));
        list.add(tab(TAB_MINE, "我的"));
        return list;
    }

    private static HomeTabData tab(String id, String title) {
        HomeTabData data = new HomeTabData();
        data.setId(id);
        data.setTitle(title);
        return data;
    }

    private void showTabs(List<HomeTabData> list) {
        if (isFinishing()) {
            return;
        }
        tabs.clear();
        tabEntities.clear();
        tabViews.clear();
        tabBar.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            HomeTabData data = list.get(i);
            tabs.add(data);
            TabEntity entity = new TabEntity();
            entity.setId(data.getId());
            entity.setTitle(data.getTitle());
            entity.setHasWorkWorld(TAB_WORKWORLD.equals(data.getId()));
            tabEntities.add(entity);
            View tabView = createTabView(entity, i);
            tabViews.add(tabView);
            tabBar.addView(tabView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        if (!tabs.isEmpty()) {
            selectTab(0);
        }
        if (getIntent().getBooleanExtra("toScan", false)) {
            QRCodeServiceUtil.navigateQRCodeScanPage(this, "MainActivity", null);
        }
        openStartExtras();
    }

    /**
     * What the start hands on (WelcomeActivity): an update on offer (versionInfo), a launcher
     * shortcut's link (shortcutExtraData, to the jump service), a tapped push (the chat tab).
     */
    private void openStartExtras() {
        Intent intent = getIntent();
        VersionInfo versionInfo = intent.getParcelableExtra("versionInfo");
        if (versionInfo != null) {
            UpdateManager.getInstance().setContext(this);
            UpdateManager.getInstance().showUpdateDialog(versionInfo);
        }
        String shortcut = intent.getStringExtra("shortcutExtraData");
        if (!TextUtils.isEmpty(shortcut) && RouterServiceUtil.getAppCenterJumpService() != null) {
            RouterServiceUtil.getAppCenterJumpService().activityJump(this, shortcut, "");
        }
        if (intent.getSerializableExtra("PushClickType") != null || intent.getParcelableExtra("LocalPushData") != null
                || intent.getParcelableExtra("RemotePushNotificationMessage") != null) {
            for (int i = 0; i < tabs.size(); i++) {
                if (TAB_CHAT.equals(tabs.get(i).getId())) {
                    selectTab(i);
                }
            }
        }
    }

    private View createTabView(TabEntity entity, int index) {
        FrameLayout frame = new FrameLayout(this);
        TextView title = new TextView(this);
        title.setText(entity.getTitle());
        title.setGravity(Gravity.CENTER);
        title.setTextColor(COLOR_NORMAL);
        frame.addView(title, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        TextView badge = new TextView(this);
        badge.setTextColor(Color.WHITE);
        badge.setBackgroundColor(0xfffc4448);
        badge.setTextSize(10);
        badge.setVisibility(View.GONE);
        frame.addView(badge, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        frame.setTag(index);
        frame.setOnClickListener(this);
        return frame;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof Integer) {
            selectTab((Integer) v.getTag());
        }
    }

    /** Shows the page of tab index, creating it the first time; the others are hidden, not removed. */
    public void selectTab(int index) {
        if (index < 0 || index >= tabs.size() || index == currentIndex) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (currentIndex >= 0) {
            Fragment old = manager.findFragmentByTag(tagOf(currentIndex));
            if (old != null) {
                transaction.hide(old);
            }
            tabEntities.get(currentIndex).setSelected(false);
        }
        Fragment page = manager.findFragmentByTag(tagOf(index));
        if (page == null) {
            page = createPage(tabs.get(index));
            transaction.add(R.id.main_tab_content, page, tagOf(index));
        } else {
            transaction.show(page);
        }
        transaction.commitNowAllowingStateLoss();
        currentIndex = index;
        tabEntities.get(index).setSelected(true);
        setCurrentFragment(page);
        for (int i = 0; i < tabViews.size(); i++) {
            TextView title = (TextView) ((FrameLayout) tabViews.get(i)).getChildAt(0);
            title.setTextColor(i == index ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    private String tagOf(int index) {
        return "main_tab_" + tabs.get(index).getId();
    }

    /** The page of a tab: its class from TAB_PAGES, else NoSupportFragment. */
    static Fragment createPage(HomeTabData data) {
        String className = TAB_PAGES.get(data.getId());
        Fragment page = null;
        if (className != null) {
            try {
                page = (Fragment) Class.forName(className).newInstance();
            } catch (Exception | LinkageError e) {
                page = null;
            }
        }
        if (page == null) {
            return new NoSupportFragment(data.getTitle());
        }
        Bundle args = new Bundle();
        args.putBoolean("needInit", true);
        // the pages that read a "titleConfig" get their bar from TitleConfigUtil by its name there
        String bar = TAB_DASHBOARD.equals(data.getId()) ? "仪表盘" : TAB_WORKWORLD.equals(data.getId()) ? "发现"
                : TAB_MINE.equals(data.getId()) ? "个人设置-tab" : null;
        if (bar != null) {
            args.putParcelable("titleConfig", TitleConfigUtil.genTitleConfigWithCustomTitle(bar, data.getTitle()));
        }
        if (!TextUtils.isEmpty(data.getPortalId())) {
            args.putString("portalId", data.getPortalId());
        }
        page.setArguments(args);
        return page;
    }

    /** Sets the number shown on a tab's badge; 0 hides it. */
    public void setTabNotice(String tabId, int num) {
        for (int i = 0; i < tabEntities.size(); i++) {
            TabEntity entity = tabEntities.get(i);
            if (entity.getId() != null && entity.getId().equals(tabId)) {
                entity.setNoticeNum(num);
                TextView badge = (TextView) ((FrameLayout) tabViews.get(i)).getChildAt(1);
                badge.setText(num > 99 ? "99+" : String.valueOf(num));
                badge.setVisibility(num > 0 && entity.isShowRedPoint() ? View.VISIBLE : View.GONE);
            }
        }
    }

    public List<TabEntity> getTabEntities() {
        return tabEntities;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }
}
