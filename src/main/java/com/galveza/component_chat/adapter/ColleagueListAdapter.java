/*
 * Feeds an expandable list of departments, each expanding to its users. The departments list gives
 * the group order, and the map gives each department's users, looked up by the department object
 * itself. Public adapter callbacks turn positions into a department or user and hand off to
 * private builders. These builders reuse the row view and the holder kept in its tag, then fill in
 * the name, the icon and the role tag.
 */
package com.galveza.component_chat.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altano.appresource.entity.ORGDepartment;
import com.altano.appresource.entity.ORGRole;
import com.altano.appresource.entity.ORGUser;
import com.galveza.component_chat.R;
import com.galveza.component_chat.R2;
import com.galveza.fontlib.IconTextView;
import com.galveza.view.ScaleImageView.FbImageView;

import java.util.List;
import java.util.Map;

public class ColleagueListAdapter extends BaseExpandableListAdapter{
    Activity activity;
    List<ORGDepartment> parents;
    /**
     * Every department in parents needs an entry here; a missing key makes the get return null,
     * and the child callbacks then fail.
     */
    Map<ORGDepartment, List<ORGUser>> childs;

    public ColleagueListAdapter(Activity activity, List<ORGDepartment> parents, Map<ORGDepartment, List<ORGUser>> childs){
        this.activity=activity;
        this.parents=parents;
        this.childs=childs;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childs.get(parents.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are only positions and hasStableIds returns false, so the list does not rely on them
        // across data changes.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return getChildView(groupPosition,convertView,childs.get(parents.get(groupPosition)).get(childPosition));
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childs.get(parents.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return parents.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return parents.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return getGroupView(parents.get(groupPosition),convertView,isExpanded);
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * A null view means there is nothing to recycle, so a fresh row is inflated and its holder is
     * stored as the tag. A recycled row gives its holder back from the tag, so any view passed in
     * must have been built by this method.
     */
    private View getGroupView(ORGDepartment parent,View view,boolean isExpanded){
        ParentHold parentHold;
        if(view==null){
            view=View.inflate(activity,R.layout.item_ayprivate_department,null);
            parentHold=new ParentHold(view);
            view.setTag(parentHold);
        }else{
            parentHold= (ParentHold) view.getTag();
        }
        parentHold.departmentName.setText(parent.getDepartmentName());
        // The status text depends on the expanded state: the put-away arrow string when the group
        // is open, the expand arrow string when it is closed.
        parentHold.status.setText(isExpanded?view.getContext().getResources().getText(R.string.icon_put_away_arrow):view.getContext().getResources().getText(R.string.icon_expand_arrow));
        return view;
    }

    static class ParentHold{
        @BindView(R2.id.department_name)
        TextView departmentName;
        @BindView(R2.id.status)
         IconTextView status;

        ParentHold(View view){
            // ButterKnife finds the generated binding class for this holder and fills the
            // annotated fields from the row.
            ButterKnife.bind(this,view);
        }
    }

    private View getChildView(int groupPosition, View view, ORGUser child){
        ChildHold hold;
        if(view==null){
            view=View.inflate(activity, R.layout.item_ayprivate_alluser,null);
            hold=new ChildHold(view);
            view.setTag(hold);
        }else{
            hold=(ChildHold)view.getTag();
        }
        hold.nameView.setText(child.getUserName());
        hold.photoView.setImageURI(child.getAvatar());
        // Clearing first matters because a recycled row may still hold a previous user's role tag.
        hold.jobLayout.removeAllViews();
        List<ORGRole> roles=child.getRoles();
        // With no roles the tag area is hidden. With roles it stays visible even if none match,
        // and then shows no tag.
        if(roles!=null&&roles.size()>0) {
            hold.jobLayout.setVisibility(View.VISIBLE);
            for (ORGRole role:roles){
                // Only the first role whose top department id equals this group's department id
                // and whose name is not empty becomes a tag. The loop then stops, so at most one
                // tag is added per row. Roles that do not match clear the layout background.
                if(parents.get(groupPosition).getDepartmentId()==role.getTopDepartmentId()&&!TextUtils.isEmpty(role.getRoleName())){
                    //添加职务
                    hold.jobLayout.setBackgroundResource(R.drawable.job_shape_bg);
                    TextView titleView=new TextView(activity);
                    titleView.setText(role.getRoleName());
                    titleView.setBackgroundColor(Color.WHITE);
                    titleView.setTextColor(activity.getResources().getColor(R.color.dark_bg));
                    // setPadding takes pixels, while setTextSize(float) treats 11 as sp.
                    titleView.setPadding(4,0,4,0);
                    titleView.setTextSize(11f);
                    titleView.setSingleLine(true);
                    hold.jobLayout.addView(titleView);
                    break;
                }else{
                        hold.jobLayout.setBackground(null);
                        if(hold.jobLayout.getChildCount()<3) {
                            continue;
                        }else { //代表超出3个之后不在绑定
                            break;
                        }
                }
            }
        }else{
            hold.jobLayout.setVisibility(View.GONE);
        }
        return view;
    }

    static class ChildHold{

        @BindView(R2.id.item_ayprivate_alluser_photo)
        FbImageView photoView;
        @BindView(R2.id.item_ayprivate_alluser_name)
        TextView nameView;
        @BindView(R2.id.item_ayprivate_alluser_job)
        LinearLayout jobLayout;

        ChildHold(View view){
            ButterKnife.bind(this,view);
        }
    }
}
