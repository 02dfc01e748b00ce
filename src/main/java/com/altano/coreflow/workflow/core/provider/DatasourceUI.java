/*
 * Drives a workflow form field whose choices come either from a datasource or from fixed options
 * in its schema metadata, in single or multiple selection mode. buildUI reads the schema first and
 * sets metadata, isMultiple and the relation lists that later steps rely on. Choices are loaded by
 * getDataFromTable (a remote service call) or getDataFromMeta (metadata options). They are then
 * picked in a bottom sheet or in DataSourceActivity or CommonDataActivity, whose results come back
 * through onActivityResultForDatasource. Committed choices live in selectList and current for
 * single mode and in currents for multiple mode, while the field value holds one string or a JSON
 * array of option values. Read mode renders stored values with buildDatasourceReadUI, turning
 * values marked with "#@" into tappable trace links.
 */
package com.altano.coreflow.workflow.core.provider;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.BottomSheetDialog;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.altano.appresource.BaseActivity;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.base.utils.DensityUtil;
import com.altano.coreflow.R;
import com.altano.coreflow.cache.DatasourceCache;
import com.altano.coreflow.inter.CoreInfomationCallback;
import com.altano.coreflow.inter.GetFieldListCallback;
import com.altano.coreflow.proce.interfImpl.WorkflowServiceImpl;
import com.altano.coreflow.util.PrimaryKeyUtils;
import com.altano.coreflow.workflow.CommonDataActivity;
import com.altano.coreflow.workflow.DataSourceActivity;
import com.altano.coreflow.workflow.TextUIEdtActivity;
import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.models.Value;
import com.altano.coreflow.workflow.core.models.metadata.MetaDataMode;
import com.altano.coreflow.workflow.core.utils.DataSourceTraceUtil;
import com.altano.coreflow.workflow.core.utils.FieldFilterUtil;
import com.altano.coreflow.workflow.core.utils.MetaDataDecodeUtil;
import com.altano.coreflow.workflow.core.utils.SchemaUtil;
import com.altano.coreflow.workflow.core.view.MoreLabelLayout;
import com.altano.coreflow.workflow.models.FlowCache;
import com.altano.coreflow.workflow.models.FlowCustomClass;
import com.altano.coreflow.workflow.utils.FieldUtil;
import com.galveza.component_datapicker.bottomsheet.datalistbottomsheet.DataListDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Uses field, activity, change, getArrow, focusChange and sendFieldMagnifierChange from its
 * superclass chain; buildUI must run before any method that reads metadata or isMultiple.
 */
public class DatasourceUI extends AbstractWorkUI {

    /**
     * Drawn once per instance in the range 0 to 65534 and used for both picker activities;
     * onActivityResultForDatasource ignores results carrying any other code, so a field only
     * handles the picker it launched.
     */
    private final int REQ_DATA_SOURCE = new Random().nextInt(65535);//数据源request code
    /**
     * Raw strings of a multiple value, refilled by each multiple read render and by
     * buildMultipleData; jumpToMultipleList lists them and passes each one on unchanged as the
     * trace id.
     */
    private List<String> textListData = new ArrayList<>();//多数据源 TextView 显示数据list
    public int padding = 0;//5dp 换算后的像素值

    /**
     * buildUI appends to these relation lists without clearing them; the control fields are
     * registered with FlowCache when a magnifier result comes back.
     */
    public List<String> relationControlFields = new ArrayList<>();
    public List<String> relationMapFields = new ArrayList<>();
    /**
     * Each entry is a JSON object string with fieldId, title and type keys, parsed in
     * jumpDatasourceActivity for the magnifier search.
     */
    private List<String> relationSearchFields = new ArrayList<>();

    /**
     * Full option list drawn by the bottom sheet and sent to CommonDataActivity; filled by
     * getDataFromMeta and emptied at the start of getDataFromTable.
     */
    public ArrayList<FlowCustomClass.Option> options = new ArrayList<>();//选项
    public ArrayList<FlowCustomClass.Option> selectList = new ArrayList<>();//单选结果
    /**
     * -1 means nothing chosen; it is 0 when selectList holds the one committed option, or the
     * option's index when getDataFromMeta matches the stored value. The radio sheet copies it into
     * tempSelectPosition and, on submit, reads options at this index.
     */
    public int current = -1;//单选选中的位置
    /**
     * Sheet-only state that is committed only by the submit button; dismissing the sheet leaves
     * current untouched.
     */
    private int tempSelectPosition = -1;//单选:在bottomSheet里面选择的位置,用于刷新ui
    public ArrayList<FlowCustomClass.Option> currents = new ArrayList<>();//多选结果
    /**
     * Sheet-only copy of currents, committed only by the submit button.
     */
    private ArrayList<FlowCustomClass.Option> tempSelectOptions = new ArrayList<>();//多选:在bottomSheet里面选择的东西,用于刷新ui
    /**
     * Replaced by getDataFromTable with the list it queried with, and passed to DataSourceActivity
     * as controlFields.
     */
    private List<Field> fieldList = new ArrayList<>();//数据源取数和关联字段需要如此存储所有的field 用于数据源界面活查询

    public boolean isMultiple = false;//是否是多选
    public boolean isDatasource = false;//是否有数据源

    private BottomSheetDialog dialog;
    private TextView submitTextView;
    private MoreLabelLayout moreLabelLayout;
    private MetaDataMode metadata;

    /**
     * Recomputed by getChange; false only when the decoded change flag is 0.
     */
    public boolean isChange = true;

    @Override
    public void buildUI(Activity activity) {
        padding = DensityUtil.dip2px(activity, 5);
        // metadata must be set here before getChange, jumpDatasourceActivity or buildSourceValue
        // read it.
        metadata = SchemaUtil.getMetaDataModel(field.getSchema());
        relationMapFields.addAll(SchemaUtil.getRelationMapFields(field.getSchema()));
        relationControlFields.addAll(SchemaUtil.getRelationControlFields(field.getSchema()));
        relationSearchFields.addAll(SchemaUtil.getRelationSearchFields(field.getSchema()));
        isDatasource = SchemaUtil.isDatasource(field.getSchema());
        // A non-empty callType decides the mode: any value other than "radio" means multiple.
        // Without it, only a schema type of "multiple" turns multiple mode on; otherwise
        // isMultiple stays false.
        if (!TextUtils.isEmpty(metadata.getCallType())) {
            isMultiple = !metadata.getCallType().equals("radio");
        } else {
            if (!"multiple".equals(field.getSchema().getType())) {
                return;
            }
            isMultiple = true;
        }

    }

    @Override
    public void buildReadUI(Activity activity, LinearLayout parent, Field field) {
        // Read mode only decides whether a relation request is still needed, based on the field
        // status.
        field.isNeedSendRelationRequest = FieldUtil.isNeedSendRelationRequest(field.status);
    }

    @Override
    public void buildWriteUI(final Activity activity, LinearLayout parent, Field field) {

    }

    public void buildDatasourceWriteUI() {
    }

    /**
     * Acts only while the arrow is visible; each listed string is the raw stored entry, possibly
     * still carrying its "#@" part, and is passed as is to the trace lookup.
     */
    public void jumpToMultipleList() {
        if (getArrow().isShown()) {
            DataListDialog dataListDialog = new DataListDialog(activity);
            dataListDialog.show(field.getSchema().getTitle(), textListData, new DataListDialog.OnItemClickListener() {
                @Override
                public void onClick(int position, String datasourceId) {
                    DataSourceTraceUtil.getDatasourceSchema((BaseActivity) activity, datasourceId);
                }
            });
        }
    }

    /**
     * Opens the text viewer in read-only mode with the raw stored value, calling focusChange first
     * and launching only while the arrow is visible.
     */
    public void jumpToTextMore(TextView v) {
        focusChange();
        if (getArrow().isShown()) {
            Intent intent = new Intent(activity, TextUIEdtActivity.class);
            intent.putExtra("title", field.getSchema().getTitle());
            intent.putExtra("content", field.getValue().getValue());
            intent.putExtra("isEdit", false);
            activity.startActivity(intent);
        }
    }

    /**
     * Copies the committed selection into the temp state first, because the adapter draws checks
     * from the temp state; this lets the user toggle freely and keeps the committed choice if the
     * sheet is dismissed without submit.
     */
    public void jumpBottomSheet() {
        dialog = new BottomSheetDialog(activity);
        View sheet = View.inflate(activity, R.layout.view_radioui_bottomsheet, null);
        TextView titleTextView = sheet.findViewById(R.id.radioui_sheetTitle);
        submitTextView = sheet.findViewById(R.id.radioui_submitTextView);
        moreLabelLayout = sheet.findViewById(R.id.radioui_moreLabelLayout);
        titleTextView.setText(field.getSchema().getTitle());
        if (!isMultiple) {//单选
            tempSelectPosition = current;
        } else {
            // tempSelectOptions becomes a separate list holding the same Option objects, so
            // toggling in the sheet does not alter currents.
            tempSelectOptions.clear();
            if (null != currents && currents.size() > 0) {
                for (FlowCustomClass.Option select : currents) {
                    tempSelectOptions.add(select);
                }
            }
        }
        // The adapter is attached before the mode-specific listeners, which call
        // notifyDataSetChanged on it.
        moreLabelLayout.setAdapter(adapter);
        if (!isMultiple) {//单选
            jumpBottomSheetForRadio();
        } else {
            jumpBottomSheetForMultiple();
        }
        dialog.setContentView(sheet);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

    private void jumpBottomSheetForRadio() {
        submitTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectList.clear();
                // Commits the temp position; a value of -1 leaves selectList empty and clears the
                // field value.
                current = tempSelectPosition;
                if (tempSelectPosition > -1) {
                    selectList.add(options.get(current));
                    // A choice made in the sheet in single mode stores the option's title as the
                    // field value.
                    field.getValue().setValue(options.get(current).title);
                } else {
                    field.getValue().setValue("");
                }
                notifyDataChanged();
                dialog.dismiss();
            }
        });

        moreLabelLayout.setOnItemSelectListener(new MoreLabelLayout.MoreLabelLayoutListener() {
            @Override
            public void onItemSelected(View view, int position, int id) {
                // Tapping the selected item again deselects it: with tempSelectPosition at 2,
                // tapping 2 gives -1 and tapping 3 gives 3.
                tempSelectPosition = tempSelectPosition != position ? position : -1;
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void jumpBottomSheetForMultiple() {
        submitTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces currents with the sheet selection in the order the items were toggled
                // on, then stores their values as a JSON array.
                currents.clear();
                if (null != tempSelectOptions && tempSelectOptions.size() > 0) {
                    for (FlowCustomClass.Option tempOption : tempSelectOptions) {
                        currents.add(tempOption);
                    }

                }
                field.getValue().setValue(toJSONString());
                notifyDataChanged();
                dialog.dismiss();
            }
        });
        moreLabelLayout.setOnItemSelectListener(new MoreLabelLayout.MoreLabelLayoutListener() {
            @Override
            public void onItemSelected(View view, int position, int id) {
                // Membership uses contains and remove, so it follows Option's equality; each tap
                // toggles the item in or out.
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
     * Draws every option and marks it checked from the sheet's temp state, not the committed one,
     * so taps show before submit.
     */
    private MoreLabelLayout.MoreLabelAdapter adapter = new MoreLabelLayout.MoreLabelAdapter() {
        @Override
        public int getCount() {
            return options.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHold hold;
            // Reuses the row view and its holder when one is passed back, and inflates a new row
            // only otherwise.
            if (null == convertView) {
                hold = new ViewHold();
                convertView = View.inflate(activity, R.layout.view_radio_ui, null);
                hold.textView = convertView.findViewById(R.id.view_radio_ui_content);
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
     * Caches the row's text view so reused rows skip the lookup.
     */
    static class ViewHold {
        public TextView textView;
    }

    /**
     * Launches the datasource picker with the schema, mode and committed selection; the result
     * comes back under REQ_DATA_SOURCE.
     */
    public void jumpDatasourceActivity() {
        Intent intent = new Intent(activity, DataSourceActivity.class);
        intent.putExtra("title", field.getSchema().getTitle());
        intent.putExtra("schema", field.getSchema());
        intent.putExtra("isMult", isMultiple);
        // The cast requires the list stored by getDataFromTable to be an ArrayList; the field's
        // initial value is one.
        intent.putParcelableArrayListExtra("controlFields", (ArrayList<Field>) fieldList);
        intent.putParcelableArrayListExtra("selectedList", isMultiple ? currents : selectList);

        // A separate local list: the activity's current fields go into DatasourceCache rather than
        // into the intent.
        List<Field> fieldList = new ArrayList<>();
        if (activity instanceof GetFieldListCallback) {
            fieldList.addAll(((GetFieldListCallback) activity).getCurrentFieldList());
        }
        DatasourceCache.get().setFieldList(fieldList);

        // Editing in the picker is enabled only when canEdit is exactly "1".
        if (!TextUtils.isEmpty(metadata.getCanEdit()) && "1".equals(metadata.getCanEdit())) {
            intent.putExtra("canEdit", true);
        }
        if (field.showMagnifier) {
            // The extras are put only after every search field has parsed, so one bad entry drops
            // all magnifier extras instead of sending partial lists.
            try {
                ArrayList<String> fieldIds = new ArrayList<>();
                ArrayList<String> fieldNames = new ArrayList<>();
                ArrayList<String> fieldTypes = new ArrayList<>();
                // The three lists stay index-aligned: entry i of fields, fieldNames and fieldTypes
                // describes the same search field.
                for (String s : relationSearchFields) {
                    JSONObject jsonObject = JSON.parseObject(s);
                    fieldIds.add(jsonObject.getString("fieldId"));
                    fieldNames.add(jsonObject.getString("title"));
                    fieldTypes.add(jsonObject.getString("type"));
                }
                intent.putExtra("showMagnifier", field.showMagnifier);
                intent.putExtra("fields", fieldIds);
                intent.putExtra("fieldNames", fieldNames);
                intent.putExtra("fieldTypes", fieldTypes);
            } catch (Exception ignored) {
            }
        }
        if (activity instanceof CoreInfomationCallback) {
            intent.putExtra("datasourceMap", ((CoreInfomationCallback) activity).masterTableInfo());
        }
        activity.startActivityForResult(intent, REQ_DATA_SOURCE);
    }

    /**
     * Offers the options already in memory, with the committed selection, under the same request
     * code as the datasource picker.
     */
    public void jumpCommonDataActivity() {
        Intent intent = new Intent(activity, CommonDataActivity.class);
        intent.putExtra("isMult", isMultiple);
        intent.putParcelableArrayListExtra("selected_data_source", isMultiple ? currents : selectList);
        intent.putParcelableArrayListExtra("all_data_source", options);
        activity.startActivityForResult(intent, REQ_DATA_SOURCE);
    }

    /**
     * Checked rows get the selected background and white text; optionUnChecked restores grey text
     * and the unselected background.
     */
    private void optionChecked(ViewHold hold) {
        hold.textView.setBackgroundResource(R.drawable.radio_ui_select_shape_bg);
        hold.textView.setTextColor(activity.getResources().getColor(R.color.white));
    }

    private void optionUnChecked(ViewHold hold) {
        hold.textView.setTextColor(activity.getResources().getColor(R.color.grey));
        hold.textView.setBackgroundResource(R.drawable.radio_ui_unselect_shape_bg);
    }

    /**
     * Empty here; committing paths call it after changing the value or selection, so an override
     * can refresh the display.
     */
    public void notifyDataChanged() {
    }

    /**
     * Serialises only the values of currents: options with values "7" and "9" give ["7","9"], and
     * an empty currents gives [].
     */
    public String toJSONString() {
        List<String> result = new ArrayList<>(currents.size());
        for (FlowCustomClass.Option option : currents) {
            result.add(option.value);
        }
        return JSON.toJSONString(result);
    }

    private CharSequence buildSourceValue(final String value) {
        if (value.contains("#@")) {
            if (SchemaUtil.enableTraceability(metadata)) {
                SpannableStringBuilder sb = new SpannableStringBuilder(value.substring(0, value.indexOf("#@")));
                sb.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        DataSourceTraceUtil.getDatasourceSchema((BaseActivity) activity, value);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(activity.getResources().getColor(R.color.form_value_datasource));
                        ds.setUnderlineText(true);
                        ds.clearShadowLayer();
                    }
                }, 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                return sb;
            } else {
                return value.substring(0, value.indexOf("#@"));
            }
        } else {
            return value;
        }
    }

    /**
     * Empty text or the literal "null" becomes "". Any parse failure is printed after textListData
     * has already been cleared.
     */
    protected void buildMultipleData() {
        try {
            String result = field.getValue().getValue();
            result = (!TextUtils.isEmpty(result) && !result.equals("null")) ? result : "";
            textListData.clear();
            textListData.addAll(JSON.parseArray(result, String.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void buildDatasourceReadUI(TextView textView) {
        buildDatasourceReadUI(textView, field.getValue().getValue());
    }

    /**
     * 多数据源和单数据源需要不同处理
     */
    protected void buildDatasourceReadUI(TextView textView, String text) {
        // Empty text and the literal "null" both render as nothing.
        text = (TextUtils.isEmpty(text) || text.equals("null")) ? "" : text;
        if (isMultiple) {//如果是多选,TextView则需要按多选处理,将SpannableStringBuilder存入TextView
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            textListData.clear();
            try {
                // Example: ["A#@1","B"] renders as "A , B", with A linked when traceability is on,
                // and textListData keeps both raw strings. A null parse result counts as zero
                // items. A parse exception leaves the TextView text unchanged.
                List<String> tempList = JSON.parseArray(text, String.class);
                int max = tempList == null ? 0 : tempList.size();
                for (int i = 0; i < max; i++) {
                    String temp = tempList.get(i);
                    textListData.add(temp);
                    spannableStringBuilder.append(buildSourceValue(temp));
                    if (i != max - 1) {
                        spannableStringBuilder.append(" , ");
                    }
                }
                textView.setText(spannableStringBuilder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {//单数据源,使用串
            textView.setText(buildSourceValue(text));
        }
        // The touch listener is attached in both modes; taps only do something where
        // buildSourceValue added link spans.
        addTouchListener(textView);
    }

    //从table中获取默认数据
    public void getRadioDefaultDataFromTable() {
        // Treats the whole stored string as the one selected option, with valueFilter's result as
        // the second constructor argument. current becomes 0 because selectList then holds exactly
        // one item. An empty value leaves selectList empty and current unchanged.
        selectList.clear();
        String result = field.getValue().getValue();
        if (!TextUtils.isEmpty(result)) {
            String valueFilter = PrimaryKeyUtils.valueFilter(result);
            FlowCustomClass.Option option = new FlowCustomClass.Option(result, valueFilter);
            selectList.add(option);
            current = 0;
        }
    }

    //从table中获取默认数据
    public void getMultipleDefaultDataFromTable() {
        // Rebuilds currents from the stored JSON array in order, one option per entry. Failures
        // are printed, and currents stays empty or only partly filled.
        currents.clear();
        String values = field.getValue().getValue();
        if (!FieldFilterUtil.isFieldEmpty(values)) {
            try {
                List<String> valueList = JSON.parseArray(values, String.class);
                if (null != valueList && !valueList.isEmpty()) {
                    int size = valueList.size();
                    for (int i = 0; i < size; i++) {
                        String value = valueList.get(i);
                        String valueFilter = PrimaryKeyUtils.valueFilter(value);
                        FlowCustomClass.Option option = new FlowCustomClass.Option(value, valueFilter);
                        currents.add(option);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void getChange() {
        // change is written to the inherited field before isChange is derived from it.
        change = MetaDataDecodeUtil.getChange(metadata, field.table_id);
        isChange = change != 0;
    }

    /**
     * 响应选项 多选和单选分别处理
     */
    public void onActivityResultForDatasource(int requestCode, Intent data) {
        // A result with another request code belongs to a different field and is ignored; data
        // must be non-null past this check.
        if (requestCode == REQ_DATA_SOURCE) {
            // The plain selection path keeps the relation request flag on. The magnifier path
            // below turns it off and forwards the other fields' values through
            // sendFieldMagnifierChange instead.
            field.isNeedSendRelationRequest = true;
            if (data.hasExtra("fields")) {
                field.isNeedSendRelationRequest = false;
                // fields, valueList and valueStrList are parallel: entry i of each belongs to the
                // same field id, and each value entry is a JSON array of strings.
                ArrayList<String> fields = data.getStringArrayListExtra("fields");
                ArrayList<String> valueList = data.getStringArrayListExtra("valueList");
                ArrayList<String> valueStrList = data.getStringArrayListExtra("valueStrList");
                int index = -1;
                if (!fields.isEmpty()) {
                    index = fields.indexOf(field.getSchema().getId());
                    if (index != -1) {
                        String pkValue = valueList.get(index);
                        List<String> pkValueList = JSON.parseArray(pkValue, String.class);
                        String pkStr = valueStrList.get(index);
                        List<String> pkStrList = JSON.parseArray(pkStr, String.class);

                        List<FlowCustomClass.Option> optionList = new ArrayList<>();
                        FlowCustomClass.Option newOption;
                        // Pairs display strings with key values by position, so the string list
                        // must be at least as long as the value list.
                        for (int j = 0; j < pkValueList.size(); j++) {
                            newOption = new FlowCustomClass.Option(pkStrList.get(j), pkValueList.get(j));
                            optionList.add(newOption);
                        }

                        if (!isMultiple && optionList.isEmpty()) {
                            // An empty array clears the value.
                            field.getValue().setValue("");
                            selectList.clear();
                        } else if (!isMultiple) {//单选
                            // In single mode only the first returned option is used.
                            field.getValue().setValue(optionList.get(0).value);
                            selectList.clear();
                            selectList.add(optionList.get(0));
                            current = 0;
                        } else {
                            // Multiple mode replaces currents with every returned option and
                            // stores their values as a JSON array.
                            currents.clear();
                            currents.addAll(optionList);
                            field.getValue().setValue(toJSONString());
                        }
                    }
                }
                // Registered with the full fields list, including this field's own id, before that
                // entry is removed below.
                FlowCache.getInstance().addClearControlFields(relationControlFields, fields);

                // Drops this field's own entry so only the other fields are forwarded: fields [a,
                // self, c] become [a, c], with both value lists trimmed at the same index.
                if (index != -1) {
                    fields.remove(index);
                    valueList.remove(index);
                    valueStrList.remove(index);
                }
                notifyDataChanged();
                sendFieldMagnifierChange(fields, valueList, valueStrList);
            } else {
                // Plain picker result: single mode takes the first selected option, or clears
                // everything when none came back. Multiple mode replaces currents with the
                // returned list.
                ArrayList<FlowCustomClass.Option> datasourceList = data.getParcelableArrayListExtra("selected_data");
                if (!isMultiple) {//单选
                    if (null != datasourceList && datasourceList.size() != 0) {
                        FlowCustomClass.Option selected = datasourceList.get(0);
                        field.getValue().setValue(selected.value);
                        selectList.clear();
                        selectList.add(selected);
                        current = 0;
                    } else {
                        current = -1;
                        selectList.clear();
                        field.getValue().setValue("");
                    }
                } else {
                    currents.clear();
                    currents.addAll(datasourceList);
                    field.getValue().setValue(toJSONString());
                }
                notifyDataChanged();
            }
        }
    }

    /**
     * Queries the datasource for this field with the given fields and the activity's current
     * fields. The callback then decides whether to auto-fill, keep or rebuild the selection.
     * hasValue is computed before the request is sent.
     */
    public void getDataFromTable(final List<Field> fields, final boolean isFieldRelation, final boolean isNeedChangeValue) {

        current = -1;
        fieldList = fields;
        options.clear();


        boolean hasValue = FieldFilterUtil.isFieldListHasValue(fields);

        Map<String, String> masterTableInfo = null;
        if (activity instanceof CoreInfomationCallback) {
            masterTableInfo = ((CoreInfomationCallback) activity).masterTableInfo();
        }

        // A missing master table map becomes empty, so type, recordId and appId then reach the
        // service as null.
        if (masterTableInfo == null) {
            masterTableInfo = new HashMap<>();
        }

        List<Field> currentFields = new ArrayList<>();
        if (activity instanceof GetFieldListCallback) {
            currentFields.addAll(((GetFieldListCallback) activity).getCurrentFieldList());
        }

        WorkflowServiceImpl.getDataSource(
                field.getSchema(),
                fields,
                currentFields,
                5,
                0,
                "",
                masterTableInfo.get("type"),
                masterTableInfo.get("recordId"),
                masterTableInfo.get("appId"),
                new AyResponseCallback<Object[]>() {
                    @Override
                    public void onSuccess(Object[] result) {
                        // For status 3 the result is applied only while the field is still empty;
                        // for any other status, the caller's isNeedChangeValue decides.
                        if (field.status == 3 ? TextUtils.isEmpty(field.getValue().getValue()) : isNeedChangeValue) {
                            field.isNeedSendRelationRequest = true;
                            selectList.clear();
                            currents.clear();
                            if (!isFieldRelation) {
                                setDatas(result);
                            } else {
                                // A relation query for which isFieldListHasValue reported no value
                                // clears this field instead of filling it.
                                if (hasValue) {
                                    setDatas(result);
                                } else {
                                    field.getValue().setValue("");
                                    notifyDataChanged();
                                }
                            }
                        } else {
                            // Otherwise, a relation refresh reapplies the result only when
                            // FlowCache lists this field among the controls to clear. A
                            // non-relation load rebuilds the committed selection from the stored
                            // value.
                            if (isFieldRelation) {
                                List<String> clearControlFields = FlowCache.getInstance().getClearControlFields();
                                if (clearControlFields != null && clearControlFields.size() > 0 &&
                                        clearControlFields.contains(field.getSchema().getId())) {
                                    field.isNeedSendRelationRequest = true;
                                    selectList.clear();
                                    currents.clear();
                                    setDatas(result);
                                }
                            } else {
                                if (isMultiple) {
                                    getMultipleDefaultDataFromTable();
                                    notifyDataChanged();
                                } else {
                                    getRadioDefaultDataFromTable();
                                    notifyDataChanged();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(ApiException e) {
                        // A failed query clears both selections and the value; options were
                        // already emptied before the request.
                        selectList.clear();
                        currents.clear();
                        field.getValue().setValue("");
                        notifyDataChanged();
                    }
                });

    }

    /**
     * Callers clear selectList and currents first, since this method only appends. result[1] holds
     * the matched options and result[2] a flag that forces auto-fill. With exactly one match, or
     * with the flag set, the matches are committed; otherwise the value is blanked. Example: three
     * matches and a false flag give an empty value. In single mode, a set flag with several
     * matches puts them all in selectList while the value takes the first.
     */
    private void setDatas(Object[] result) {
        List<FlowCustomClass.Option> selected = (List<FlowCustomClass.Option>) result[1];
        boolean isNeedClear = (boolean) result[2];
        if (selected == null || selected.size() <= 0) {
            field.getValue().setValue("");
            notifyDataChanged();
            return;
        }
        if (selected.size() == 1 || isNeedClear) {
            if (!isMultiple) {//单选
                selectList.addAll(selected);
                field.getValue().setValue(selectList.get(0).value);
                current = 0;
            } else {
                currents.addAll(selected);
                field.getValue().setValue(toJSONString());
            }
        } else {
            field.getValue().setValue("");
        }

        notifyDataChanged();
    }

    /**
     * Loads fixed options from the schema metadata's "options" array, each string used as both
     * Option arguments, and marks those matching the stored value. An empty array returns before
     * the value is read. Exceptions are printed, not thrown.
     */
    public void getDataFromMeta() {
        try {
            current = -1;
            currents.clear();
            options.clear();
            selectList.clear();
            JSONObject jsonObject = JSON.parseObject(field.getSchema().getMetadata());
            JSONArray jsonArray = jsonObject.getJSONArray("options");
            if (jsonArray.size() == 0) {
                return;
            }
            String result = field.getValue().getValue();
            for (int i = 0; i < jsonArray.size(); i++) {
                FlowCustomClass.Option option = new FlowCustomClass.Option(jsonArray.getString(i), jsonArray.getString(i));
                options.add(option);
                if (TextUtils.isEmpty(result)) {
                    continue;
                }
                // Single mode matches the whole stored string, so current becomes the option's
                // index in options.
                if (!isMultiple) {
                    if (result.equals(jsonArray.getString(i))) {
                        current = i;
                        selectList.add(option);
                    }
                } else {
                    // Multiple mode filters the stored text with filterArr and splits it on
                    // commas. Example: filtered "a,b" with options a, b and c selects a and b.
                    result = PrimaryKeyUtils.filterArr(result);
                    String[] resultValues = result.split(",");
                    for (int j = 0; j < resultValues.length; j++) {
                        if (resultValues[j].equals(jsonArray.getString(i))) {
                            currents.add(option);
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Handles link taps by hand: on ACTION_UP it maps the touch point into layout coordinates and
     * runs the first ClickableSpan found at that character offset.
     */
    private void addTouchListener(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View widget, MotionEvent event) {
                int action = event.getAction();
                TextView textView = (TextView) widget;
                CharSequence charSequence = textView.getText();
                // Only a SpannedString is hit-tested; plain strings carry no spans to find.
                if (charSequence instanceof SpannedString) {
                    if (action == MotionEvent.ACTION_UP) {
                        int x = (int) event.getX();
                        int y = (int) event.getY();

                        // Example: a touch at x 50 with 10 px of total left padding and scrollX 0
                        // maps to x 40 in layout space before the line and offset are looked up.
                        x -= textView.getTotalPaddingLeft();
                        y -= textView.getTotalPaddingTop();

                        x += textView.getScrollX();
                        y += textView.getScrollY();

                        Layout layout = textView.getLayout();
                        int line = layout.getLineForVertical(y);
                        int off = layout.getOffsetForHorizontal(line, x);
                        ClickableSpan[] link = ((SpannedString) charSequence).getSpans(off, off, ClickableSpan.class);
                        if (link.length != 0) {
                            link[0].onClick(textView);
                        }
                    }
                }
                // Returns true for every event, so this listener consumes all touches on the view,
                // even those that hit no link.
                return true;
            }
        });
    }


}
