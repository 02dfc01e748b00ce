/*
 * Builds the option list for one filter rule and records which options the rule's current value
 * already selects. It then lets the user change that choice, either in a bottom sheet of labels or
 * in a picker activity, and writes the confirmed choice back to the rule, to ruleValue and to the
 * bound TextView. Single-choice mode keeps its state in current and selectList, and
 * multiple-choice mode keeps it in currents. The sheet edits temporary copies, which are committed
 * only when submit is tapped. Load data with getDataFromDefault or getDataFromMeta before opening
 * a sheet or picker, and register with addObserver so that picker results arrive in
 * onActivityResult.
 */
package com.altano.coreflow.customfilter.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.entity.core.IActivityObservable;
import com.altano.coreflow.R;
import com.altano.coreflow.cache.DatasourceCache;
import com.altano.coreflow.customfilter.model.FilterRule;
import com.altano.coreflow.util.PrimaryKeyUtils;
import com.altano.coreflow.workflow.CommonDataActivity;
import com.altano.coreflow.workflow.DataSourceActivity;
import com.altano.coreflow.workflow.core.models.Schema;
import com.altano.coreflow.workflow.core.provider.IWorkActivityObserver;
import com.altano.coreflow.workflow.core.view.MoreLabelLayout;
import com.altano.coreflow.workflow.models.FlowCustomClass;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterOptionUtil implements IWorkActivityObserver {

    /**
     * nextInt(65535) yields a code from 0 to 65534, which keeps the request code within 16 bits;
     * the same code is used to launch both pickers and is matched in onActivityResult.
     */
    private final int REQ_DATA_SOURCE = new Random().nextInt((int) Math.pow(2, 16) - 1);

    private BaseActivity activity;
    private Schema schema;
    private TextView textView;
    private BottomSheetDialog dialog;
    private TextView submitTextView;
    private MoreLabelLayout moreLabelLayout;
    /**
     * Every option the sheet or picker can offer; the adapter's positions index this list.
     */
    public ArrayList<FlowCustomClass.Option> options = new ArrayList<>();
    /**
     * Committed single-choice selection; it is handed to the pickers as the preselected list.
     */
    private ArrayList<FlowCustomClass.Option> selectList = new ArrayList<>();
    /**
     * Committed single-choice index, or -1 for none; after a picker result or a table default it
     * is 0, an index into selectList rather than options.
     */
    private int current = -1;
    /**
     * Single-choice index being edited in an open sheet; it becomes current only on submit.
     */
    private int tempSelectPosition = -1;
    /**
     * Committed multiple-choice selection, which toJSONString serializes.
     */
    private ArrayList<FlowCustomClass.Option> currents = new ArrayList<>();
    /**
     * Multiple-choice selection being edited in an open sheet, seeded from currents each time a
     * sheet opens.
     */
    private ArrayList<FlowCustomClass.Option> tempSelectOptions = new ArrayList<>();
    private boolean isMultiple = false;
    private String ruleValue = "";
    private FilterRule rule;

    public FilterOptionUtil(BaseActivity activity, Schema schema, TextView textView, boolean isMultiple, String ruleValue, FilterRule rule) {
        this.activity = activity;
        this.schema = schema;
        this.textView = textView;
        this.isMultiple = isMultiple;
        this.ruleValue = ruleValue;
        this.rule = rule;
    }

    public void addObserver(IActivityObservable observable) {
        observable.addObserver(this);
    }

    /**
     * Fills options from maps that have "title" and "symbol" keys. When typeFrom is 1 it matches
     * the field ruleValue against titles; otherwise it matches rule.getValue() against symbols.
     * For example, with typeFrom 2, a rule value of "today" and a single map {title "Today",
     * symbol "today"}, current becomes 0. A missing key throws inside the loop, the exception is
     * caught, and the options added so far are kept.
     */
    public void getDataFromDefault(List<Map> options, int typeFrom) {
        try {
            // An empty or null list returns before anything is cleared, so the previous options
            // and selection stay.
            if (options == null || options.size() == 0) return;
            current = -1;
            currents.clear();
            this.options.clear();
            selectList.clear();
            for (int i = 0; i < options.size(); i++) {
                FlowCustomClass.Option option = new FlowCustomClass.Option(options.get(i).get("title").toString(), options.get(i).get("symbol").toString());
                this.options.add(option);
                String ruleValue = "";
                if (typeFrom == 1) {
                    ruleValue = this.ruleValue;
                } else {
                    ruleValue = rule.getValue();
                }
                if (!TextUtils.isEmpty(ruleValue)) {
                    // If several options match, current ends at the last match while selectList
                    // holds every match.
                    if (!isMultiple) {
                        if (typeFrom == 1) {
                            if (ruleValue.equals(options.get(i).get("title").toString())) {
                                current = i;
                                selectList.add(option);
                            }
                        } else {
                            if (ruleValue.equals(options.get(i).get("symbol").toString())) {
                                current = i;
                                selectList.add(option);
                            }
                        }
                    } else {
                        // In multiple mode the value is passed through filterArr and split on
                        // commas, and each piece that equals this option's title or symbol adds
                        // the option to currents.
                        ruleValue = PrimaryKeyUtils.filterArr(ruleValue);
                        String[] arr = ruleValue.split(",");
                        for (int j = 0; j < arr.length; j++) {
                            if (typeFrom == 1) {
                                if (arr[j].equals(options.get(i).get("title").toString())) {
                                    currents.add(option);
                                }
                            } else {
                                if (arr[j].equals(options.get(i).get("symbol").toString())) {
                                    currents.add(option);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the schema metadata as a JSON object whose "options" array holds plain strings, and
     * uses each string as both title and value. The lists are cleared first, so malformed JSON or
     * a missing "options" key is caught and leaves no options.
     */
    public void getDataFromMeta() {
        try {
            current = -1;
            currents.clear();
            options.clear();
            selectList.clear();
            String metaData = schema.getMetadata();
            JSONObject object = new JSONObject(metaData);
            JSONArray jsonArray = object.getJSONArray("options");
            if (jsonArray == null || jsonArray.length() == 0)
                return;
            for (int i = 0; i < jsonArray.length(); i++) {
                FlowCustomClass.Option option = new FlowCustomClass.Option(jsonArray.optString(i), jsonArray.optString(i));
                this.options.add(option);
                if (!TextUtils.isEmpty(ruleValue)) {
                    if (!isMultiple) {
                        if (ruleValue.equals(jsonArray.optString(i))) {
                            current = i;
                            selectList.add(option);
                        }
                    } else {
                        // The field ruleValue itself is replaced by its filterArr form, and later
                        // reads of the field see that form.
                        ruleValue = PrimaryKeyUtils.filterArr(ruleValue);
                        String[] arr = ruleValue.split(",");
                        for (int j = 0; j < arr.length; j++) {
                            if (arr[j].equals(jsonArray.optString(i))) {
                                currents.add(option);
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each call builds a new dialog and copies the committed selection into the temporary state,
     * so closing the sheet without submitting discards the edits. The local textView is the sheet
     * title, not the bound field.
     */
    public void jumpBottomSheet(boolean limit) {
        dialog = new BottomSheetDialog(activity);
        View view = View.inflate(activity, R.layout.view_radioui_bottomsheet, null);
        TextView textView = (TextView) view.findViewById(R.id.radioui_sheetTitle);
        submitTextView = (TextView) view.findViewById(R.id.radioui_submitTextView);
        moreLabelLayout = (MoreLabelLayout) view.findViewById(R.id.radioui_moreLabelLayout);
        moreLabelLayout.setLimit(limit);
        textView.setText(rule.getTitle());
        if (!isMultiple) {
            tempSelectPosition = current;
        } else {
            tempSelectOptions.clear();
            if (currents != null && currents.size() > 0) {
                tempSelectOptions.addAll(currents);
            }
        }
        // The adapter draws each label from the temporary state set just above, so that state must
        // be set before the adapter is attached.
        moreLabelLayout.setAdapter(adapter);
        if (!isMultiple) {
            jumpBottomSheetForRadio();
        } else {
            jumpBottomSheetForMultiple();
        }
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /** Called when the sheet shown by jumpBottomSheet closes. */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        // dialog is assigned only in jumpBottomSheet, so call this after it; each new sheet needs
        // its listener set again.
        dialog.setOnDismissListener(listener);
    }

    private void jumpBottomSheetForRadio() {
        submitTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commits the edited index; -1 clears the selection and makes ruleValue empty,
                // otherwise ruleValue becomes the chosen option's title.
                selectList.clear();
                current = tempSelectPosition;
                if (tempSelectPosition > -1) {
                    selectList.add(options.get(current));
                    ruleValue = options.get(current).title;
                } else {
                    ruleValue = "";
                }
                if (textView != null) textView.setText(ruleValue);
                if (rule != null) {
                    // Datetime rules store the chosen preset's symbol and an empty value, looked
                    // up by title; a cleared choice matches no title and leaves the bare "scope".
                    if ("datetime".equals(rule.getType())) {
                        rule.setSymbol("scope");
                        List<Map> datetimeScopeData = CustomFilterRuleUtil.getDatetimeScopeData();
                        for (Map map : datetimeScopeData) {
                            if (ruleValue.equals(map.get("title").toString())) {
                                rule.setSymbol(map.get("symbol").toString());
                                rule.setValue("");
                                break;
                            }
                        }
                    } else {
                        // Rules of any other type store the chosen title directly as their value.
                        rule.setValue(ruleValue);
                    }
                }
                dialog.dismiss();
            }
        });
        moreLabelLayout.setOnItemSelectListener(new MoreLabelLayout.MoreLabelLayoutListener() {
            @Override
            public void onItemSelected(View view, int position, int count) {
                // Tapping the selected label again deselects it: with tempSelectPosition 2,
                // tapping 2 gives -1 and tapping 3 gives 3.
                tempSelectPosition = tempSelectPosition == position ? -1 : position;
                adapter.notifyDataSetChanged();

            }
        });
    }

    private void jumpBottomSheetForMultiple() {
        submitTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commits the edited set, then stores the values as a JSON array in both ruleValue
                // and the rule. The text view shows titles or values depending on toTextString.
                currents.clear();
                if (tempSelectOptions != null && tempSelectOptions.size() > 0) currents.addAll(tempSelectOptions);
                ruleValue = toJSONString();
                if (rule != null) {
                    rule.setValue(ruleValue);
                }
                if (textView != null)
                    textView.setText(PrimaryKeyUtils.filterArr(toTextString(ruleValue)));
                dialog.dismiss();
            }
        });
        moreLabelLayout.setOnItemSelectListener(new MoreLabelLayout.MoreLabelLayoutListener() {
            @Override
            public void onItemSelected(View view, int position, int count) {
                // Each tap toggles the tapped option in or out of the edited set, and the adapter
                // is then repainted.
                if (tempSelectOptions.contains(options.get(position))) {
                    tempSelectOptions.remove(options.get(position));
                } else {
                    tempSelectOptions.add(options.get(position));
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Opens the data source picker with the rule title, the schema, the mode and the committed
     * selection; the chosen options come back through onActivityResult.
     */
    public void jumpDatasourceActivity() {
        Intent intent = new Intent(activity, DataSourceActivity.class);
        intent.putExtra("title", rule.getTitle());
        intent.putExtra("schema", schema);
        intent.putExtra("isMult", isMultiple);
        intent.putParcelableArrayListExtra("controlFields", null);
        intent.putParcelableArrayListExtra("selectedList", isMultiple ? currents : selectList);
        // Clears the cached field list before the picker starts.
        DatasourceCache.get().setFieldList(null);
        activity.startActivityForResult(intent, REQ_DATA_SOURCE);
    }

    /**
     * Opens the common data picker with every loaded option plus the committed selection, under
     * the same request code.
     */
    public void jumpCommonDataActivity() {
        Intent intent = new Intent(activity, CommonDataActivity.class);
        intent.putExtra("isMult", isMultiple);
        intent.putParcelableArrayListExtra("selected_data_source", isMultiple ? currents : selectList);
        intent.putParcelableArrayListExtra("all_data_source", options);
        activity.startActivityForResult(intent, REQ_DATA_SOURCE);
    }


    private void optionChecked(ViewHold hold) {
        hold.textView.setBackgroundResource(R.drawable.radio_ui_select_shape_bg);
        hold.textView.setTextColor(activity.getResources().getColor(R.color.white));
    }

    private void optionUnChecked(ViewHold hold) {
        hold.textView.setTextColor(activity.getResources().getColor(R.color.grey));
        hold.textView.setBackgroundResource(R.drawable.radio_ui_unselect_shape_bg);
    }

    static class ViewHold {
        public TextView textView;
    }

    /**
     * Reuses convertView through its tag holder. Each label is painted checked or unchecked from
     * tempSelectPosition in single mode or from tempSelectOptions in multiple mode, so
     * notifyDataSetChanged after a tap shows the new state.
     */
    private MoreLabelLayout.MoreLabelAdapter adapter = new MoreLabelLayout.MoreLabelAdapter() {
        @Override
        public int getCount() {
            return options.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHold hold;
            if (convertView == null) {
                hold = new ViewHold();
                convertView = View.inflate(activity, R.layout.view_radio_ui, null);
                hold.textView = (TextView) convertView.findViewById(R.id.view_radio_ui_content);
                convertView.setTag(hold);
            } else {
                hold = (ViewHold) convertView.getTag();
            }
            hold.textView.setText(options.get(position).title);
            if (!isMultiple) {
                if (tempSelectPosition == position) {
                    optionChecked(hold);
                } else {
                    optionUnChecked(hold);
                }
            } else {
                if (tempSelectOptions.contains(options.get(position))) {
                    optionChecked(hold);
                } else {
                    optionUnChecked(hold);
                }
            }
            return convertView;
        }
    };

    /**
     * Passes each committed option's value through valueFilter and serializes the list with
     * fastjson as a JSON array string; an empty selection gives "[]".
     */
    public String toJSONString() {
        List<String> list = new ArrayList(currents.size());

        for (FlowCustomClass.Option selected : currents) {
            list.add(PrimaryKeyUtils.valueFilter(selected.value));
        }
        return JSON.toJSONString(list);
    }

    /**
     * For the status, my_steps and current_steps fields it returns a JSON array of the selected
     * titles instead of values; any other field returns defaultText unchanged. rule must be
     * non-null here.
     */
    private String toTextString(String defaultText) {
        String field = rule.getField();
        if ("status".equals(field) || "my_steps".equals(field) || "current_steps".equals(field)) {
            List<String> list = new ArrayList(currents.size());
            for (FlowCustomClass.Option selected : currents) {
                list.add(PrimaryKeyUtils.valueFilter(selected.title));
            }
            return JSON.toJSONString(list);
        }
        return defaultText;
    }

    /**
     * 系統默認
     */

    public void getRadioDefaultDataFromTable() {
        // Turns ruleValue into a single preselected option whose title is the raw value and whose
        // value is the valueFilter form; if the filtered value is empty, nothing is selected.
        selectList.clear();
        String trueValue = PrimaryKeyUtils.valueFilter(ruleValue);
        if (!TextUtils.isEmpty(trueValue)) {
            selectList.add(new FlowCustomClass.Option(ruleValue, trueValue));
            current = 0;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result carrying this helper's request code is handled; anything else
        // is ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQ_DATA_SOURCE) {
                if (data != null) {
                    ArrayList<FlowCustomClass.Option> list = data.getParcelableArrayListExtra("selected_data");
                    if (!isMultiple) {
                        // An empty single-choice result clears the selection, and the empty value
                        // is still written to the rule and the text view below.
                        if (list == null || list.size() == 0) {
                            current = -1;
                            selectList.clear();
                            ruleValue = "";
                        } else {
                            FlowCustomClass.Option option = list.get(0);
                            ruleValue = PrimaryKeyUtils.valueFilter(option.value);
                            selectList.clear();
                            selectList.add(option);
                            current = 0;
                            try {
                                // A filtered value containing "displayValue" is parsed as a JSON
                                // object and replaced by that field. If parsing fails, the
                                // filtered string is kept.
                                if (ruleValue.contains("displayValue")) {
                                    JSONObject object = new JSONObject(ruleValue);
                                    ruleValue = object.getString("displayValue");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (rule != null && textView != null) {
                            // The bound text view's id decides where the value goes: the main
                            // field sets the minimum for custom rules and for number rules in
                            // scope, or sets the plain value otherwise, and the max field always
                            // sets the maximum.
                            if (textView.getId() == R.id.item_filter_textView) {
                                if ("custom".equals(rule.getSymbol()) || ("number".equals(rule.getType()) && "scope".equals(rule.getSymbol()))) {
                                    rule.getValueX().setMin(ruleValue);
                                } else {
                                    rule.setValue(ruleValue);
                                }
                            } else if (textView.getId() == R.id.item_filter_textViewMax) {
                                rule.getValueX().setMax(ruleValue);
                            }
                            textView.setText(ruleValue);
                        }
                    } else {
                        // In multiple mode the returned list replaces the committed selection, and
                        // it is serialized and displayed the same way as a sheet submit.
                        currents.clear();
                        currents.addAll(list);
                        ruleValue = toJSONString();
                        if (rule != null) {
                            rule.setValue(ruleValue);
                        }
                        if (textView != null)
                            textView.setText(PrimaryKeyUtils.filterArr(toTextString(ruleValue)));
                    }
                }
            }
        }
    }
}
