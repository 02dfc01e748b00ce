package com.galveza.iot.view;

/**
 * The slice label of a pie card: the count a percentage stands for, given the slice total, and the
 * percentage itself (the charts use percent values).
 */
public class PieValueFormatter extends DashboardPercentFormatter {

    /**
     * All formatting is in DashboardPercentFormatter; total is the slice sum.
     */
    public PieValueFormatter(float total) {
        super(total);
    }
}
