/*
 * Shows a flattened department and job tree in a ListView. Each row is indented by its level,
 * shows an expand arrow only for expandable nodes whose id is in allParentId, and shows a select
 * icon for checkable nodes. The adapter does not change the tree or the selection itself: an arrow
 * click calls ExpandOrPackUpInterface and then flips the entity's expand flag, and a select click
 * calls SelectStateInterface. allParentId must be set before the first getView, and both callbacks
 * must be set before the first click.
 */
package com.galveza.organizationstructure.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altano.appresource.entity.OrganizationStructureEntity;
import com.galveza.fontlib.FontIconUtil;
import com.galveza.fontlib.IconTextView;
import com.galveza.organizationstructure.R;

import java.util.List;

public class OrganizationStructureAdapter extends BaseAdapter{

    private Context context;
    private List<OrganizationStructureEntity> list;
    /**
     * Ids of nodes that have children; the arrow is shown only for these.
     */
    private List<Long> allParentId;
    private SelectStateInterface selectStateInterface;
    private ExpandOrPackUpInterface expandOrPackUpInterface;

    public OrganizationStructureAdapter(Context context){
        this.context = context;
    }

    public void setList(List list){
        this.list = list;
    }

    public void setAllParentId(List allParentId){
        this.allParentId = allParentId;
    }
    @Override
    public int getCount() {
        // A null list counts as zero rows, but getView still needs allParentId.
        if (list!=null){
            return list.size();
        }else{
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final OrganizationStructureEntity organizationStructureEntity = list.get(position);
        final OrganizationStructureHolder holder;
        if (convertView == null){
            // The row is inflated without a parent, so the root layout attributes from the XML are
            // not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.orgstructure_item_department_or_job,null);
            holder = new OrganizationStructureHolder();
            // The holder is stored in the view's tag so a recycled view can reuse it.
            convertView.setTag(holder);
        }else{
            holder = (OrganizationStructureHolder)convertView.getTag();
        }

        // The lookups run on every call, recycled view or not, so the holder always points at the
        // children of this convertView.
        holder.select = (IconTextView) convertView.findViewById(R.id.item_orgstructure_department_or_job_select);
        holder.shape = (ImageView) convertView.findViewById(R.id.item_orgstructure_department_or_job_shape);
        holder.name = (TextView) convertView.findViewById(R.id.item_orgstructure_department_or_job_name);
        holder.selectLayout = (RelativeLayout) convertView.findViewById(R.id.item_orgstructure_department_or_job_select_layout);
        holder.shapeLayout = (RelativeLayout) convertView.findViewById(R.id.item_orgstructure_department_or_job_shape_layout);
        holder.underLine = convertView.findViewById(R.id.item_orgstructure_department_or_job_underline);

        holder.name.setText(organizationStructureEntity.getName());
        // isCanJumpColleagues picks between two fixed ARGB text colours.
        holder.name.setTextColor(organizationStructureEntity.isCanJumpColleagues()?0xFF313D4F:0xFF999999);

        if (position==list.size()-1){
            holder.underLine.setVisibility(View.INVISIBLE);
        }else{
            holder.underLine.setVisibility(View.VISIBLE);
        }
        // The arrow needs both membership in allParentId and isCanExpand; the image reflects the
        // current isExpand flag.
        if (allParentId.contains(organizationStructureEntity.getId())&&organizationStructureEntity.isCanExpand()){
            holder.shapeLayout.setVisibility(View.VISIBLE);
            holder.shape.setImageResource(organizationStructureEntity.isExpand() == true ?R.drawable.workbench_menu_detail_shape_down:R.drawable.workbench_menu_detail_shape_right);
        }else{
            holder.shapeLayout.setVisibility(View.GONE);
        }

        // A new listener is set on every bind and replaces the old one on a recycled view, so a
        // click always acts on this row's entity and holder.
        holder.shapeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The callback runs before the flag flips, so inside expand or packUp the entity
                // still reports its old isExpand value.
                if (organizationStructureEntity.isExpand()){
                    expandOrPackUpInterface.packUp(organizationStructureEntity);
                    holder.shape.setImageResource(R.drawable.workbench_menu_detail_shape_right);
                    organizationStructureEntity.setExpand(false);
                }else{
                    expandOrPackUpInterface.expand(organizationStructureEntity);
                    holder.shape.setImageResource(R.drawable.workbench_menu_detail_shape_down);
                    organizationStructureEntity.setExpand(true);
                }

            }
        });

        //设置展示层次
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.selectLayout.getLayoutParams();
        // setMargins takes pixels, so level 2 gives an 80 px left margin and level 0 none.
        layoutParams.setMargins(organizationStructureEntity.getLevel()*40,0,0,0);
        holder.selectLayout.setLayoutParams(layoutParams);

        // Non-checkable rows make the select area INVISIBLE rather than GONE, so it still takes up
        // room.
        if (organizationStructureEntity.isCanCheck()){
            holder.selectLayout.setVisibility(View.VISIBLE);
            // There are four known states: 1 and 2 share one icon in different colours, and 0 and
            // 3 share the other; any other value keeps the icon and colour of the recycled view.
            if (organizationStructureEntity.getSelectState()==1){
                holder.select.setText(FontIconUtil.getInstance().getIcon("已接受"));
                holder.select.setTextColor(context.getResources().getColor(R.color.ab_bg_color));
            }else if (organizationStructureEntity.getSelectState()==0){
                holder.select.setText(FontIconUtil.getInstance().getIcon("未选中"));
                holder.select.setTextColor(Color.parseColor("#999999"));
            }else if (organizationStructureEntity.getSelectState() == 2) {
                holder.select.setText(FontIconUtil.getInstance().getIcon("已接受"));
                holder.select.setTextColor(Color.parseColor("#E7E9ED"));
            } else if (organizationStructureEntity.getSelectState()==3) {
                holder.select.setText(FontIconUtil.getInstance().getIcon("未选中"));
                holder.select.setTextColor(Color.parseColor("#cccccc"));
            }

            // The select listener is only set for checkable rows.
            holder.selectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // States 1 and 2 lead to unSelect, and 0 and 3 lead to select. The state
                    // itself is not changed here, so the callback must update the entity and
                    // refresh the list.
                    if (organizationStructureEntity.getSelectState()==1||organizationStructureEntity.getSelectState() == 2){
                        selectStateInterface.unSelect(organizationStructureEntity);
                    }else if (organizationStructureEntity.getSelectState()==0 || organizationStructureEntity.getSelectState() == 3){
                        selectStateInterface.select(organizationStructureEntity);
                    }


                }
            });
        }else{
            holder.selectLayout.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    class OrganizationStructureHolder{

        IconTextView select;
        ImageView shape;
        TextView name;
        RelativeLayout selectLayout;
        RelativeLayout shapeLayout;
        View underLine;
    }

    /**
     * Needed before any arrow click, because the click handler calls it without a null check.
     */
    public void setExpandOrPackUpImpl(ExpandOrPackUpInterface expandOrPackUpInterface){
        this.expandOrPackUpInterface = expandOrPackUpInterface;
    }

    /**
     * Needed before any select click, for the same reason.
     */
    public void setSelectStateInterface(SelectStateInterface selectStateInterface){
        this.selectStateInterface = selectStateInterface;
    }

    /**
     * Called from the arrow click, before the entity's expand flag is flipped.
     */
    public interface ExpandOrPackUpInterface{

        void expand(OrganizationStructureEntity organizationStructureEntity);
        void packUp(OrganizationStructureEntity organizationStructureEntity);
    }

    /**
     * Called from the select click; the implementation owns the state change.
     */
    public interface  SelectStateInterface{
        void select(OrganizationStructureEntity organizationStructureEntity);
        void unSelect(OrganizationStructureEntity organizationStructureEntity);
    }
}
