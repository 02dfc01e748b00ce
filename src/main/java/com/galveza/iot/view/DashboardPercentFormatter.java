/*
 * Formats chart values as percentages. Axis labels show the percent alone, while data labels also
 * show the part of a total that the percent stands for.
 */
package com.galveza.iot.view;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class DashboardPercentFormatter implements IValueFormatter, IAxisValueFormatter {

    /**
     * decimalformat for formatting
     */
    protected DecimalFormat mFormat;
    private float sum;

    /**
     * Constructor - takes an already formatting-setup decimalformat.
     *
     * @param format A decimal format specifying how to format the y values.
     */
    public DashboardPercentFormatter(DecimalFormat format) {
        this.mFormat = format;
    }

    public DashboardPercentFormatter(float sum) {
        this.sum = sum;
        mFormat = new DecimalFormat("###,###,##0.0");
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return mFormat.format(value) + " %";
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                    ViewPortHandler viewPortHandler) {
        // Turns the percent back into a count as sum * value / 100, rounded to the nearest whole
        // number by Math.rint. With sum 200 and value 12.5 the label reads "25(12.5 %)".
        return (int) Math.rint(sum * value * 0.01) + "(" + mFormat.format(value) + " %)";
    }

    /**
     * One digit, matching the single fraction digit of the pattern set by the sum constructor.
     */
    @Override
    public int getDecimalDigits() {
        return 1;
    }
}
