/*
 * Wraps one row of a grouped flow list, tagged TYPE_GROUP or TYPE_CHILD, with data holding the
 * row's object.
 */
package com.altano.coreflow.workflow.models;

public class FlowCategoryItemBean {

    public static final int TYPE_GROUP = 0;
    public static final int TYPE_CHILD = 1;

    private Object data; //Object FlowGroupItemBean || FlowData
    private int itemType;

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

    /**
     * Two group rows are equal when their titles match and two FlowData rows when their instance
     * ids match, e.g. rows wrapping different objects with the same instance id; mixed or other
     * types fall back to identity. The argument's title or id must not be null.
     */
    @Override
    public boolean equals(Object obj) {

        if (obj instanceof FlowCategoryItemBean) {
            Object other = ((FlowCategoryItemBean) obj).data;

            if (other instanceof FlowGroupItemBean && getData() instanceof FlowGroupItemBean) {
                return ((FlowGroupItemBean) other).getTitle().equals(((FlowGroupItemBean) data).getTitle());
            }

            if (other instanceof FlowData && getData() instanceof FlowData) {
                return ((FlowData) other).getInstance_id().equals(((FlowData) data).getInstance_id());
            }

            return super.equals(obj);
        }


        return super.equals(obj);
    }
}
