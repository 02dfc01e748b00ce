/*
 * Callback that returns the field list of the current node on demand.
 */
package com.altano.coreflow.inter;

import com.altano.coreflow.workflow.core.models.Field;

import java.util.List;

public interface GetFieldListCallback {
    //获取当前节点所有的字段列表
    List<Field> getCurrentFieldList();
}
