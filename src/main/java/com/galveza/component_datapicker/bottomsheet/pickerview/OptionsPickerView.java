/*
 * Holds three nested option lists and three selected positions, and builds a dialog of
 * NumberPicker wheels when show is called. options2 is indexed by the first position, and options3
 * by the first and then the second. So rows2 and rows3 derive each dependent wheel's rows from the
 * current selection, giving an empty list when an index has no entry. Turning a wheel stores its
 * position and refills the wheels to its right, and confirm hands the stored positions to the
 * listener. setPicker must come before show, which reads the lists only while building the wheels.
 */
package com.galveza.component_datapicker.bottomsheet.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Up to three linked wheels (for example province, city, county): the second wheel shows the
 * rows under the first one's choice, the third those under the second's. "确定" hands the three
 * positions to the listener.
 */
public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private String title;
    private int textColorCenter;
    private int contentTextSize;
    private int dividerColor;
    /**
     * These start empty, so calling show before setPicker gives empty wheels rather than a null
     * failure.
     */
    private List<T> options1 = new ArrayList<>();
    private List<List<T>> options2 = new ArrayList<>();
    private List<List<List<T>>> options3 = new ArrayList<>();
    /**
     * Each is an index into the rows that wheel currently shows.
     */
    private int selected1, selected2, selected3;

    private OptionsPickerView(Builder builder) {
        this.context = builder.context;
        this.listener = builder.listener;
        this.title = builder.title;
        this.textColorCenter = builder.textColorCenter;
        this.contentTextSize = builder.contentTextSize;
        this.dividerColor = builder.dividerColor;
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        // Null lists become empty ones, so rows2 and rows3 never see a null outer list. The
        // positions reset because old ones may not fit the new lists.
        this.options1 = options1 == null ? new ArrayList<T>() : options1;
        this.options2 = options2 == null ? new ArrayList<List<T>>() : options2;
        this.options3 = options3 == null ? new ArrayList<List<List<T>>>() : options3;
        selected1 = selected2 = selected3 = 0;
    }

    /** The rows of the second wheel under the first wheel's choice. */
    List<T> rows2() {
        // With options2 = [[a1,a2],[b1]], selected1 1 gives [b1], and selected1 5 gives an empty
        // list.
        return selected1 < options2.size() ? options2.get(selected1) : Collections.<T>emptyList();
    }

    List<T> rows3() {
        // Both levels are checked; selected2 3 against an options3.get(0) holding two lists gives
        // an empty list.
        if (selected1 < options3.size() && selected2 < options3.get(selected1).size()) {
            return options3.get(selected1).get(selected2);
        }
        return Collections.emptyList();
    }

    /** Chooses rows as the user would turn the wheels; later wheels start again at 0. */
    public void select(int option1, int option2, int option3) {
        // The positions are stored as given, with no check against the lists; it is the wheel
        // listeners in show that pass 0 for the wheels to the right.
        selected1 = option1;
        selected2 = option2;
        selected3 = option3;
    }

    /** What "确定" does. */
    public void confirm() {
        if (listener != null) {
            // With no listener, confirming does nothing.
            listener.onOptionsSelect(selected1, selected2, selected3);
        }
    }

    public void show() {
        LinearLayout wheels = new LinearLayout(context);
        final NumberPicker w1 = wheel(options1);
        final NumberPicker w2 = wheel(rows2());
        final NumberPicker w3 = wheel(rows3());
        // A width of 0 with weight 1 gives the three wheels equal shares of the row.
        wheels.addView(w1, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(w2, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(w3, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        w1.setOnValueChangedListener((picker, oldValue, newValue) -> {
            // Moving the first wheel resets the second and third to 0 and refills both, so picking
            // B in the example above shows [b1] on the second wheel.
            select(newValue, 0, 0);
            fill(w2, rows2());
            fill(w3, rows3());
        });
        w2.setOnValueChangedListener((picker, oldValue, newValue) -> {
            // The second wheel keeps the first wheel's choice and resets only the third.
            select(selected1, newValue, 0);
            fill(w3, rows3());
        });
        // The last wheel has nothing to its right, so it only records its position.
        w3.setOnValueChangedListener((picker, oldValue, newValue) -> selected3 = newValue);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(wheels)
                .setPositiveButton("确定", (dialog, which) -> confirm())
                .setNegativeButton("取消", null)
                .show();
    }

    private NumberPicker wheel(List<T> rows) {
        NumberPicker picker = new NumberPicker(context);
        fill(picker, rows);
        return picker;
    }

    private void fill(NumberPicker picker, List<T> rows) {
        // The old labels are cleared before the range changes, so they are never paired with a
        // range they do not cover.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // An empty list leaves the range 0 to 0 with no labels, so the wheel shows the number 0.
        picker.setMaxValue(Math.max(0, rows.size() - 1));
        if (!rows.isEmpty()) {
            String[] texts = new String[rows.size()];
            for (int i = 0; i < rows.size(); i++) {
                texts[i] = textOf(rows.get(i));
            }
            picker.setDisplayedValues(texts);
        }
        // The wheel returns to row 0, matching the 0 that the listeners store for a refilled
        // wheel.
        picker.setValue(0);
    }

    /**
     * IPickerViewData items supply their own text; anything else goes through String.valueOf, so a
     * null row shows "null".
     */
    static String textOf(Object row) {
        if (row instanceof IPickerViewData) {
            return ((IPickerViewData) row).getPickerViewText();
        }
        return String.valueOf(row);
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3);
    }

    /**
     * The Builder collects the settings passed to the private constructor.
     */
    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title;
        private int textColorCenter;
        private int contentTextSize;
        private int dividerColor;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setTextColorCenter(int color) {
            this.textColorCenter = color;
            return this;
        }

        public Builder setContentTextSize(int size) {
            this.contentTextSize = size;
            return this;
        }

        public Builder setDividerColor(int color) {
            this.dividerColor = color;
            return this;
        }

        /**
         * The type parameter is taken from the assignment target, since the Builder itself is not
         * generic.
         */
        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }
}
