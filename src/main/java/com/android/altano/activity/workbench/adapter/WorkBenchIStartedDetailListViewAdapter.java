/*
 * Binds started-workflow items to rows that show a title, an optional reminder label and three
 * detail fields whose meaning depends on the group type. Both setGroupType and setList are meant
 * to be called before binding. A null list gives zero rows, but groupType is read on every bind,
 * so it must not be null. In "running" groups a row shows the handler name, update time and step
 * title. In "finished" groups it shows the update time and a coloured status word taken from
 * getInstance_status().
 */
package com.android.altano.activity.workbench.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.altano.R;
import com.android.altano.activity.workbench.models.WorkBenchIStartedModuleItemEntity;
import com.seapeak.recyclebundle.BaseHolder;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.List;

public class WorkBenchIStartedDetailListViewAdapter extends BaseRecyclerAdapter<WorkBenchIStartedDetailListViewAdapter.IStartedDetailItemHolder>{

    private Context context;
    private List<WorkBenchIStartedModuleItemEntity> list;
    /**
     * Compared with "running" and "finished" on each bind; any other value leaves the name, time
     * and type fields untouched.
     */
    private String groupType;

    public WorkBenchIStartedDetailListViewAdapter(Context context) {
        this.context = context;
    }

    public void setGroupType(String groupType){
        this.groupType = groupType;
    }

    public void setList(List <WorkBenchIStartedModuleItemEntity> list){
        this.list = list;
    }

    @Override
    public IStartedDetailItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_workbench_istarted_listview_item , null);

        return new IStartedDetailItemHolder(view);
    }

    @Override
    public void onBindViewHolder(IStartedDetailItemHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        WorkBenchIStartedModuleItemEntity entity = list.get(position);

        holder.content.setText(entity.getTitle());
        // Null, an empty string and the literal text "null" are all treated as having no reminder.
        if(entity.getIs_chaoshi() == null || entity.getIs_chaoshi().equals("") || entity.getIs_chaoshi().equals("null") ){
            holder.reminder.setVisibility(View.GONE);
        }else{
            // "true" sets a red timed-out label and "false" an orange about-to-time-out label; any
            // other value makes no change to the reminder view, so a recycled row keeps whatever
            // it showed before.
            if (entity.getIs_chaoshi().equals("true")){
                holder.reminder.setVisibility(View.GONE);
                holder.reminder.setText("已超时");
                holder.reminder.setTextColor(Color.parseColor("#ff2626"));
            }else if (entity.getIs_chaoshi().equals("false")){
                holder.reminder.setVisibility(View.GONE);
                holder.reminder.setText("即将超时");
                holder.reminder.setTextColor(Color.parseColor("#ffa726"));
            }
        }

        // Running rows fill all three detail fields straight from the entity.
        if (groupType.equals("running")){

            holder.name.setText(entity.getHandlers_name());
            holder.time.setText(entity.getUpdate_at());
            holder.type.setText(entity.getStep_title());

        }else if (groupType.equals("finished")){

            // Finished rows put the update time in the name field and clear the time field;
            // "finish" gives an orange ended label and "interrupt" a red interrupted one, and
            // getInstance_status() must not be null here.
            if (entity.getInstance_status().equals("finish")){
                holder.name.setText(entity.getUpdate_at());
                holder.time.setText("");
                holder.type.setText("已结束");
                holder.type.setTextColor(Color.parseColor("#ffa726"));
            }else if (entity.getInstance_status().equals("interrupt")){
                holder.name.setText(entity.getUpdate_at());
                holder.time.setText("");
                holder.type.setText("已中断");
                holder.type.setTextColor(Color.parseColor("#ff2626"));
            }
        }

    }

    @Override
    public int getItemCount() {
        return list!=null?list.size():0;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Looks up the five text views once per inflated row, so each later bind only sets their text
     * and colour.
     */
    class IStartedDetailItemHolder extends BaseHolder{

        TextView content , reminder, name, time, type;

        public IStartedDetailItemHolder(View itemView) {
            super(itemView);

            content = itemView.findViewById(R.id.workbench_module_i_started_item_content);
            reminder = itemView.findViewById(R.id.workbench_module_i_started_item_reminder);
            name = itemView.findViewById(R.id.workbench_module_i_started_item_name);
            time = itemView.findViewById(R.id.workbench_module_i_started_item_time);
            type = itemView.findViewById(R.id.workbench_module_i_started_item_type);

        }
    }



}
