/*
 * A Serializable bean holding one chart card's result: id, title, the chart image string, the
 * server's status code and message, and a ChartDataSource, with getters and setters only.
 */
package com.android.altano.activity.portal.data;

import com.galveza.qy_portal.data.ChartDataSource;

import java.io.Serializable;

/**
 * A chart card's payload: the chart's id and title, the chart image (a data URI or URL) and the server's status code and message.
 */
public class ChartsData implements Serializable {
    private String id;
    private String title;
    /**
     * Because this is an int, it reads 0 until a status code is set.
     */
    private int statusCode;
    private String message;
    private String chart;
    /**
     * Java serialization of a ChartsData succeeds only if this field is null or its runtime type
     * is itself Serializable; otherwise writing throws NotSerializableException.
     */
    private ChartDataSource chartDataSource;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getChart() {
        return chart;
    }

    public void setChart(String chart) {
        this.chart = chart;
    }

    public ChartDataSource getChartDataSource() {
        return chartDataSource;
    }

    public void setChartDataSource(ChartDataSource chartDataSource) {
        this.chartDataSource = chartDataSource;
    }
}
