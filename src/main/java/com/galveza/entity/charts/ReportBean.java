/*
 * Holds a table-style report: a list of general titles, separate x and y title lists, and the
 * report body as one string. Each title is a ReportTitleBean that wraps a single string, and the
 * getters and setters only pass the public fields through.
 */
package com.galveza.entity.charts;

import java.util.List;

public class ReportBean extends EchartsBaseBean {

    public List<ReportTitleBean> titles;
    public List<ReportTitleBean> xTitles;
    public List<ReportTitleBean> yTitles;
    public String reportData;

    public List<ReportTitleBean> getTitles() {
        return titles;
    }

    public void setTitles(List<ReportTitleBean> titles) {
        this.titles = titles;
    }

    /**
     * The lower-case x keeps the field's exact spelling, xTitles, in the accessor names.
     */
    public List<ReportTitleBean> getxTitles() {
        return xTitles;
    }

    public void setxTitles(List<ReportTitleBean> xTitles) {
        this.xTitles = xTitles;
    }

    public List<ReportTitleBean> getyTitles() {
        return yTitles;
    }

    public void setyTitles(List<ReportTitleBean> yTitles) {
        this.yTitles = yTitles;
    }

    public String getReportData() {
        return reportData;
    }

    public void setReportData(String reportData) {
        this.reportData = reportData;
    }

    public static class ReportTitleBean{
        public String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
