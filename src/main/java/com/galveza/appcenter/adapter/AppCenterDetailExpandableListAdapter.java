/*
 * Feeds a two-level list to an ExpandableListView. Each group is an item of the list passed to
 * setList, its children are that item's children, and each row shows the node's name. Before
 * setList is called there are zero groups, and a null children list gives zero children.
 */
package com.galveza.appcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.galveza.appcenter.R;
import com.galveza.appcenter.models.AppCenterAppItemEntity;

import java.util.List;

/**
 * An app's menu tree in the app centre: each group is a menu of the app, its children the entries
 * that open something.
 */
public class AppCenterDetailExpandableListAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<AppCenterAppItemEntity> list;

    public AppCenterDetailExpandableListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Only the reference is swapped, with no notify call here, so the caller must notify the view
     * afterwards or it keeps the old counts.
     */
    public void setList(List<AppCenterAppItemEntity> list) {
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<AppCenterAppItemEntity> children = list.get(groupPosition).getChildren();
        return children != null ? children.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // This reads children without a null check. The view asks only for positions below
        // getChildrenCount, which is 0 for a null list.
        return list.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are the positions themselves, so a child id is unique only within its group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row; convertView is not reused.
        View view = LayoutInflater.from(mContext).inflate(R.layout.appcenter_myapp_detail_parent_item, parent, false);
        TextView title = view.findViewById(R.id.appcenter_myapp_detail_parent_text);
        title.setText(list.get(groupPosition).getName());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.appcenter_myapp_detail_children_item, parent, false);
        TextView title = view.findViewById(R.id.appcenter_myapp_detail_children_text);
        title.setText(list.get(groupPosition).getChildren().get(childPosition).getName());
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
