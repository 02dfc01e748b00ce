/*
 * Shows the names of a NewOrgTabEntity list as a row of tabs. The last entry is styled apart from
 * the others: it has no arrow and grey text, while every earlier entry shows its arrow in the
 * head_bg colour. The list is kept by reference, so the caller must notify the adapter when it
 * changes. For example, with three entries, positions 0 and 1 get arrows and position 2 turns
 * grey.
 */
package com.galveza.organizationstructure.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galveza.organizationstructure.R;
import com.galveza.organizationstructure.models.NewOrgTabEntity;
import com.seapeak.recyclebundle.BaseHolder;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.List;

public class NewOrgTipsAdapter extends BaseRecyclerAdapter<NewOrgTipsAdapter.OrgTipsViewHolder>{

    private Context context;
    private List<NewOrgTabEntity> newOrgTabEntities;

    public NewOrgTipsAdapter(Context context , List<NewOrgTabEntity> newOrgTabEntities){
        this.context = context;
        this.newOrgTabEntities = newOrgTabEntities;
    }


    @Override
    public OrgTipsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated without a parent, so the root layout attributes from the XML are
        // not applied to the row.
        View view = LayoutInflater.from(context).inflate(R.layout.orgstructure_item_new_org_tips,null);
        return new OrgTipsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrgTipsViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // Both branches set the arrow and the colour, because a recycled holder keeps whatever the
        // last bind left.
        if (position == newOrgTabEntities.size()-1) {
            holder.icArrow.setVisibility(View.GONE);
            holder.orgName.setTextColor(context.getResources().getColor(R.color.gray));
        }else{
            holder.icArrow.setVisibility(View.VISIBLE);
            holder.orgName.setTextColor(context.getResources().getColor(R.color.head_bg));
        }

        holder.orgName.setText(newOrgTabEntities.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return newOrgTabEntities.size();
    }

    class OrgTipsViewHolder extends BaseHolder{

        ImageView icArrow;
        TextView orgName;

        public OrgTipsViewHolder(View itemView) {
            super(itemView);
            orgName = (TextView) itemView.findViewById(R.id.org_name);
            icArrow = (ImageView) itemView.findViewById(R.id.ic_arrow);
        }
    }
}
