package com.altano.coreflow.workflow.core.listener;

import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.models.Slave;
import com.altano.coreflow.workflow.core.models.SlaveItem;
import java.util.List;

public interface FieldRefreshListener {
    public void onFieldChanged(Field p0);
    public void refreshDependentFields(Field p0);
    public void setLabelVisibility(Field p0, boolean p1);
    public void onFieldPaired(Field p0, Field p1);
    public void onSlaveAdded(Slave p0);
    public void applyFieldData(Field p0, Object p1);
    public void loadSlaveData(Slave p0, SlaveItem p1);
    public void onFieldLinked(Field p0, Field p1);
    public void refreshRelatedFields(Field p0, List<String> p1);
    public void refreshAllProviders(List<String> p0, List<String> p1, List<String> p2);
    public void syncFieldValue(Field p0, String p1, String p2);
}
