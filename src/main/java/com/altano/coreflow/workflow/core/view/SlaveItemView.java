package com.altano.coreflow.workflow.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import com.altano.coreflow.workflow.core.models.Node;
import com.altano.coreflow.workflow.core.models.Slave;
import java.util.List;

public class SlaveItemView extends android.widget.LinearLayout {
    private SlaveItemChangeListener slaveItemChangeListener;
    private List<String> fieldList;
    public Object slaveItem;
    public Object position;

    public SlaveItemView(android.content.Context p0) {
        super(p0);
    }

    public SlaveItemView(android.content.Context p0, android.util.AttributeSet p1) {
        super(p0, p1);
    }

    public SlaveItemView(android.content.Context p0, android.util.AttributeSet p1, int p2) {
        super(p0, p1, p2);
    }

    public Object getSlaveItem() {
        return slaveItem;
    }

    public void setSlaveItem(Object slaveItem) {
        this.slaveItem = slaveItem;
    }

    public Object getPosition() {
        return position;
    }

    public void setPosition(Object position) {
        this.position = position;
    }

    public void init(Object p0, Node p1, Slave p2, Object p3) {
    }

    public Object setFieldList(List<String> p0) {
        this.fieldList = p0;
        return null;
    }

    public void setSlaveItemChangeListener(SlaveItemChangeListener p0) {
        this.slaveItemChangeListener = p0;
    }

    public void render() {
    }

    public interface SlaveItemChangeListener {
    }

}
