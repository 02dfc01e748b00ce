// Stand-in for SuperCalendar (com.ldf.calendar, JitPack only, not served): the month pager, with
// the obfuscated names the app uses (a = today's page index, a = OnBehaviorStateListener,
// b = OnPageChangeListener, a(int) = selectOtherMonth). Written from the app's calls.
package com.ldf.calendar.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ldf.calendar.component.CalendarAttr;

/**
 * Pages months starting at position a, and tracks the shown page through its own page listener.
 * setAdapter links the calendar adapter back to this pager before handing it over, and a switch to
 * WEEK folds the pager to one row. onMeasure forces an exact height only after setViewHeight gets
 * a positive value, and one row is viewHeight / 6.
 */
public class MonthPager extends ViewPager {
    /** The page that shows today's month. */
    public static int a = 1000;

    /** OnBehaviorStateListener: true when the calendar is folded to one week. */
    public interface a {
        void a(boolean isCollapsed);
    }

    /** OnPageChangeListener. */
    public interface b {
        void a(int position);

        void a(int position, float positionOffset, int positionOffsetPixels);

        void b(int state);
    }

    private int viewHeight;
    private int currentPosition = a;
    private boolean collapsed;
    private a behaviorListener;

    public MonthPager(Context context) {
        this(context, null);
    }

    public MonthPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }
        });
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        if (adapter instanceof com.ldf.calendar.component.b) {
            ((com.ldf.calendar.component.b) adapter).attach(this);
        }
        super.setAdapter(adapter);
    }

    /** addOnPageChangeListener. */
    public void a(final b listener) {
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.a(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.a(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.b(state);
            }
        });
    }

    /** selectOtherMonth: moves by offset months. */
    public void a(int offset) {
        setCurrentItem(currentPosition + offset);
    }

    public void setOnBehaviorStateListener(a listener) {
        this.behaviorListener = listener;
    }

    public void onCalendarTypeChanged(CalendarAttr.CalendarType type) {
        collapsed = type == CalendarAttr.CalendarType.WEEK;
        requestLayout();
        if (behaviorListener != null) {
            behaviorListener.a(collapsed);
        }
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
        requestLayout();
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public int getCellHeight() {
        return viewHeight / Calendar.ROWS;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /** The row of the selected day on the page shown. */
    public int getRowIndex() {
        PagerAdapter adapter = getAdapter();
        if (adapter instanceof com.ldf.calendar.component.b) {
            java.util.ArrayList<Calendar> pages = ((com.ldf.calendar.component.b) adapter).b();
            return pages.get(currentPosition % pages.size()).getSelectedRowIndex();
        }
        return 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (viewHeight > 0) {
            int height = collapsed ? getCellHeight() : viewHeight;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
