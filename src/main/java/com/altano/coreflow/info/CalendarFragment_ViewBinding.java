/*
 * Binds the calendar fragment's views to its fields and sends taps on four header buttons to the
 * fragment's single click(View) method. The constructor looks up each view by id under the given
 * root and assigns it to the target. The four clickable views are also kept in this binder's own
 * fields, so unbind can detach their listeners after the target's fields have been nulled. unbind
 * may run only once: it clears the target reference first, so a second call fails.
 */
package com.altano.coreflow.info;

import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altano.coreflow.R;
import com.ldf.calendar.view.MonthPager;
import com.galveza.fontlib.IconTextView;

public class CalendarFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null value marks the binding as cleared.
     */
    private CalendarFragment target;

    private View switchModeView;
    private View lastMonthView;
    private View backTodayView;
    private View nextMonthView;

    /**
     * source must contain every id looked up below. findRequiredView throws IllegalStateException
     * naming the field when an id is absent, and castView throws when a view has another type, so
     * a layout mismatch shows up here at bind time.
     */
    public CalendarFragment_ViewBinding(final CalendarFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.fragment_calendar_switch_mode, "field 'switchModeBtn' and method 'click'");
        target.switchModeBtn = Utils.castView(view, R.id.fragment_calendar_switch_mode, "field 'switchModeBtn'", IconTextView.class);
        switchModeView = view;
        // All four listeners call the same target.click, so the fragment must tell the buttons
        // apart by v.getId(). butterknife's debouncing listener drops a repeat tap that arrives
        // before the previous one has been dispatched.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_calendar_last_month, "field 'lastMonthBtn' and method 'click'");
        target.lastMonthBtn = Utils.castView(view, R.id.fragment_calendar_last_month, "field 'lastMonthBtn'", IconTextView.class);
        lastMonthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // A view with no click handler is bound in one step, since this binder needs no reference
        // to it for unbinding.
        target.showDateText = Utils.findRequiredViewAsType(source, R.id.fragment_calendar_show_date, "field 'showDateText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fragment_calendar_back_today, "field 'backTodayBtn' and method 'click'");
        target.backTodayBtn = Utils.castView(view, R.id.fragment_calendar_back_today, "field 'backTodayBtn'", IconTextView.class);
        backTodayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_calendar_next_month, "field 'nextMonthBtn' and method 'click'");
        target.nextMonthBtn = Utils.castView(view, R.id.fragment_calendar_next_month, "field 'nextMonthBtn'", IconTextView.class);
        nextMonthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.content = Utils.findRequiredViewAsType(source, R.id.fragment_calendar_content, "field 'content'", CoordinatorLayout.class);
        target.calendarView = Utils.findRequiredViewAsType(source, R.id.fragment_calendar_view, "field 'calendarView'", MonthPager.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.fragment_calendar_list, "field 'listView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_calendar_swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        CalendarFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a repeated unbind reaches the check above and throws
        // instead of running twice.
        this.target = null;

        target.switchModeBtn = null;
        target.lastMonthBtn = null;
        target.showDateText = null;
        target.backTodayBtn = null;
        target.nextMonthBtn = null;
        target.content = null;
        target.calendarView = null;
        target.listView = null;
        target.swipeRefreshLayout = null;

        // The listeners are removed through the retained views, because the target fields that
        // point at the same views were already set to null above.
        switchModeView.setOnClickListener(null);
        switchModeView = null;
        lastMonthView.setOnClickListener(null);
        lastMonthView = null;
        backTodayView.setOnClickListener(null);
        backTodayView = null;
        nextMonthView.setOnClickListener(null);
        nextMonthView = null;
    }
}
