/*
 * Shows colleague search results, each with an avatar, the last entry of the name list, and a
 * select icon coloured by the entity's select state. isQuickSelectMember picks between two modes.
 * Quick-select mode hides the job line and marks as selected (state 1) every entity whose id
 * appears in selectedList, and it does this by writing to the entity itself. The other mode shows
 * the main job name instead. setSelectedList replaces the selection and redraws every row.
 */
package com.galveza.organizationstructure.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altano.appresource.entity.OrgColleaguesEntity;
import com.galveza.fontlib.IconTextView;
import com.galveza.organizationstructure.R;
import com.galveza.view.ScaleImageView.FbImageView;
import com.seapeak.recyclebundle.BaseHolder;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class OrgSearchAdapter extends BaseRecyclerAdapter<OrgSearchAdapter.SearchColleagueViewHolder>{

    private Context context;
    private List<OrgColleaguesEntity> list;
    /**
     * Starts empty so that the quick-select loop works before setSelectedList is called; passing
     * null later makes that loop throw.
     */
    private List<OrgColleaguesEntity> selectedList = new ArrayList<>();
    private boolean isQuickSelectMember = false;


    /**
     * Raw List parameter, assigned unchecked; its elements must be OrgColleaguesEntity.
     */
    public OrgSearchAdapter(List list , Context context){
        this.list = list;
        this.context = context;
    }

    public OrgSearchAdapter(List list, Context context, boolean isQuickSelectMember) {
        this.list = list;
        this.context = context;
        this.isQuickSelectMember = isQuickSelectMember;
    }

    public void setSelectedList(List<OrgColleaguesEntity> selectedList) {
        this.selectedList = selectedList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (list!=null){
            return list.size();
        }else{
            return 0;
        }
    }

    @Override
    public SearchColleagueViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.orgstructure_item_colleague,parent,false);
        return new SearchColleagueViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchColleagueViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        OrgColleaguesEntity colleaguesEntity = list.get(position);
        String avatar = colleaguesEntity.getAvatar();
        holder.imgView.setImageUriWithHttp(avatar);
        // The name is a list and the last element is shown, for example "C" from ["A", "B", "C"];
        // an empty list shows "".
        holder.name.setText(colleaguesEntity.getName().size()>0?colleaguesEntity.getName().get(colleaguesEntity.getName().size()-1):"");

        if (isQuickSelectMember) {
            holder.job.setVisibility(View.GONE);
            // mark entries already chosen as selected
            for (OrgColleaguesEntity selectedEntity : selectedList) {
                // Ids are compared with equals, so a null id on a selected entity throws. The
                // state is written to the entity, so it stays set after this bind.
                if (selectedEntity.getId().equals(colleaguesEntity.getId())) {
                    colleaguesEntity.setSelectState(1);
                }
            }
        } else {
            holder.job.setVisibility(View.VISIBLE);
            holder.job.setText(colleaguesEntity.getMainJobName());
        }

        // The last row hides its divider but keeps its space (INVISIBLE, not GONE).
        if (position==list.size()-1){
            holder.underLine.setVisibility(View.INVISIBLE);
        }else{
            holder.underLine.setVisibility(View.VISIBLE);
        }

        // States other than 0 and 1 leave the colour a recycled view already had.
        if (colleaguesEntity.getSelectState()== 1){
            holder.select.setTextColor(context.getResources().getColor(R.color.ab_bg_color));
        }else if (colleaguesEntity.getSelectState()==0){
            holder.select.setTextColor(Color.parseColor("#E7E9ED"));
        }
    }


    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift when results change.
        return position;
    }

    class SearchColleagueViewHolder extends BaseHolder{

        IconTextView select;
        TextView name;
        FbImageView imgView;
        TextView job;
        View underLine;
        public SearchColleagueViewHolder(View itemView) {
            super(itemView);

            select = (IconTextView) itemView.findViewById(R.id.item_orgstructure_colleague_select);
            name = (TextView) itemView.findViewById(R.id.item_orgstructure_colleague_name);
            imgView = (FbImageView) itemView.findViewById(R.id.item_orgstructure_colleague_photo);
            job = (TextView) itemView.findViewById(R.id.item_orgstructure_colleague_job);
            underLine = itemView.findViewById(R.id.item_orgstructure_colleague_underline);
        }
    }
}
