/*
 * Lists reminder messages. setMessage supplies the list, and getView fills the sender name, the
 * message text and a trimmed send time into a recycled row through ViewHolder. isEnabled returns
 * false for every position, so no row takes item clicks.
 */
package com.android.altano.activity.workbench.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.altano.R;
import com.android.altano.activity.workbench.models.WorkBenchWorkListModuleItemEntity;

import java.util.List;

public class WorkBenchRemiderAdapter extends BaseAdapter{
	/**
	 * Must be set before the adapter is attached, since getCount calls size() on it directly.
	 */
	private List<WorkBenchWorkListModuleItemEntity.WorkBenchMessage> message;      // 具体信息内容
	private Context context;
	private int flag;
	
	public WorkBenchRemiderAdapter(Context context) {
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return message.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_workbench_remider, null);
			viewHolder = new ViewHolder();
			viewHolder.remiderName = convertView.findViewById(R.id.remider_startname);
			viewHolder.remiderContent = convertView.findViewById(R.id.remider_content);
			viewHolder.remiderTime = convertView.findViewById(R.id.remider_time);
			viewHolder.remiderItem = convertView.findViewById(R.id.remider_item);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// 发送时间去掉前10个字符
		String time = message.get(position).getSend_time().substring(10, message.get(position).getSend_time().length());
		String getContent = message.get(position).getMsg();
		
		// Forced visible on each bind because rows are recycled.
		viewHolder.remiderItem.setVisibility(View.VISIBLE);
		// The sender name is followed by a full-width colon, set ahead of the message text.
		viewHolder.remiderName.setText(message.get(position).getSender_name()+"："); 
		viewHolder.remiderContent.setText(getContent);
		viewHolder.remiderTime.setText(time);
		
		return convertView;
	}
	
	/**
	 * 返回message
	 * @return message
	 */
	public List<WorkBenchWorkListModuleItemEntity.WorkBenchMessage> getMessage() {
		return message;
	}
	/**
	 * 传一个参数message
	 * @param message 要传的参数message
	 */
	public void setMessage(List<WorkBenchWorkListModuleItemEntity.WorkBenchMessage> message) {
		this.message = message;
	}
	
	/**
	 * 设置标志
	 * @param flag 传入一个标志
	 */
	public void setFlag(int flag) {
		this.flag = flag;
	}
	
	/**
	 * 为了将ListView上的条目点击事件给覆盖掉
	 */
	@Override
	public boolean areAllItemsEnabled() {
		// Returning false here makes the ListView ask isEnabled for each row instead of assuming
		// all are enabled.
		return false;
	}

	/**
	 * 控制条目点击事件
	 */
	@Override
	public boolean isEnabled(int position) {
		// False for every position, so no row is clickable or selectable.
		return false;
	}
	
	static class ViewHolder{
		TextView remiderName;          // 发送人名称
		TextView remiderContent;       // 消息内容
		TextView remiderTime;          // 时间
		RelativeLayout remiderItem;    // 整个条目的布局
	}

}
