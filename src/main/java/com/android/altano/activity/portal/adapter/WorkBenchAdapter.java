/*
 * Binds a mixed, untyped list into rows of one layout, picking fields by each element's runtime
 * type. Holders are recycled, so each branch sets the visibility of every view it uses, and the
 * delegation marks are hidden before any branch runs; this keeps a row from showing a previous
 * row's state. The same data list is handed to a WorkBenchListAdapter that only wires the tip
 * clicks. setEntId and setDetailMode take effect at the next bind; neither notifies the adapter.
 */
package com.android.altano.activity.portal.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.altano.R;
import com.android.altano.activity.portal.data.WorkBenchNoTodoItem;
import com.android.altano.activity.portal.data.WorkBenchTodoItem;
import com.altano.coreflow.workflow.FLowActivity;
import com.galveza.fontlib.IconTextView;
import com.seapeak.recyclebundle.BaseHolder;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.List;

/**
 * The rows of the portal's work card and of its full-screen list: to-do items (WorkBenchTodoItem:
 * app, title, step, starter, time and the overdue / urged / delegated marks) and the recent or
 * started ones (WorkBenchNoTodoItem: title, time, current step and its handler). A row of any
 * other type reads "数据类型出错！". Row clicks go to the listener the host sets; a to-do row's app
 * name opens that flow's list in the row's space (entId), and its overdue and urged marks show
 * their tip in WorkBenchListAdapter's popup.
 */
public class WorkBenchAdapter extends BaseRecyclerAdapter<WorkBenchAdapter.ViewHolder> {

    /**
     * Looks up the row's views once per inflated layout, so binding does no lookups.
     */
    static class ViewHolder extends BaseHolder {
        final TextView appTitle, workTitle, currentWorkStep, getWorkTime, orderName;
        final IconTextView outTimeTip, impelTip, entrustTip, beEntrustTip;
        final View divider;

        ViewHolder(View view) {
            super(view);
            appTitle = view.findViewById(R.id.appTitle);
            workTitle = view.findViewById(R.id.workTitle);
            currentWorkStep = view.findViewById(R.id.currentWorkStep);
            getWorkTime = view.findViewById(R.id.getWorkTime);
            orderName = view.findViewById(R.id.orderName);
            outTimeTip = view.findViewById(R.id.outTimeTip);
            impelTip = view.findViewById(R.id.impelTip);
            entrustTip = view.findViewById(R.id.entrustTip);
            beEntrustTip = view.findViewById(R.id.beEntrustTip);
            divider = view.findViewById(R.id.divider);
        }
    }

    private final Context context;
    private final List data;
    /**
     * Built on the same data list; used here only to wire the clicks on the overdue and urged
     * marks.
     */
    private final WorkBenchListAdapter tips;
    /**
     * Passed to the flow list screen; stays null until setEntId is called.
     */
    private String entId;
    /** In the full-screen list the rows are parted by dividers; the card shows none. */
    private boolean detailMode;

    public WorkBenchAdapter(Context context, List<?> data) {
        this.context = context;
        this.data = data;
        tips = new WorkBenchListAdapter(context, data);
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public void setDetailMode(boolean detailMode) {
        this.detailMode = detailMode;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_workbench_component_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // In detail mode dividers sit only between rows: with three rows, positions 0 and 1 show
        // one and position 2 does not.
        holder.divider.setVisibility(detailMode && position < data.size() - 1 ? View.VISIBLE : View.GONE);
        // Reset first because only the to-do branch turns one of these on, and only when
        // delegation is active.
        holder.entrustTip.setVisibility(View.GONE);
        holder.beEntrustTip.setVisibility(View.GONE);
        Object o = data.get(position);
        if (o instanceof WorkBenchTodoItem) {
            final WorkBenchTodoItem item = (WorkBenchTodoItem) o;
            holder.appTitle.setVisibility(View.VISIBLE);
            holder.appTitle.setText(item.getMenu_name());
            // The listener is replaced on every bind, so it always opens the flow of the item now
            // shown.
            holder.appTitle.setOnClickListener(v -> openFlowList(item));
            holder.workTitle.setText(item.getTitle());
            holder.getWorkTime.setText(item.getUpdate_at());
            holder.currentWorkStep.setText(item.getStep_title());
            holder.orderName.setVisibility(View.VISIBLE);
            holder.orderName.setText(item.getStart_handler());
            // The overdue mark depends only on a deadline object being present; its is_chaoshi
            // flag is not read here.
            holder.outTimeTip.setVisibility(item.getDeadline() == null ? View.GONE : View.VISIBLE);
            // Shown only when the urge message list is non-null and non-empty.
            holder.impelTip.setVisibility(item.getMessage() != null && !item.getMessage().isEmpty() ? View.VISIBLE : View.GONE);
            tips.setTipClicks(holder.outTimeTip, holder.impelTip, item);
            // With delegation active, is_comissioned_me true shows beEntrustTip and false shows
            // entrustTip; both stay hidden when status is false or the object is null.
            if (item.getComissioned_to() != null && item.getComissioned_to().isStatus()) {
                (item.getComissioned_to().isIs_comissioned_me() ? holder.beEntrustTip : holder.entrustTip).setVisibility(View.VISIBLE);
            }
        } else if (o instanceof WorkBenchNoTodoItem) {
            WorkBenchNoTodoItem item = (WorkBenchNoTodoItem) o;
            holder.appTitle.setVisibility(View.GONE);
            holder.workTitle.setText(item.getTitle());
            holder.getWorkTime.setText(item.getUpdate_at());
            holder.outTimeTip.setVisibility(View.GONE);
            holder.impelTip.setVisibility(View.GONE);
            // Only the first current step and its first handler are shown; with no steps the step
            // text is cleared and the handler is hidden.
            List<WorkBenchNoTodoItem.CurrentStepsBean> steps = item.getCurrent_steps();
            if (steps != null && !steps.isEmpty()) {
                WorkBenchNoTodoItem.CurrentStepsBean step = steps.get(0);
                holder.currentWorkStep.setText(step.getStep_title());
                boolean hasHandler = step.getStep_handlers() != null && !step.getStep_handlers().isEmpty();
                holder.orderName.setVisibility(hasHandler ? View.VISIBLE : View.GONE);
                holder.orderName.setText(hasHandler ? step.getStep_handlers().get(0).getName() : "");
            } else {
                holder.currentWorkStep.setText("");
                holder.orderName.setVisibility(View.GONE);
            }
        } else {
            // Every view the typed branches set is cleared or hidden, so an element of any other
            // type shows only the error title.
            holder.appTitle.setVisibility(View.GONE);
            holder.workTitle.setText("数据类型出错！");
            holder.getWorkTime.setText("");
            holder.currentWorkStep.setText("");
            holder.orderName.setVisibility(View.GONE);
            holder.outTimeTip.setVisibility(View.GONE);
            holder.impelTip.setVisibility(View.GONE);
        }
    }

    private void openFlowList(WorkBenchTodoItem item) {
        // Opens the flow's list, with the app name as title, workflow_id as "currentURL" and this
        // adapter's entId.
        Intent intent = new Intent(context, FLowActivity.class);
        intent.putExtra("title", item.getMenu_name());
        intent.putExtra("currentURL", item.getWorkflow_id());
        intent.putExtra("entId", entId);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so no row is ever bound against it.
        return data == null ? 0 : data.size();
    }
}
