// Stand-in for the tab/indicator library (com.galveza.components_tabs_viewpager, a ViewPagerIndicator
// fork that no registry serves): only the members the app's code calls. Not the vendor's code.
package com.galveza.components_tabs_viewpager.indicator;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Joins an Indicator (the tab row) to a ViewPager: the adapter gives each page a tab view and a
 * fragment; tapping a tab turns the page, turning the page tells the listener.
 */
public class IndicatorViewPager {

    /** Page changes: onIndicatorPageChange(previous, current), onItemSelected(tab, position, previous). */
    public interface OnIndicatorPageChangeListener {
        void onIndicatorPageChange(int preItem, int currentItem);
    }

    public interface OnIndicatorPageChangeListenerEx extends OnIndicatorPageChangeListener {
        void onItemSelected(View selectItemView, int select, int preSelect);

        void onPageSelected(int position);
    }

    /** Tab views and page fragments for each position. */
    public abstract static class IndicatorFragmentPagerAdapter {
        private final FragmentManager fragmentManager;
        private final Indicator.IndicatorAdapter indicatorAdapter = new Indicator.IndicatorAdapter() {
            @Override
            public int getCount() {
                return IndicatorFragmentPagerAdapter.this.getCount();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return getViewForTab(position, convertView, parent);
            }
        };
        private FragmentPagerAdapter pagerAdapter;

        public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public abstract int getCount();

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        public abstract Fragment getFragmentForPage(int position);

        public Indicator.IndicatorAdapter getIndicatorAdapter() {
            return indicatorAdapter;
        }

        FragmentPagerAdapter getPagerAdapter() {
            if (pagerAdapter == null) {
                pagerAdapter = new FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                    @Override
                    public Fragment getItem(int position) {
                        return getFragmentForPage(position);
                    }

                    @Override
                    public int getCount() {
                        return IndicatorFragmentPagerAdapter.this.getCount();
                    }
                };
            }
            return pagerAdapter;
        }

        public void notifyDataSetChanged() {
            indicatorAdapter.notifyDataSetChanged();
            if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            }
        }
    }

    private final Indicator indicator;
    private final ViewPager viewPager;
    private OnIndicatorPageChangeListener listener;
    private boolean canScroll = true;
    private boolean indicatorCanClick = true;
    private int current;

    public IndicatorViewPager(Indicator indicator, ViewPager viewPager) {
        this.indicator = indicator;
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    private void select(int position) {
        int previous = current;
        current = position;
        if (listener != null) {
            listener.onIndicatorPageChange(previous, position);
            if (listener instanceof OnIndicatorPageChangeListenerEx) {
                OnIndicatorPageChangeListenerEx ex = (OnIndicatorPageChangeListenerEx) listener;
                ex.onItemSelected(indicator.getItemView(position), position, previous);
                ex.onPageSelected(position);
            }
        }
    }

    public void setAdapter(IndicatorFragmentPagerAdapter adapter) {
        viewPager.setAdapter(adapter.getPagerAdapter());
        indicator.setAdapter(adapter.getIndicatorAdapter());
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = indicator.getItemView(i);
            final int position = i;
            if (tab != null) {
                tab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (indicatorCanClick) {
                            setCurrentItem(position, false);
                        }
                    }
                });
            }
        }
    }

    public void setOnIndicatorPageChangeListener(OnIndicatorPageChangeListener listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int item, boolean anim) {
        viewPager.setCurrentItem(item, anim);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public Indicator getIndicatorView() {
        return indicator;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /** Whether swiping turns pages; the stand-in keeps the flag (tabs always turn them). */
    public void setPageCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setIndicatorViewCanClick(boolean canClick) {
        this.indicatorCanClick = canClick;
    }

    public boolean getIndicatorViewCanClick() {
        return indicatorCanClick;
    }

    public void setPageOffscreenLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
    }

    public void setPagePrepareNumber(int number) {
    }
}
