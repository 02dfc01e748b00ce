package com.altano.coreflow.info.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import androidx.fragment.app.FragmentActivity;
import com.altano.coreflow.info.model.InfoBlock;

/**
 * One block of an information form laid out as a vertical column; field views stack in the order
 * addFieldView is called.
 */
public class InfoBlockView extends android.widget.LinearLayout implements com.altano.coreflow.workflow.core.listener.LinkageListener {
    private boolean blockTopEnabled;
    private boolean showLine;
    private InfoBlock block;
    public InfoBlockView(Context p0) {
        super(p0);
        setOrientation(VERTICAL);
    }

    public InfoBlockView(FragmentActivity p0) {
        super(p0);
        setOrientation(VERTICAL);
    }

    public void setBlock(InfoBlock p0) {
        this.block = p0;
    }

    public void setShowLine(boolean p0) {
        this.showLine = p0;
    }

    public void setBlockTopEnabled(boolean p0) {
        this.blockTopEnabled = p0;
    }

    public void resetBlockTop() {
    }

    public void refresh() {
    }

    /** A field's view, below the block's earlier ones. */
    public void addFieldView(View p0) {
        // Full width with wrapped height, so each field takes one row.
        addView(p0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

}
