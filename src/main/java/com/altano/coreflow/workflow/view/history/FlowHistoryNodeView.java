/*
 * Shows one workflow history entry as a row with a status marker, a title and a "more" icon, plus
 * a collapsible panel. The panel lists the entry's operations and, for sub-flow entries, a
 * sub-flow status block. Construction inflates the layout and puts a click toggle on the top row.
 * bind then fills the row from a FlowHistory and keeps it in history, which the toggle reads
 * later. Unfinished entries start expanded; finished ones keep the collapsed state set up at
 * construction. An entry with no operations ends with both the panel and the icon hidden.
 */
package com.altano.coreflow.workflow.view.history;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altano.base.utils.CollectionUtils;
import com.altano.coreflow.R;
import com.altano.coreflow.entity.NodeType;
import com.altano.coreflow.workflow.models.FlowHistory;
import com.galveza.fontlib.IconFontManager;
import com.galveza.fontlib.IconTextView;

import java.util.List;

public class FlowHistoryNodeView extends LinearLayout {
   
    View statusView;
    LinearLayout topView;
    TextView nameTextView;
    IconTextView moreView;
    LinearLayout modifierView;
    /**
     * Shared by every operation row that addOperateViews adds: each row is full width, and its
     * height wraps its content.
     */
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    /**
     * Set by bind. The click toggle reads its type, so bind has to run before the top row is
     * clicked.
     */
    public FlowHistory history;
    /*子流程布局*/
    private LinearLayout subflowLayout;
    private LinearLayout subflowStatusLayout;
    private TextView subflowStatusText;
    private LinearLayout subflowStartTimeLayout;
    private TextView subflowStartTimeText;

    /**
     * Each constructor ends in initViews, so the child-view fields are filled whichever way the
     * view is created.
     */
    public FlowHistoryNodeView(Context context) {
        super(context);
        initViews();

    }

    public FlowHistoryNodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FlowHistoryNodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public FlowHistoryNodeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        // Inflates with this view as parent and attaches the result, so the findViewById calls
        // below search the inflated children.
        View.inflate(getContext(), R.layout.view_workflow_history_node, this);
        statusView = findViewById(R.id.history_status_view);
        topView = (LinearLayout) findViewById(R.id.history_top);
        nameTextView = (TextView) findViewById(R.id.history_name_textView);
        moreView = (IconTextView) findViewById(R.id.history_more_view);
        modifierView = (LinearLayout) findViewById(R.id.history_modifier_view);
        // The operations panel starts collapsed with the collapsed-state icon. bind may open it
        // again.
        modifierView.setVisibility(View.GONE);
        moreView.setText(IconFontManager.getInstance().getIconText("更多竖"));
        subflowLayout = findViewById(R.id.history_subflowLayout);
        subflowStatusLayout = findViewById(R.id.history_subflow_statusLayout);
        subflowStatusText = findViewById(R.id.history_subflow_statusTv);
        subflowStartTimeLayout = findViewById(R.id.history_subflow_startTimeLayout);
        subflowStartTimeText = findViewById(R.id.history_subflow_startTimeTv);
        subflowLayout.setVisibility(View.GONE);
        // Listeners are bound last because the toggle uses modifierView, subflowLayout and
        // moreView, which are found above.
        bindListeners();
    }

    private void bindListeners() {
        topView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // modifierView's visibility is the only expand state. Expanding shows the sub-flow
                // block only for SUB_FLOW entries, while collapsing always hides it.
                if (modifierView.getVisibility() == View.GONE) {
                    modifierView.setVisibility(View.VISIBLE);
                    if (NodeType.SUB_FLOW.equals(history.getType())) {
                        subflowLayout.setVisibility(View.VISIBLE);
                    }
                    moreView.setText(IconFontManager.getInstance().getIconText("更多横"));
                } else {
                    modifierView.setVisibility(View.GONE);
                    subflowLayout.setVisibility(View.GONE);
                    moreView.setText(IconFontManager.getInstance().getIconText("更多竖"));
                }
            }
        });
    }

    public final void bind(FlowHistory flowHistory) {
        history = flowHistory;
        nameTextView.setText(flowHistory.getTitle());
        // An empty or null finished_at marks the node unfinished. For example, "" gives node_wait
        // and an opened panel with the expanded icon. A set value gives node_selected and leaves
        // the panel as it was.
        if (TextUtils.isEmpty(flowHistory.getFinished_at())) {
            statusView.setBackgroundResource(R.drawable.node_wait);
            // Only the panel opens here and subflowLayout stays hidden. So for an unfinished
            // sub-flow, the first click collapses the panel instead of revealing the block.
            modifierView.setVisibility(View.VISIBLE);
            moreView.setText(IconFontManager.getInstance().getIconText("更多横"));
        } else {
            statusView.setBackgroundResource(R.drawable.node_selected);
        }

        // The sub-flow text is filled now even while hidden. A finished sub-flow shows created_at
        // as its start time; an unfinished one hides the time row.
        if (NodeType.SUB_FLOW.equals(flowHistory.getType())) {
            if (!TextUtils.isEmpty(flowHistory.getFinished_at())) {
                subflowStatusText.setText("已经结束");
                subflowStartTimeLayout.setVisibility(View.VISIBLE);
                subflowStartTimeText.setText(flowHistory.getCreated_at());
            } else {
                subflowStatusText.setText("处理中");
                subflowStartTimeLayout.setVisibility(View.GONE);
            }
        }

        // Rows are rebuilt before the empty check, so an empty list also clears rows left from an
        // earlier bind.
        addOperateViews(flowHistory.getOperate(), modifierView);
        // An empty or null operation list overrides the expansion above and hides the panel and
        // the icon, whatever finished_at says.
        if (CollectionUtils.isEmpty(flowHistory.getOperate())) {
            modifierView.setVisibility(GONE);
            moreView.setVisibility(GONE);
        }
    }

    /**
     * Clears linearLayout, then for each operation builds a FlowHistoryOperateView, adds its view
     * with the shared layoutParams and binds the operation to it. Rows therefore follow list
     * order, and null or empty input leaves the layout empty.
     */
    public void addOperateViews(List<FlowHistory.OperateBean> operates, LinearLayout linearLayout) {
        try {
            linearLayout.removeAllViews();
            if (!CollectionUtils.isEmpty(operates)) {
                Context context = getContext();
                for (FlowHistory.OperateBean operate : operates) {
                    FlowHistoryOperateView operateView = new FlowHistoryOperateView();
                    linearLayout.addView(operateView.createView(context), layoutParams);
                    operateView.bind(operate);
                }
            }
        } catch (Exception e) {
            // Any exception stops the loop and is only printed, so rows added before the failure
            // stay in place.
            e.printStackTrace();
        }
    }
}
