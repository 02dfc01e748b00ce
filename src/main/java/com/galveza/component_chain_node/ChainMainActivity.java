/*
 * Main screen that fetches the navigation portal list and turns up to four portals into tabs, each
 * paired with a fragment found through ARouter and given the portal id. A `FragmentChangeManager`
 * shows the fragment whose index matches the selected tab inside `fl_empty`. An empty result shows
 * the "nothing" layout, and a failed request shows the error layout, whose retry button fetches
 * again. A side drawer opens from the avatar view, and `Back` closes the drawer first before
 * sending the app to the home screen. `onNewIntent` reruns `initData`, which refetches and
 * rebuilds every tab.
 */
package com.galveza.component_chain_node;

import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.appresource.BaseActivity;
import com.altano.base.cache.Cache;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.flyco.tablayout.utils.FragmentChangeManager;
import com.galveza.component_ayprivate.MenuFragment;
import com.galveza.component_ayprivate.utils.UserAvatarManager;
import com.galveza.component_ayprivate.view.UserAvatarView;
import com.galveza.component_chain_node.entity.PortalEntity;
import com.galveza.component_chain_node.proce.interImpl.ChainNodeServiceImpl;
import com.galveza.entity.User;
import com.galveza.fontlib.FontIconUtil;
import com.galveza.fontlib.IconTextView;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/chain/ChainMainActivity")
public class ChainMainActivity extends BaseActivity implements View.OnClickListener {

    private TabLayout mTblChain;
    private DrawerLayout mDlChain;
    private View mAppcenterOverlay;
    /**
     * Kept in the same order as the tabs, so index i here is the fragment for tab i.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private FragmentChangeManager fragmentChangeManager = null;
    private UserAvatarView mHeadLeftLayout;
    private FrameLayout mFlEmpty;
    private LinearLayout mLinearNothing, mLinearError;
    private TextView mTryAgain;
    /**
     * Replaced in place with each successful response; `init` reads it to build tabs.
     */
    private List<PortalEntity> portalEntityList = new ArrayList<>();

    @Override
    public boolean hideHeadView() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // `initView` must run before `initData`, because `initData` uses the avatar view and the
        // drawer that `initView` looks up.
        setContentView(R.layout.activity_chain_main);
        initView();
        initData();
    }

    private void initView() {
        mFlEmpty = (FrameLayout) findViewById(R.id.fl_empty);
        mTblChain = (TabLayout) findViewById(R.id.tbl_chain);
        mDlChain = (DrawerLayout) findViewById(R.id.dl_chain);
        mAppcenterOverlay = findViewById(R.id.appcenter_overlay);
        mHeadLeftLayout = (UserAvatarView) findViewById(R.id.head_left_layout);
        mLinearNothing = (LinearLayout) findViewById(R.id.linear_nothing);
        mLinearError = (LinearLayout) findViewById(R.id.linear_error);
        mTryAgain = (TextView) findViewById(R.id.tryAgain);

        mTryAgain.setOnClickListener(this);
        mDlChain.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View view, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View view) {
                // Only drawer opening is handled: it re-runs the menu fragment's `onResume` so its
                // content refreshes, provided an instance exists.
                if (MenuFragment.getInstance() != null) {
                    MenuFragment.getInstance().onResume();
                }
            }

            @Override
            public void onDrawerClosed(View view) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        // The flag defaults to false, so the reminder stays hidden until the update check stores
        // true.
        boolean updatePrompt = getSharedPreferences("ApkUpdate", MODE_PRIVATE).getBoolean("updatePrompt", false);
        // 设置头像左上角的界面提润状态
        UserAvatarManager.getInstance().setReminderState(updatePrompt ? View.VISIBLE : View.GONE);
    }


    private void initData() {
        User user = (User) Cache.get("CacheKey_USER");
        // The IDs are cached under their own keys only when a user object is present; otherwise
        // those keys keep their earlier values.
        if (user != null) {
            Cache.put("CacheKey_USER_ID", user.getUserId());
            Cache.put("CacheKey_USER_ENT_ID", user.getEntId());
        }
        //设置用户头像
        UserAvatarManager.getInstance().addAvatar(mHeadLeftLayout);
        mHeadLeftLayout.setDrawerLayout(mDlChain);

        // Each `initData` call, including the one from `onNewIntent`, starts a new fetch and, on
        // success, rebuilds all tabs.
        getNavigationPortalList();
    }



    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initData();
    }

    /**
     * Recolours a tab's icon and name; it returns quietly for a missing tab or a tab without a
     * custom view, and tabs made by `createTabAndFragment` always have one.
     */
    private void setSelectState(TabLayout.Tab tab, int color) {
        if (tab == null) return;
        View tabview = tab.getCustomView();
        if (tabview == null) return;

        IconTextView itv_icon = (IconTextView) tabview.findViewById(R.id.itv_icon);
        TextView tv_tabName = (TextView) tabview.findViewById(R.id.tv_tabName);

        itv_icon.setTextColor(color);
        tv_tabName.setTextColor(color);
    }

    /**
     * 切换tab
     *
     * @param index
     */
    private void setSelectTab(int index) {
        // The highlight colour is applied directly before selecting, so the tab at `index` is
        // coloured no matter which listener callback the selection reaches.
        int color = ContextCompat.getColor(this, R.color.head_bg);
        setSelectState(mTblChain.getTabAt(index), color);
        if (mTblChain.getTabAt(index) != null) mTblChain.getTabAt(index).select();
    }


    @Override
    public void Back() {
        //判断抽屉是否打开
        if (mDlChain != null && mDlChain.isDrawerOpen(Gravity.START)) {
            mDlChain.closeDrawer(Gravity.START);
            return;
        }
        //返回home
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // Launching the home screen puts the app in the background instead of finishing this
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivityWithNoAnim(intent);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every portal fragment receives every result, each one deciding for itself whether the
        // request code is its own.
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 拉取列表数据
     */
    private void getNavigationPortalList() {
        // The progress indicator is hidden again in both the success and the failure branch.
        showProgress();
        ChainNodeServiceImpl.getNavigationPortalList(new AyResponseCallback<List<PortalEntity>>() {
            @Override
            public void onSuccess(List<PortalEntity> portalEntities) {
                super.onSuccess(portalEntities);
                hideProgress();
                portalEntityList.clear();
                portalEntityList.addAll(portalEntities);
                // A non-empty list shows the avatar, hides both placeholders and rebuilds the
                // tabs; an empty list shows only the "nothing" layout.
                if (portalEntityList.size() > 0) {
                    mHeadLeftLayout.setVisibility(View.VISIBLE);
                    mLinearNothing.setVisibility(View.GONE);
                    mLinearError.setVisibility(View.GONE);
                    init();
                } else {
                    mLinearNothing.setVisibility(View.VISIBLE);
                    mLinearError.setVisibility(View.GONE);
                    mHeadLeftLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                hideProgress();
                // Failure shows the error layout, whose `tryAgain` button calls this method again.
                mLinearError.setVisibility(View.VISIBLE);
                mLinearNothing.setVisibility(View.GONE);
                mHeadLeftLayout.setVisibility(View.GONE);
            }
        });

    }

    public void init() {
        // Clears earlier tabs and removes their fragments in one transaction, so a refetch does
        // not leave old portal fragments attached.
        mTblChain.removeAllTabs();
        if (!fragments.isEmpty()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment oldFragment : fragments) {
                transaction.remove(oldFragment);
            }
            transaction.commit();
        }
        fragments.clear();
        // Caps the tabs at four: 6 portals give tabs for the first 4, and 3 portals give 3 tabs.
        if (portalEntityList.size() > 4) {
            for (int i = 0; i < 4; i++) {
                createTabAndFragment(portalEntityList.get(i));
            }
        } else {
            for (PortalEntity portalEntity : portalEntityList) {
                createTabAndFragment(portalEntity);
            }
        }
        // Built from the list just filled, so it indexes exactly the fragments matching the
        // current tabs.
        fragmentChangeManager = new FragmentChangeManager(this.getSupportFragmentManager(), R.id.fl_empty, fragments);
        mTblChain.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int color = ContextCompat.getColor(ChainMainActivity.this, R.color.head_bg);
                setSelectState(tab, color);
                // The tab position indexes `fragments` directly, because tabs and fragments are
                // created together in the same order.
                fragmentChangeManager.setFragments(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                int color = ContextCompat.getColor(ChainMainActivity.this, R.color.gray);
                setSelectState(tab, color);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        setSelectTab(0);
    }

    /**
     * Creates a portal fragment through the ARouter path with the portal's id as `portalId`, then
     * adds a matching custom tab at the same index.
     */
    private void createTabAndFragment(PortalEntity portalEntity) {
        Bundle bundle = new Bundle();
        bundle.putString("portalId", portalEntity.get_id());
        Fragment fragment = (Fragment) ARouter.getInstance().build("/anyuan_android/HomePortalFragment").navigation();
        fragment.setArguments(bundle);
        fragments.add(fragment);

        TabLayout.Tab tab = mTblChain.newTab();
        View view = LayoutInflater.from(this).inflate(R.layout.table_item, null);
        IconTextView itv_icon = (IconTextView) view.findViewById(R.id.itv_icon);
        TextView tv_tabName = (TextView) view.findViewById(R.id.tv_tabName);

        // An empty or null icon name becomes "" before the icon lookup; the title gets the same
        // treatment for the tab label.
        itv_icon.setText(FontIconUtil.getInstance().getIcon(TextUtils.isEmpty(portalEntity.getIconName()) ? "" : portalEntity.getIconName()));
        tv_tabName.setText(TextUtils.isEmpty(portalEntity.getTitle()) ? "" : portalEntity.getTitle());

        tab.setCustomView(view);
        mTblChain.addTab(tab);
    }

    @Override
    public void onClick(View view) {
        // Only the retry button is handled; any other click is ignored.
        if (view.getId() == R.id.tryAgain) {
            getNavigationPortalList();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The avatar is refreshed on each resume; the null check covers a resume before the view
        // has been looked up.
        if (mHeadLeftLayout != null)
            mHeadLeftLayout.refreshAvatar();
    }
}
