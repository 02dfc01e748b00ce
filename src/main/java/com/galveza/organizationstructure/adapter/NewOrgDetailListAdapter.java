/*
 * Shows a mixed list in a RecyclerView, and the runtime class of each element picks its row. A
 * String element becomes a load-more row, an OrganizationStructureEntity becomes a department or
 * role row, and anything else becomes a user row. getItemViewType picks the type,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder uses the holder's class to
 * cast the element at the same position. The list is kept by reference, so changes the caller
 * makes appear once the adapter is notified.
 */
package com.galveza.organizationstructure.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.altano.appresource.entity.ORGUser;
import com.altano.appresource.entity.OrganizationStructureEntity;
import com.galveza.organizationstructure.R;
import com.galveza.view.ScaleImageView.FbImageView;
import com.seapeak.recyclebundle.BaseHolder;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.List;

public class NewOrgDetailListAdapter extends BaseRecyclerAdapter<BaseHolder> {

	/**
	 * View type codes; they only need to differ from one another.
	 */
	private static final int TYPE_DEPARTMENT_AND_ROLE = 16;
	private static final int TYPE_USER = 17;
	private static final int TYPE_LOAD = 18;
	/**
	 * Raw list of mixed element types; each element's class decides its row.
	 */
	private List data;
	private Context context;

	public NewOrgDetailListAdapter(Context context, List data){
		this.context = context;
		this.data = data;
	}

	@Override
	public int getItemCount() {
		return data.size();
	}

	@Override
	public int getItemViewType(int position) {
		// String is tested first, so a String always gets the load row.
		if (data.get(position) instanceof String) {
			return TYPE_LOAD;
		}
		else if (data.get(position) instanceof OrganizationStructureEntity) {
			return TYPE_DEPARTMENT_AND_ROLE;
		}else{
			// Any other element falls through to the user row, and bind casts it to ORGUser, so
			// every such element must be an ORGUser or binding throws ClassCastException.
			return TYPE_USER;
		}
	}

	@Override
	public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		BaseHolder holder = null;
		switch (viewType){
			case TYPE_DEPARTMENT_AND_ROLE:
				holder = new RoleHolder(LayoutInflater.from(context).inflate(R.layout.orgstructure_item_colleague_search_role,parent,false));
				break;
			case TYPE_LOAD:
				holder = new LoadHolder(LayoutInflater.from(context).inflate(R.layout.orgstructure_item_new_org_member_load,parent,false));
				break;
			// Covers TYPE_USER and any code not listed above.
			default:
				holder = new UserHolder(LayoutInflater.from(context).inflate(R.layout.orgstructure_item_new_org_detail_list,parent,false));
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(BaseHolder holder, int position) {
		super.onBindViewHolder(holder, position);
		if (holder instanceof RoleHolder){
			OrganizationStructureEntity entity = (OrganizationStructureEntity) data.get(position);
			RoleHolder roleHolder = (RoleHolder) holder;
			roleHolder.nameView.setText(entity.getName());
			// Only the exact type "role" gets the post icon; every other type, department
			// included, gets the department icon, and a null type throws.
			roleHolder.photoView.setImageResource(entity.getType().equals("role")?R.drawable.group_icon_post:R.drawable.group_icon_department);
		}else if (holder instanceof UserHolder){
			ORGUser model = (ORGUser) data.get(position);
			UserHolder userHolder = (UserHolder) holder;
			userHolder.nameView.setText(model.getUserName());
			String avatar = model.getAvatar();
			userHolder.photoView.setImageURI(avatar);
			// The else branch hides the job line again, because a recycled holder may still show
			// the previous user's job.
			if (!TextUtils.isEmpty(model.getMainJobName())){
				userHolder.mainJobView.setVisibility(View.VISIBLE);
				userHolder.mainJobView.setText(model.getMainJobName());
			}else{
				userHolder.mainJobView.setVisibility(View.GONE);
			}
		}else if (holder instanceof LoadHolder){
			((LoadHolder) holder).title.setText("加载更多");
		}
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids move with the items when the list shifts.
		return position;
	}

	public class LoadHolder extends BaseHolder {

		public TextView title;

		public LoadHolder(View itemView) {
			super(itemView);
			title = (TextView)itemView.findViewById(R.id.title);
		}
	}


	class RoleHolder extends BaseHolder{

		ImageView photoView;
		TextView nameView;

		public RoleHolder(View itemView) {
			super(itemView);
			// Role rows reuse the photo and name ids that the user row layout also uses.
			photoView = (ImageView) itemView.findViewById(R.id.item_ayprivate_alluser_photo);
			nameView = (TextView) itemView.findViewById(R.id.item_ayprivate_alluser_name);
		}
	}

	class UserHolder extends BaseHolder{

		FbImageView photoView;
		TextView nameView;
		TextView mainJobView;

		public UserHolder(View itemView) {
			super(itemView);
			photoView = (FbImageView) itemView.findViewById(R.id.item_ayprivate_alluser_photo);
			nameView = (TextView) itemView.findViewById(R.id.item_ayprivate_alluser_name);
			mainJobView = (TextView) itemView.findViewById(R.id.item_ayprivate_alluser_main_job);
		}
	}
}
