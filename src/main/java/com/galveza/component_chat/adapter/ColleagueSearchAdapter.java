/*
 * Shows colleague search results as one flat list in which each element's class decides the row. A
 * String is a section title, an OrganizationStructureEntity is a department or role row, and
 * anything else is bound as an ORGUser. getItemViewType picks the type from the element,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it by casting the
 * same element. The list is held rather than copied, so changes the caller makes to it show once
 * the adapter is notified.
 */
package com.galveza.component_chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.altano.appresource.entity.ORGUser;
import com.altano.appresource.entity.OrganizationStructureEntity;
import com.galveza.component_chat.R;
import com.galveza.view.ScaleImageView.FbImageView;
import com.seapeak.recyclebundle.BaseHolder;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.List;

public class ColleagueSearchAdapter extends BaseRecyclerAdapter<BaseHolder> {

    /**
     * Only the fact that these three values differ matters, since they are matched in
     * getItemViewType and onCreateViewHolder.
     */
    private static final int TYPE_DEPARTMENT_AND_ROLE = 16;
    private static final int TYPE_USER = 17;
    private static final int TYPE_TITLE = 18;

    private Context context;
    /**
     * A raw list of mixed element types whose order is the row order. Each element must be a
     * String, an OrganizationStructureEntity or an ORGUser, because anything else fails the user
     * cast in onBindViewHolder.
     */
    private List data;

    public ColleagueSearchAdapter(Context context, List data){
        this.context=context;
        this.data=data;
    }

    @Override
    public int getItemViewType(int position) {
        Object item=data.get(position);
        if(item instanceof String){
            return TYPE_TITLE;
        }else if(item instanceof OrganizationStructureEntity){
            return TYPE_DEPARTMENT_AND_ROLE;
        }
        return TYPE_USER;
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        // The base class bind runs first, and the row-specific fields are filled after it.
        super.onBindViewHolder(holder, position);
        if(holder instanceof TitleHolder){
            ((TitleHolder)holder).title.setText((String)data.get(position));
        }else if(holder instanceof RoleHolder){
            OrganizationStructureEntity entity= (OrganizationStructureEntity) data.get(position);
            RoleHolder roleHolder= (RoleHolder) holder;
            roleHolder.nameView.setText(entity.getName());
            // Entities whose type is the string role get the post icon, and every other type, such
            // as a department, gets the department icon.
            roleHolder.photoView.setImageResource(entity.getType().equals("role")?R.drawable.group_icon_post:R.drawable.group_icon_department);
        }else {
            ORGUser user=(ORGUser)data.get(position);
            UserHolder userHolder= (UserHolder) holder;
            userHolder.nameView.setText(user.getUserName());
            String photo=user.getAvatar();
            userHolder.photoView.setImageURI(photo);
            // The main job line collapses when the job name is null or empty. Otherwise it is set
            // visible again, because a recycled holder may have hidden it.
            if(TextUtils.isEmpty(user.getMainJobName())) {
                userHolder.mainJobView.setVisibility(View.GONE);
            }else{
                userHolder.mainJobView.setVisibility(View.VISIBLE);
                userHolder.mainJobView.setText(user.getMainJobName());
            }
        }
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            case TYPE_TITLE:
                return new TitleHolder(LayoutInflater.from(context).inflate(R.layout.item_colleague_search_title,parent,false));
            case TYPE_DEPARTMENT_AND_ROLE:
                return new RoleHolder(LayoutInflater.from(context).inflate(R.layout.item_colleague_search_role,parent,false));
            default:
                // The default case covers TYPE_USER, which matches the fallback in
                // getItemViewType.
                return new UserHolder(LayoutInflater.from(context).inflate(R.layout.item_new_org_detail_list,parent,false));
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a row's id changes whenever items are inserted or removed before
        // it.
        return position;
    }

    class TitleHolder extends BaseHolder{
        TextView title;
        public TitleHolder(View view){
            super(view);
            title= (TextView) view.findViewById(R.id.title);
        }
    }

    class RoleHolder extends BaseHolder{
        ImageView photoView;
        TextView nameView;
        public RoleHolder(View view){
            super(view);
            photoView= (ImageView) view.findViewById(R.id.item_ayprivate_alluser_photo);
            nameView= (TextView) view.findViewById(R.id.item_ayprivate_alluser_name);
        }
    }

    class UserHolder extends BaseHolder{
        FbImageView photoView;
        TextView nameView;
        TextView mainJobView;
        public UserHolder(View view){
            super(view);
            photoView= (FbImageView) view.findViewById(R.id.item_ayprivate_alluser_photo);
            nameView= (TextView) view.findViewById(R.id.item_ayprivate_alluser_name);
            mainJobView= (TextView) view.findViewById(R.id.item_ayprivate_alluser_main_job);
        }
    }
}
