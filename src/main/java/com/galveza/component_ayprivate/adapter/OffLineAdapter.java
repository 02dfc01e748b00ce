/*
 * Displays offline entries, each row showing the enterprise name and the end time after the
 * sysUpdateEndTimePrefix string. Callers replace the contents of the items list and call
 * notifyDataSetChanged themselves; the adapter only reads that list. Rows are inflated with the
 * context given at construction rather than with the parent's context.
 */
package com.galveza.component_ayprivate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.altano.appresource.util.AppResourceUtils;
import com.galveza.component_ayprivate.LayoutIds;
import com.galveza.component_ayprivate.ResourceIds;
import com.galveza.component_ayprivate.ResourceIds3;
import com.galveza.component_ayprivate.bean.OffLineBean;

import java.util.ArrayList;
import java.util.List;

public class OffLineAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Starts as an empty list, so getItemCount returns 0 before any data is loaded.
     */
    public List<OffLineBean> items = new ArrayList<>();

    public OffLineAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context)
                .inflate(LayoutIds.itemOffLine, parent, false);
        return (new OffLineHolder(rootView));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates OffLineHolder.
        OffLineHolder offLineHolder = (OffLineHolder) holder;
        OffLineBean item = items.get(position);
        offLineHolder.entName.setText(item.getEnt_name());
        // String concatenation is used, so a null end time shows as the prefix followed by "null".
        String endTime = AppResourceUtils.getResourceString(ResourceIds3.sysUpdateEndTimePrefix) + item.getEnd_time();
        offLineHolder.endTime.setText(endTime);
    }

    public static class OffLineHolder extends RecyclerView.ViewHolder {

        public TextView entName;
        public TextView endTime;

        public OffLineHolder(View itemView) {
            super(itemView);
            entName = itemView.findViewById(ResourceIds.offLineEntName);
            endTime = itemView.findViewById(ResourceIds.offLineEndTime);
        }

    }
}
