/*
 * A plain mutable row of the grouped timeline; its three public fields are set directly by whoever
 * builds the rows and are read back unchanged through the TimelineItem getters.
 */
package com.galveza.work_world.activity;

import com.galveza.db.entity.PostItem;

/**
 * 个人动态页按年、按月排出的一行：type 0 是年份条（只有 year），1 是某月第一条动态，2 是同月后面的动态。
 */
public class PersonalDynamicItem implements TimelineItem {
    public String year;
    public int type;
    public PostItem post;

    @Override
    public int getType() {
        return type;
    }

    @Override
    public String getYear() {
        return year;
    }

    @Override
    public PostItem getPostItem() {
        return post;
    }
}
