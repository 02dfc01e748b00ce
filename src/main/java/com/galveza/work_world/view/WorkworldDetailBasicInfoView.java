/*
 * Shows the header of a post's detail page: it reuses the basic info view's fields and binding,
 * but inflates a detail layout that adds a creation time and a delete icon.
 */
package com.galveza.work_world.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altano.base.utils.CommonUtils;
import com.galveza.db.entity.PostItem;
import com.galveza.view.ScaleImageView.FbImageView;
import com.galveza.work_world.R;

public class WorkworldDetailBasicInfoView extends WorkworldBasicInfoView {

	/**
	 * Filled by initViews; bindItem writes into it, so initViews must run first.
	 */
	public TextView createdTimeView;

	/**
	 * Only looked up here; no click handling is set on it in this class.
	 */
	public ImageView deleteView;



	public WorkworldDetailBasicInfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public WorkworldDetailBasicInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public WorkworldDetailBasicInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WorkworldDetailBasicInfoView(Context context) {
		super(context);
	}

	@Override
	public void bindItem(PostItem postItem) {
		super.bindItem(postItem);
		// The base class binds the shared fields first; only the creation time is added, formatted
		// by CommonUtils.formatTime.
		createdTimeView.setText(CommonUtils.formatTime(postItem.getOriginCreateTime()));
	}

	@Override
	protected void initViews(Context context) {

		// The layout is inflated into this view, so the ids below are found among its own
		// children.
		View.inflate(context, R.layout.item_workworld_post_detail_basicinfo,
				this);

		userPhotoView = (FbImageView) findViewById(R.id.item_workworld_post_basicinfo_user_photo);

		userNameView = (TextView) findViewById(R.id.item_workworld_post_basicinfo_user_name);

		basicInfoLayout = (LinearLayout) findViewById(R.id.item_workworld_post_basicinfo_layout);

		statusView = (TextView) findViewById(R.id.item_workworld_post_basicinfo_status);

		createdTimeView = (TextView) findViewById(R.id.item_workworld_post_basicinfo_createdtime);

		deleteView = (ImageView) findViewById(R.id.post_delete);

	}

}
