/*
 * Renders a list of field strings as rows inside a parent ViewGroup, reusing existing child rows
 * where it can instead of rebuilding them. Each public canvasSlaveItemView overload matches the
 * child count to the value count, then hands each row to a setFieldValue overload. That method
 * fills the text, applies position-based styling through setMainFieldStyle and decides whether the
 * trailing more-button is shown. The longer overload adds form-type, operate-key and write-status
 * rules for that button; the shorter one looks only at the icon text. The parent is expected to
 * give its children LinearLayout.LayoutParams.
 */
package com.altano.coreflow.workflow.core.view.slaveitem;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altano.coreflow.R;
import com.galveza.fontlib.FontIconUtil;
import com.galveza.fontlib.IconTextView;

import java.util.List;

public class SlaveItemViewUtil {

    /**
     * Matches rows to values. With no children, every row is inflated. Otherwise the first
     * min(old, new) rows are rewritten in place, missing rows are appended and surplus rows are
     * removed. Only the row at fieldCount - 1 gets isLast, so the more-button can appear on the
     * final field alone. An empty list clears the parent.
     */
    public static void canvasSlaveItemView(ViewGroup parentView, List<String> fieldValues, String moreIconStr, View.OnClickListener moreOperateClickListener, String formtype, String operate_key, boolean writeStatus) {
        int fieldCount = fieldValues.size();
        if (fieldCount > 0) {
            if (parentView.getChildCount() == 0) {
                for (int index = 0; index < fieldCount; index++) {
                    String text = fieldValues.get(index);
                    setFieldValue(parentView, null, text, index, index == fieldCount - 1, moreIconStr, moreOperateClickListener, formtype, operate_key, writeStatus);
                }
            } else {
                int oldFieldCount = parentView.getChildCount();
                // Example: with 2 existing rows and 3 values, rows 0 and 1 are reused with isLast
                // false, and row 2 is inflated with isLast true.
                if (oldFieldCount <= fieldCount) { // old <= new
                    for (int index = 0; index < oldFieldCount; index++) {
                        String text = fieldValues.get(index);
                        View oldFieldView = parentView.getChildAt(index);
                        // isLast can be true in this loop only when the counts are equal, because
                        // the loop's last index is oldFieldCount - 1.
                        setFieldValue(parentView, oldFieldView, text, index, (index == fieldCount - 1), moreIconStr, moreOperateClickListener, formtype, operate_key, writeStatus);
                    }
                    if (oldFieldCount != fieldCount) {
                        for (int index = oldFieldCount; index < fieldCount; index++) {
                            String text = fieldValues.get(index);
                            setFieldValue(parentView, null, text, index, (index == fieldCount - 1), moreIconStr, moreOperateClickListener, formtype, operate_key, writeStatus);
                        }
                    }
                } else {
                    // old > new
                    for (int index = 0; index < fieldCount; index++) {
                        String text = fieldValues.get(index);
                        View oldFieldView = parentView.getChildAt(index);
                        setFieldValue(parentView, oldFieldView, text, index, (index == fieldCount - 1), moreIconStr, moreOperateClickListener, formtype, operate_key, writeStatus);
                    }
                    // remove from the end so indices stay valid
                    for (int j = oldFieldCount - 1; j >= fieldCount; j--) {
                        // Example: with 4 rows and 2 values, rows 0 and 1 are rewritten (row 1 as
                        // last), then rows 3 and 2 are removed in that order.
                        parentView.removeViewAt(j);
                    }
                }
            }
        } else {
            // Zero values removes every row, so no stale rows stay visible.
            parentView.removeAllViews();
        }
    }

    /**
     * Same matching as the overload above, but rows go through the shorter setFieldValue, so the
     * more-button depends only on isLast and on moreButton being non-empty.
     */
    public static void canvasSlaveItemView(ViewGroup parentView, List<String> fieldValues, String moreButton, View.OnClickListener operateClickListener) {
        int fieldCount = fieldValues.size();
        if (fieldCount > 0) {
            if (parentView.getChildCount() == 0) {
                for (int index = 0; index < fieldCount; index++) {
                    String text = fieldValues.get(index);
                    setFieldValue(parentView, null, text, index, (index == fieldCount - 1), moreButton, operateClickListener);
                }
            } else {
                int oldFieldCount = parentView.getChildCount();
                if (oldFieldCount <= fieldCount) { // old <= new
                    for (int index = 0; index < oldFieldCount; index++) {
                        String text = fieldValues.get(index);
                        View oldFieldView = parentView.getChildAt(index);
                        setFieldValue(parentView, oldFieldView, text, index, (index == fieldCount - 1), moreButton, operateClickListener);
                    }
                    if (oldFieldCount != fieldCount) {
                        for (int index = oldFieldCount; index < fieldCount; index++) {
                            String text = fieldValues.get(index);
                            setFieldValue(parentView, null, text, index, (index == fieldCount - 1), moreButton, operateClickListener);
                        }
                    }
                } else {
                    // old > new
                    for (int index = 0; index < fieldCount; index++) {
                        String text = fieldValues.get(index);
                        View oldFieldView = parentView.getChildAt(index);
                        setFieldValue(parentView, oldFieldView, text, index, (index == fieldCount - 1), moreButton, operateClickListener);
                    }
                    // remove from the end so indices stay valid
                    for (int j = oldFieldCount - 1; j >= fieldCount; j--) {
                        parentView.removeViewAt(j);
                    }
                }
            }
        } else {
            parentView.removeAllViews();
        }
    }


    /**
     * Fills one row, inflating and appending a new one when fieldView is null. When operate_key is
     * non-empty, moreIconStr is ignored. In that case the button is hidden for the "workflow" form
     * type, for any row that is not last, and when writeStatus is false; otherwise it shows the
     * font-library icon for a fixed key. With an empty operate_key it behaves like the shorter
     * overload.
     */
    private static void setFieldValue(
            ViewGroup parentView, View fieldView, String value, int position, boolean isLast, String moreIconStr, View.OnClickListener operateClickListener, String formtype, String operate_key, boolean writeStatus) {
        if (fieldView == null) {
            View view = View.inflate(parentView.getContext(), R.layout.view_slave_item_field, null);
            // The row must be attached before styling, because setMainFieldStyle reads the layout
            // params the parent assigns on addView. A view inflated with a null root has none
            // until then.
            parentView.addView(view);
            fieldView = view;
        }
        TextView valueTv = (TextView) fieldView.findViewById(R.id.view_slave_item_fieldTv);
        IconTextView moreField = (IconTextView) fieldView.findViewById(R.id.view_slave_item_fieldMore);
        valueTv.setText(value);
        // Styling runs on every call, so reused rows are restyled for their current position.
        setMainFieldStyle(fieldView, valueTv, position);

        if (!TextUtils.isEmpty(operate_key)) {
            if ("workflow".equals(formtype)) {
                //流程表单,显示,不显示按钮
                moreField.setVisibility(View.GONE);
                return;
            }

            //非流程表单
            if (!isLast || !writeStatus) {
                moreField.setVisibility(View.GONE);
                return;
            }

            moreField.setVisibility(View.VISIBLE);
            moreField.setText(FontIconUtil.getInstance().getIcon("更多竖"));
            // The wrapper checks the listener only at click time, so a null listener leaves a
            // visible but inert button.
            moreField.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (operateClickListener != null) {
                        operateClickListener.onClick(v);
                    }
                }
            });
            return;
        }


        // A reused row may still hold a listener set earlier; setting the button to GONE below
        // keeps it from being clicked.
        if (isLast && !TextUtils.isEmpty(moreIconStr)) {
            moreField.setText(moreIconStr);
            moreField.setVisibility(View.VISIBLE);
            moreField.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (operateClickListener != null) {
                        operateClickListener.onClick(v);
                    }
                }
            });
        } else {
            moreField.setVisibility(View.GONE);
        }
    }

    /**
     * Shorter variant: the button shows moreIconStr only on the last row and only when that text
     * is non-empty. Otherwise it is hidden, including on reused rows that showed it before.
     */
    private static void setFieldValue(ViewGroup parentView, View fieldView, String value, int position, boolean isLast, String moreIconStr, View.OnClickListener operateClickListener) {
        if (fieldView == null) {
            View view = View.inflate(parentView.getContext(), R.layout.view_slave_item_field, null);
            parentView.addView(view);
            fieldView = view;
        }
        TextView valueTv = (TextView) fieldView.findViewById(R.id.view_slave_item_fieldTv);
        IconTextView moreField = (IconTextView) fieldView.findViewById(R.id.view_slave_item_fieldMore);
        valueTv.setText(value);
        setMainFieldStyle(fieldView, valueTv, position);
        if (isLast && !TextUtils.isEmpty(moreIconStr)) {
            moreField.setText(moreIconStr);
            moreField.setVisibility(View.VISIBLE);
            moreField.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (operateClickListener != null) {
                        operateClickListener.onClick(v);
                    }
                }
            });
            return;
        }
        moreField.setVisibility(View.GONE);
    }

    /**
     * 设置主要字段文本样式
     */
    private static void setMainFieldStyle(View fieldView, TextView textView, int position) {
        // Positions 0 and 1 each have their own color, size and top margin; every later position
        // shares the field2 resources. Text size is applied in raw pixels because getDimension
        // already returns pixels.
        Context context = fieldView.getContext();
        switch (position) {
            case 0:
                textView.setTextColor(context.getResources().getColor(R.color.slave_item_view_field0));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.slave_item_view_field0));
                // The cast relies on the parent supplying LinearLayout params. The edited params
                // are set back so the new top margin takes effect.
                LinearLayout.LayoutParams paramsField0 = (LinearLayout.LayoutParams) fieldView.getLayoutParams();
                paramsField0.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.slave_item_view_field0_marginTop);
                fieldView.setLayoutParams(paramsField0);
                break;
            case 1:
                textView.setTextColor(context.getResources().getColor(R.color.slave_item_view_field1));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.slave_item_view_field1));
                LinearLayout.LayoutParams paramsField1 = (LinearLayout.LayoutParams) fieldView.getLayoutParams();
                paramsField1.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.slave_item_view_field1_marginTop);
                fieldView.setLayoutParams(paramsField1);
                break;
            default:
                textView.setTextColor(context.getResources().getColor(R.color.slave_item_view_field2));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.slave_item_view_field2));
                LinearLayout.LayoutParams paramsField2 = (LinearLayout.LayoutParams) fieldView.getLayoutParams();
                paramsField2.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.slave_item_view_field2_marginTop);
                fieldView.setLayoutParams(paramsField2);
                break;
        }
    }

}
