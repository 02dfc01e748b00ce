/*
 * Connects an AttachmentAdapter.Holder to an attachment row. The constructor finds the title text
 * and the delete, download, play and forward icons by id and stores them in the holder, and unbind
 * clears them again so the holder drops its views.
 */
package com.altano.coreflow.workflow.core.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altano.coreflow.R;
import com.galveza.fontlib.IconTextView;

public class AttachmentAdapter$Holder_ViewBinding implements Unbinder {
	private AttachmentAdapter.Holder target;

	public AttachmentAdapter$Holder_ViewBinding(AttachmentAdapter.Holder target, View source) {
		this.target = target;

		// findRequiredViewAsType throws when the id is missing from the row or its view has
		// another type; the quoted field name goes into that error message.
		target.titleView = Utils.findRequiredViewAsType(source, R.id.view_attachment_workflow_ui_content, "field 'titleView'", TextView.class);
		target.deleteView = Utils.findRequiredViewAsType(source, R.id.view_attachment_workflow_ui_delete, "field 'deleteView'", IconTextView.class);
		target.downloadView = Utils.findRequiredViewAsType(source, R.id.view_attachment_workflow_ui_download, "field 'downloadView'", IconTextView.class);
		target.playView = Utils.findRequiredViewAsType(source, R.id.view_attachment_workflow_ui_play, "field 'playView'", IconTextView.class);
		target.forwardView = Utils.findRequiredViewAsType(source, R.id.view_attachment_workflow_ui_forward, "field 'forwardView'", IconTextView.class);
	}

	@Override
	public void unbind() {
		AttachmentAdapter.Holder target = this.target;
		// Unbinding twice throws, since target is already null after the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.titleView = null;
		target.deleteView = null;
		target.downloadView = null;
		target.playView = null;
		target.forwardView = null;
	}
}
