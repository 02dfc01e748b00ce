/*
 * Fills twelve view fields of the about-screen activity by looking each one up by resource id
 * under a root view, and nulls the same fields again when unbind is called. All lookups happen in
 * the constructor, so a binding is complete as soon as it exists. The target reference is what
 * marks a binding as live, and unbind clears it first so the binding can be released exactly once.
 */
package com.galveza.component_ayprivate.aboutqycloud;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galveza.component_ayprivate.R;
import com.galveza.fontlib.IconTextView;
import com.galveza.view.ScaleImageView.FbImageView;

public class AboutAppActivity_ViewBinding implements Unbinder {
    private AboutAppActivity target;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content must already be
     * set, or the required lookups below fail.
     */
    public AboutAppActivity_ViewBinding(AboutAppActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AboutAppActivity_ViewBinding(AboutAppActivity target, View source) {
        this.target = target;

        // Each required lookup fails if the id is missing under source or the view is not of the
        // stated class; the quoted text names the field in that failure.
        target.aboutqycloudLogo = Utils.findRequiredViewAsType(source, R.id.aboutqycloud_logo, "field 'aboutqycloudLogo'", FbImageView.class);
        target.aboutqycloudVersionText = Utils.findRequiredViewAsType(source, R.id.aboutqycloud_version_text, "field 'aboutqycloudVersionText'", TextView.class);
        target.introduceLayout = Utils.findRequiredViewAsType(source, R.id.introduce_layout, "field 'introduceLayout'", LinearLayout.class);
        target.websiteLayout = Utils.findRequiredViewAsType(source, R.id.website_layout, "field 'websiteLayout'", LinearLayout.class);
        target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phone_layout, "field 'phoneLayout'", LinearLayout.class);
        target.updateLayout = Utils.findRequiredViewAsType(source, R.id.update_layout, "field 'updateLayout'", RelativeLayout.class);
        target.updateDescLayout = Utils.findRequiredViewAsType(source, R.id.update_desc_layout, "field 'updateDescLayout'", LinearLayout.class);
        target.tvWebsiteOnline = Utils.findRequiredViewAsType(source, R.id.tv_website_online, "field 'tvWebsiteOnline'", TextView.class);
        target.aboutqycloudWebsiteUrl = Utils.findRequiredViewAsType(source, R.id.aboutqycloud_website_url, "field 'aboutqycloudWebsiteUrl'", TextView.class);
        // Looked up without a class, so this field gets a plain View.
        target.iconUpdateNotice = Utils.findRequiredView(source, R.id.icon_update_notice, "field 'iconUpdateNotice'");
        target.updateStateText = Utils.findRequiredViewAsType(source, R.id.update_state_text, "field 'updateStateText'", TextView.class);
        target.updataArrow = Utils.findRequiredViewAsType(source, R.id.updata_arrow, "field 'updataArrow'", IconTextView.class);
    }

    @Override
    public void unbind() {
        AboutAppActivity target = this.target;
        // A second unbind on the same binding reaches this throw, because the first call set
        // target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields drops the activity's references to the bound views.
        target.aboutqycloudLogo = null;
        target.aboutqycloudVersionText = null;
        target.introduceLayout = null;
        target.websiteLayout = null;
        target.phoneLayout = null;
        target.updateLayout = null;
        target.updateDescLayout = null;
        target.tvWebsiteOnline = null;
        target.aboutqycloudWebsiteUrl = null;
        target.iconUpdateNotice = null;
        target.updateStateText = null;
        target.updataArrow = null;
    }
}
