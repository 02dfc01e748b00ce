package com.altano.coreflow.workflow.attachment;

import com.altano.coreflow.workflow.models.FlowData;
import com.altano.coreflow.workflow.utils.FlowDataUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * What opening a workflow row passes to its detail screen (as the workflow list does): the
 * row's first handler node (id and title), all its handler nodes, and the user's last step;
 * and the rows' colours before a list shows them.
 */
public class FlowDataUtil {
    public static String getNodeId(FlowData row) {
        // Only the first node counts. A null row or a missing or empty node list gives "".
        return hasNodes(row) ? row.getNodes().get(0).getNode_key() : "";
    }

    public static String getNodeTitle(FlowData row) {
        return hasNodes(row) ? row.getNodes().get(0).getNode_title() : "";
    }

    /**
     * This always returns a new list, empty when the row has no nodes, never null.
     */
    public static ArrayList<String> getNodeIds(FlowData row) {
        ArrayList<String> ids = new ArrayList<>();
        if (hasNodes(row)) {
            for (FlowData.NodesEntity node : row.getNodes()) {
                ids.add(node.getNode_key());
            }
        }
        return ids;
    }

    public static String getStepId(FlowData row) {
        if (row == null || row.getMy_steps() == null || row.getMy_steps().isEmpty()) {
            return "";
        }
        // The last entry of my_steps is taken as the user's latest step. An empty or missing list
        // gives "".
        return row.getMy_steps().get(row.getMy_steps().size() - 1).getStep_id();
    }

    /** Colours the rows by the app's colour rules. */
    public static void prepareList(List<FlowData> rows) {
        FlowDataUtils.setFieldColor(rows);
    }

    public static void processList(List<FlowData> rows) {
        // This does the same as prepareList.
        prepareList(rows);
    }

    private static boolean hasNodes(FlowData row) {
        return row != null && row.getNodes() != null && !row.getNodes().isEmpty();
    }

}
