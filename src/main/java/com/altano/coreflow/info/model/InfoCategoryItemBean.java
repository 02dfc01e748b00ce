/*
 * Wraps one row of a grouped list: itemType tags it as group or child, and data carries its
 * payload as a plain Object. equals compares two wrappers by group title when both payloads are
 * InfoGroupItemBean, or by id when both are InfoData.
 */
package com.altano.coreflow.info.model;

public class InfoCategoryItemBean {

    /**
     * The two values used for itemType.
     */
    public static final int TYPE_GROUP = 0;
    public static final int TYPE_CHILD = 1;

    private int itemType;
    private Object data;

    public InfoCategoryItemBean() {
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof InfoCategoryItemBean) {
            Object otherData = ((InfoCategoryItemBean) obj).data;
            if (otherData instanceof InfoGroupItemBean && getData() instanceof InfoGroupItemBean) {
                return ((InfoGroupItemBean) otherData).getTitle().equals(((InfoGroupItemBean) data).getTitle());
            } else if (otherData instanceof InfoData && getData() instanceof InfoData) {
                return ((InfoData) otherData).getId().equals(((InfoData) data).getId());
            }
        }
        // Mixed payload types, other payload types, or a non-wrapper argument fall back to
        // Object.equals, which is true only for the same instance.
        return super.equals(obj);
    }
}
