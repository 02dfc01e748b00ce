/*
 * Wraps one Node in a RecyclerView as a single InfoRecordView. The adapter always reports one item
 * and creates that view from the stored activity. On bind, it asks the view to build its content
 * from the node, activity and observable given to the constructor.
 */
package com.altano.coreflow.info.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.altano.appresource.entity.core.IActivityObservable;
import com.altano.coreflow.info.view.InfoRecordView;
import com.altano.coreflow.workflow.core.models.Node;

public class InfoDetailAdapter extends RecyclerView.Adapter<InfoDetailAdapter.InfoDetailViewHolder> {

    public static class InfoDetailViewHolder extends RecyclerView.ViewHolder {

        InfoRecordView nodeView;

        public InfoDetailViewHolder(View itemView) {
            super(itemView);
            // The cast holds because onCreateViewHolder always passes an InfoRecordView as the
            // item view.
            nodeView = (InfoRecordView) itemView;
        }
    }

    private Node node;
    private Activity activity;
    private IActivityObservable observable;

    public InfoDetailAdapter(Node node, Activity activity, IActivityObservable observable) {
        this.node = node;
        this.activity = activity;
        this.observable = observable;
    }

    @Override
    public InfoDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InfoDetailViewHolder(new InfoRecordView(activity));
    }

    @Override
    public void onBindViewHolder(final InfoDetailViewHolder holder, int position) {
        // build is called again on every bind of the single item.
        holder.nodeView.build(node, activity, observable);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

}
