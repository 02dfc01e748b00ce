package com.altano.coreflow.workflow.core.provider;

import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.models.Slave;
import com.altano.coreflow.workflow.core.models.SlaveItem;
import java.util.List;

/**
 * Host callbacks a row reports to. WorkUIFieldProvider passes "" as the old value to
 * onFieldValueChanged, and the field ids to refresh to refreshFieldsDelayed.
 */
public interface FieldChangeListener {
    public void onFieldValueChanged(Field p0, String p1, String p2);
    public void onFieldRefreshed(Field p0);
    public void onFieldStatesChanged(List<String> p0, List<String> p1, List<String> p2);
    public void onFieldPairChanged(Field p0, Field p1);
    public void onFieldLinked(Field p0, Field p1);
    public void onSlaveChanged(Slave p0);
    public void loadSlaveRecord(Slave p0, SlaveItem p1);
    public void refreshLinkedFields(Field p0);
    public void notifyLabelFields(Field p0, boolean p1);
    public void refreshFieldsDelayed(Field p0, List<String> p1);
}
