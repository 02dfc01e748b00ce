/*
 * Row model for a list that mixes year headers, month-day rows and post rows: viewType holds one
 * of the three constants, yearName serves year rows and postItem holds the post shown.
 */
package com.galveza.work_world.activity;

import com.galveza.db.entity.PostItem;

public class PersonalDynamicNewBean {
    public static final int YEAR_TYPE = 0;
    public static final int MONTH_DAY_TYPE = 1;
    public static final int NORMAL_TYPE = 2;
    private int viewType;
    private String yearName;
    private PostItem postItem;
    /**
     * The three measured sizes start at -1, which marks a value not yet measured or stored for
     * this row.
     */
    private int timeLineHeight = -1;
    private int postTextHeight = -1;
    private int postTextLines = -1;

    public String getYearName() {
        return yearName;
    }

    public void setYearName(String yearName) {
        this.yearName = yearName;
    }

    public int getViewType() {

        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public PostItem getPostItem() {
        return postItem;
    }

    public void setPostItem(PostItem postItem) {
        this.postItem = postItem;
    }

    public int getTimeLineHeight() {
        return timeLineHeight;
    }

    public void setTimeLineHeight(int timeLineHeight) {
        this.timeLineHeight = timeLineHeight;
    }

    public int getPostTextHeight() {
        return postTextHeight;
    }

    public void setPostTextHeight(int postTextHeight) {
        this.postTextHeight = postTextHeight;
    }

    public int getPostTextLines() {
        return postTextLines;
    }

    public void setPostTextLines(int postTextLines) {
        this.postTextLines = postTextLines;
    }
}
