/*
 * Connects an AttachmentImgAdapter.ImgHolder to an image row: the constructor finds the image view
 * and the delete icon by id and stores them, and unbind clears both.
 */
package com.altano.coreflow.workflow.core.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altano.coreflow.R;
import com.galveza.fontlib.IconTextView;
import com.galveza.view.ScaleImageView.FbImageView;

public class AttachmentImgAdapter$ImgHolder_ViewBinding implements Unbinder {
	private AttachmentImgAdapter.ImgHolder target;

	public AttachmentImgAdapter$ImgHolder_ViewBinding(AttachmentImgAdapter.ImgHolder target, View source) {
		this.target = target;

		// Each lookup throws if the id is missing from the row or its view has another type.
		target.contentImg = Utils.findRequiredViewAsType(source, R.id.item_attachment_img_contentImg, "field 'contentImg'", FbImageView.class);
		target.deleteView = Utils.findRequiredViewAsType(source, R.id.item_attachment_img_deleteImg, "field 'deleteView'", IconTextView.class);
	}

	@Override
	public void unbind() {
		AttachmentImgAdapter.ImgHolder target = this.target;
		// A second unbind throws, since target is already null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.contentImg = null;
		target.deleteView = null;
	}
}
