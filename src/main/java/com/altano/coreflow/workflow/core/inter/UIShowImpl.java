/*
 * Styles a form field by editing RelativeLayout rules on the label, value and arrow layouts of the
 * registered AbstractWorkUI. The read styles wait for layout, count the text's lines, and switch
 * the value between sitting next to the label and sitting below it. They cap long text at three
 * lines with an ellipsis. setOriention moves the value layout and then calls setLabelLoc to align
 * the label and the arrow to match. Colours come from a cached list of ColorValue rules that is
 * matched against the field's shown value.
 */
package com.altano.coreflow.workflow.core.inter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altano.base.cache.Cache;
import com.altano.base.utils.ScreenUtils;
import com.altano.coreflow.R;
import com.altano.coreflow.view.WREditText;
import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.models.colorvalue.ColorValue;
import com.altano.coreflow.workflow.core.provider.AbstractWorkUI;
import com.altano.coreflow.workflow.core.utils.ColorValueUtil;
import com.altano.coreflow.workflow.utils.FieldUtil;

import java.util.List;

public class UIShowImpl implements UIShow {
    /**
     * Null until register is called; every method that reads label, value or arrow layouts
     * dereferences it.
     */
    private AbstractWorkUI ui;

    @Override
    public void register(AbstractWorkUI ui) {
        this.ui = ui;
    }

    @Override
    public void setReadStyle(final WREditText valueView) {
        // Posted so that getLineCount is read after the text view has been laid out; a TextView
        // with no layout reports 0 lines.
        valueView.post(new Runnable() {
            @Override
            public void run() {
                // If the text wraps, the value moves below the label and gets more width. The 50
                // ms wait lets it be measured again before deciding on truncation. Example: 5
                // lines become 3 with an ellipsis and the arrow shows; 2 lines hide the arrow. A
                // single line stays beside the label with no arrow.
                if (valueView.getReadTv().getLineCount() > 1) {
                    setOriention(true);
                    valueView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (valueView.getReadTv().getLineCount() > 3) {
                                valueView.setWrMaxLines(3);
                                valueView.getReadTv().setEllipsize(TextUtils.TruncateAt.END);
                                showArrow(true);
                            } else {
                                showArrow(false);
                            }
                        }
                    }, 50);
                } else {
                    setOriention(false);
                    showArrow(false);
                }
            }
        });
    }


    @Override
    public void setReadStyleForRichText(final WREditText valueView) {
        valueView.post(new Runnable() {
            @Override
            public void run() {
                // Unlike setReadStyle, rich text always shows the arrow; the line count only
                // decides the layout and the truncation.
                showArrow(true);
                if (valueView.getReadTv().getLineCount() > 1) {
                    setOriention(true);
                    valueView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (valueView.getReadTv().getLineCount() > 3) {
                                valueView.setWrMaxLines(3);
                                valueView.getReadTv().setEllipsize(TextUtils.TruncateAt.END);
                            }
                        }
                    }, 50);
                } else {
                    setOriention(false);
                }
            }
        });
    }

    @Override
    public void setWriteMultipleOrRadioStyle(WREditText valueView, boolean maxMoreLines) {

        // true fixes the value at exactly three lines, with min and max both 3, placed below the
        // label; false keeps one ellipsized line beside the label.
        if (maxMoreLines) {
            setOriention(true);
            valueView.setWrMinLines(3);
            valueView.setWrMaxLines(3);
            valueView.getReadTv().setEllipsize(TextUtils.TruncateAt.END);
        } else {
            setOriention(false);
            valueView.setWrMaxLines(1);
            valueView.getReadTv().setEllipsize(TextUtils.TruncateAt.END);
        }

    }

    @Override
    public void setWarnIcon(boolean has) {
        // The warning drawable goes on the label's left side; passing all zeros removes every
        // compound drawable.
        TextView labelView = ui.getLabelView();
        if (has)
            labelView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.form_ic_warm, 0, 0, 0);
        else
            labelView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    @Override
    public void setColorValue(WREditText valueView, Field field) {
        Context context = valueView.getContext();
        String value = FieldUtil.getShowValue(field);
        // The match is looked up from the table id, schema id, schema type and shown value. The
        // candidate rules come from Cache under a key built from the context's class, so each
        // activity class has its own rule list.
        ColorValue colorValue = ColorValueUtil.getMatchColorValue(new ColorValue(field.getTable_id(), field.getSchema().getId(), field.getSchema().getType(), value),
                (List<ColorValue>) Cache.get(ColorValueUtil.getConditionKey(context.getClass())));

        if (colorValue != null) {
            // The background is set first so that getBackground returns the drawable that is then
            // cast to GradientDrawable and tinted. That resource therefore has to inflate to a
            // GradientDrawable.
            valueView.setBackgroundResource(R.drawable.form_value_color);
            ColorValueUtil.setDrawableColor((GradientDrawable) valueView.getBackground(), colorValue.getColor());
            valueView.setWrTextColor(context.getResources().getColor(R.color.form_value_with_color));
        } else {
            // With no match, the value goes back to the empty background and the default text
            // colour, so a view coloured earlier loses its colour.
            clearColorValue(valueView);
        }

    }

    @Override
    public void clearColorValue(WREditText valueView) {
        Context context = valueView.getContext();
        valueView.setBackgroundResource(R.drawable.form_value_color_empty);
        valueView.setWrTextColor(context.getResources().getColor(R.color.form_value));
    }


    @Override
    public void setOriention(boolean isSame) {
        LinearLayout valueLayout = ui.getValueLayout();
        LinearLayout labelLayout = ui.getLabelLayout();
        LinearLayout arrowLayout = ui.getArrowLayout();
        Context context = valueLayout.getContext();

        if (isSame) {
            // The value goes below the label, aligned to its left edge. Rules from the
            // side-by-side layout are cleared by zeroing their entries in the rules array, because
            // addRule only adds rules.
            RelativeLayout.LayoutParams valueParams = (RelativeLayout.LayoutParams) valueLayout.getLayoutParams();
            valueParams.addRule(RelativeLayout.BELOW, labelLayout.getId());
            valueParams.addRule(RelativeLayout.ALIGN_LEFT, labelLayout.getId());
            valueParams.getRules()[RelativeLayout.LEFT_OF] = 0;
            valueParams.getRules()[RelativeLayout.RIGHT_OF] = 0;
            valueParams.getRules()[RelativeLayout.CENTER_VERTICAL] = 0;
            valueParams.topMargin = ScreenUtils.dp2px(ui.getValueLayout().getContext(), 5f);
            valueParams.leftMargin = 0;
            valueParams.rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.form_padding);
            valueLayout.setLayoutParams(valueParams);
        } else {
            // The value goes between the label and the arrow and is centred vertically. BELOW and
            // ALIGN_LEFT are zeroed so the stacked placement does not linger.
            RelativeLayout.LayoutParams valueParams = (RelativeLayout.LayoutParams) valueLayout.getLayoutParams();
            valueParams.getRules()[RelativeLayout.BELOW] = 0;
            valueParams.getRules()[RelativeLayout.ALIGN_LEFT] = 0;
            valueParams.addRule(RelativeLayout.LEFT_OF, arrowLayout.getId());
            valueParams.addRule(RelativeLayout.RIGHT_OF, labelLayout.getId());
            valueParams.addRule(RelativeLayout.CENTER_VERTICAL);
            valueParams.topMargin = 0;
            valueParams.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.form_padding);
            valueParams.rightMargin = 0;
            valueLayout.setLayoutParams(valueParams);
        }
        //设置label位置
        if (isSame)
            setLabelLoc(false);
        else
            setLabelLoc(true);
    }

    /**
     * setOriention passes true for the side-by-side layout and false for the stacked one. true
     * centres the label and the arrow vertically; false pins both to the parent's top, and each
     * branch zeroes the opposite rule.
     */
    private void setLabelLoc(boolean top) {
        LinearLayout labelLayout = ui.getLabelLayout();
        LinearLayout arrowLayout = ui.getArrowLayout();
        if (top) {
            RelativeLayout.LayoutParams labelParams = (RelativeLayout.LayoutParams) labelLayout.getLayoutParams();
            labelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            labelParams.addRule(RelativeLayout.CENTER_VERTICAL);
            labelParams.getRules()[RelativeLayout.ALIGN_PARENT_TOP] = 0;
            labelLayout.setLayoutParams(labelParams);
        } else {
            RelativeLayout.LayoutParams labelParams = (RelativeLayout.LayoutParams) labelLayout.getLayoutParams();
            labelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            labelParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            labelParams.getRules()[RelativeLayout.CENTER_VERTICAL] = 0;
            labelLayout.setLayoutParams(labelParams);
        }

        if (top) {
            RelativeLayout.LayoutParams arrowParams = (RelativeLayout.LayoutParams) arrowLayout.getLayoutParams();
            arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            arrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
            arrowParams.getRules()[RelativeLayout.ALIGN_PARENT_TOP] = 0;
            arrowLayout.setLayoutParams(arrowParams);
        } else {
            RelativeLayout.LayoutParams arrowParams = (RelativeLayout.LayoutParams) arrowLayout.getLayoutParams();
            arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            arrowParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            arrowParams.getRules()[RelativeLayout.CENTER_VERTICAL] = 0;
            arrowLayout.setLayoutParams(arrowParams);
        }
    }


    @Override
    public void showArrow(boolean isShow) {
        // GONE rather than INVISIBLE, so the hidden arrow takes no space in the layout.
        ui.getArrow().setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLabelWidth(boolean isFix) {
        LinearLayout labelLayout = ui.getLabelLayout();
        if (isFix) {
            RelativeLayout.LayoutParams labelParams = (RelativeLayout.LayoutParams) labelLayout.getLayoutParams();
            // A fixed 95 dp, converted to pixels for the current screen; the other branch lets the
            // label wrap its content.
            labelParams.width = ScreenUtils.dp2px(labelLayout.getContext(), 95f);
            labelLayout.setLayoutParams(labelParams);
        } else {
            RelativeLayout.LayoutParams labelParams = (RelativeLayout.LayoutParams) labelLayout.getLayoutParams();
            labelParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            labelLayout.setLayoutParams(labelParams);
        }
    }

    @Override
    public void setValueHeightForColor(final WREditText valueView, final View view) {
        // After 50 ms, the value's measured height becomes the other view's minimum height. Only
        // then are the value's min lines lowered to 1, which undoes the three-line minimum that
        // setWriteMultipleOrRadioStyle can set. The height is captured before that change.
        valueView.postDelayed(new Runnable() {
            @Override
            public void run() {
                int height = valueView.getHeight();
                view.setMinimumHeight(height);
                valueView.setWrMinLines(1);
            }
        }, 50);
    }


}
