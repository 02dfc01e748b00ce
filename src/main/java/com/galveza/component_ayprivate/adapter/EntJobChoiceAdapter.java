/*
 * Shows EntJob rows, each with the enterprise name and its main jobs joined by "-". The row whose
 * entId equals selectedEntId gets a selected look. Rows are inflated from itemEntJob and bound by
 * the typed onBindViewHolder; both framework overloads cast and forward to it. Tapping a row
 * passes its entId and entName to the optional listener. The adapter itself never changes
 * selectedEntId, so the caller must update it and rebind for the highlight to move.
 */
package com.galveza.component_ayprivate.adapter;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.altano.appresource.util.AppResourceUtils;
import com.galveza.component_ayprivate.ColorIds;
import com.galveza.component_ayprivate.LayoutIds;
import com.galveza.component_ayprivate.ResourceIds;
import com.galveza.component_ayprivate.ResourceIds3;
import com.galveza.component_ayprivate.bean.EntJob;
import com.galveza.fontlib.IconTextView;
import com.seapeak.recyclebundle.BaseHolder;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import com.galveza.fontlib.FontIconUtil;

import java.util.List;

public class EntJobChoiceAdapter extends BaseRecyclerAdapter {

    /**
     * Stored by reference from the constructor. getItemCount reads its size directly, so a null
     * list throws there.
     */
    public List<EntJob> jobs;
    public String selectedEntId;

    /**
     * Optional; clicks are dropped while it is null.
     */
    public OnEntClickListener listener;

    public interface OnEntClickListener{
        void onEntSelected(String entId, String entName);
    }

    public EntJobChoiceAdapter(List<EntJob> jobs,String selectedEntId){
        this.jobs = jobs;
        this.selectedEntId = selectedEntId;
    }

    @Override
    public int getItemCount() {
        return jobs.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(
                LayoutIds.itemEntJob,
                parent,
                false
        );
        return new EntJobHolder(root);
    }

    public void onBindViewHolder(EntJobHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        EntJob item = jobs.get(position);
        holder.name.setText(item.entName);

        List<EntJob.MainJob> mainJob = item.mainJob;
        StringBuilder builder = new StringBuilder();
        // For main jobs named A, B and C the loop builds "A-B-C", skipping the dash after the last
        // index. A single job gives just its name.
        if(mainJob != null && !mainJob.isEmpty()){
            for(int i= 0;i<mainJob.size();i++){
                EntJob.MainJob job = mainJob.get(i);
                int lastIndex = mainJob.size()-1;
                builder.append(job.name);
                if(i != lastIndex){
                    builder.append("-");
                }
            }
        }

        String jobStr = builder.toString();
        // A null or empty mainJob list leaves the builder empty, and the row then shows the
        // noJobText string.
        holder.jobText.setText(TextUtils.isEmpty(jobStr)? AppResourceUtils.getResourceString(ResourceIds3.noJobText):jobStr);

        // item.entId is the receiver here, so a null entId throws, while a null selectedEntId
        // simply marks no row selected.
        if(item.entId.equals(selectedEntId)){
            holder.container.setSelected(true);
            // Both branches set the selection, tint and mark explicitly because a recycled holder
            // still carries the state of its previous row.
            holder.icon.setBackgroundTintList(ColorStateList.valueOf(holder.icon.getContext().getResources().getColor(ColorIds.colorSelected)));
            holder.selectedMark.setVisibility(View.VISIBLE);
        }else{
            holder.container.setSelected(false);
            holder.icon.setBackgroundTintList(ColorStateList.valueOf(holder.icon.getContext().getResources().getColor(ColorIds.colorUnselected)));
            holder.selectedMark.setVisibility(View.GONE);
        }

        // The lambda captures this bind's item, so a tap reports the row the holder currently
        // shows.
        holder.container.setOnClickListener(view -> {
            notifyEntSelected(item,view);
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates EntJobHolder.
        onBindViewHolder((EntJobHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        onBindViewHolder((EntJobHolder) holder, position);
    }

    private void notifyEntSelected(EntJob item,View view){
        if(listener != null){
            listener.onEntSelected(item.entId,item.entName);
        }
    }

    public static class EntJobHolder extends BaseHolder{
        public FrameLayout container;
        public IconTextView icon;
        public TextView name;
        public TextView jobText;
        public TextView selectedMark;

        public EntJobHolder(View rootView) {
            super(rootView);
            this.container = rootView.findViewById(ResourceIds.entJobContainer);
            icon = rootView.findViewById(ResourceIds.entJobIcon);
            name = rootView.findViewById(ResourceIds.entJobName);
            jobText = rootView.findViewById(ResourceIds.entJobMainJob);
            selectedMark = rootView.findViewById(ResourceIds.entJobSelectedMark);

            // Set once per holder because every row uses the same glyph.
            icon.setText(FontIconUtil.getInstance().getIcon("qiye"));
        }

    }
}
