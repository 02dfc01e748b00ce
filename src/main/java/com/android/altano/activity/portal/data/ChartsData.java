package com.android.altano.activity.portal.data;

import com.galveza.qy_portal.data.ChartDataSource;

import java.io.Serializable;

/**
 * A chart card's payload: the chart image (a data URI or URL) and the server's status code and message.
 */
public class ChartsData implements Serializable {
    private int statusCode;
    private String message;
    private String chart;
    private ChartDataSource chartDataSource;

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
