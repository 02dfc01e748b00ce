/*
 * Binds the card configuration activity's view-switch section: three clickable areas, each with a
 * label and an icon, all sending taps to the activity's click(View). Every lookup happens once, in
 * the constructor, against a root view. The clickable areas are remembered separately, so unbind
 * can remove their listeners after clearing the activity's fields. unbind is single-use and throws
 * on a second call.
 */
package com.altano.coreflow.info;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altano.coreflow.R;
import com.galveza.fontlib.IconTextView;

public class CardConfigureActivity_ViewBinding implements Unbinder {
    private CardConfigureActivity target;

    private View listViewClickView;
    private View boardViewClickView;
    private View calendarViewClickView;

    /**
     * Uses the window's decor view as the root, so the activity's content must already be set;
     * otherwise the required lookups below fail with IllegalStateException.
     */
    public CardConfigureActivity_ViewBinding(CardConfigureActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup passes a description that goes into the exception message when the id
     * is missing from source or the view has another type.
     */
    public CardConfigureActivity_ViewBinding(final CardConfigureActivity target, View source) {
        this.target = target;

        View view;
        target.switchLayout = Utils.findRequiredViewAsType(source, R.id.activity_info_view_switch_layout, "field 'switchLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.activity_info_list_view, "field 'listViewClickArea' and method 'click'");
        target.listViewClickArea = Utils.castView(view, R.id.activity_info_list_view, "field 'listViewClickArea'", LinearLayout.class);
        listViewClickView = view;
        // The same handler serves all three areas, and the activity branches on the clicked view's
        // id. The debouncing listener ignores a tap that arrives before the previous one has been
        // dispatched.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // The text and the icon inside each area are bound as plain fields with no listener.
        target.listViewText = Utils.findRequiredViewAsType(source, R.id.activity_info_list_text, "field 'listViewText'", TextView.class);
        target.listViewIcon = Utils.findRequiredViewAsType(source, R.id.activity_info_list_icon, "field 'listViewIcon'", IconTextView.class);
        view = Utils.findRequiredView(source, R.id.activity_info_board_view, "field 'boardViewClickArea' and method 'click'");
        target.boardViewClickArea = Utils.castView(view, R.id.activity_info_board_view, "field 'boardViewClickArea'", LinearLayout.class);
        boardViewClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.boardViewText = Utils.findRequiredViewAsType(source, R.id.activity_info_board_text, "field 'boardViewText'", TextView.class);
        target.boardViewIcon = Utils.findRequiredViewAsType(source, R.id.activity_info_board_icon, "field 'boardViewIcon'", IconTextView.class);
        view = Utils.findRequiredView(source, R.id.activity_info_calendar_view, "field 'calendarViewClickArea' and method 'click'");
        target.calendarViewClickArea = Utils.castView(view, R.id.activity_info_calendar_view, "field 'calendarViewClickArea'", LinearLayout.class);
        calendarViewClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.calendarViewText = Utils.findRequiredViewAsType(source, R.id.activity_info_calendar_text, "field 'calendarViewText'", TextView.class);
        target.calendarViewIcon = Utils.findRequiredViewAsType(source, R.id.activity_info_calendar_icon, "field 'calendarViewIcon'", IconTextView.class);
    }

    @Override
    public void unbind() {
        CardConfigureActivity target = this.target;
        // A null target means unbind already ran. The reference is cleared before the fields, so a
        // repeated call stops at this check.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.switchLayout = null;
        target.listViewClickArea = null;
        target.listViewText = null;
        target.listViewIcon = null;
        target.boardViewClickArea = null;
        target.boardViewText = null;
        target.boardViewIcon = null;
        target.calendarViewClickArea = null;
        target.calendarViewText = null;
        target.calendarViewIcon = null;

        // Listeners are detached through the views this binder kept, since the activity's own
        // references to them are already null.
        listViewClickView.setOnClickListener(null);
        listViewClickView = null;
        boardViewClickView.setOnClickListener(null);
        boardViewClickView = null;
        calendarViewClickView.setOnClickListener(null);
        calendarViewClickView = null;
    }
}
