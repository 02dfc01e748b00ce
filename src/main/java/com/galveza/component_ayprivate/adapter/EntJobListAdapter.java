/*
 * Shows EntJob rows inflated from itemEntJob and wrapped through the IconHeaderBinding view
 * binding; this adapter has no click handling. Each bind sets the enterprise name and the icon
 * glyph. It also applies a selected look when showSelection is on and entId matches selectedEntId.
 * A main-job line appears only when mainJob is non-null. Both framework onBindViewHolder overloads
 * cast to EntJobListHolder and forward to the typed one, which holds because onCreateViewHolder
 * only creates that type.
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
import com.galveza.component_ayprivate.ResourceIds3;
import com.galveza.component_ayprivate.bean.EntJob;
import com.galveza.component_ayprivate.databinding.IconHeaderBinding;
import com.galveza.fontlib.IconTextView;
import com.seapeak.recyclebundle.BaseHolder;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import com.galveza.fontlib.FontIconUtil;

import java.util.List;

public class EntJobListAdapter extends BaseRecyclerAdapter {
    public List<EntJob> jobs;
    public String selectedEntId;

    /**
     * Stays true with the two-argument constructor. When false, every row is drawn unselected
     * whatever selectedEntId holds.
     */
    public boolean showSelection = true;

    public EntJobListAdapter(List<EntJob> jobs,String selectedEntId){
        this.jobs = jobs;
        this.selectedEntId = selectedEntId;
    }

    public EntJobListAdapter(List<EntJob> jobs,String selectedEntId,boolean showSelection){
        this.jobs = jobs;
        this.selectedEntId = selectedEntId;
        this.showSelection = showSelection;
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
        // The binding's generic view names take on row roles in EntJobListHolder: subtitleText
        // becomes the selected mark and valueText the main-job line.
        return new EntJobListHolder(IconHeaderBinding.bind(root));
    }

    public void onBindViewHolder(EntJobListHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        EntJob item = jobs.get(position);
        holder.name.setText(item.entName);

        // Every branch sets selected state, tint and mark, so a recycled holder never keeps the
        // look of its previous row.
        if (showSelection) {
            // item.entId is the receiver, so a null entId throws, while a null selectedEntId
            // leaves every row unselected.
            if (item.entId.equals(selectedEntId)) {
                holder.container.setSelected(true);
                holder.icon.setBackgroundTintList(ColorStateList.valueOf(holder.icon.getContext().getColor(ColorIds.colorSelected)));
                holder.selectedMark.setVisibility(View.VISIBLE);
            } else {
                holder.container.setSelected(false);
                holder.icon.setBackgroundTintList(ColorStateList.valueOf(holder.icon.getContext().getColor(ColorIds.colorUnselected)));
                holder.selectedMark.setVisibility(View.GONE);
            }
        }else{
            holder.container.setSelected(false);
            holder.icon.setBackgroundTintList(ColorStateList.valueOf(holder.icon.getContext().getColor(ColorIds.colorUnselected)));
            holder.selectedMark.setVisibility(View.GONE);
        }
        // The glyph is reset on every bind rather than once per holder.
        holder.icon.setText(FontIconUtil.getInstance().getIcon("qiye"));
        // A null mainJob hides the line. An empty but non-null list still shows it, with the
        // noJobText fallback.
        if(item.mainJob != null){
            holder.mainJob.setVisibility(View.VISIBLE);

            List<EntJob.MainJob> mainJobList = item.mainJob;
            StringBuilder builder = new StringBuilder();
            if(mainJobList != null && !mainJobList.isEmpty()){
                // For jobs A and B this builds "A-B"; the dash is skipped after the last index.
                for(int i= 0;i<mainJobList.size();i++){
                    EntJob.MainJob job = mainJobList.get(i);
                    int lastIndex = mainJobList.size()-1;
                    builder.append(job.name);
                    if(i != lastIndex){
                        builder.append("-");
                    }
                }
            }

            String jobStr = builder.toString();
            holder.mainJob.setText(TextUtils.isEmpty(jobStr)? AppResourceUtils.getResourceString(ResourceIds3.noJobText):jobStr);
        }else{
            holder.mainJob.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((EntJobListHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        onBindViewHolder((EntJobListHolder) holder, position);
    }

    public static class EntJobListHolder extends BaseHolder{
        public FrameLayout container;
        public IconTextView icon;
        public TextView name;
        public TextView selectedMark;
        public TextView mainJob;

        /**
         * super receives getRootFrame() as the item view, while container is taken from the
         * rootFrame field, and that is where selection state is applied.
         */
        public EntJobListHolder(IconHeaderBinding binding){
            super(binding.getRootFrame());
            this.container = binding.rootFrame;
            this.icon = binding.iconText;
            this.name = binding.titleText;
            this.selectedMark = binding.subtitleText;
            this.mainJob = binding.valueText;
        }
    }

}
