package com.altano.coreflow.workflow.view;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.altano.appresource.entity.core.IActivityObservable;
import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.view.NodeView;
import com.altano.coreflow.workflow.inter.NextNodeUpdateCallback;
import com.altano.coreflow.workflow.models.FlowNode;

/**
 * A workflow item's node in the detail list. When a field that the next step's handlers depend
 * on changes, the handlers are fetched again for this node.
 */
public class FLowNodeView extends NodeView {
    /**
     * While this is null, a changed field fetches no handlers.
     */
    private NextNodeUpdateCallback nextNodeUpdateCallback;
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private String nodeVersion;

    public FLowNodeView(Context context) {
        super(context);
        // The list's row: as wide as the list (FlowDetailAdapter gives it no layout params).
        setLayoutParams(new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setNodeVersion(String nodeVersion) {
        this.nodeVersion = nodeVersion;
    }

    public String getNodeVersion() {
        return nodeVersion;
    }

    public void setNextNodeUpdateCallback(NextNodeUpdateCallback callback) {
        this.nextNodeUpdateCallback = callback;
    }

    /**
     * Only the node and the activity are used, and the observable is ignored. The activity must be
     * a FragmentActivity, or the cast throws ClassCastException.
     */
    public void build(FlowNode flowNode, android.app.Activity activity, IActivityObservable observable) {
        bindNode(flowNode, (FragmentActivity) activity);
    }

    @Override
    public void notifyNextUserChange(Field differentField, Field sameTableField) {
        // Only the current node fetches again, so a change on any other node leaves its handlers
        // alone. Neither field argument is read.
        if (nextNodeUpdateCallback != null && node != null && node.is_current_node) {
            nextNodeUpdateCallback.getNextNode(node);
        }
    }

}
