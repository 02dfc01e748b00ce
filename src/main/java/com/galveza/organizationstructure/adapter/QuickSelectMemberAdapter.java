/*
 * Lists colleagues for quick selection with an avatar, the first entry of the name list, and a
 * divider under every row except the last. An entry whose id is "0" and whose type is "allAccess"
 * shows a bundled all-members picture instead of its avatar. setList only stores the reference, so
 * the caller must notify the adapter afterwards.
 */
package com.galveza.organizationstructure.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altano.appresource.entity.OrgColleaguesEntity;
import com.galveza.organizationstructure.R;
import com.galveza.view.ScaleImageView.FbImageView;
import com.seapeak.recyclebundle.BaseHolder;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.List;

public class QuickSelectMemberAdapter extends BaseRecyclerAdapter<QuickSelectMemberAdapter.ColleagueViewHolder> {

    private Context context;
    private List<OrgColleaguesEntity> list;

    public QuickSelectMemberAdapter(Context context){
        this.context = context;
    }

    public void setList(List<OrgColleaguesEntity> list){
        this.list = list;
    }

    @Override
    public ColleagueViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so the root layout attributes from the XML are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.orgstructure_item_quick_select_member,null);
        return new ColleagueViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list, before setList is called, counts as zero rows.
        if (list!=null){
            return list.size();
        }else{
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(ColleagueViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        OrgColleaguesEntity colleaguesEntity = list.get(position);
        // Both the id and the type must match; a null id or a null type throws here.
        if (colleaguesEntity.getId().equals("0") && colleaguesEntity.getType().equals("allAccess")) {
            holder.imgView.setImageUriWithRes(R.drawable.pic_all_member);
        } else {
            String avatar = colleaguesEntity.getAvatar();
            // TextUtils.isEmpty treats null as empty, so a missing avatar is passed on as "".
            holder.imgView.setImageURI(TextUtils.isEmpty(avatar)?"":avatar);
        }
        // Shows the first name entry, not the last as OrgSearchAdapter does; an empty name list
        // throws IndexOutOfBoundsException.
        holder.name.setText(colleaguesEntity.getName().get(0));

        // The last row hides its divider but keeps its space.
        if (position==list.size()-1){
            holder.underLine.setVisibility(View.INVISIBLE);
        }else{
            holder.underLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift when the list is replaced.
        return position;
    }

    class ColleagueViewHolder extends BaseHolder {

        TextView name;
        FbImageView imgView;
        View underLine;

        public ColleagueViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.item_orgstructure_colleague_name);
            imgView = (FbImageView) itemView.findViewById(R.id.item_orgstructure_colleague_photo);
            underLine = itemView.findViewById(R.id.item_orgstructure_colleague_underline);
        }
    }
}
