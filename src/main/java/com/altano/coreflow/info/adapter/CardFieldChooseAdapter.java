/*
 * Feeds an expandable list with table groups, each holding selectable fields, and shows which
 * field is chosen. Groups come from the list passed to the constructor, children come from each
 * group's getChild, and the chosen field is set through setSelectedField or setCheckedItem. Row
 * views are inflated once and reused through holders stored in the view tag. A child matches the
 * chosen field, or the store's main field, only when both its table and its field are equal.
 */
package com.altano.coreflow.info.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altano.coreflow.R;
import com.altano.coreflow.R2;
import com.altano.coreflow.info.util.CardFieldStore;
import com.altano.coreflow.info.model.card.CardFieldBean;
import com.altano.coreflow.info.model.card.CardFieldSelectBean;
import com.galveza.fontlib.IconFontManager;
import com.galveza.fontlib.IconTextView;

import java.util.List;

public class CardFieldChooseAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<CardFieldBean> groupList;
    /**
     * Compared by table and field, never by reference; null leaves every child unchecked.
     */
    private CardFieldSelectBean selectedField;

    public CardFieldChooseAdapter(Context context, List<CardFieldBean> fieldBeans) {
        this.context = context;
        groupList = fieldBeans;
    }

    public void setSelectedField(CardFieldSelectBean selectedField) {
        this.selectedField = selectedField;
    }

    /** The field shown checked (null: none). */
    public void setCheckedItem(CardFieldSelectBean checkedItem) {
        setSelectedField(checkedItem);
    }

    @Override
    public int getGroupCount() {
        // A null group list counts as empty instead of failing.
        return groupList == null ? 0 : groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Group lookup assumes a valid position; a group whose child list is null shows no
        // children.
        List<CardFieldSelectBean> child = groupList.get(groupPosition).getChild();
        return child == null ? 0 : child.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupBean(groupPosition);
    }

    public CardFieldBean getGroupBean(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildBean(groupPosition, childPosition);
    }

    public CardFieldSelectBean getChildBean(int groupPosition, int childPosition) {
        return groupList.get(groupPosition).getChild().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Child ids restart at 0 in each group, so they are unique only within a group, and
     * hasStableIds reports false.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        ParentViewHolder holder;
        // A null view means there is nothing to reuse, so the row is inflated and its holder
        // stored in the tag; otherwise the tag already holds a ParentViewHolder from an earlier
        // call.
        if (view == null) {
            view = View.inflate(context, R.layout.item_card_field_choose_parent_layout, null);
            holder = new ParentViewHolder(view);
            view.setTag(holder);
        } else holder = (ParentViewHolder) view.getTag();
        holder.title.setText(getGroupBean(groupPosition).getName());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        ChildViewHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.item_card_field_choose_child_layout, null);
            holder = new ChildViewHolder(view);
            view.setTag(holder);
        } else holder = (ChildViewHolder) view.getTag();
        CardFieldSelectBean selectBean = getChildBean(groupPosition, childPosition);
        if (selectBean != null) {
            // The first branch runs unless a field is chosen and both table and field match; for
            // example, with table A field x chosen, a child in table A with field y gets the first
            // icon.
            if (selectedField == null || !selectBean.getTable().equals(selectedField.getTable())
                    || !selectBean.getField().equals(selectedField.getField())) {
                // Icon and color are set in both branches because a reused row may still show the
                // other state.
                holder.checkBtn.setText(IconFontManager.getInstance().getIcon("未选中"));
                holder.checkBtn.setTextColor(context.getResources().getColor(R.color.bw_level12));
            } else {
                holder.checkBtn.setText(IconFontManager.getInstance().getIcon("选中"));
                holder.checkBtn.setTextColor(context.getResources().getColor(R.color.ab_bg_color));
            }
            holder.nameTv.setText(selectBean.getTitle());
            // The main field is read from the shared store on every bind, so the tag follows the
            // store and not this adapter; GONE also clears a tag left on a reused row.
            CardFieldSelectBean mainSelectBean = CardFieldStore.getInstance().getMainField();
            if (mainSelectBean != null && selectBean.getTable().equals(mainSelectBean.getTable()) && selectBean.getField().equals(mainSelectBean.getField())) {
                holder.mainTag.setVisibility(View.VISIBLE);
            } else {
                holder.mainTag.setVisibility(View.GONE);
            }
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * ButterKnife.bind in each holder constructor fills the annotated fields through the matching
     * binding class.
     */
    public class ParentViewHolder {
        @BindView(R2.id.table_parent_name)
        TextView title;

        public ParentViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public class ChildViewHolder {
        @BindView(R2.id.item_field_name)
        TextView nameTv;
        @BindView(R2.id.item_main_tag)
        TextView mainTag;
        @BindView(R2.id.item_field_check)
        IconTextView checkBtn;

        public ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
