/*
 * Feeds a two-level expandable list from a list of menu-detail entities. Each entity is a group,
 * and the items returned by its getData() are that group's children. setList is meant to be called
 * before the list asks for groups. A null list gives zero groups, and a group whose getData() is
 * null gives zero children. Group and child rows are inflated anew on every call instead of
 * reusing convertView. Their divider lines and arrow icon are switched on or off from the group's
 * position, its getUnder_tier() value and whether it is expanded.
 */
package com.android.altano.activity.workbench.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.altano.R;
import com.android.altano.activity.workbench.models.WorkBenchMenuDetailEntity;
import com.android.altano.activity.workbench.models.WorkBenchMenuEntity;

import java.util.List;

public class AppDetailExpandableListAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * Holds the caller's list by reference, so changes the caller makes to it appear the next time
     * the list view redraws.
     */
    private List<WorkBenchMenuDetailEntity> list;


    public AppDetailExpandableListAdapter(Context context){
        this.mContext = context;
    }


    public void setList(List<WorkBenchMenuDetailEntity> list) {
        this.list = list;
    }


    //获取父项的数量
    @Override
    public int getGroupCount() {
        return list!=null?list.size():0;
    }

    //获取每个父项上的子项数量
    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose getData() is null counts as having no children, so expanding it shows
        // nothing below it.
        return list.get(groupPosition).getData()!=null?list.get(groupPosition).getData().size():0;
    }

    //条目项
    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getData().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // Inflating with a null parent on every call means convertView is never reused, and the
        // layout's root is not given layout params from the parent.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_workbench_myapp_detail_parent_item,null);
        TextView parentTitle = view.findViewById(R.id.workbench_myapp_detail_parent_text);
        ImageView parentShape = view.findViewById(R.id.workbench_myapp_detail_parent_shape);
        LinearLayout parentLine = view.findViewById(R.id.workbench_myapp_detail_parent_line);

        parentTitle.setText(list.get(groupPosition).getName());

        // An under_tier of 0 hides the arrow shape; any other value, including a negative one,
        // shows it.
        if (list.get(groupPosition).getUnder_tier() == 0){
            parentShape.setVisibility(View.GONE);
        }else {
            parentShape.setVisibility(View.VISIBLE);
        }

        // Only the last group starts with its divider hidden; for example, with 3 groups, position
        // 2 gives 3 == 2+1.
        if (list.size() == groupPosition+1){
            parentLine.setVisibility(View.GONE);
        }

        // An expanded group with under_tier above 0 switches to the down arrow, and if it is the
        // last group its divider is shown again because its children now follow it.
        if (isExpanded){
            if (list.get(groupPosition).getUnder_tier() > 0){
                parentShape.setImageResource(R.drawable.workbench_menu_detail_shape_down);
                if (list.size() == groupPosition+1){
                    parentLine.setVisibility(View.VISIBLE);
                }
            }
        }

        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // The cast requires the child layout's root element to be a RelativeLayout, or a
        // ClassCastException is thrown here.
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.item_workbench_myapp_detail_children_item,null);
        TextView childTitle = view.findViewById(R.id.workbench_myapp_detail_children_text);
        LinearLayout childLine1 = view.findViewById(R.id.workbench_myapp_detail_children_line1);
        LinearLayout childLine2 = view.findViewById(R.id.workbench_myapp_detail_children_line2);

        // Every element of a group's getData() is cast to WorkBenchMenuEntity, so children of any
        // other type fail here.
        childTitle.setText(((WorkBenchMenuEntity) list.get(groupPosition).getData().get(childPosition)).getName());

        // A group's last child hides its first line, and shows the second line only when its group
        // is not the last one; for example, with 3 groups and 2 children in group 0, child 1 gets
        // line2 because 3 != 1 and 2 == 1+1.
        if (isLastChild){
           childLine1.setVisibility(View.GONE);
            if (list.size() != groupPosition+1 &&list.get(groupPosition).getData().size() == childPosition+1){
                childLine2.setVisibility(View.VISIBLE);
            }
        }

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
