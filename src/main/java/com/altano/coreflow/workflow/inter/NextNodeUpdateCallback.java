/*
 * Two-step contract: getNextNode requests the next approvers for a node, and updateNextNode pushes
 * the resulting list into the display.
 */
package com.altano.coreflow.workflow.inter;

import com.altano.coreflow.workflow.core.models.NextNodeUser;
import com.altano.coreflow.workflow.core.models.Node;

import java.util.List;

public interface NextNodeUpdateCallback {
    /**
     * 获取更新的下一个节点数据
     * */
    void getNextNode(Node currentNode);
    /**
     * 更新下一个节点内容
     */
    void updateNextNode(List<NextNodeUser> node_next_user);
}
