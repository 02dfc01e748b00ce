package com.galveza.dashboard.models;

/**
 * One chart card of the native dashboard list: its title, its picture as an image URI or base64
 * data string, and whether it has nothing to show (then it cannot be shared).
 */
public class DashBoardChartEntity {
    /**
     * Never null: it starts as "" and the setter turns null into "".
     */
    private String title = "";
    /**
     * May be null when no setter has been called.
     */
    private String data;
    private boolean empty;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }
}
