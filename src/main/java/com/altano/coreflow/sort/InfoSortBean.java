/*
 * Wraps one row of a sort picker: either a header row that carries only display text, or a
 * selectable row that carries its InfoSort. The header constructor leaves infoSort null. The row
 * constructor stores the sort so that changeType can flip that sort's direction in place.
 */
package com.altano.coreflow.sort;

import com.altano.coreflow.info.model.InfoSort;

public class InfoSortBean {
    private String name;//显示的文字
    private boolean isTitle = false;
    private InfoSort infoSort;//标题项为null

    public InfoSortBean(String name) {
        this.name = name;
        this.isTitle = true;
    }

    public InfoSortBean(String name, InfoSort infoSort) {
        this.name = name;
        this.infoSort = infoSort;
        this.isTitle = false;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isTitle() {
        return isTitle;
    }

    public void setTitle(boolean title) {
        isTitle = title;
    }

    public InfoSort getInfoSort() {
        return infoSort;
    }

    public void setInfoSort(InfoSort infoSort) {
        this.infoSort = infoSort;
    }

    /**
     * Flips the direction: DESC in any letter case becomes ASC, and every other value becomes
     * DESC. For example, "desc" gives ASC and "asc" gives DESC. Call this only on selectable rows,
     * since header rows have no infoSort.
     */
    public void changeType() {
        String type = infoSort.getType();
        infoSort.setType("DESC".equals(type.toUpperCase()) ? "ASC" : "DESC");
    }
}
