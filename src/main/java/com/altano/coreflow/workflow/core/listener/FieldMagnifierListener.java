/*
 * Receives the read, write and bind index lists for a field magnifier.
 */
package com.altano.coreflow.workflow.core.listener;

import java.util.List;

public interface FieldMagnifierListener {

    void receiverFieldMagnifier(List<String> readList,List<String> writeList, List<String> bindIndexList);
}
