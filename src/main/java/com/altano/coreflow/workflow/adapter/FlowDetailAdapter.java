/*
 * Shows a mixed list for a flow detail page in a RecyclerView, where each item is either a
 * FlowNode or a next-node user entry. getItemViewType picks the view type from the item's runtime
 * class, and onCreateViewHolder and onBindViewHolder switch on that type and cast to match. Node
 * rows read the node version, the update callback and the batch flag from the adapter on each
 * bind. Values set through the setters therefore reach only rows bound after they are set. The
 * Activity type parameter must also be an IActivityObservable, because it is passed to
 * FLowNodeView.build in both roles.
 */
package com.altano.coreflow.workflow.adapter;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.altano.appresource.entity.core.IActivityObservable;
import com.altano.coreflow.workflow.core.models.NextNodeUser;
import com.altano.coreflow.workflow.core.view.NextNodeView;
import com.altano.coreflow.workflow.inter.NextNodeUpdateCallback;
import com.altano.coreflow.workflow.models.FlowNode;
import com.altano.coreflow.workflow.view.FLowNodeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 流程详情页用适配器
 */
public class FlowDetailAdapter<T extends Activity & IActivityObservable> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Never null after construction, because setData replaces null with an empty list, so
     * getItemCount returns 0 instead of failing.
     */
    private List<Object> datas;
    private String nodeVersion;
    private NextNodeUpdateCallback nextNodeUpdateCallback;

    public static final int TYPE_NODE = 1;
    public static final int TYPE_NEXT_NODE = 2;

    /**
     * Used both as the Context for new views and as the observable activity for node views.
     */
    private T context;

    /**
     * Inverted when bound: setting it to true makes node views hide their slaves.
     */
    private boolean isBatchBusinessBtn = false;

    public FlowDetailAdapter(T context) {
        this.context = context;
        // Installs an empty list, so the adapter can be attached before real data arrives.
        setData(null);
    }

    public void setBatchBusinessBtn(boolean batchBusinessBtn) {
        isBatchBusinessBtn = batchBusinessBtn;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_NODE) {
            // The FLowNodeView itself is the item view, which lets NodeHolder cast the view back.
            return new NodeHolder(new FLowNodeView(context));
        } else {
            NextNodeView nextNodeView = new NextNodeView(context);
            // The holder constructor calls createView, and the created view becomes the row.
            return new NextNodeHolder(context, nextNodeView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_NODE) {
            // The cast holds because getItemViewType returned TYPE_NODE only for FlowNode items.
            FlowNode flowNodeData = (FlowNode) datas.get(position);
            ((NodeHolder) holder).nodeView.setNodeVersion(nodeVersion);
            ((NodeHolder) holder).nodeView.setNextNodeUpdateCallback(getNextNodeUpdateCallback());
            ((NodeHolder) holder).nodeView.setDisplaySlaves(!isBatchBusinessBtn);
            ((NodeHolder) holder).nodeView.build(flowNodeData, context, context);
        } else if (type == TYPE_NEXT_NODE) {
            // Every item that is not a FlowNode lands here and is cast to NextNodeUser, so the
            // list may hold only these two kinds.
            NextNodeUser data = (NextNodeUser) datas.get(position);
            ((NextNodeHolder) holder).nextNodeView.bindView(data);
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // Example: for the list [FlowNode, NextNodeUser], positions 0 and 1 give types 1 and 2.
        if (datas.get(position) instanceof FlowNode) {
            type = TYPE_NODE;
        } else {
            type = TYPE_NEXT_NODE;
        }
        return type;
    }


    public void setData(List<Object> datas) {
        // The adapter keeps the caller's list itself, so getDatas returns that same list and later
        // edits to it show up on the next notify.
        this.datas = datas;
        checkData();
    }

    private void checkData() {
        if (datas == null) {
            datas = new ArrayList<>();
        }
    }


    public List<Object> getDatas() {
        return datas;
    }

    public void setNodeVersion(String nodeVersion) {
        this.nodeVersion = nodeVersion;
    }

    public void setNextNodeUpdateCallback(NextNodeUpdateCallback nextNodeUpdateCallback) {
        this.nextNodeUpdateCallback = nextNodeUpdateCallback;
    }

    public NextNodeUpdateCallback getNextNodeUpdateCallback() {
        return nextNodeUpdateCallback;
    }

    static class NodeHolder extends RecyclerView.ViewHolder {
        FLowNodeView nodeView;

        public NodeHolder(View itemView) {
            super(itemView);
            nodeView = (FLowNodeView) itemView;
        }
    }

    static class NextNodeHolder extends RecyclerView.ViewHolder {
        NextNodeView nextNodeView;

        public NextNodeHolder(Context context, NextNodeView nextNodeView) {
            super(nextNodeView.createView(context));
            this.nextNodeView = nextNodeView;
        }
    }
}
