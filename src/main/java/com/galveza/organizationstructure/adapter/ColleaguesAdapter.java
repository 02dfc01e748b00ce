/*
 * Binds a list of colleague entries to recycler rows that show an avatar, a display name, a second
 * line and a selection mark. Each entry's name list is split: the last element is the shown name
 * and all earlier ones form the second line. setList only stores the list, so the caller must
 * request a refresh. A null list yields zero rows.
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

import java.util.List;

public class ColleaguesAdapter extends BaseRecyclerAdapter<ColleaguesAdapter.ColleagueViewHolder> {

    private Context context;
    private List<OrgColleaguesEntity> list;

    public ColleaguesAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<OrgColleaguesEntity> list) {
        this.list = list;
    }

    @Override
    public ColleagueViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating against the parent keeps the item root's layout_width and layout_height from
        // the XML.
        return new ColleagueViewHolder(LayoutInflater.from(context).inflate(R.layout.orgstructure_item_colleague, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(ColleagueViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        OrgColleaguesEntity bean = list.get(position);
        String uri = bean.getAvatar();
        holder.imgView.setImageUriWithHttp(uri);
        // Example: the names [A, B, C] show C here, and an empty or null list shows nothing.
        holder.name.setText(bean.getName() != null && bean.getName().size() > 0 ? bean.getName().get(bean.getName().size()-1) : "");

        StringBuffer stringBuffer = new StringBuffer();
        // Only lists with two or more elements fill the second line. [A, B, C] gives A and B
        // joined by two spaces, and a single name leaves the line empty.
        if( bean.getName() != null && bean.getName().size()  > 1){
            for (int i = 0;i<bean.getName().size() -1 ; i++) {
                if(i == 0){
                    stringBuffer.append(bean.getName().get(i) );
                }else{
                    stringBuffer.append( "  " + bean.getName().get(i));
                }
            }
        }

        holder.job.setText(stringBuffer );

        // The separator is hidden only under the last row. VISIBLE is set back in every other case
        // because holders are reused.
        if(position == list.size()-1){
            holder.underLine.setVisibility(View.INVISIBLE);
        }else{
            holder.underLine.setVisibility(View.VISIBLE);
        }
        // State 1 colours the mark with the app's bar colour and state 0 with light grey. Any
        // other value keeps the colour the reused holder already had.
        if(bean.getSelectState() == 1){
            holder.select.setTextColor(context.getResources().getColor(R.color.ab_bg_color));
        }else if(bean.getSelectState() == 0){
            holder.select.setTextColor(Color.parseColor("#E7E9ED"));
        }
    }

    /**
     * Looks up the row's views once per holder, so binding does not search the view tree each
     * time.
     */
    class ColleagueViewHolder extends BaseHolder {
        IconTextView select;
        TextView name;
        FbImageView imgView;
        TextView job;
        View underLine;

        public ColleagueViewHolder(View itemView) {
            super(itemView);
            select = (IconTextView) itemView.findViewById(R.id.item_orgstructure_colleague_select);
            name = (TextView) itemView.findViewById(R.id.item_orgstructure_colleague_name);
            imgView = (FbImageView) itemView.findViewById(R.id.item_orgstructure_colleague_photo);
            job = (TextView) itemView.findViewById(R.id.item_orgstructure_colleague_job);
            underLine = itemView.findViewById(R.id.item_orgstructure_colleague_underline);
        }
    }

}
