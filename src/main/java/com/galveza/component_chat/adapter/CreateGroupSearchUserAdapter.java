/*
 * ListView adapter for search results when creating a group, where each row shows an avatar, a
 * real name and a select image. The select image is worked out on every getView: ids are collected
 * from selectUsers and the row's id is looked up in them. Members whose ids are in joinedUser have
 * the image hidden whether or not they are selected. All lists are held by reference, so the
 * caller updates them and calls notifyDataSetChanged.
 */
package com.galveza.component_chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galveza.component_chat.R;
import com.galveza.component_chat.models.AtMemberBean;
import com.galveza.view.ScaleImageView.FbImageView;

import java.util.ArrayList;
import java.util.List;

public class CreateGroupSearchUserAdapter extends BaseAdapter {
	private Context context;
	private List<AtMemberBean.MemberBean> datas;
	private List<AtMemberBean.MemberBean> selectUsers;
	private ArrayList<String> joinedUser;
	
	public CreateGroupSearchUserAdapter(Context context,List<AtMemberBean.MemberBean> datas,List<AtMemberBean.MemberBean> selectUsers, ArrayList<String> joinedUser){
		this.context =context;
		this.datas =datas;
		this.selectUsers =selectUsers;
		this.joinedUser = joinedUser;
	}

	@Override
	public int getCount() {
		// A null list yields no rows, so getView never runs with it.
		if(datas ==null) return 0;
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		if(datas ==null) return null;
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it is not stable across data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold viewHold =null;
		// The holder is built once per inflated view and stored in its tag; the job section is
		// hidden only here, and recycled views keep it hidden.
		if(convertView==null){
			viewHold =new ViewHold();
			convertView =View.inflate(context,R.layout.item_ayprivate_alluser, null);
			viewHold.photoView =(FbImageView) convertView.findViewById(R.id.item_ayprivate_alluser_photo);
			viewHold.selectView =(ImageView)convertView.findViewById(R.id.item_ayprivate_alluser_select);
			viewHold.selectView.setVisibility(View.VISIBLE);
			viewHold.nameView =(TextView) convertView.findViewById(R.id.item_ayprivate_alluser_name);
			viewHold.jobLayout=(LinearLayout) convertView.findViewById(R.id.item_ayprivate_alluser_job);
			viewHold.jobLayout.setVisibility(View.GONE);
			convertView.setTag(viewHold);
		}else{
			viewHold =(ViewHold) convertView.getTag();
		}
		AtMemberBean.MemberBean item  =datas.get(position);
		viewHold.nameView.setText(item.getRealName());
		viewHold.photoView.setImageURI(item.getAvatar());
		//判断是否选中
		List<String> selectIds =new ArrayList<String>();
		// The id list is rebuilt for every row, so each call costs one pass over selectUsers;
		// selectUsers and joinedUser must not be null.
		for(AtMemberBean.MemberBean member:selectUsers){
			selectIds.add(member.getUserId());
		}
		// There are four cases: joined members always have the image hidden; others show the
		// selected image if their id is among the selected ids, and the default image if not. For
		// example, an id that is selected but also in joinedUser is still hidden.
		if(selectIds.contains(item.getUserId())){
			if(joinedUser.contains(item.getUserId()))
				viewHold.selectView.setVisibility(View.INVISIBLE);
			else{
				// The image is set again on every call because a recycled view may still show the
				// previous row's state.
				viewHold.selectView.setImageResource(R.drawable.select_yes);
				viewHold.selectView.setVisibility(View.VISIBLE);
			}
		}else{
			if(joinedUser.contains(item.getUserId()))
				viewHold.selectView.setVisibility(View.INVISIBLE);
			else{
				viewHold.selectView.setImageResource(R.drawable.select_default);
				viewHold.selectView.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}
	
	class ViewHold{
		FbImageView photoView;
		ImageView selectView;
		TextView nameView;
		LinearLayout jobLayout;
	}

}
