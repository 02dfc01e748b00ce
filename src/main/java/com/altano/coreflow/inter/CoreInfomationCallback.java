/*
 * Callback an implementer supplies to hand over master table data and default-value objects.
 */
package com.altano.coreflow.inter;

import java.util.HashMap;
import java.util.Map;

public interface CoreInfomationCallback {
    // 返回主表数据信息
    HashMap<String, String> masterTableInfo();

    // 获取默认值对象信息
    Map<String, Object> getDefaultValueInfo();
}
