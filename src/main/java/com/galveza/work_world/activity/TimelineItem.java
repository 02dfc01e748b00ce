/*
 * One personal-timeline row, exposing its row type, year label and post.
 */
package com.galveza.work_world.activity;

import com.galveza.db.entity.PostItem;

/**
 * 个人动态时间线上的一行：0 是年份条，1 是某月的第一条动态（带日期），2 是同月后面的动态。
 */
public interface TimelineItem {
    int getType();

    String getYear();

    PostItem getPostItem();
}
