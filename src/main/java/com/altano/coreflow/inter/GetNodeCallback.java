/*
 * Callback that returns a Node object to its caller on demand.
 */
package com.altano.coreflow.inter;

import com.altano.coreflow.workflow.core.models.Node;

public interface GetNodeCallback {
    // 获取节点信息
    Node getNode();
}
