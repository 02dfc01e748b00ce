/*
 * Backs an ExpandableListView of filter conditions: each group is a FilterField with one child,
 * which edits the FilterRule at the same index, except a group titled "更多", whose child lists
 * extra fields that can be added. A rule's child shows a grid of symbol choices plus either
 * EditTexts for typed values or TextViews that open pickers, and typed text and picked dates go
 * straight into the FilterRule. Pickers are chosen from the rule's table, type, symbol and schema.
 * The adapter works on the caller's own lists and caches each group's chosen grid cell in map, so
 * recycled rows are rebuilt from that state.
 */
package com.altano.coreflow.customfilter.adapter;

import android.content.Context;
import android.content.DialogInterface;
import androidx.fragment.app.DialogFragment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altano.appresource.BaseActivity;
import com.altano.appresource.entity.core.IActivityObservable;
import com.altano.base.utils.FastClickUtil;
import com.altano.coreflow.R;
import com.altano.coreflow.customfilter.model.FilterField;
import com.altano.coreflow.customfilter.model.FilterRule;
import com.altano.coreflow.customfilter.util.CustomFilterRuleUtil;
import com.altano.coreflow.customfilter.util.FilterDatetimeUtil;
import com.altano.coreflow.customfilter.util.FilterOptionUtil;
import com.altano.coreflow.info.util.LabelCache;
import com.altano.coreflow.util.PrimaryKeyUtils;
import com.altano.coreflow.view.NoScrollListView;
import com.altano.coreflow.workflow.core.models.Schema;
import com.altano.coreflow.workflow.core.utils.FieldFilterUtil;
import com.altano.coreflow.workflow.core.utils.SchemaUtil;
import com.altano.coreflow.workflow.core.view.MyGridView;
import com.galveza.component_datapicker.bottomsheet.datetime.SlideDateTimeListener;
import com.galveza.component_datapicker.bottomsheet.datetime.SlideDateTimePicker;
import com.galveza.fontlib.FontIconUtil;
import com.galveza.fontlib.IconTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CustomFilterAdapter extends BaseExpandableListAdapter {
    private Context context;
    private IActivityObservable observable;
    /**
     * Groups in display order; the constructor replaces this empty default with the caller's list,
     * and the "更多" click handler assumes that group is the last one.
     */
    private List<FilterField> fields = new ArrayList<>();
    /**
     * Read at the same index as fields, so entry i must be the rule for group i; the "更多" click
     * keeps this by inserting the field just before the last group and appending its rule.
     */
    private List<FilterRule> rules = new ArrayList<>();
    // group position -> selected position in the rule grid
    private Map<Integer, Integer> map = new HashMap<>();
    /**
     * May be null; only the "更多" click uses it, to collapse and expand groups, and it checks for
     * null first.
     */
    private ExpandableListView expandableListView;
    /**
     * Fields offered in the "更多" child; each bind wraps it in a new FilterMoreFieldsAdapter.
     */
    private List<FilterField> moreFieldsList = new ArrayList<>();
    // A closed span sheet redraws the rows, so a custom span shows its start and end boxes.
    private final DialogInterface.OnDismissListener redraw = new DialogInterface.OnDismissListener() {
        public void onDismiss(DialogInterface dialogInterface) {
            CustomFilterAdapter.this.notifyDataSetChanged();
        }
    };

    /**
     * Stores the passed lists themselves, not copies, so groups added through the "更多" child also
     * appear in the caller's fields and rules.
     */
    public CustomFilterAdapter(Context context, IActivityObservable observable, List<FilterField> fields, List<FilterRule> rules, ExpandableListView expandableListView, List<FilterField> moreFieldsList) {
        this.context = context;
        this.fields = fields;
        this.rules = rules;
        this.observable = observable;
        this.expandableListView = expandableListView;
        this.moreFieldsList = moreFieldsList;
    }

    /**
     * Type 1 marks the "更多" group, whose child is the extra-field list; every other group gets
     * type 0, the rule editor. The list view recycles child rows per type, which is why
     * getChildView can cast a recycled view's tag by this type.
     */
    public int getChildType(int groupPosition, int childPosition) {
        if ("更多".equals(getGroup(groupPosition).getTitle())) {
            return 1;
        }
        return 0;
    }

    /**
     * Must be greater than every value getChildType returns, which are 0 and 1.
     */
    public int getChildTypeCount() {
        return 2;
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Each group has a single child, so childPosition is ignored and the child is the group's
     * rule.
     */
    public FilterRule getChild(int groupPosition, int childPosition) {
        return this.rules.get(groupPosition);
    }

    /**
     * Counts every field, the "更多" group included.
     */
    public int getGroupCount() {
        return this.fields.size();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Positions serve as ids, and they shift when a field is inserted from the "更多" child, so ids
     * are not stable.
     */
    public boolean hasStableIds() {
        return false;
    }

    public FilterField getGroup(int groupPosition) {
        return this.fields.get(groupPosition);
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * One child per group: the rule editor, or the field list for "更多".
     */
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    /**
     * Reuses the holder kept in a recycled view's tag, then sets the field title and picks the
     * arrow icon by name from FontIconUtil according to whether the group is expanded.
     */
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        ParentViewHolder parentViewHolder;
        if (view == null) {
            view = View.inflate(this.context, R.layout.item_custom_filter_parent_layout, null);
            parentViewHolder = new ParentViewHolder(view);
            view.setTag(parentViewHolder);
        } else {
            parentViewHolder = (ParentViewHolder) view.getTag();
        }
        FilterField bean = this.fields.get(groupPosition);
        parentViewHolder.title.setText(bean.getTitle());
        if (isExpanded) {
            parentViewHolder.arrow.setText(FontIconUtil.getInstance().getIcon("展开大"));
        } else {
            parentViewHolder.arrow.setText(FontIconUtil.getInstance().getIcon("向右展开"));
        }
        return view;
    }

    /**
     * Builds the single child row of a group. For a rule group it binds the symbol grid, chooses
     * text input or picker views, fills them from the rule and wires listeners that write back
     * into it; for the "更多" group it binds the extra-field list and its add-on-click handler.
     * Listeners are attached again on every call, since the row may have served another group
     * before.
     */
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        ChildViewHolder childViewHolder;
        ChildMoreViewHolder childMoreViewHolder;
        // A recycled view has the layout of this child type, because the list view recycles per
        // getChildType, so its tag holds the matching holder.
        if (view == null) {
            if (getChildType(groupPosition, childPosition) == 0) {
                view = View.inflate(this.context, R.layout.item_custom_filter_child_layout, null);
                childViewHolder = new ChildViewHolder(view);
                view.setTag(childViewHolder);
                childMoreViewHolder = null;
            } else {
                view = View.inflate(this.context, R.layout.item_custom_filter_more_layout, null);
                childMoreViewHolder = new ChildMoreViewHolder(view);
                view.setTag(childMoreViewHolder);
                childViewHolder = null;
            }
        } else if (getChildType(groupPosition, childPosition) == 0) {
            childViewHolder = (ChildViewHolder) view.getTag();
            childMoreViewHolder = null;
        } else {
            childViewHolder = null;
            childMoreViewHolder = (ChildMoreViewHolder) view.getTag();
        }
        if (getChildType(groupPosition, childPosition) == 0) {
            final ChildViewHolder holder = childViewHolder;
            final FilterRule rule = this.rules.get(groupPosition);
            // Options for the rule's grid; with none, the row is returned without binding values
            // or listeners.
            final List<Map> list = CustomFilterRuleUtil.getGridList(rule);
            if (list == null || list.size() <= 0) {
                return view;
            }
            // A new grid adapter is made on each bind; its temporary selection is restored from
            // map below.
            final FilterRuleAdapter filterRuleAdapter = new FilterRuleAdapter(this.context, list);
            holder.gridView.setAdapter(filterRuleAdapter);
            // Selection is resolved only once per group and cached in map. An empty symbol
            // defaults to the first option and is written back into the rule. Any datetime-scope
            // symbol, or a custom span, selects the "scope" grid cell. If nothing matches, no entry
            // is stored, and the unboxing below would then throw.
            if (this.map.get(groupPosition) == null) {
                if (TextUtils.isEmpty(rule.getSymbol())) {
                    this.map.put(groupPosition, 0);
                    rule.setSymbol(filterRuleAdapter.getItem(0).get("symbol").toString());
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        if (CustomFilterRuleUtil.isDatetimeScope(rule.getSymbol()) || "custom".equals(rule.getSymbol())) {
                            if ("scope".equals(list.get(i).get("symbol").toString())) {
                                this.map.put(groupPosition, i);
                                break;
                            }
                        } else if (rule.getSymbol().equals(list.get(i).get("symbol").toString())) {
                            this.map.put(groupPosition, i);
                            break;
                        }
                    }
                }
            }
            // Shows the cached cell as selected; the cache survives recycling because it lives in
            // the adapter, not in the row.
            filterRuleAdapter.setTempSelectPosition(this.map.get(groupPosition).intValue());
            // Acts only when a different cell is tapped: it caches the new index, takes that
            // option's symbol into the rule, redraws the grid, updates hints and visibility, then
            // clears every value, so switching symbol discards what was entered. Example: moving
            // from scope to another symbol empties value, min and max.
            holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                    if (CustomFilterAdapter.this.map.get(groupPosition).intValue() != i) {
                        CustomFilterAdapter.this.map.put(groupPosition, i);
                        filterRuleAdapter.setTempSelectPosition(i);
                        Map map = filterRuleAdapter.getItem(i);
                        rule.setSymbol(map.get("symbol").toString());
                        filterRuleAdapter.notifyDataSetChanged();
                        CustomFilterAdapter.this.setSpecialHint(rule, holder, groupPosition);
                        CustomFilterAdapter.this.clearText(rule, holder);
                    }
                }
            });
            // Picker-style rules show textView and hide both EditTexts; typed rules show editText
            // and hide both TextViews. The second input of each pair is then shown or hidden by
            // setSpecialHint.
            if (isClickView(rule)) {
                holder.textView.setVisibility(View.VISIBLE);
                holder.editText.setVisibility(View.GONE);
                holder.editTextMax.setVisibility(View.GONE);
            } else {
                holder.textView.setVisibility(View.GONE);
                holder.textViewMax.setVisibility(View.GONE);
                holder.editText.setVisibility(View.VISIBLE);
            }
            // The row is reused across groups and watchers added by earlier binds stay attached,
            // so the tag records which group this EditText now serves; each watcher writes only
            // when the tag equals its own group.
            holder.editText.clearFocus();
            holder.editText.setTag(Integer.valueOf(groupPosition));
            // Runs after the tag is set, so watchers left by earlier binds for other groups ignore
            // the text set here.
            setItemData(holder, rule);
            holder.editTextMax.clearFocus();
            holder.editTextMax.setTag(Integer.valueOf(groupPosition));
            // Must follow the tag on editTextMax, which setSpecialHint compares with groupPosition
            // before touching that view.
            setSpecialHint(rule, holder, groupPosition);
            // editTextMax gets the max only when setSpecialHint has just made it visible;
            // textViewMax gets it whether visible or not.
            if (holder.editTextMax.getVisibility() == View.VISIBLE) {
                holder.editTextMax.setText(rule.getValueX().getMax());
            }
            holder.textViewMax.setText(rule.getValueX().getMax());
            holder.editText.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                }

                // For a number rule with the scope symbol, editText holds the minimum; otherwise
                // it holds the whole value. Example: typing 5 under number and scope sets valueX
                // min to "5" and leaves value unchanged.
                public void afterTextChanged(Editable editable) {
                    if (((Integer) holder.editText.getTag()).intValue() == groupPosition) {
                        if ("number".equals(rule.getType()) && "scope".equals(rule.getSymbol())) {
                            rule.getValueX().setMin(editable.toString());
                        } else {
                            rule.setValue(editable.toString());
                        }
                    }
                }
            });
            holder.editTextMax.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                }

                // editTextMax always writes the maximum of the range.
                public void afterTextChanged(Editable editable) {
                    if (((Integer) holder.editTextMax.getTag()).intValue() == groupPosition) {
                        rule.getValueX().setMax(editable.toString());
                    }
                }
            });
            // Number rules get a numeric keyboard on both inputs; all other types get plain text.
            if ("number".equals(rule.getType())) {
                holder.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                holder.editTextMax.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else {
                holder.editText.setInputType(InputType.TYPE_CLASS_TEXT);
                holder.editTextMax.setInputType(InputType.TYPE_CLASS_TEXT);
            }
            // Shared by textView and textViewMax; the pickers tell start or min from end or max by
            // the clicked view's id. Taps for which FastClickUtil.isFastDoubleClick returns true
            // are ignored.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                public void onClick(View view) {
                    if (!FastClickUtil.isFastDoubleClick()) {
                        CustomFilterAdapter.this.getValueView((TextView) view, rule);
                    }
                }
            };
            holder.textView.setOnClickListener(onClickListener);
            holder.textViewMax.setOnClickListener(onClickListener);
        } else {
            // A new list adapter is made from moreFieldsList on each bind of the "更多" row.
            final FilterMoreFieldsAdapter filterMoreFieldsAdapter = new FilterMoreFieldsAdapter(this.context, this.moreFieldsList);
            childMoreViewHolder.listView.setAdapter(filterMoreFieldsAdapter);
            childMoreViewHolder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // Moves the tapped field out of the extra list into the groups, just before the
                // last one, the "更多" group, and appends a rule built for it. Example: groups A, B,
                // 更多 (count 3) become A, B, C, 更多; group 3 is collapsed and group 2, the new C, is
                // expanded.
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                    FilterField item = filterMoreFieldsAdapter.getItem(i);
                    filterMoreFieldsAdapter.list.remove(item);
                    CustomFilterAdapter.this.fields.add(CustomFilterAdapter.this.getGroupCount() - 1, item);
                    if (CustomFilterAdapter.this.expandableListView != null) {
                        CustomFilterAdapter.this.expandableListView.collapseGroup(CustomFilterAdapter.this.getGroupCount() - 1);
                        CustomFilterAdapter.this.expandableListView.expandGroup(CustomFilterAdapter.this.getGroupCount() - 2);
                    }
                    // When the extra list is empty, the "更多" group, now last, is removed.
                    if (filterMoreFieldsAdapter.getCount() == 0) {
                        CustomFilterAdapter.this.fields.remove(CustomFilterAdapter.this.getGroupCount() - 1);
                    }
                    CustomFilterAdapter.this.rules.add(CustomFilterRuleUtil.getRule(item));
                    // Redraws all groups so the new field and its rule show up.
                    CustomFilterAdapter.this.notifyDataSetChanged();
                }
            });
        }
        return view;
    }

    /**
     * Fills the row from the rule by case: number scope and custom show the minimum, a datetime
     * scope or preset symbol shows that preset's title, status and step fields map stored symbols
     * to titles, and anything else shows the value as text. Only the first two cases reach the
     * shared setText at the end; the others set the view themselves and return.
     */
    private void setItemData(ChildViewHolder childViewHolder, FilterRule filterRule) {
        TextView textView;
        String text;
        if ("number".equals(filterRule.getType()) && "scope".equals(filterRule.getSymbol())) {
            // editText gets the minimum only when visible; textView gets it in any case.
            if (childViewHolder.editText.getVisibility() == View.VISIBLE) {
                childViewHolder.editText.setText(filterRule.getValueX().getMin());
            }
            textView = childViewHolder.textView;
            text = filterRule.getValueX().getMin();
        } else if ("custom".equals(filterRule.getSymbol())) {
            textView = childViewHolder.textView;
            text = filterRule.getValueX().getMin();
        } else if ("datetime".equals(filterRule.getType()) && "scope".equals(filterRule.getSymbol()) || CustomFilterRuleUtil.isDatetimeScope(filterRule.getSymbol())) {
            for (Map map : CustomFilterRuleUtil.getDatetimeScopeData()) {
                if (filterRule.getSymbol().equals(map.get("symbol").toString())) {
                    childViewHolder.textView.setText(map.get("title").toString());
                    return;
                }
            }
            return;
        } else if ("status".equals(filterRule.getField())) {
            // Status values are shown by title from the workflow system status list.
            setDisplayText(childViewHolder, CustomFilterRuleUtil.getWFSystemStatusList(), PrimaryKeyUtils.filterArr(filterRule.getValue()));
            return;
        } else if ("my_steps".equals(filterRule.getField()) || "current_steps".equals(filterRule.getField())) {
            // Step values are shown by node title from LabelCache.
            setDisplayText(childViewHolder, LabelCache.getInstance().getNodes(), PrimaryKeyUtils.filterArr(filterRule.getValue()));
            return;
        } else {
            // Any other rule shows its value in textView, and in editText too when that is
            // visible.
            String filterArr = PrimaryKeyUtils.filterArr(filterRule.getValue());
            childViewHolder.textView.setText(filterArr);
            if (childViewHolder.editText.getVisibility() == View.VISIBLE) {
                childViewHolder.editText.setText(filterArr);
            }
            return;
        }
        textView.setText(text);
    }

    /**
     * symbols is a comma-separated list of symbols. Each symbol that is found is replaced by its
     * title, keeping the input order. Unknown symbols are dropped, and the trailing comma is
     * removed. Example: "a,b" with titles X and Y gives "X,Y".
     */
    private void setDisplayText(ChildViewHolder childViewHolder, List<Map> list, String symbols) {
        TextView textView;
        String titles;
        // An empty symbol string clears the text instead of being split.
        if (!FieldFilterUtil.isFieldEmpty(symbols)) {
            String filterArr = PrimaryKeyUtils.filterArr(symbols);
            StringBuilder sb = new StringBuilder();
            String[] split = filterArr.split(",");
            // Titles come out in the order of symbols, not of list; a repeated symbol yields its
            // title twice.
            for (String symbol : split) {
                for (Map map : list) {
                    if (symbol.equals(map.get("symbol").toString())) {
                        sb.append(map.get("title").toString());
                        sb.append(",");
                        break;
                    }
                }
            }
            // If no symbol matched, nothing is trimmed and the text is empty.
            if (sb.length() > 0) {
                sb.replace(sb.length() - 1, sb.length(), "");
            }
            textView = childViewHolder.textView;
            titles = sb.toString();
        } else {
            textView = childViewHolder.textView;
            titles = "";
        }
        textView.setText(titles);
    }

    /**
     * Decides whether a rule is picked from a list or dialog rather than typed. The schema key is
     * field + "_" + table, and a data-source schema counts as a picker whatever the rule's type.
     * Example: a "text" rule whose schema is a data source returns true; a plain "number" rule
     * returns false.
     */
    private boolean isClickView(FilterRule filterRule) {
        String type = filterRule.getType();
        Schema schema = CustomFilterRuleUtil.getSchema(filterRule.getField() + "_" + filterRule.getTable());
        if (schema != null && SchemaUtil.isDatasource(schema)) {
            type = "datasource";
        }
        switch (type) {
            case "radio":
            case "multiple":
            case "datetime":
            case "datasource":
                return true;
            default:
                return false;
        }
    }

    /**
     * Rules on the "workflow" table are system fields with fixed option sources; every other table
     * is resolved through its schema.
     */
    private void getValueView(TextView textView, FilterRule filterRule) {
        if ("workflow".equals(filterRule.getTable())) {
            getValueViewForWFSystem(textView, filterRule);
        } else {
            getValueViewForNormal(textView, filterRule);
        }
    }

    /**
     * Opens the picker for a workflow system field by type; any type other than radio, multiple
     * and datetime does nothing. Radio and multiple open an option bottom sheet, allowing several
     * choices only for multiple; datetime opens either the preset sheet or a date-time picker.
     */
    private void getValueViewForWFSystem(final TextView textView, final FilterRule filterRule) {
        String type = filterRule.getType();
        switch (type) {
            case "radio":
            case "multiple":
                FilterOptionUtil filterOptionUtil = new FilterOptionUtil((BaseActivity) this.context, null, textView, type.equals("multiple"), textView.getText().toString(), filterRule);
                if ("status".equals(filterRule.getField())) {
                    filterOptionUtil.getDataFromDefault(CustomFilterRuleUtil.getWFSystemStatusList(), 1);
                } else if ("my_steps".equals(filterRule.getField())) {
                    // Copies the cached nodes, so removing the "WorkNode_-1" entry does not change
                    // LabelCache's own list; with an empty cache the method returns without
                    // opening a sheet.
                    List list = new ArrayList();
                    list.addAll(LabelCache.getInstance().getNodes());
                    if (list == null) {
                        return;
                    }
                    if (list.size() == 0) {
                        return;
                    }
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        if ("WorkNode_-1".equals(((Map) it.next()).get("symbol").toString())) {
                            it.remove();
                        }
                    }
                    filterOptionUtil.getDataFromDefault(list, 2);
                } else {
                    // Any other field uses every cached node, "WorkNode_-1" included.
                    filterOptionUtil.getDataFromDefault(LabelCache.getInstance().getNodes(), 2);
                }
                filterOptionUtil.jumpBottomSheet(false);
                return;
            case "datetime":
                // A scope or preset symbol opens the preset list as a single-choice sheet instead
                // of a date picker.
                if ("scope".equals(filterRule.getSymbol()) || CustomFilterRuleUtil.isDatetimeScope(filterRule.getSymbol())) {
                    FilterOptionUtil scopeOptionUtil = new FilterOptionUtil((BaseActivity) this.context, null, textView, false, textView.getText().toString(), filterRule);
                    scopeOptionUtil.getDataFromDefault(CustomFilterRuleUtil.getDatetimeScopeData(), 1);
                    scopeOptionUtil.jumpBottomSheet(false);
                    scopeOptionUtil.setOnDismissListener(this.redraw);
                    return;
                }
                // Otherwise a date-time picker titled with the rule's title opens at the current
                // time in 24-hour form, and its result is written as "yyyy-MM-dd HH:mm:ss".
                new SlideDateTimePicker.Builder(((BaseActivity) this.context).getSupportFragmentManager()).setTitle(filterRule.getTitle()).setListener(new SlideDateTimeListener() {
                    public void onDateTimeSet(DialogFragment dialogFragment, Date date) {
                        dialogFragment.dismiss();
                        try {
                            String format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
                            textView.setText(format);
                            // The tapped view's id decides the target: textView sets the start of
                            // a custom span or else the whole value, textViewMax sets the end.
                            // Example: picking a date on textViewMax under custom stores it as
                            // valueX max.
                            if (textView.getId() == R.id.item_filter_textView) {
                                if ("custom".equals(filterRule.getSymbol())) {
                                    filterRule.getValueX().setMin(format);
                                } else {
                                    filterRule.setValue(format);
                                }
                            } else if (textView.getId() == R.id.item_filter_textViewMax) {
                                filterRule.getValueX().setMax(format);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).setInitialDate(new Date()).setIs24HourTime(true).setDateTimeLength(6).build().showBottom();
                return;
            default:
                return;
        }
    }

    /**
     * Opens the picker for a table field by type, using the schema keyed by field + "_" + table;
     * with no schema nothing opens.
     */
    private void getValueViewForNormal(final TextView textView, final FilterRule filterRule) {
        String type = filterRule.getType();
        Schema schema = CustomFilterRuleUtil.getSchema(filterRule.getField() + "_" + filterRule.getTable());
        if (schema != null) {
            boolean isDatasource = SchemaUtil.isDatasource(schema);
            FilterOptionUtil filterOptionUtil;
            switch (type) {
                case "radio":
                case "multiple":
                    if (isDatasource) {
                        jumpToDataSource(textView, filterRule, schema);
                        return;
                    }
                    filterOptionUtil = new FilterOptionUtil((BaseActivity) this.context, schema, textView, type.equals("multiple"), textView.getText().toString(), filterRule);
                    filterOptionUtil.getDataFromMeta();
                    // Up to 10 options open a bottom sheet; more open a full list screen with
                    // observable attached. Example: 10 options use the sheet, 11 use the screen.
                    if (filterOptionUtil.options.size() <= 10) {
                        filterOptionUtil.jumpBottomSheet(true);
                        return;
                    } else {
                        filterOptionUtil.addObserver(this.observable);
                        filterOptionUtil.jumpCommonDataActivity();
                        return;
                    }
                case "datetime":
                    if ("scope".equals(filterRule.getSymbol()) || CustomFilterRuleUtil.isDatetimeScope(filterRule.getSymbol())) {
                        FilterOptionUtil scopeOptionUtil = new FilterOptionUtil((BaseActivity) this.context, schema, textView, false, textView.getText().toString(), filterRule);
                        scopeOptionUtil.getDataFromDefault(CustomFilterRuleUtil.getDatetimeScopeData(), 1);
                        scopeOptionUtil.jumpBottomSheet(false);
                        scopeOptionUtil.setOnDismissListener(this.redraw);
                        return;
                    } else if (isDatasource) {
                        jumpToDataSource(textView, filterRule, schema);
                        return;
                    } else {
                        // Its return value is unused; the listener below formats with the static
                        // FilterDatetimeUtil.timeFormat at the moment a date is set, and the
                        // picker length comes from getDateTimeLength(schema).
                        FilterDatetimeUtil.getTimeFormat(schema);
                        new SlideDateTimePicker.Builder(((BaseActivity) this.context).getSupportFragmentManager()).setTitle(schema.getTitle()).setListener(new SlideDateTimeListener() {
                            public void onDateTimeSet(DialogFragment dialogFragment, Date date) {
                                dialogFragment.dismiss();
                                try {
                                    String format = new SimpleDateFormat(FilterDatetimeUtil.timeFormat).format(date);
                                    textView.setText(format);
                                    // Same routing by view id as for workflow fields: textView
                                    // takes the start or the value, textViewMax the end.
                                    if (textView.getId() == R.id.item_filter_textView) {
                                        if ("custom".equals(filterRule.getSymbol())) {
                                            filterRule.getValueX().setMin(format);
                                        } else {
                                            filterRule.setValue(format);
                                        }
                                    } else if (textView.getId() == R.id.item_filter_textViewMax) {
                                        filterRule.getValueX().setMax(format);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).setInitialDate(new Date()).setIs24HourTime(true).setDateTimeLength(FilterDatetimeUtil.getDateTimeLength(schema)).build().showBottom();
                        return;
                    }
                // Location fields open no picker.
                case "loc":
                    return;
                // Other types open the data source screen; isClickView shows picker views for them
                // only when the schema is a data source.
                default:
                    jumpToDataSource(textView, filterRule, schema);
                    return;
            }
        }
    }

    /**
     * Opens the data source screen in single-selection mode with observable attached, after
     * calling getRadioDefaultDataFromTable on the helper.
     */
    private void jumpToDataSource(TextView textView, FilterRule filterRule, Schema schema) {
        FilterOptionUtil filterOptionUtil = new FilterOptionUtil((BaseActivity) this.context, schema, textView, false, textView.getText().toString(), filterRule);
        filterOptionUtil.addObserver(this.observable);
        filterOptionUtil.getRadioDefaultDataFromTable();
        filterOptionUtil.jumpDatasourceActivity();
    }

    /**
     * Sets which second input shows and the hints for the rule's symbol: custom shows textViewMax
     * with start and end hints, number scope shows a min and max pair of TextViews or, for typed
     * rows, of EditTexts, and any other symbol hides the second input with a generic hint. The
     * EditText branches act only when editTextMax's tag equals groupPosition, so a row now serving
     * another group is left alone.
     */
    private void setSpecialHint(FilterRule filterRule, ChildViewHolder childViewHolder, int groupPosition) {
        TextView textView;
        String hint;
        if ("custom".equals(filterRule.getSymbol())) {
            childViewHolder.textViewMax.setVisibility(View.VISIBLE);
            childViewHolder.textViewMax.setHint("请选择结束时间");
            textView = childViewHolder.textView;
            hint = "请选择开始时间";
        } else if ("number".equals(filterRule.getType()) && "scope".equals(filterRule.getSymbol())) {
            if (childViewHolder.textView.getVisibility() == View.VISIBLE) {
                childViewHolder.textViewMax.setVisibility(View.VISIBLE);
                childViewHolder.textViewMax.setHint("请选择最大值");
                textView = childViewHolder.textView;
                hint = "请选择最小值";
            } else if (((Integer) childViewHolder.editTextMax.getTag()).intValue() != groupPosition) {
                return;
            } else {
                childViewHolder.editTextMax.setVisibility(View.VISIBLE);
                childViewHolder.editTextMax.setHint("请填写最大值");
                childViewHolder.editText.setHint("请填写最小值");
                return;
            }
        } else if (childViewHolder.textView.getVisibility() == View.VISIBLE) {
            childViewHolder.textViewMax.setVisibility(View.GONE);
            textView = childViewHolder.textView;
            hint = "请选择";
        } else if (((Integer) childViewHolder.editTextMax.getTag()).intValue() != groupPosition) {
            return;
        } else {
            childViewHolder.editTextMax.setVisibility(View.GONE);
            childViewHolder.editText.setHint("请填写");
            return;
        }
        textView.setHint(hint);
    }

    /**
     * Empties both EditTexts and both TextViews, then resets value, min and max on the rule.
     * Clearing the EditTexts fires their watchers, which may write an empty string into the rule
     * first; the rule ends up empty either way.
     */
    private void clearText(FilterRule filterRule, ChildViewHolder childViewHolder) {
        childViewHolder.editText.getText().clear();
        childViewHolder.editTextMax.getText().clear();
        childViewHolder.textView.setText("");
        childViewHolder.textViewMax.setText("");
        filterRule.setValue("");
        filterRule.getValueX().setMin("");
        filterRule.getValueX().setMax("");
    }

    /**
     * Header row views, filled by ButterKnife.bind through the matching ViewBinding class.
     */
    public class ParentViewHolder {
        @BindView(2131493238)
        IconTextView arrow;
        @BindView(2131493264)
        TextView title;

        public ParentViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Rule editor row views, filled by ButterKnife.bind in the constructor.
     */
    public class ChildViewHolder {
        @BindView(2131493271)
        EditText editText;
        @BindView(2131493272)
        EditText editTextMax;
        @BindView(2131493273)
        MyGridView gridView;
        @BindView(2131493277)
        TextView textView;
        @BindView(2131493278)
        TextView textViewMax;

        public ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Row for the "更多" group, holding the extra-field list.
     */
    public class ChildMoreViewHolder {
        @BindView(2131493274)
        NoScrollListView listView;

        public ChildMoreViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
