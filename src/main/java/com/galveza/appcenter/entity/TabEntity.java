/*
 * Serializable holder for one navigation tab's display state: title, id, selection, text size, two
 * notice counts and a red-point flag, all reached through plain accessors.
 */
package com.galveza.appcenter.entity;

import java.io.Serializable;

public class TabEntity implements Serializable {
    private String title;
    private boolean selected;
    /**
     * Counts start at zero and showRedPoint at true, so a new tab allows the red point but has
     * nothing counted yet. selected, hasWorkWorld and textSize keep the Java defaults false, false
     * and 0.
     */
    private int noticeNum = 0;
    private float textSize;
    private String id;
    private boolean hasWorkWorld;
    private int workWorldNoticeNum = 0;//工作圈公告消息数量
    private boolean showRedPoint = true;//是否在导航栏展示红点

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getNoticeNum() {
        return noticeNum;
    }

    public void setNoticeNum(int noticeNum) {
        this.noticeNum = noticeNum;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isHasWorkWorld() {
        return hasWorkWorld;
    }

    public void setHasWorkWorld(boolean hasWorkWorld) {
        this.hasWorkWorld = hasWorkWorld;
    }

    public int getWorkWorldNoticeNum() {
        return workWorldNoticeNum;
    }

    public void setWorkWorldNoticeNum(int workWorldNoticeNum) {
        this.workWorldNoticeNum = workWorldNoticeNum;
    }

    public boolean isShowRedPoint() {
        return showRedPoint;
    }

    public void setShowRedPoint(boolean showRedPoint) {
        this.showRedPoint = showRedPoint;
    }

    /**
     * Lists all eight fields in declaration order. title and id are wrapped in quotes, so a null
     * prints as 'null'.
     */
    @Override
    public String toString() {
        return "TabEntity{" + "title='" + title + '\'' + ", selected=" + selected + ", noticeNum=" + noticeNum + ", textSize=" + textSize + ", id='" + id + '\'' + ", hasWorkWorld=" + hasWorkWorld + ", workWorldNoticeNum=" + workWorldNoticeNum + ", showRedPoint=" + showRedPoint + '}';
    }
}
