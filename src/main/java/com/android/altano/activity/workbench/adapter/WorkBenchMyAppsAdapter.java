/*
 * Renders the cells of an apps grid. Each cell shows a colored circle, a Font Awesome glyph and a
 * short name, all taken from one WorkBenchMenuEntity. setList supplies the rows, and getView
 * reuses recycled views through the MyAppsViewHolder kept in each view's tag. The circle color
 * cycles through eight drawables by position. The glyph is found by turning the entity's icon name
 * into an R.string field name via reflection, and falls back to the fa_file_text_o string when the
 * name is blank, the literal "null", or has no matching resource.
 */
package com.android.altano.activity.workbench.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.altano.R;
import com.android.altano.activity.workbench.models.WorkBenchMenuEntity;

import java.lang.reflect.Field;
import java.util.List;

public class WorkBenchMyAppsAdapter extends BaseAdapter{
	/**
	 * Kept by reference through setList; getCount reports 0 while it is null.
	 */
	private List<WorkBenchMenuEntity> list;// 数据源
	private Context context;// 上下文环境
	/**
	 * getView indexes this with position % 8, so the array must keep at least eight entries.
	 */
	private int[] colors = { // 圆形背景（按位置循环取用）
			R.drawable.workbench_myapps_circle_bg_4680ff,
			R.drawable.workbench_myapps_circle_bg_f0b650,
			R.drawable.workbench_myapps_circle_bg_ff534e,
			R.drawable.workbench_myapps_circle_bg_bed73d,
			R.drawable.workbench_myapps_circle_bg_04bfbf,
			R.drawable.workbench_myapps_circle_bg_ff530d,
			R.drawable.workbench_myapps_circle_bg_61bc46,
			R.drawable.workbench_myapps_circle_bg_6dbcdb};
	/**
	 * Index into colors for the row currently being bound; it is only read inside the same getView
	 * call.
	 */
	private int random;
	
	public WorkBenchMyAppsAdapter(Context context) {
		this.context = context;
	}
	
	public void setList(List<WorkBenchMenuEntity> list) {
		this.list = list;
	}
	
	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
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
		MyAppsViewHolder viewHolder;
		// Position 10 gives 10 % 8 = 2, the third drawable, so the colors repeat every eight
		// items.
		random = position % 8;
		if (convertView == null) {
			viewHolder = new MyAppsViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_workbench_myapps, null);
			viewHolder.background = (TextView) convertView
					.findViewById(R.id.workbench_myapps_item_background);
			viewHolder.image = (TextView) convertView
					.findViewById(R.id.workbench_myapps_item_image);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.workbench_myapps_item_title);
			// The tag carries the holder, so a recycled view skips the findViewById lookups.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MyAppsViewHolder) convertView.getTag();
		}
		// Set on every bind because a recycled view still carries the previous row's background.
		viewHolder.background.setBackgroundResource(colors[random]);
		viewHolder.background.setAlpha((float) 0.8);
		if (list.get(position).getIcon_name() != null
				&& !list.get(position).getIcon_name().equals("")
				&& !list.get(position).getIcon_name().equals("null")) {

			// Dashes become underscores to form a valid Java field name, so "file-text-o" becomes
			// "fa_file_text_o".
			String icontext = "fa_" + list.get(position).getIcon_name().replace("-", "_");

			// 初始化一个string的ID到ico
			int icoID = 0;
			try {
				//使用反射，获取fontawesome字体对应的图标
				Field field = R.string.class.getField(icontext);
				// The field is static, so the object passed to getInt is ignored. An unknown name
				// leaves icoID at 0, which selects the fallback branch below.
				icoID = field.getInt(field);
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			//找到对应的icon
			if (icoID != 0) 
			{
				String icoStr = context.getResources().getString(icoID);
				viewHolder.image.setText(icoStr);
				// The glyph text only shows as an icon when the TextView uses the Font Awesome
				// font loaded from assets.
				Typeface font = Typeface.createFromAsset(context.getAssets(), "fontawesomewebfont.ttf");
				viewHolder.image.setTypeface(font);
			} 
			else 
			{
				//后台返回的iconName没有对应图标时，使用文件的icon
				int fileIcnId = 0;
				try {
					// Same lookup with a fixed name. This branch requires R.string to define
					// fa_file_text_o, since getString is then called with whatever id resulted.
					Field field = R.string.class.getField("fa_file_text_o");
					fileIcnId = field.getInt(field);
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				String icoStr = context.getResources().getString(fileIcnId);
				viewHolder.image.setText(icoStr);
				Typeface font = Typeface.createFromAsset(context.getAssets(), "fontawesomewebfont.ttf");
				viewHolder.image.setTypeface(font);
				
			}
			//后台没有返回iconName时，使用文件的icon
			} else if (list.get(position).getIcon_name() == null
						|| list.get(position).getIcon_name().equals("")
						|| list.get(position).getIcon_name().equals("null")) {
				int fileIcnId = 0;
				try {
					Field field = R.string.class.getField("fa_file_text_o");
					fileIcnId = field.getInt(field);
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				String icoStr = context.getResources().getString(fileIcnId);
				viewHolder.image.setText(icoStr);
				Typeface font = Typeface.createFromAsset(context.getAssets(),
						"fontawesomewebfont.ttf");
				viewHolder.image.setTypeface(font);
		}
		// The title is set for every row, whichever icon branch ran.
		viewHolder.title.setText(list.get(position).getShort_name());
		
		return convertView;
	}
	
	/**
	 * Filled once per inflated view, then reused on every later bind of that view.
	 */
	class MyAppsViewHolder {
		TextView background; // 圆形背景
		TextView image; // 中间图标
		TextView title; // 标题
	}
}
