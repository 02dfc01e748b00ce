/*
 * Declares callbacks about fields: value changes with old and new value, refreshes, read, write
 * and index lists, pairings, links, slave records, and label or delayed refreshes. The implementer
 * decides what each one does.
 */
package com.altano.coreflow.workflow.core.provider;

import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.models.Slave;
import com.altano.coreflow.workflow.core.models.SlaveItem;
import java.util.List;

public interface FieldChangeListener {
    public void onFieldValueChanged(Field field, String old, String data);
    public void onFieldRefreshed(Field field);
    public void onFieldStatesChanged(List<String> readList, List<String> writeList, List<String> indexList);
    public void onFieldPairChanged(Field field, Field pairField);
    public void onFieldLinked(Field baseField, Field target);
    public void onSlaveChanged(Slave slave);
    public void loadSlaveRecord(Slave slave, SlaveItem item);
    public void refreshLinkedFields(Field field);
    public void notifyLabelFields(Field field, boolean clear);
    public void refreshFieldsDelayed(Field field, List<String> refreshList);
}
