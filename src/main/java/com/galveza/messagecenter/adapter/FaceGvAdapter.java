/*
 * Grid adapter for emoji faces. Each list entry is an image file name, shown both as a picture
 * loaded from the app's assets under face/png/ and as a text label holding the same relative path.
 * Rows are reused through a holder stored in each view's tag.
 */
package com.galveza.messagecenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galveza.messagecenter.R;
import com.galveza.view.ScaleImageView.FbImageView;

import java.util.List;

public class FaceGvAdapter extends BaseAdapter {
	
	class ViewHodler{
		FbImageView iv;
		TextView tv;
	} 
	private List<String> list; // list中存储的是图片名称  
	private Context mContext;
	public FaceGvAdapter(List<String> list, Context context) {
		super();
		this.list = list;
		this.mContext = context;
	}
	
	/**
	 * Drops the adapter's reference to the context.
	 */
	public void clear() {
		mContext = null;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler vh = null;
		if (convertView == null) {
			vh = new ViewHodler();
			convertView = LayoutInflater
					.from(mContext).inflate(R.layout.messagecenter_face_image, null);
			vh.iv = (FbImageView) convertView.findViewById(R.id.face_img);
			vh.tv = (TextView) convertView.findViewById(R.id.face_text);
			convertView.setTag(vh);
		}else {
			vh = (ViewHodler) convertView.getTag();
		}
		
		try {
			// A failure to load the image is ignored, so the row still shows its text.
			vh.iv.setImageURI("asset:///face/png/"+list.get(position));//从assets加载本地表情图片
		} catch (Exception e) {
			// 加载失败时忽略
		}
		vh.tv.setText("face/png/"+list.get(position));
		return convertView;
	}

}
