/*
 * Hosts three tab pages, tagged JIANCE, JIANKONG and POLICE, in a swipeable pager with an icon tab
 * strip and per-tab number badges. The adapter asks getFragmentForPage for each page. That method
 * reuses a fragment found by its tag in fragmentStack, or creates one and pushes it with that tag.
 * Selecting a tab calls load on the fragment at that index of the stack. Starting or re-delivering
 * the activity with the conversation extra set jumps to the second tab, and Back sends the user to
 * the launcher.
 */
package com.galveza.iot.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.altano.appresource.BaseActivity;
import com.altano.appresource.BaseAppFragment;
import com.altano.base.utils.DensityUtils;
import com.galveza.components_tabs_viewpager.indicator.Indicator;
import com.galveza.components_tabs_viewpager.indicator.IndicatorViewPager;
import com.galveza.iot.R;
import com.galveza.iot.fragment.WuLianBaoJingFragment;
import com.galveza.iot.fragment.WuLianJianCeFragment;
import com.galveza.iot.fragment.WuLianJianKongFragment;

import java.util.Stack;

public class WuLianHomeActivity extends BaseActivity implements IndicatorViewPager.OnIndicatorPageChangeListenerEx {

    private IndicatorViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    /**
     * Read from the "companyId" and "companyName" extras that the company search list puts on its
     * intent.
     */
    private String companyId;
    private String companyName;

    /**
     * App 的数组
     */
    private Stack<BaseAppFragment> fragmentStack = new Stack<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_home, "");

        Intent intent = getIntent();
        companyId = intent.getStringExtra("companyId");
        companyName = intent.getStringExtra("companyName");
        initViews();
        // Switches to the second tab without animation when the conversation extra is true.
        if (getIntent().getBooleanExtra("conversation", false)) {
            viewPager.setCurrentItem(1, false);
        }
    }

    private void initViews() {
        ViewPager mViewPager = (ViewPager) findViewById(R.id.activity_home_viewPager);
        Indicator mIndicator = (Indicator) findViewById(R.id.activity_home_indicator);
        // 设置Tab View 到 indcation 并设置监听
        viewPager = new IndicatorViewPager(mIndicator, mViewPager);
        viewPager.setOnIndicatorPageChangeListener(this);
        // 设置 Pager Adapter
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // 设置滑动特性 , 保持前四个Fragment
        viewPager.setPageCanScroll(true);
        // An offscreen limit of 4 is above the three tabs, so the pager keeps every page once
        // created.
        viewPager.setPageOffscreenLimit(4);
        viewPager.setPagePrepareNumber(4);
        // Runs the page-change callback once for the initial tab, with -1 because no tab was
        // selected before; the callback is empty here.
        onIndicatorPageChange(-1, viewPager.getCurrentItem());

    }

    public void refreshFragments(){
        // Calls onResumeFragments directly so fragments go through their resume step again.
        onResumeFragments();
    }

    @Override
    public void Back() {
        // Starts the home-screen intent, so the app goes to the background while this activity
        // stays in its task.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivityWithNoAnim(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Same jump as in onCreate, for when the running activity receives a new intent.
        if (intent.getBooleanExtra("conversation", false)) {
            viewPager.setCurrentItem(1, false);
        }
    }

    @Override
    public void onIndicatorPageChange(int preItem, int currentItem) {

    }

    @Override
    public void onItemSelected(View view, int position, int preSelect) {
        // Indexes fragmentStack, which holds fragments in the order they were created;
        // out-of-range positions and null entries are skipped.
        if (position >= 0 && position < getFragmentStack().size() && getFragmentAt(position) != null) {
            getFragmentAt(position).load();
        }
    }


    @Override
    public void onPageSelected(int position) {

    }

    /**
     * 创建Fragment
     */
    public BaseAppFragment createFragment(String mTag) {
        // Maps a tab tag to a new fragment; an unknown tag returns null.
        if ("JIANCE".equals(mTag)) {
            return new WuLianJianCeFragment();
        } else if ("JIANKONG".equals(mTag)) {
            return new WuLianJianKongFragment();
        } else if("POLICE".equals(mTag)) {
            return new WuLianBaoJingFragment();
        }
        return null;
    }

    private class TabPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        /**
         * titles, tags and icons are parallel arrays indexed by tab position, and getCount uses
         * titles' length, so all three must keep the same length.
         */
        private String[] titles = new String[]{"监测信息", "监控信息", "报警信息"};
        private String[] tags = new String[]{"JIANCE", "JIANKONG", "POLICE"};
        private int[] icons = new int[]{R.drawable.activity_home_wulian_jiance_selector, R.drawable.activity_home_wulian_jiankong_selector,
                R.drawable.activity_home_wulian_baojing_selector};


        private LayoutInflater inflater;

        public TabPagerAdapter(FragmentManager pFragmentManager) {
            super(pFragmentManager);
            inflater = LayoutInflater.from(getApplicationContext());
        }


        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            TextView title = null;
            ImageView icon = null;
            // 初始化Tab View
            convertView = inflater.inflate(R.layout.wulian_tab_home, container, false);
            title = (TextView) convertView.findViewById(R.id.tab_home_title);
            icon = (ImageView) convertView.findViewById(R.id.tab_home_icon);
            title.setText(titles[position]);
            icon.setImageResource(icons[position]);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Looks up by tag first, so when the pager asks for a page again the existing fragment
            // is returned instead of a duplicate being pushed.
            BaseAppFragment baseAppFragment = getFragmentWithTag(tags[position]);
            if (baseAppFragment == null) {
                baseAppFragment = createFragment(tags[position]);
                pushFragment(baseAppFragment, tags[position]);
            }
            return baseAppFragment;
        }

        public BaseAppFragment getTabFragment(int position) {
            // Returns null for a page whose fragment has not been created yet.
            return getFragmentWithTag(tags[position]);
        }
    }

    /** The tab fragments' badge call: the same as setTabBadge. */
    public void messageTips(int position, String content) {
        setTabBadge(position, content);
    }

    /**
     * 设置Tab 的Badge 未读数小数点
     */
    public void setTabBadge(int position, String content) {
        // Negative positions are ignored.
        if (position < 0) {
            return;
        }
        View mView = viewPager.getIndicatorView().getItemView(position);
        // "-1" hides the badge entirely.
        if (content.equals("-1")) {
            mView.findViewById(R.id.tab_num_layout).setVisibility(View.GONE);
            return;
        } else {
            mView.findViewById(R.id.tab_num_layout).setVisibility(View.VISIBLE);
        }
        TextView _view = (TextView) mView.findViewById(R.id.tab_num);
        _view.setVisibility(View.VISIBLE);
        // Empty content draws a 9x9 dp dot with no number.
        if (TextUtils.isEmpty(content)) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtils.dp2px(this, 9),
                    DensityUtils.dp2px(this, 9));
            _view.setLayoutParams(lp);
            _view.setText("");
        } else {
            // Content over two characters, e.g. "123", is shown as "99+" in a wider 20x16 dp
            // badge; one or two characters, e.g. "7", use 16x16 dp.
            if (content.length() > 2) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtils.dp2px(this, 20),
                        DensityUtils.dp2px(this, 16));
                _view.setLayoutParams(lp);
                content = "99+";
            } else {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtils.dp2px(this, 16),
                        DensityUtils.dp2px(this, 16));
                _view.setLayoutParams(lp);
            }
            _view.setText(content);
        }
    }

    public LinearLayout tabContainer;

    @Override
    public boolean hideFootView() {
        return false;
    }

    @Override
    public boolean hideHeadView() {
        return true;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key finishes the activity, unlike the Back override, which only goes
        // to the home screen; returning false skips the superclass handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Tag the fragment and push it onto the stack
     */
    public void pushFragment(BaseAppFragment pAppFragment, String pTag) {
        // The tag is stored in the arguments, where getFragmentWithTag reads it back.
        Bundle mBundle = new Bundle();
        mBundle.putString("tag", pTag);
        pAppFragment.setArguments(mBundle);
        fragmentStack.push(pAppFragment);
    }

    /**
     * Get Application Fragment with tag
     */
    @Override
    public BaseAppFragment getFragmentWithTag(String pId) {
        // Searches in push order and returns null at the first null entry or when no tag matches.
        for (int i = 0; i < fragmentStack.size(); i++) {
            BaseAppFragment mFragment = i < fragmentStack.size() ? fragmentStack.get(i) : null;
            if (mFragment == null)
                return null;
            String tag = mFragment.getArguments().getString("tag");
            if (pId.equals(tag)) {
                return mFragment;
            }
        }
        return null;
    }

    /**
     * Get Application at position
     */
    public BaseAppFragment getFragmentAt(int position) {
        // An out-of-range position or an empty stack gives null instead of an exception.
        if (position < 0 || fragmentStack.size() <= 0 || position >= fragmentStack.size())
            return null;
        return fragmentStack.get(position);
    }


    /**
     * Returns the live stack, not a copy; onItemSelected uses its size as the bound for tab
     * positions.
     */
    public Stack<BaseAppFragment> getFragmentStack() {
        return fragmentStack;
    }

}
