/*
 * Fetches the next-step users for a workflow node and splices them into the tail of a
 * FlowDetailAdapter's item list. getNextNode sends an asynchronous request and attaches to each
 * returned user the NextStep parsed from the node's next_step JSON. It then stores the list on the
 * node and calls updateNextNode. That method treats the run of NextNodeUser items at the end of
 * the adapter data as the block to replace, growing or shrinking it and sending matching range
 * notifications.
 */
package com.altano.coreflow.workflow.inter.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.coreflow.proce.interfImpl.WorkflowServiceImpl;
import com.altano.coreflow.workflow.adapter.FlowDetailAdapter;
import com.altano.coreflow.workflow.core.models.NextNodeUser;
import com.altano.coreflow.workflow.core.models.NextStep;
import com.altano.coreflow.workflow.core.models.Node;
import com.altano.coreflow.workflow.inter.NextNodeUpdateCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NextNodeUpdateImpl implements NextNodeUpdateCallback {
    private FlowDetailAdapter flowDetailAdapter;

    /**
     * Registers itself as the adapter's NextNodeUpdateCallback as a side effect of construction.
     */
    public NextNodeUpdateImpl(FlowDetailAdapter adapter) {
        this.flowDetailAdapter = adapter;
        adapter.setNextNodeUpdateCallback(this);
    }

    @Override
    public void getNextNode(final Node currentNode) {
        WorkflowServiceImpl.getNextNodeUser(currentNode, new AyResponseCallback<List<NextNodeUser>>() {
            @Override
            public void onSuccess(List<NextNodeUser> node_next_user) {

                // Lookup keys are workflow id and node id joined by an underscore. A user with no
                // matching entry gets a null nextStep.
                Map<String, NextStep> stepMap = getNodeNextStep(currentNode.next_step);

                for (NextNodeUser next : node_next_user) {
                    next.nextStep = stepMap.get(next.getWorkflow_id() + "_" + next.getNode_id());
                }

                currentNode.node_next_user = node_next_user;
                updateNextNode(node_next_user);
            }
        });
    }

    /**
     * 获取流程信息当前节点数据 步骤
     *
     * @param next_step 本节点数据
     */
    private Map<String, NextStep> getNodeNextStep(String next_step) {
        // Each top-level JSON key maps to one NextStep. Any parse or conversion error is printed
        // and the entries read so far are returned, so a bad or null string yields an empty or
        // partial map, never null.
        Map<String, NextStep> info = new HashMap<>();

        try {
            JSONObject jsonObject = JSON.parseObject(next_step);
            Set<String> keySet = jsonObject.keySet();

            for (String key : keySet) {
                info.put(key, jsonObject.getObject(key, NextStep.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    @Override
    public void updateNextNode(List<NextNodeUser> node_next_user) {
        // Edits the list returned by getDatas in place and then notifies the adapter. When that
        // list is empty, the new users are not added at all.
        List<Object> oldData = flowDetailAdapter.getDatas();
        if (oldData.isEmpty()) {
            return;
        }
        List<Integer> oldNextData = new ArrayList<>();
        // Collects indices of trailing NextNodeUser items from the end backwards, so the list is
        // descending and its last element is where the block starts. Example: 10 items with users
        // at 7, 8 and 9 gives [9, 8, 7] and a start of 7.
        for (int index = oldData.size() - 1; index >= 0; index--) {
            Object object = oldData.get(index);
            if (object instanceof NextNodeUser) {
                oldNextData.add(index);
            } else {
                break;
            }
        }
        if (oldNextData.isEmpty()) {
            // 不存在流程节点 ，直接添加下一审批人
            int startRangePosition = oldData.size();
            oldData.addAll(node_next_user);
            flowDetailAdapter.notifyItemRangeInserted(startRangePosition, node_next_user.size());
        } else {
            int old_count = oldNextData.size();
            int new_count = node_next_user.size();
            if (old_count == new_count) {
                // 替换相同数量的位置数据
                int startRangePosition = oldNextData.get(old_count - 1);
                for (int index = 0; index < new_count; index++) {
                    oldData.set(startRangePosition + index, node_next_user.get(index));
                }
                flowDetailAdapter.notifyItemRangeChanged(startRangePosition, startRangePosition + new_count);
            } else if (old_count > new_count) {
                // 只替换 new_count  的位置数据
                int oldStartPosition = oldNextData.get(old_count - 1);
                int endRangePosition = oldStartPosition + old_count - 1;
                // 需要注意当前的位置数据，无需做更新处理
                int deleteMinPosition = oldStartPosition + new_count;
                for (int index = 0; index < old_count - new_count; index++) {
                    int current = endRangePosition - index;
                    oldData.remove(current);
                }
                flowDetailAdapter.notifyItemRangeRemoved(deleteMinPosition, old_count - new_count);
                for (int index = 0; index < new_count; index++) {
                    oldData.set(oldStartPosition + index, node_next_user.get(index));
                }
                flowDetailAdapter.notifyItemRangeChanged(oldStartPosition, oldStartPosition + new_count);
            } else {
                // old_count < new_count  替换原有的位置数据， 然后在后面增加新的数据
                int startPosition = oldNextData.get(old_count - 1);
                int endRangePosition = startPosition + old_count;

                for (int index = 0; index < old_count; index++) {
                    oldData.set(startPosition + index, node_next_user.get(index));
                }
                flowDetailAdapter.notifyItemRangeChanged(startPosition, endRangePosition);
                // 开始添加多出的新数据
                int startRangePosition = oldData.size();
                List<NextNodeUser> newAddList = node_next_user.subList(old_count, new_count);
                oldData.addAll(newAddList);
                flowDetailAdapter.notifyItemRangeInserted(startRangePosition, new_count - old_count);
            }
        }
    }
}
