/*
 * Binds a list of work to-do items into RecyclerView rows, and shows a single placeholder row when
 * the list is empty. setItems replaces the whole list and triggers a full rebind. getItemCount and
 * getItemViewType both depend on whether that list is empty, so in that case position 0 becomes
 * the placeholder. Each row shows badge icons, and tapping one opens a PopupWindow that is built
 * once in the constructor and filled by showTips. Tapping a row first notifies the optional
 * listener, then routes to the flow detail screen using entId and the item's IDs.
 */
package com.android.altano.activity.portal.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.altano.R;
import com.android.altano.activity.portal.data.WorkBenchTodoItem;
import com.altano.base.utils.DensityUtils;
import com.galveza.fontlib.IconTextView;

import java.util.ArrayList;
import java.util.List;

public class TodoAppDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Placeholder type, used only while the item list is empty; every other state yields
     * VIEW_TYPE_ITEM.
     */
    public static final int VIEW_TYPE_EMPTY = 0;
    public static final int VIEW_TYPE_ITEM = 1;

    public interface OnItemClickListener {
        void onClicked(int position);
    }

    /**
     * setItems copies entries into this list rather than keeping the caller's list, so later
     * changes to the caller's list are not seen until setItems is called again.
     */
    private List<WorkBenchTodoItem> items = new ArrayList<>();
    private Context context;
    private boolean showDivider = false;
    private OnItemClickListener itemClickListener;
    /**
     * Enterprise ID sent as entId when a row opens the flow detail screen; it stays empty unless
     * setEntId is called before the tap.
     */
    private String entId = "";
    /**
     * One popup per adapter, reused for every tip; showTips rewrites its text and padding each
     * time, so it shows one tip's content at a time.
     */
    private PopupWindow popupWindow;
    private TextView tipsText;
    private FrameLayout tipsFrame;

    /**
     * Builds the popup right away, so the context must be able to inflate layouts when the adapter
     * is created.
     */
    public TodoAppDataAdapter(Context context) {
        this.context = context;
        initPopupWindow();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Replaces the contents in place and rebinds everything. A null argument throws from addAll,
     * and an empty list makes the adapter show the single placeholder row.
     */
    public void setItems(List<WorkBenchTodoItem> items) {
        if (!this.items.isEmpty())
            this.items.clear();

        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    /**
     * Every position gets the same type: placeholder while the list is empty, item otherwise. This
     * matches the count of 1 that getItemCount reports for an empty list.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.isEmpty())
            return VIEW_TYPE_EMPTY;
        return VIEW_TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;
        if (viewType == VIEW_TYPE_EMPTY) {
            view = LayoutInflater.from(context).inflate
                    (R.layout.item_todo_app_empty_layout, parent, false);
            viewHolder = new EmptyViewHolder(view);

        } else {
            view = LayoutInflater.from(context).inflate
                    (R.layout.item_todo_app_layout, parent, false);
            viewHolder = new TodoItemViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EmptyViewHolder) {

        } else if (holder instanceof TodoItemViewHolder) {
            // With dividers on, every row except the last shows one: for 3 items, positions 0 and
            // 1 show it and position 2 hides it. With dividers off, all are hidden; visibility is
            // set explicitly either way because holders are recycled.
            if (showDivider) {
                if (position == items.size() - 1) {
                    ((TodoItemViewHolder) holder).divider.setVisibility(View.GONE);
                } else {
                    ((TodoItemViewHolder) holder).divider.setVisibility(View.VISIBLE);

                }
            } else
                ((TodoItemViewHolder) holder).divider.setVisibility(View.GONE);

            // This index is valid only because item holders exist only when the list is non-empty.
            // The badges below follow the item. The overdue icon shows when a deadline exists. The
            // entrust icon shows when the commission status is true and is_comissioned_me is
            // false, and the be-entrusted icon when both are true. The reminder icon shows when at
            // least one message exists. getComissioned_to() must not be null.
            final WorkBenchTodoItem item = items.get(position);

            ((TodoItemViewHolder) holder).workTitle.setText(item.getTitle());
            ((TodoItemViewHolder) holder).workTime.setText(item.getUpdate_at());
            ((TodoItemViewHolder) holder).currentWorkStep.setText(item.getStep_title());
            ((TodoItemViewHolder) holder).orderName.setText(item.getStart_handler());
            ((TodoItemViewHolder) holder).orderName.setVisibility(View.VISIBLE);
            ((TodoItemViewHolder) holder).outTimeTip.setVisibility(
                    item.getDeadline() == null ? View.GONE : View.VISIBLE);
            ((TodoItemViewHolder) holder).entrustTip.setVisibility(
                    item.getComissioned_to().isStatus() && !item.getComissioned_to().isIs_comissioned_me() ?
                            View.VISIBLE : View.GONE);
            ((TodoItemViewHolder) holder).beEntrustTip.setVisibility(
                    item.getComissioned_to().isStatus() && item.getComissioned_to().isIs_comissioned_me() ?
                            View.VISIBLE : View.GONE);
            ((TodoItemViewHolder) holder).impelTip.setVisibility(
                    item.getMessage() == null || item.getMessage().size() == 0 ? View.GONE : View.VISIBLE);

            ((TodoItemViewHolder) holder).outTimeTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tip text depends on the deadline's overdue flag: overdue gives the fixed
                    // prefix plus the time text, otherwise the time text plus the fixed suffix.
                    // With no deadline the text stays empty.
                    String text = "";
                    if (item.getDeadline() != null){
                        if (item.getDeadline().isIs_chaoshi()){
                            text = "已超时"+item.getDeadline().getChaoshi_text();
                        }else {
                            text = item.getDeadline().getChaoshi_text()+ "后超时";
                        }
                    }

                    // Passes whether the deadline is null; showTips uses that flag to widen the
                    // popup's right padding.
                    showTips(v,item.getDeadline() ==null,"outTime",text);
                }
            });

            ((TodoItemViewHolder) holder).impelTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows only the first message, formatted as sender name, colon, then message
                    // text; the cast assumes getMessage() holds MessageBean entries.
                    if (item.getMessage() != null && item.getMessage().size() != 0){
                        showTips(v,false,"impel",((WorkBenchTodoItem.MessageBean) item.getMessage().get(0)).getSender_name()+" : "+((WorkBenchTodoItem.MessageBean) item.getMessage().get(0)).getMsg());
                    }
                }
            });

            ((TodoItemViewHolder) holder).itemLayout.setOnClickListener (new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // The listener receives the position captured at bind time, and navigation
                    // runs whether or not a listener is set.
                    if (null != itemClickListener)
                        itemClickListener.onClicked(position);
                    navigateToFlowDetail(item);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Reports one row for an empty list so the placeholder is shown instead of nothing.
        return items.isEmpty() ? 1 : items.size();
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    /**
     * Inflates the tip layout without a parent and keeps its text and frame views, so showTips can
     * update them without looking them up again.
     */
    private void initPopupWindow(){

        View popView = LayoutInflater.from(context).inflate(R.layout.popup_work_tips,null);
        tipsText = popView.findViewById(R.id.tips_text);
        tipsFrame = popView.findViewById(R.id.frame);
        popupWindow = new PopupWindow(popView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The transparent background leaves only the inflated layout visible around the tip text.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.work_pop_anim);
    }

    /**
     * Fills the popup and shows it under the anchor view. The frame's right padding is 44dp only
     * when type is "outTime" and deadline is true, and 20dp otherwise, converted to pixels by
     * DensityUtils.dp2px. type must not be null.
     */
    public void showTips(View view,boolean deadline,String type,String text){

        int paddingRight;
        if (type.equals("outTime") && deadline){
            paddingRight = DensityUtils.dp2px(context,44.0F);
        }else {
            paddingRight = DensityUtils.dp2px(context,20.0F);
        }

        tipsFrame.setPadding(0,0,paddingRight,0);
        tipsText.setText(text);
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // Places the popup just below the anchor's bottom-left corner; because the popup is
        // focusable, it takes focus while shown.
        popupWindow.showAsDropDown(view);
    }

    /**
     * Routes through ARouter to the flow detail path. Each ID is turned into a string by
     * concatenation with "", so a null becomes the text "null". Both nodeId and stepid carry the
     * step ID, the label is fixed, and action is always 0.
     */
    private void navigateToFlowDetail(WorkBenchTodoItem bean) {
        /*
         * entId       企业ID
         * workTitle   工作标题
         * workflowId  流程ID
         * instanceId  实例ID
         * nodeId      节点ID
         * stepid      步骤节点ID
         * labelName   标签名字
         * action      显示的action
         */
        ARouter.getInstance().build("/coreflow/flow/detail")
                .withString("entId", entId)
                .withString("workTitle", "" + bean.getTitle())
                .withString("workflowId", "" + bean.getWorkflow_id())
                .withString("instanceId", "" + bean.getInstance_id())
                .withString("nodeId", "" + bean.getStep_id())
                .withString("stepid", "" + bean.getStep_id())
                .withString("labelName", "待办工作")
                .withInt("action",0)
                .navigation();
    }
    public static class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the row's views, looked up once by ID; the fields are package-visible and
     * onBindViewHolder sets them directly.
     */
    public static class TodoItemViewHolder extends RecyclerView.ViewHolder {

        LinearLayout itemLayout;

        TextView workTitle;

        IconTextView outTimeTip;

        IconTextView impelTip;

        IconTextView entrustTip;

        IconTextView beEntrustTip;

        TextView currentWorkStep;

        TextView workTime;

        TextView orderName;

        View divider;

        public TodoItemViewHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.item_todo_app_layout);
            workTitle = itemView.findViewById(R.id.workTitle);
            outTimeTip = itemView.findViewById(R.id.outTimeTip);
            impelTip = itemView.findViewById(R.id.impelTip);
            entrustTip = itemView.findViewById(R.id.entrustTip);
            beEntrustTip = itemView.findViewById(R.id.beEntrustTip);
            currentWorkStep = itemView.findViewById(R.id.currentWorkStep);
            workTime = itemView.findViewById(R.id.getWorkTime);
            orderName = itemView.findViewById(R.id.orderName);
            divider = itemView.findViewById(R.id.divider);
        }
    }
}
