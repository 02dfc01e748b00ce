/*
 * ButterKnife binding that sets PromptActivity's imageView from activity_prompt_imageView and
 * clears it on unbind. findRequiredViewAsType fails if the view is absent or of another type. A
 * second unbind throws because the target is already null.
 */
package com.galveza.component_chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.rong.subscaleview.SubsamplingScaleImageView;

public class PromptActivity_ViewBinding implements Unbinder {
	private PromptActivity target;

	@UiThread
	public PromptActivity_ViewBinding(PromptActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public PromptActivity_ViewBinding(PromptActivity target, View source) {
		this.target = target;

		target.imageView = Utils.findRequiredViewAsType(source, R.id.activity_prompt_imageView, "field 'imageView'", SubsamplingScaleImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		PromptActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.imageView = null;
	}
}
