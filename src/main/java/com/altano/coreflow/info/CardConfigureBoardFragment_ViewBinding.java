/*
 * Connects the board configuration fragment's label and preview views and sends taps on its three
 * clickable areas to the fragment's click(View). All lookups run in the constructor against the
 * given root. The clickable views are kept here so unbind can detach their listeners after the
 * fragment's fields are cleared, and unbind throws if called twice.
 */
package com.altano.coreflow.info;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altano.coreflow.R;
import com.galveza.fontlib.IconTextView;

public class CardConfigureBoardFragment_ViewBinding implements Unbinder {
    private CardConfigureBoardFragment target;

    private View mainFieldAreaView;
    private View firstFieldAreaView;
    private View resetFieldView;

    public CardConfigureBoardFragment_ViewBinding(final CardConfigureBoardFragment target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType throws IllegalStateException, naming the field, if source
        // lacks the id or holds a different view type.
        target.mainFieldText = Utils.findRequiredViewAsType(source, R.id.card_configure_main_field_text, "field 'mainFieldText'", TextView.class);
        target.mainFieldIcon = Utils.findRequiredViewAsType(source, R.id.card_configure_main_field_icon, "field 'mainFieldIcon'", IconTextView.class);
        target.firstFieldText = Utils.findRequiredViewAsType(source, R.id.card_configure_first_field_text, "field 'firstFieldText'", TextView.class);
        target.firstFieldIcon = Utils.findRequiredViewAsType(source, R.id.card_configure_first_field_icon, "field 'firstFieldIcon'", IconTextView.class);
        target.fixedTime = Utils.findRequiredViewAsType(source, R.id.card_configure_fixed_time, "field 'fixedTime'", TextView.class);
        target.secondFieldText = Utils.findRequiredViewAsType(source, R.id.card_configure_second_field_text, "field 'secondFieldText'", TextView.class);
        target.mainFieldTv = Utils.findRequiredViewAsType(source, R.id.item_board_main_text, "field 'mainFieldTv'", TextView.class);
        target.firstFieldTv = Utils.findRequiredViewAsType(source, R.id.item_board_first_text, "field 'firstFieldTv'", TextView.class);
        target.matchFieldTv = Utils.findRequiredViewAsType(source, R.id.item_board_match_text, "field 'matchFieldTv'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.item_board_time, "field 'timeTv'", TextView.class);
        // The clickable areas have no matching field in the fragment, so the description names
        // only the method and the view is held only by this binder.
        view = Utils.findRequiredView(source, R.id.card_configure_main_field_area, "method 'click'");
        mainFieldAreaView = view;
        // One shared handler serves all three areas, and the fragment decides by view id.
        // Debouncing drops a repeat tap that arrives before the last one is dispatched.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.card_configure_first_field_area, "method 'click'");
        firstFieldAreaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // The reset control is wired the same way; the fragment answers it with a network reload
        // of the board configuration.
        view = Utils.findRequiredView(source, R.id.card_configure_reset_field, "method 'click'");
        resetFieldView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    public void unbind() {
        CardConfigureBoardFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a second unbind hits the check above.
        this.target = null;

        target.mainFieldText = null;
        target.mainFieldIcon = null;
        target.firstFieldText = null;
        target.firstFieldIcon = null;
        target.fixedTime = null;
        target.secondFieldText = null;
        target.mainFieldTv = null;
        target.firstFieldTv = null;
        target.matchFieldTv = null;
        target.timeTv = null;

        // These retained views are the only references left for removing the listeners.
        mainFieldAreaView.setOnClickListener(null);
        mainFieldAreaView = null;
        firstFieldAreaView.setOnClickListener(null);
        firstFieldAreaView = null;
        resetFieldView.setOnClickListener(null);
        resetFieldView = null;
    }
}
