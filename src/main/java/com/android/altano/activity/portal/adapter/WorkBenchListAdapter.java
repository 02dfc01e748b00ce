/*
 * Binds the workbench component's list, whose entries are either WorkBenchTodoItem or
 * WorkBenchNoTodoItem objects. The two kinds share one layout and differ in which views are shown
 * and where a tap leads. Other entries get an error text. A to-do row shows overdue, urged and
 * delegation marks. Tapping the overdue or urged mark shows one popup, built in the constructor
 * and reused for every row, anchored below the tapped mark. Row taps open the flow detail screen,
 * with action 0 for to-do and 2 for other work. A to-do title tap opens that workflow's list.
 */
package com.android.altano.activity.portal.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.altano.R;
import com.android.altano.activity.portal.data.WorkBenchNoTodoItem;
import com.android.altano.activity.portal.data.WorkBenchTodoItem;
import com.altano.base.utils.DensityUtil;
import com.altano.coreflow.workflow.FLowActivity;
import com.altano.coreflow.workflow.FlowDetailActivity;
import com.galveza.fontlib.IconTextView;
import com.seapeak.recyclebundle.BaseHolder;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.List;

/**
 * 类描述：工作台组件数据适配器
 *
 */
public class WorkBenchListAdapter extends BaseRecyclerAdapter<WorkBenchListAdapter.ViewHolder> {
    class ViewHolder extends BaseHolder {
        TextView appTitle;
        TextView workTitle;
        IconTextView outTimeTip;
        IconTextView impelTip;
        IconTextView entrustTip;
        IconTextView beEntrustTip;
        TextView currentWorkStep;
        TextView getWorkTime;
        TextView orderName;
        View divider;

        public ViewHolder(View view) {
            super(view);
            appTitle = view.findViewById(R.id.appTitle);
            workTitle = view.findViewById(R.id.workTitle);
            outTimeTip = (IconTextView) view.findViewById(R.id.outTimeTip);
            impelTip = (IconTextView) view.findViewById(R.id.impelTip);
            entrustTip = view.findViewById(R.id.entrustTip);
            beEntrustTip = view.findViewById(R.id.beEntrustTip);
            currentWorkStep = view.findViewById(R.id.currentWorkStep);
            getWorkTime = view.findViewById(R.id.getWorkTime);
            orderName = view.findViewById(R.id.orderName);
            divider = view.findViewById(R.id.divider);
        }
    }

    /**
     * One popup with its text and frame serves all rows; showTipPopupWindows changes only its
     * padding and text before showing it.
     */
    private PopupWindow popupWindow;
    private TextView tipsView;
    private FrameLayout tipsFrame;
    private boolean showDivider = false;
    private Context context;
    /**
     * Raw list because it holds two unrelated item classes; onBindViewHolder tells them apart with
     * instanceof.
     */
    private List data;

    /**
     * Keeps the caller's list, not a copy, and builds the popup at once, so the context must be
     * able to inflate layouts at construction time.
     */
    public WorkBenchListAdapter(Context context, List<?> data) {
        this.context = context;
        this.data = data;
        initPopup();
    }

    /**
     * Takes effect on rows bound after the call; rows already on screen keep their divider until
     * rebound.
     */
    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_workbench_component_list, parent, false));
    }


    /**
     * 数据类型分别为 ： 1. WorkBenchTodoItem 2. WorkBenchNoTodoItem，其他类型显示出错提示
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // With dividers on, only the last row hides its divider: for 3 items, positions 0 and 1
        // show one and position 2 does not.
        if (showDivider) {
            holder.divider.setVisibility(position == data.size() - 1 ? View.GONE : View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }

        Object o = data.get(position);
        // Any exception while binding is printed, and the views not yet set keep the values of the
        // item the recycled row showed before.
        try {
            if (o != null && o instanceof WorkBenchTodoItem) {
                WorkBenchTodoItem item = (WorkBenchTodoItem) o;
                // The whole row opens the work's detail, while the app title on top opens that
                // workflow's list.
                holder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpWorkBenchTodo(item);
                    }
                });

                // 待办顶部标题
                holder.appTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpFlowList(item);
                    }
                });
                holder.appTitle.setText(item.getMenu_name());
                holder.appTitle.setVisibility(View.VISIBLE);

                // 工作标题
                holder.workTitle.setText(item.getTitle());
                // 工作时间
                holder.getWorkTime.setText(item.getUpdate_at());
                // 当前步骤
                holder.currentWorkStep.setText(item.getStep_title());
                // 流程创建者
                holder.orderName.setText(item.getStart_handler());
                holder.orderName.setVisibility(View.VISIBLE);

                // 超时 提示
                holder.outTimeTip.setVisibility(item.getDeadline() == null ? View.GONE : View.VISIBLE);
                // 委托 和 被委托 提示
                holder.entrustTip.setVisibility(
                        item.getComissioned_to().isStatus() && !item.getComissioned_to().isIs_comissioned_me()?
                                View.VISIBLE : View.GONE);
                holder.beEntrustTip.setVisibility(
                        item.getComissioned_to().isStatus() && item.getComissioned_to().isIs_comissioned_me()?
                                View.VISIBLE : View.GONE
                );
                // 催办提示
                holder.impelTip.setVisibility(
                        item.getMessage() != null && item.getMessage().size() != 0 ?
                                View.VISIBLE : View.GONE
                );

                setTipClicks(holder.outTimeTip, holder.impelTip, item);
            } else if (o != null && o instanceof WorkBenchNoTodoItem) {
                final WorkBenchNoTodoItem item = (WorkBenchNoTodoItem) o;
                holder.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpWorkBenchNoTodo(item);
                    }
                });

                // 待办顶部标题
                holder.appTitle.setVisibility(View.GONE);

                // 工作标题
                holder.workTitle.setText(item.getTitle());

                // 工作时间
                holder.getWorkTime.setText(item.getUpdate_at());

                // 超时提示
                holder.outTimeTip.setVisibility(View.GONE);
                // 催办提示
                holder.impelTip.setVisibility(View.GONE);

                // Shows the first current step and its first handler; that step needs at least one
                // handler, or get(0) throws and the catch above ends this row's binding.
                if (item.getCurrent_steps() != null && item.getCurrent_steps().size() > 0) {
                    holder.orderName.setVisibility(View.VISIBLE);
                    // 当前步骤
                    holder.currentWorkStep.setText(item.getCurrent_steps().get(0).getStep_title());
                    // 当前步骤处理人
                    holder.orderName.setText(item.getCurrent_steps().get(0).getStep_handlers().get(0).getName());
                } else {
                    holder.orderName.setVisibility(View.GONE);
                    holder.currentWorkStep.setText("");
                }

            } else {
                // Any entry that is neither item class, null included, shows this error text with
                // all other details hidden.
                holder.workTitle.setText("数据类型出错！");
                holder.appTitle.setVisibility(View.GONE);
                // 工作时间
                holder.getWorkTime.setText("");
                holder.orderName.setVisibility(View.GONE);
                holder.outTimeTip.setVisibility(View.GONE);
                holder.impelTip.setVisibility(View.GONE);
                holder.currentWorkStep.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The "" + value form turns a null field into the text "null"; the step id is sent both as
     * nodeId and as stepid.
     */
    private void jumpWorkBenchTodo(WorkBenchTodoItem item) {
        Intent intent = new Intent();
        intent.setClass(context, FlowDetailActivity.class);
        intent.putExtra("workTitle", "" + item.getTitle());
        intent.putExtra("workflowId", "" + item.getWorkflow_id());
        intent.putExtra("instanceId", "" + item.getInstance_id());
        intent.putExtra("nodeId", "" + item.getStep_id());
        intent.putExtra("stepid", "" + item.getStep_id());
        intent.putExtra("labelName", "待办工作");
        intent.putExtra("action", 0);
        context.startActivity(intent);
    }

    private void jumpFlowList(WorkBenchTodoItem item) {
        Intent intent = new Intent();
        intent.setClass(context, FLowActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("title", item.getMenu_name());
        intent.putExtra("currentURL", item.getWorkflow_id());
        context.startActivity(intent);
    }

    /**
     * Both nodeId and stepid come from the last of my_steps: with 3 steps, the one at index 2 is
     * used, and with none, both are empty strings.
     */
    private void jumpWorkBenchNoTodo(WorkBenchNoTodoItem item) {
        Intent intent = new Intent();
        intent.setClass(context, FlowDetailActivity.class);
        intent.putExtra("workTitle", "" + item.getTitle());
        intent.putExtra("workflowId", "" + item.getWorkflow_id());
        intent.putExtra("instanceId", "" + item.getInstance_id());
        intent.putExtra("action", 2);
        if (item.getMy_steps() != null && item.getMy_steps().size() > 0) {
            int size = item.getMy_steps().size();
            intent.putExtra("nodeId", "" + item.getMy_steps().get(size - 1).getStep_id());
        } else {
            intent.putExtra("nodeId", "");
        }

        if (item.getMy_steps() != null && item.getMy_steps().size() > 0) {
            int size = item.getMy_steps().size();
            intent.putExtra("stepid", "" + item.getMy_steps().get(size - 1).getStep_id());
        } else {
            intent.putExtra("stepid", "");
        }

        context.startActivity(intent);
    }

    /** A to-do row's overdue and urged marks show their tip in this popup; WorkBenchAdapter uses it too. */
    void setTipClicks(View outTimeTip, View impelTip, WorkBenchTodoItem item) {
        outTimeTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tips = "";
                if (item.getDeadline() != null) {
                    // An overdue item reads "已超时" followed by the text, one not yet overdue reads
                    // the text followed by "后超时", and no deadline gives an empty tip.
                    tips = item.getDeadline().isIs_chaoshi() ? "已超时" + item.getDeadline().getChaoshi_text() : item.getDeadline().getChaoshi_text() + "后超时";
                }
                showTipPopupWindows(v, item.getDeadline() == null, "outTime", tips);
            }
        });
        impelTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getMessage() != null && item.getMessage().size() != 0) {
                    // Only the first message is shown, as sender name, " : ", then message text.
                    showTipPopupWindows(v, false, "impel",
                            item.getMessage().get(0).getSender_name() + " : " + item.getMessage().get(0).getMsg());
                }
            }
        });
    }

    public void showTipPopupWindows(View v, boolean noDeadline, String type, String msgs) {
        // The right padding is 44 dp for an overdue tip without a deadline and 20 dp in every
        // other case, converted to pixels for this screen.
        int padding = DensityUtil.dip2px(context, (type.equals("outTime") && noDeadline) ? 44 : 20);
        tipsFrame.setPadding(0, 0, padding, 0);
        tipsView.setText(msgs);
        int[] location = new int[2];
        v.getLocationInWindow(location);
        // The window location is only logged; the popup is placed by showAsDropDown, directly
        // below the tapped view.
        Log.i("devlog", "showTipPopupWindows: " + location[0] + " | " + location[1]);
        popupWindow.showAsDropDown(v);
    }

    /**
     * Inflated without a parent since the popup window hosts it; the transparent background leaves
     * only the layout's own look visible.
     */
    private void initPopup() {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_work_tips, null);
        tipsView = view.findViewById(R.id.tips_text);
        tipsFrame = view.findViewById(R.id.frame);
        popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.work_pop_anim);
    }

    @Override
    public int getItemCount() {
        // No placeholder row: an empty list shows nothing.
        return data.size();
    }
}
