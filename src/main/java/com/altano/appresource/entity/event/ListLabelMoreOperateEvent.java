package com.altano.appresource.entity.event;

/**
 * An operation on a list label from its "more" menu: delete, rename (with the new name) or default.
 */
public class ListLabelMoreOperateEvent {

    private final String operate;
    /**
     * labelId is an Object, so receivers must cast it to the type the sender used.
     */
    private final Object labelId;
    private final String name;

    public ListLabelMoreOperateEvent(String operate, Object labelId, String name) {
        this.operate = operate;
        this.labelId = labelId;
        this.name = name;
    }

    public String getOperate() {
        return operate;
    }

    public Object getLabelId() {
        return labelId;
    }

    public String getName() {
        return name;
    }
}
