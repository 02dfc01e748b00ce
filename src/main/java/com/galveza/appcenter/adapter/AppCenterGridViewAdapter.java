/*
 * Grid adapter for a plain AdapterView that draws each app as a rounded colored badge with a font
 * icon, its name and a notice dot. Data arrives through setList, which also refreshes the view,
 * and rows are recycled through a holder stored in the view tag.
 */
package com.galveza.appcenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.altano.base.utils.DensityUtil;
import com.galveza.appcenter.R;
import com.galveza.appcenter.models.AppCenterAppItemEntity;
import com.galveza.fontlib.DynamicIconTextView;
import com.galveza.util.DrawableUtil;

import java.util.List;

public class AppCenterGridViewAdapter extends BaseAdapter{

	private Context context;
	private List<AppCenterAppItemEntity> list;
	private int random;
	private String[] colors = new String[]{"#f22a62","#efbd10","#0cd599","#cfb102","#ff8008","#2993f6","#2eace2","#435ca1"};

	public AppCenterGridViewAdapter(Context context){
		this.context = context;
	}

	public void setList(List<AppCenterAppItemEntity> list){
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount(){
		// Until setList is called, the grid shows nothing.
		return list!=null?list.size():0;
	}

	@Override
	public Object getItem(int i){
		// getItem always returns null and getItemId always returns 0, so callers must read
		// entities from the list they passed in.
		return null;
	}

	@Override
	public long getItemId(int i){
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup){
		
		final AppCenterAppItemEntity entity = list.get(i);
		MyAppsViewHolder viewHolder;
		random = i%8;//随机色
		// A new row is inflated only when none is offered for reuse; otherwise the holder saved in
		// the tag skips the view lookups.
		if(view == null){
			viewHolder = new MyAppsViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.appcenter_grid_item, null);
			viewHolder.image = view.findViewById(R.id.item_icon);
			viewHolder.title = view.findViewById(R.id.item_title);
			viewHolder.icon = view.findViewById(R.id.icon);
			view.setTag(viewHolder);
		}else{
			viewHolder = (MyAppsViewHolder) view.getTag();
		}
		if(!TextUtils.isEmpty(entity.getIcon_color())){
			// Eight dp here, larger than the five dp the RecyclerView grid uses.
			int radius = DensityUtil.dip2px(viewHolder.image.getContext(),8);  //圆角弧度
			viewHolder.image.setBackgroundDrawable(DrawableUtil.createDrawable(entity.getIcon_color(),radius));
			viewHolder.image.setIcon(entity.getIcon_name());
		}else{
			int radius = DensityUtil.dip2px(viewHolder.image.getContext(),8);  //圆角弧度
			// Same position-based fallback as the RecyclerView grid: position 9 uses index 9 % 8 =
			// 1.
			viewHolder.image.setBackgroundDrawable(DrawableUtil.createDrawable(colors[random],radius));
			viewHolder.image.setIcon(entity.getIcon_name());
		}
		viewHolder.title.setText(entity.getName());
		if(entity.getNoticeNum()>0){
			viewHolder.icon.setVisibility(View.VISIBLE);
		}else{
			viewHolder.icon.setVisibility(View.GONE);
		}
		return view;
	}

	
	class MyAppsViewHolder{
        DynamicIconTextView image;
		TextView title;
		View icon;
	}
}
