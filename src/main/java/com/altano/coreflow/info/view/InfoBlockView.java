/*
 * A vertical LinearLayout that stacks field views in the order they are added. The setters only
 * store the block, the line flag and the top flag.
 */
package com.altano.coreflow.info.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import androidx.fragment.app.FragmentActivity;
import com.altano.coreflow.info.model.InfoBlock;

public class InfoBlockView extends android.widget.LinearLayout implements com.altano.coreflow.workflow.core.listener.LinkageListener {
    private boolean blockTopEnabled;
    private boolean showLine;
    private InfoBlock block;
    public InfoBlockView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /**
     * Same as the Context constructor; both set vertical orientation, which addFieldView relies on
     * for stacking.
     */
    public InfoBlockView(FragmentActivity activity) {
        super(activity);
        setOrientation(VERTICAL);
    }

    public void setBlock(InfoBlock block) {
        this.block = block;
    }

    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
    }

    public void setBlockTopEnabled(boolean blockTopEnabled) {
        this.blockTopEnabled = blockTopEnabled;
    }

    public void resetBlockTop() {
    }

    public void refresh() {
    }

    /** A field's view, below the block's earlier ones. */
    public void addFieldView(View fieldView) {
        // Each field takes the full width and the height of its own content.
        addView(fieldView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

}
