/*
 * Hosts a tab screen whose tab strip and pages are filled by subclasses: getTabTitles supplies the
 * labels and getTabFragments the pages, and both are read again each time the pager asks. onCreate
 * inflates the layout, links the indicator to the view pager through IndicatorViewPager, and then
 * reports the first page. Tab switches reach subclasses through onTabSelected. A transition
 * listener changes each label's colour and text size as the pager scrolls.
 */
package com.android.altano.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.altano.R;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.BaseAppFragment;
import com.galveza.components_tabs_viewpager.indicator.Indicator;
import com.galveza.components_tabs_viewpager.indicator.IndicatorViewPager;
import com.galveza.components_tabs_viewpager.indicator.transition.OnTransitionTextListener;
import com.galveza.components_tabs_viewpager.viewpager.ExViewPager;

import java.util.List;

public abstract class BaseTabActivity extends BaseActivity implements IndicatorViewPager.OnIndicatorPageChangeListenerEx {

    /**
     * Public so subclasses can reach the layout's root and body containers; both stay null until
     * onCreate has run.
     */
    public LinearLayout formBody;
    public FrameLayout formRoot;
    private ExViewPager viewPager;
    private TabPagerAdapter tabAdapter;
    private IndicatorViewPager indicatorViewPager;

    @Override
    public boolean hideHeadView() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // An empty title uses the one-argument layout call, and a non-empty title uses the
        // overload that also takes the header text.
        if (TextUtils.isEmpty(getHeaderTitle())) {
            setContentView(R.layout.activity_tabs);
        } else {
            setContentView(R.layout.activity_tabs, getHeaderTitle());
        }
        formRoot = findViewById(R.id.form_root);
        formBody = findViewById(R.id.form_body);

        // Both colours are the same value, so the gradient built from them should keep one colour
        // while the pager scrolls.
        int selectIndicatorColor = Color.parseColor("#f8f8f8");
        int indicatorColor = Color.parseColor("#f8f8f8");

        viewPager = findViewById(R.id.form_viewPager);
        Indicator indicator = findViewById(R.id.form_tabs);
        // The size ids are given as dp20 and then dp15, so labels scale between those two sizes as
        // a tab becomes selected or unselected.
        indicator.setOnTransitionListener(new ColorSizeTransitionListener()
                .setColor(selectIndicatorColor, indicatorColor)
                .setSizeId(this, R.dimen.dp20, R.dimen.dp15));
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        indicatorViewPager.setOnIndicatorPageChangeListener(this);
        tabAdapter = new TabPagerAdapter(getSupportFragmentManager());
        indicatorViewPager.setAdapter(tabAdapter);
        indicatorViewPager.setPageCanScroll(true);
        // Keeps up to four pages on each side of the current one alive, so nearby tab fragments
        // are not recreated when the user switches tabs.
        indicatorViewPager.setPageOffscreenLimit(4);
        indicatorViewPager.setPagePrepareNumber(0);
        // Passes -1 as the previous item to mark the first report, which happens before the user
        // has made any page change.
        onIndicatorPageChange(-1, indicatorViewPager.getCurrentItem());
    }

    public void setPageCanScroll(boolean canScroll) {
        indicatorViewPager.setPageCanScroll(canScroll);
    }

    public void setIndicatorClickable(boolean clickable) {
        indicatorViewPager.setIndicatorViewCanClick(clickable);
    }

    /**
     * Rebuilding the indicator views runs getViewForTab again, so each label takes the colour that
     * matches the current clickable flag.
     */
    public void refreshIndicator() {
        if (tabAdapter != null && tabAdapter.getIndicatorAdapter() != null) {
            tabAdapter.getIndicatorAdapter().notifyDataSetChanged();
        }
        // The new listener gets sizes but no colours, so only text size is set up for the
        // transition and the label colours stay as getViewForTab set them.
        indicatorViewPager.getIndicatorView().setOnTransitionListener(
                new ColorSizeTransitionListener()
                        .setSizeId(this, R.dimen.dp20, R.dimen.dp15));
    }

    public boolean isIndicatorClickable() {
        return indicatorViewPager.getIndicatorViewCanClick();
    }

    public int getCurrentPage() {
        return viewPager.getCurrentItem();
    }


    public  String getHeaderTitle(){
        return "";
    }


    /**
     * Must return lists of the same length and order as getTabFragments, because the tab count
     * comes from this list while page i is taken from index i of the other.
     */
    public abstract List<String> getTabTitles();

    public abstract List<BaseAppFragment> getTabFragments();


     /**
      * The null check makes calls harmless before onCreate has created the adapter.
      */
     public final  void notifyAdapterChanged(){
        if (tabAdapter!=null){
            tabAdapter.notifyDataSetChanged();
        }
     }


    @Override
    public void onItemSelected(View itemView, int position, int prePosition) {
        onTabSelected(prePosition, position);
    }

    public void onTabSelected(int renderedPosition, int currItem){

    }


    public BaseAppFragment getFragmentAt(int position){
        return null;
    }


    @Override
    public void onIndicatorPageChange(int preItem, int currItem) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    private class TabPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // Read on every call, so a subclass list that has changed is picked up after
            // notifyAdapterChanged.
            return getTabTitles().size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            TextView view = new TextView(BaseTabActivity.this);
            view.setText(getTabTitles().get(position));
            // White labels mean the tabs can be clicked, and the pale blue colour shows they are
            // disabled.
            if (isIndicatorClickable()) {
                view.setTextColor(Color.parseColor("#f8f8f8"));
            } else {
                view.setTextColor(Color.parseColor("#bde8fa"));
            }
            view.setPadding(20, 10, 20, 10);
            return view;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            return getTabFragments().get(position);
        }
    }


    private class ColorSizeTransitionListener extends OnTransitionTextListener {

        @Override
        public void onTransition(View view, int position, float positionOffset) {
            TextView textView = getTextView(view, position);
            if (gradient != null) {
                // positionOffset runs from 0 to 1, so the gradient index goes from 0 to 100; an
                // offset of 0.37 reads index 37.
                int newColor = gradient.getColor((int) (100 * positionOffset));
                textView.setTextColor(newColor);
            }
            // If either size was never set, only the colour changes.
            if (unSelectSize <= 0 || selectSize <= 0) {
                return;
            }
            if (isPxSize) {
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX. With an offset of 0.5, the size is
                // unSelectSize plus half of dFontFize.
                textView.setTextSize(0, unSelectSize + dFontFize * positionOffset);
            } else {
                textView.setTextSize(unSelectSize + dFontFize * positionOffset);
            }
        }
    }

}
