package com.altano.coreflow.workflow;

import com.altano.coreflow.R;

/**
 * A sub-flow of a record (/coreflow/flow/child/detail), opened from the record's sub-flow rows:
 * the workflow item as FlowDetailActivity shows and handles it, in the sub-flow's own layout (no
 * commission banner); the same extras.
 */
public class FlowChildDetailActivity extends FlowDetailActivity {

    /** The item's screen sets its layout through here; the sub-flow takes its own. */
    @Override
    public void setContentView(int layoutID, String title) {
        // layoutID is ignored, so every layout the item's screen asks for becomes the sub-flow's
        // layout.
        super.setContentView(R.layout.activity_flow_child_detail, title);
    }
}
