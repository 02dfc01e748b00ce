/*
 * Shows a RecyclerView list of datasource records. Each row has up to three labelled preview
 * fields and an inner list of attachment values the user can pick. Selection state is kept on the
 * AttachDatasourceModel objects themselves, as a check flag and a select-value list. The adapter
 * changes these on a click, rebinds the affected rows with notifyItemChanged, and then informs the
 * optional listener. In single-choice mode a click clears at most one other checked record. In
 * multi-choice mode each row also shows a check icon that selects or clears all of that record's
 * attachments.
 */
package com.altano.coreflow.workflow.datasource.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altano.base.utils.CollectionUtils;
import com.altano.coreflow.R;
import com.altano.coreflow.view.NoScrollListView;
import com.altano.coreflow.workflow.models.AttachDatasourceModel;
import com.seapeak.recyclebundle.BaseHolder;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AttachDatasourceChooseAdapter extends BaseRecyclerAdapter<AttachDatasourceChooseAdapter.Holder> {
    /**
     * The adapter keeps its own list and copies entries into it, but getItems returns this list
     * itself, so a caller that changes the returned list changes what is shown.
     */
    private List<AttachDatasourceModel> items = new ArrayList<>();
    private Context context;
    /**
     * Read on every bind and every click. Changing it only shows or hides the check icons once the
     * rows are bound again.
     */
    private boolean multiChoice;
    private OnSelectChangedListener listener;

    public AttachDatasourceChooseAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the contents. Input that CollectionUtils reports as empty leaves the list empty.
     * Nothing is notified here, so the caller must refresh the view.
     */
    public void setItems(List<AttachDatasourceModel> items) {
        this.items.clear();
        if (!CollectionUtils.isEmpty(items)) {
            this.items.addAll(items);
        }
    }

    public void addItems(List<AttachDatasourceModel> items) {
        if (!CollectionUtils.isEmpty(items)) {
            this.items.addAll(items);
        }
    }

    public List<AttachDatasourceModel> getItems() {
        return items;
    }

    public void setMultiChoice(boolean multiChoice) {
        this.multiChoice = multiChoice;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public AttachDatasourceChooseAdapter setListener(OnSelectChangedListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_attach_datasource_choose, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final AttachDatasourceModel item = items.get(position);

        List<AttachDatasourceModel.ShowField> fieldList = item.getShowFieldList();
        // Only the first three fields are shown, and each shows only the first entry of its value
        // list, so every shown field needs at least one value.
        int listSize = fieldList.size();

        // Each branch sets the visibility of all three layouts, because a recycled holder would
        // otherwise keep the previous row's state. For example, with two fields the main and
        // second layouts are visible and the third is GONE.
        if (listSize == 0) {
            holder.mainFieldLayout.setVisibility(View.GONE);
            holder.secondFieldLayout.setVisibility(View.GONE);
            holder.thirdFieldLayout.setVisibility(View.GONE);
        } else {
            AttachDatasourceModel.ShowField mainField = fieldList.get(0);
            holder.mainFieldLayout.setVisibility(View.VISIBLE);
            holder.mainFieldName.setText(mainField.getFieldName() + "：");
            holder.mainField.setText(mainField.getValue().get(0));

            if (listSize > 1) {
                AttachDatasourceModel.ShowField secondField = fieldList.get(1);
                holder.secondFieldLayout.setVisibility(View.VISIBLE);
                holder.secondFieldName.setText(secondField.getFieldName() + "：");
                holder.secondField.setText(secondField.getValue().get(0));
            } else {
                holder.secondFieldLayout.setVisibility(View.GONE);
            }

            if (listSize > 2) {
                AttachDatasourceModel.ShowField thirdField = fieldList.get(2);
                holder.thirdFieldLayout.setVisibility(View.VISIBLE);
                holder.thirdFieldName.setText(thirdField.getFieldName() + "：");
                holder.thirdField.setText(thirdField.getValue().get(0));
            } else {
                holder.thirdFieldLayout.setVisibility(View.GONE);
            }
        }

        final AttachDatasourceModel.ShowField attachField = item.getAttachField();
        // A new inner adapter is built on every bind from the record's attachment values and its
        // current selections, so after notifyItemChanged the inner check icons always match the
        // model.
        AttachDatasourceChooseLvAdapter adapter = new AttachDatasourceChooseLvAdapter(context);
        adapter.addItems(attachField.getValue()).addSelectedItems(item.getSelectValue());
        holder.attachLv.setAdapter(adapter);

        holder.attachLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
                // 0.取出当前已选值和点击的值
                List<String> list = item.getSelectValue();
                // The attachment values and the inner list rows are in the same order, so the
                // clicked index picks the value.
                String newValue = attachField.getValue().get(itemPosition);

                // 1.区分单选和多选模式
                if (!multiChoice) {
                    // 2.单选模式：检测数据源中的其他选项是否有被选择，如果有则取消选择，刷新该位置UI
                    int targetIndex = -1;
                    // Only the first other checked record is cleared before the loop stops, so
                    // correct results depend on at most one record being checked at a time.
                    for (int i = 0, size = items.size(); i < size; i++) {
                        AttachDatasourceModel child = items.get(i);
                        if (!child.equals(item) && child.isCheck()) {
                            child.setCheck(false);
                            child.getSelectValue().clear();

                            targetIndex = i;
                            break;
                        }
                    }

                    // Example: record A has a selection and the user taps an attachment of record
                    // B. A is cleared and rebound, then B gets the tapped value and is checked.
                    if (targetIndex != -1) {
                        notifyItemChanged(targetIndex);

                        list.add(newValue);
                        item.setCheck(true);
                    } else if (!CollectionUtils.isEmpty(list)) {
                        if (list.contains(newValue)) {
                            list.clear();
                            item.setCheck(false);
                        } else {
                            list.clear();
                            list.add(newValue);
                            item.setCheck(true);
                        }
                    } else {
                        list.add(newValue);
                        item.setCheck(true);
                    }

                    // 3.检测完毕后，更新UI
                    notifyItemChanged(position);
                } else {
                    // 4.多选模式：切换该值的选中状态
                    if (list.contains(newValue)) {
                        // Removes the first entry equal to the tapped string.
                        list.remove(newValue);
                    } else {
                        list.add(newValue);
                    }

                    // The check flag follows whether any value is left. For example, removing the
                    // only selected value unchecks the record.
                    item.setCheck(!CollectionUtils.isEmpty(list));
                    notifyItemChanged(position);
                }

                // Called after the model has changed in both modes, so the listener sees the new
                // state.
                if (listener != null) {
                    listener.onSelectionChanged();
                }
            }
        });

        // 附件选择控件显示隐藏
        if (multiChoice) {
            holder.checkView.setVisibility(View.VISIBLE);
            // The row icon shows the record's check flag as it is at bind time.
            holder.checkView.setImageResource(item.isCheck() ? R.drawable.info_selected : R.drawable.info_unselected);
            holder.checkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the whole record. If it is unchecked, every attachment value is
                    // selected. If it is checked, the selections become an empty list. isCheck is
                    // read before the flag flips, so only the checking path fills data.
                    List<String> data = new ArrayList<>();
                    if (!item.isCheck()) data.addAll(item.getAttachField().getValue());
                    item.setCheck(!item.isCheck());
                    item.setSelectValue(data);

                    notifyItemChanged(position);

                    if (listener != null) {
                        listener.onSelectionChanged();
                    }
                }
            });
        } else {
            // In single-choice mode the whole-record check icon is hidden.
            holder.checkView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * ButterKnife.bind fills these view fields in the constructor.
     */
    public static class Holder extends BaseHolder {
        @BindView(3682)
        ImageView checkView;
        @BindView(3686)
        View mainFieldLayout;
        @BindView(3687)
        TextView mainFieldName;
        @BindView(3685)
        TextView mainField;
        @BindView(3689)
        View secondFieldLayout;
        @BindView(3690)
        TextView secondFieldName;
        @BindView(3688)
        TextView secondField;
        @BindView(3692)
        View thirdFieldLayout;
        @BindView(3693)
        TextView thirdFieldName;
        @BindView(3691)
        TextView thirdField;
        @BindView(3680)
        NoScrollListView attachLv;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Carries no data, so a receiver has to read the selections from the models, for example
     * through getItems.
     */
    public interface OnSelectChangedListener {
        void onSelectionChanged();
    }
}
