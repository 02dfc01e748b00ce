/*
 * Inflates and reuses list row views for an adapter, with one holder per inflated row. The holder
 * is stored as the row view's tag, so get returns the existing holder for a recycled row and only
 * updates its position. getView caches child lookups by id, and each setter builds on it and
 * returns the holder so calls can be chained.
 */
package com.galveza.component_chat.models;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galveza.component_chat.utils.album.MediaItem;
import com.galveza.view.ScaleImageView.FbImageView;

public class IMViewHolder {
	
	private MediaItem mediaItem;
	private int mPosition;
	/**
	 * 存放convertView中的控件
	 */
	private final SparseArray<View> mViews;
	private View mConvertView;

	private IMViewHolder(Context context, ViewGroup parent, int layoutId, int position)
	{
		this.mPosition = position;
		this.mViews = new SparseArray<>();
		// Inflates against parent to get its layout params, but with attachToRoot false because
		// the adapter attaches the row; the tag set next is what get reads back for a recycled
		// view.
		mConvertView = LayoutInflater.from(context).inflate(layoutId,parent,false);
		mConvertView.setTag(this);
	}

	/**
	 * 拿到一个ViewHolder对象
	 */
	public static IMViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position){
		IMViewHolder holder = null;
		if (convertView == null)
		{
			holder = new IMViewHolder(context, parent, layoutId, position);
		} else
		{
			holder = (IMViewHolder) convertView.getTag();
			holder.mPosition = position;
		}
		return holder;
	}
	/**
	 * 获得条目view
	 */
	public View getConvertView(){
		return mConvertView;
	}

	/**
	 * 通过控件id获取对应的控件，如果没有则加入mViews
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId){
		// Lookups are cached by id; a null result from findViewById is stored but still misses the
		// cache next time, so it is searched again.
		View view = mViews.get(viewId);
		if (view == null){
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId,view);
		}

		return (T)view ;
	}

	/**
	 * 设置textview的内容
	 */
	public IMViewHolder setText(int viewId, String text){
		TextView textView = getView(viewId);
		textView.setText(text);
		return this;
	}

	/**
	 * 设置ImageView的图片资源
	 */
	public IMViewHolder setImageResource(int viewId,int resId){
		ImageView imageView = getView(viewId);
		imageView.setImageResource(resId);
		return this;
	}

	/**
	 * 设置ImageView的图片
	 */
	public IMViewHolder setImageBitmap(int viewId,Bitmap bitmap){
		ImageView imageView = getView(viewId);
		imageView.setImageBitmap(bitmap);
		return this;
	}
	
	/**
	 * FbImageView 添加Item
	 */
	public IMViewHolder setMedia(int viewId, MediaItem item) {
		mediaItem = item;
		String uri = "file://" + item.getImagePath();
		FbImageView imageView = getView(viewId);
		String tagUrl = (String) imageView.getTag();
		if(tagUrl == null || !tagUrl.equals(uri)){
			imageView.loadImage(uri);
			imageView.setTag(uri);
		}
		return this;
	}
	
	/**
	 * FbImageView: shows the local file at this path, like setMedia.
	 */
	public IMViewHolder setImageByUrl(int viewId, String path) {
		return setMedia(viewId, new MediaItem(path));
	}

	public MediaItem getMediaItem() {
		return mediaItem;
	}
	
	/**
	 * Needs an earlier setMedia or setImageByUrl call, since mediaItem is null until then.
	 */
	public String getImageUrl(){
		return mediaItem.getImagePath();
	}

	public int getPosition(){
		return mPosition;
	}
}
