/*
 * Shows alarm records in a RecyclerView, one row per BaoJingDataEntity. The caller hands over the
 * records through setDataList, and both onBindViewHolder overloads pass the holder to bindHolder.
 * bindHolder picks an icon from the record's type, fills title and time, labels the alarm kind and
 * shows or hides the confirm view. Rows come from createHolder, whose ViewHolder fills its view
 * fields through ButterKnife.
 */
package com.galveza.iot.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galveza.iot.R;
import com.galveza.iot.R2;
import com.galveza.iot.models.BaoJingDataEntity;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.List;

public class WuLianbaojingAdapter extends BaseRecyclerAdapter {
    /**
     * Starts null and is set only by setDataList, so it must be set before the list is measured or
     * bound; getItemCount and bindHolder read it directly.
     */
    private List<BaoJingDataEntity> dataList;
    private LayoutInflater inflater;
    private Context context;



    public WuLianbaojingAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context  = context;
    }

    /**
     * Both bind overloads cast to ViewHolder, so every holder this adapter receives must come from
     * createHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(com.seapeak.recyclebundle.BaseViewHolder holder, int position) {
        bindHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row layout params from the RecyclerView
        // without adding it yet.
        View view = inflater.inflate(R.layout.item_wulian_baojing_name,parent,false);
        return new ViewHolder(view);
    }

    public void bindHolder(ViewHolder viewHolder, int position) {
        // Java picks the parent's BaseViewHolder overload here, since ViewHolder extends
        // BaseViewHolder.
        super.onBindViewHolder(viewHolder, position);
        BaoJingDataEntity baoJingDataEntity = dataList.get(position);
        // Each known type string maps to its own drawable; any other value gets the wulian_moren
        // drawable.
        String type = baoJingDataEntity.getType();
        if(type.equals("fengsu")){
            viewHolder.iconId.setImageResource(R.drawable.wulian_fengsu);
        }else if(type.equals("fengxiang")){
            viewHolder.iconId.setImageResource(R.drawable.wulian_fengxiang);
        }else if(type.equals("fire")){
            viewHolder.iconId.setImageResource(R.drawable.wulian_fire);
        }else if(type.equals("nengjiandu")){
            viewHolder.iconId.setImageResource(R.drawable.wulian_nengjiandu);
        }else if(type.equals("nongdu")){
            viewHolder.iconId.setImageResource(R.drawable.wulian_nongdu);
        }else if(type.equals("shidu")){
            viewHolder.iconId.setImageResource(R.drawable.wulian_shidu);
        }else if(type.equals("yali")){
            viewHolder.iconId.setImageResource(R.drawable.wulian_yali);
        }else if(type.equals("yewei")){
            viewHolder.iconId.setImageResource(R.drawable.wulian_yewei);
        }else if(type.equals("wendu")){
            viewHolder.iconId.setImageResource(R.drawable.wulian_wendu);
        }else{
            viewHolder.iconId.setImageResource(R.drawable.wulian_moren);
        }
        viewHolder.baojingName.setText(baoJingDataEntity.getTitle());
        viewHolder.baojingTime.setText(baoJingDataEntity.getTime());
        // The alarm kind becomes a label: common gives the normal-alarm text, trend the
        // trend-alarm text.
        if(baoJingDataEntity.getAlarm_type().equals("common")){
            viewHolder.baojingReason.setText("正常报警");
        }else if(baoJingDataEntity.getAlarm_type().equals("trend")){
            viewHolder.baojingReason.setText("趋势报警");
        }
        // A non-empty confirm value hides the confirm view with INVISIBLE, which keeps its space
        // so the other views don't shift; null or empty shows it.
        if(baoJingDataEntity.getConfirm() != null && !TextUtils.isEmpty(baoJingDataEntity.getConfirm())){
            viewHolder.baojingConfirm.setVisibility(View.INVISIBLE);
        }else{
            viewHolder.baojingConfirm.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setDataList(List<BaoJingDataEntity> list){
        this.dataList = list;
    }



    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the row's views; ButterKnife.bind finds the binding class for this type, whose
     * constructor assigns the five annotated fields from itemView.
     */
    public static class ViewHolder extends com.seapeak.recyclebundle.BaseViewHolder{

        View itemView;
        @BindView(R2.id.item_wulian_baojing_name_img)
        ImageView iconId;
        @BindView(R2.id.item_wulian_baojing_name)
        TextView baojingName;
        @BindView(R2.id.item_wulian_baojing_time)
        TextView baojingTime;
        @BindView(R2.id.item_wulian_baojing_confirm)
        TextView baojingConfirm;
        @BindView(R2.id.item_baojing_creat_reason)
        TextView baojingReason;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this,itemView);
        }
    }
}
