/*
 * Renders a workflow form field that holds a date-time, picked from a bottom-sheet picker or, when
 * the field is a datasource, chosen through the inherited datasource screen. buildUI must run
 * first: it loads the DateTimeMode metadata, inflates valueView, applies the default and fixes
 * createUiDate, which the picker limits compare against. A pick goes through the listener into
 * selectValue, which stores the value, redraws it via buildTime, revalidates through checkRequire
 * and checkDate, then calls notifyChange to push it to related fields and the flow callback.
 * Changes from other fields come back in through receiveFieldChange, notifyMathChange,
 * notifyFieldRelationChange and notifyFieldMagnifier and reach the same validation path.
 */
package com.altano.coreflow.workflow.core.provider;

import android.app.Activity;
import android.content.Intent;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.altano.coreflow.R;
import com.altano.coreflow.util.PrimaryKeyUtils;
import com.altano.coreflow.view.WREditText;
import com.altano.coreflow.workflow.core.inter.UIShow;
import com.altano.coreflow.workflow.core.listener.OnUIItemClickListener;
import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.models.metadata.DateTimeMode;
import com.altano.coreflow.workflow.core.utils.ConditionUtil;
import com.altano.coreflow.workflow.core.utils.DateTimeUtil;
import com.altano.coreflow.workflow.core.utils.DefValueUtil;
import com.altano.coreflow.workflow.core.utils.FormFieldUtil;
import com.altano.coreflow.workflow.core.utils.MetaDataDecodeUtil;
import com.altano.coreflow.workflow.core.utils.SchemaUtil;
import com.altano.coreflow.workflow.models.FlowCache;
import com.altano.coreflow.workflow.models.FlowCustomClass;
import com.altano.coreflow.workflow.utils.FieldUtil;
import com.galveza.component_datapicker.bottomsheet.datetime.SlideDateTimeListener;
import com.galveza.component_datapicker.bottomsheet.datetime.SlideDateTimePicker;
import com.galveza.util.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DateTimeUI extends DatasourceUI implements OnUIItemClickListener {
    /**
     * Parsed field metadata; buildUI replaces a missing model with an empty DateTimeMode, so later
     * code can read it without a null check.
     */
    private DateTimeMode metadata;
    /**
     * Read-only text view that shows the formatted value and takes the clicks that open the
     * picker.
     */
    private WREditText valueView;
    /**
     * Reference time for the date_limit rules, set once in buildUI and also used as the stored
     * value when the limit is "equal".
     */
    private Date createUiDate;
    /**
     * Pattern used to display, parse and compare values; it is replaced by
     * DateTimeUtil.getTimeFormat in buildUI.
     */
    String timeFormat = new String();
	
    /**
     * Picker callback: a null date means the user cleared the value, so it stores an empty string.
     */
    SlideDateTimeListener listener = new SlideDateTimeListener() {
        @Override
        public void onDateTimeSet(DialogFragment dialogFragment, Date date) {
            if (date == null) {
                dialogFragment.dismiss();
                selectValue("");
                return;
            }
			
            // A pick that breaks the date limit returns before dismiss, so the picker stays open
            // and the user can choose again.
            if (checkSelectDateLimit(date))
                return;
            Date selectDate = date;
			
            // With the "equal" limit, whatever the user picked is replaced by the reference time.
            if ("equal".equals(metadata.getDate_limit())) {
                selectDate = createUiDate;
            }
			
            dialogFragment.dismiss();
            // The value is always stored in the full seconds pattern, whatever timeFormat is;
            // buildTime reduces it to timeFormat only for display.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            selectValue(sdf.format(selectDate));
        }
    };
	
    @Override
    public void receiveFieldChange(Field changeField) {
        // Two separate checks: a condition rule on the changed field re-runs check and the
        // required test, and a range bound that reads from the changed field re-runs checkRequire,
        // which reaches checkDate again.
        String fieldId = changeField.getSchema().getId();
        if (ConditionUtil.matchRule(metadata, fieldId)) {
            check();
            checkRequire(MetaDataDecodeUtil.isRequired(metadata, field.table_id));
        }
		
        if (FormFieldUtil.matchRangeForDateTime(metadata.getRange(), fieldId)) {
            checkRequire(MetaDataDecodeUtil.isRequired(metadata, field.table_id));
        }
    }
	
    @Override
    public void buildUI(Activity activity) {
        super.buildUI(activity);
        setOnUIItemClickListener(this);
		
        // The metadata is loaded before the view and the default, because buildDefault and
        // checkStatus both read it.
        metadata = SchemaUtil.getMetaDataModel(field.getSchema(), DateTimeMode.class);
        if (metadata == null) {
            metadata = new DateTimeMode();
        }
		
        valueView = View.inflate(activity, R.layout.view_form_value_ui, valueLayout).findViewById(R.id.view_form_value_ui_content);
        valueView.setOnlyRead(true);
		
        buildDefault();
		
        timeFormat = DateTimeUtil.getTimeFormat(field);
        if (!TextUtils.isEmpty(field.getValue().getValue())) {
            // A stored value beginning with "0" hides the whole field in read mode and is cleared
            // to empty in write mode.
            if (field.getValue().getValue().startsWith("0")) {
                if (!isWrite) {
                    formDisplay(false);
                } else {
                    field.getValue().setValue("");
                }
            }
        }
		
        // Reference time for the date limits: the schema's system time when it is given, else the
        // current device time. If parsing fails, the current device time is used as well.
        try {
            createUiDate = TextUtils.isEmpty(field.getSchema().getSystemTime()) ? new Date() : new SimpleDateFormat(timeFormat).parse(field.getSchema().getSystemTime());
        } catch (ParseException e) {
            e.printStackTrace();
            createUiDate = new Date();
        }
    }
	
    private void buildDefault() {
        // A default is applied only in write mode and only for non-datasource fields; an existing
        // value is kept, but MathChange still runs so that calculations see the value.
        if (!isDatasource && isWrite) {
            if (metadata.getDefaultX() != null && field.getValue() != null) {
                if (TextUtils.isEmpty(field.getValue().getValue())) {
                    field.getValue().setValue(DefValueUtil.getDefaultValueForDateTime(metadata.getDefaultX()));
                }
				
                MathChange();
            }
        }
    }
	
    /**
     * Applies the edit, display and required flags from the metadata for this field's table;
     * change == 0 makes the field read-only.
     */
    protected void checkStatus() {
        change = MetaDataDecodeUtil.getChange(metadata, field.table_id);
        if (change == 0) {
            getUiShow().showArrow(false);
            if (valueView != null) {
                valueView.setEnableClick(false);
            }
			
            if (!isDatasource && valueView != null) {
                // A read-only field shows the metadata default time instead of the stored value.
                if (metadata.getDefaultX() != null) {
                    String defaultTime = DefValueUtil.getDefaultValueForDateTime(metadata.getDefaultX());
                    if (defaultTime != null) {
                        valueView.setWrText(buildTime(PrimaryKeyUtils.valueFilter(defaultTime)));
                    }
                }
            }
        } else {
            getUiShow().showArrow(true);
            if (valueView != null) {
                valueView.setEnableClick(true);
            }
			
            if (!isDatasource) {
                if (valueView != null) {
                    if (field.getValue() != null) {
                        if (field.getValue().getValue() != null) {
                            valueView.setWrText(buildTime(PrimaryKeyUtils.valueFilter(field.getValue().getValue())));
                        }
                    }
                }
            }
        }
		
        // A displayable flag of "0" hides only valueView; any other value leaves visibility to
        // isDisplayable, which can hide the whole field through formDisplay.
        if (metadata.getDisplayable().equals("0")) {
            if (valueView != null) {
                valueView.setVisibility(View.GONE);
            }
        } else {
            display = MetaDataDecodeUtil.isDisplayable(metadata, field.table_id);
            if (display == 1) {
                formDisplay(true);
                if (require == 0) {
                    getUiShow().setWarnIcon(false);
                } else {
                    // The warning icon is shown only when require is set, the metadata marks the
                    // field required for this table, and the field can be edited.
                    if (MetaDataDecodeUtil.isRequired(metadata, field.table_id) == 1) {
                        if(change == 1){
                            getUiShow().setWarnIcon(true);
                        }else{
                            getUiShow().setWarnIcon(false);
                        }
                    } else {
                        getUiShow().setWarnIcon(false);
                    }
                }
            } else {
                formDisplay(false);
            }
        }
    }
	
    @Override
    public void finishWriteBuild() {
        super.finishWriteBuild();
        // Validation runs after the write UI is complete, so field.isCheck reflects the initial or
        // default value before the user touches anything.
        check();
        checkRequire(MetaDataDecodeUtil.isRequired(metadata, field.table_id));
    }
	
    @Override
    public void buildReadUI(Activity activity, LinearLayout rootLayout, Field field) {
        super.buildReadUI(activity, rootLayout, field);
		
        valueView.setReadClickListener(getValueClickListener());
		
        if (isDatasource) {
            buildDatasourceReadUI(valueView.getReadTv());
        } else {
            setContentValue();
        }
		
        setColorValue(valueView);
		
        getUiShow().setReadStyle(valueView);
    }
	
    @Override
    public void buildWriteUI(Activity activity, LinearLayout rootLayout, Field field) {
        valueView.setReadClickListener(getValueClickListener());
		
        if (isDatasource) {
            getUiShow().setWriteMultipleOrRadioStyle(valueView, isMultiple);
        } else {
            valueView.setWrMaxLines(1);
            valueView.getReadTv().setEllipsize(TextUtils.TruncateAt.END);
            valueView.setWrHint("请选时间");
        }
		
        setContentValue();
		
        // Datasource fields load their options: with no relation map fields it queries the table
        // directly, otherwise it loads the default radio data.
        if (isDatasource) {
            field.isNeedSendRelationRequest = FieldUtil.isNeedSendRelationRequest(field.status);
			
            if (relationMapFields == null || relationMapFields.size() == 0){
                getDataFromTable(null, false, field.isNeedSendRelationRequest);
            }else{
                getRadioDefaultDataFromTable();
            }
        }
		
        // An initial non-empty value is announced at once so that dependent fields and
        // calculations start from it.
        if (!TextUtils.isEmpty(PrimaryKeyUtils.valueFilter(field.getValue().getValue()))){
            notifyDataChanged();
        }
    }
	
    /**
     * Used after datasource or magnifier updates; it redraws only for datasource fields, since the
     * picker path already redraws in selectValue.
     */
    public void notifyDataChanged() {
        checkRequire(MetaDataDecodeUtil.isRequired(metadata, field.table_id));
        notifyChange();
        MathChange();
		
        if (isDatasource) {
            setContentValue();
        }
    }
	
    @Override
    public void onItemReadClick(Field field) {
        jumpToTextMore(valueView.getReadTv());
    }
	
    @Override
    public void onItemWriteClick(Field field) {
        // Clicks do nothing while checkStatus marks the field read-only.
        if (change == 0) {
            return;
        }
		
        if (!isDatasource) {
            // The picker always opens at the current time rather than at the stored value, and
            // shows its clear button only when a value exists.
            new SlideDateTimePicker.Builder(((FragmentActivity) activity).getSupportFragmentManager())
                    .setTitle(field.getSchema().getTitle())
                    .setListener(listener)
                    .setInitialDate(new Date())
                    .setIs24HourTime(true)
					//设置显示日期的长度
                    .setDateTimeLength(getDateTimeLength())
                    .setShowClearDateTime(!TextUtils.isEmpty(field.getValue().getValue()))
                    .build()
                    .showBottom();
        } else {
            jumpDatasourceActivity();
        }
    }
	
    /**
     * Parses the value with timeFormat and formats it again, so extra precision is dropped: a
     * value stored with seconds under a day-only pattern shows only the day part. Text that cannot
     * be parsed is returned unchanged.
     */
    public String buildTime(String value) {
        if (TextUtils.isEmpty(value))
            return "";
		
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(timeFormat);
            Date date = sdf.parse(value);
            return sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return value;
        }
    }
	
    /**
     * Returns the number of entries in the metadata's datetime.options array, which sets how many
     * date-time parts the picker shows. A missing datetime object raises an exception that is
     * caught, so that case, a missing options array and invalid JSON all give 6.
     */
    private int getDateTimeLength() {
        try {
            String metadata = field.getSchema().getMetadata();
            JSONObject metadataJsonObject = new JSONObject(metadata);
			
            JSONObject dateTimeJsonObject = metadataJsonObject.optJSONObject("datetime");
            JSONArray options = dateTimeJsonObject.optJSONArray("options");
            if (options != null) {
                return options.length();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		
        return 6;
    }
	
    /**
     * Single write path for a pick: store, redraw, validate, notify, then recalculate;
     * notifyChange runs after checkRequire so listeners read the updated isCheck.
     */
    private void selectValue(String value) {
        field.getValue().setValue(value);
        setContentValue();
        checkRequire(MetaDataDecodeUtil.isRequired(metadata, field.table_id));
        notifyChange();
        MathChange();
    }
	
    /**
     * Only non-datasource values go through buildTime; datasource values are shown as stored text.
     */
    private void setContentValue() {
        if (valueView != null) {
            String value = PrimaryKeyUtils.valueFilter(field.getValue().getValue());
            if (!isDatasource) {
                valueView.setWrText(buildTime(value));
            } else {
                valueView.setWrText(value);
            }
        }
    }
	
    /**
     * Sets field.isCheck and errorMessage. A hidden field always passes; an empty value fails only
     * when both require and the metadata's required flag are 1; a non-empty non-datasource value
     * is further checked against the range by checkDate, and a non-empty datasource value always
     * passes.
     */
    private void checkRequire(int required) {
        if (display == 1) {
            if (require == 1 && required == 1) {
                if (TextUtils.isEmpty(field.getValue().getValue())) {
                    field.isCheck = false;
                    field.errorMessage = "【" + field.getSchema().getTitle() + "】" + "不能为空！";
                } else {
                    if (!isDatasource) {
                        checkDate();
                    } else {
                        field.isCheck = true;
                    }
                }
            } else {
                if (TextUtils.isEmpty(field.getValue().getValue())) {
                    field.isCheck = true;
                } else {
                    if (!isDatasource) {
                        checkDate();
                    } else {
                        field.isCheck = true;
                    }
                }
            }
        } else {
            field.isCheck = true;
        }
    }
	
    /**
     * Returns true when the pick must be rejected. Both dates are formatted and parsed with
     * timeFormat before comparing, so with a day-only pattern any time on the reference day
     * compares equal: "less" then rejects it while "notgreater" accepts it. A parse failure also
     * ends at true.
     */
    private boolean checkSelectDateLimit(Date selectDate) {
        String limitType = metadata.getDate_limit();
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(timeFormat);
            // The comparison is computed before the empty-limit test, so with no limit type a
            // parse failure still rejects the pick.
            int result = sdf.parse(sdf.format(selectDate)).compareTo(sdf.parse(sdf.format(createUiDate)));
            if (TextUtils.isEmpty(limitType))
                return false;
			
            if (limitType.equals("less") && result != -1) {
                ToastUtil.getInstance().showToast("【" + field.getSchema().getTitle() + "】" + "必须小于系统时间！", ToastUtil.TOAST_TYPE.WARNING);
            } else if (limitType.equals("notless") && result == -1) {
                ToastUtil.getInstance().showToast("【" + field.getSchema().getTitle() + "】" + "必须大于等于系统时间！", ToastUtil.TOAST_TYPE.WARNING);
            } else if (limitType.equals("more") && result != 1) {
                ToastUtil.getInstance().showToast("【" + field.getSchema().getTitle() + "】" + "必须大于系统时间！", ToastUtil.TOAST_TYPE.WARNING);
            } else if (limitType.equals("notgreater") && result == 1) {
                ToastUtil.getInstance().showToast("【" + field.getSchema().getTitle() + "】" + "必须小于等于系统时间！", ToastUtil.TOAST_TYPE.WARNING);
            } else {
                return false;
            }
			
        } catch (ParseException e) {
            e.printStackTrace();
        }
		
        return true;
    }
	
    /**
     * Range check for a non-empty value; any exception leaves isCheck as it was. Each bound is a
     * literal string or, when its value type is "field", the id of another field in this table
     * read from FlowCache by "id_tableId". A max type of "less" is strict and any other value is
     * inclusive; a min type of "notless" is inclusive and any other value is strict. Example: min
     * "notless" with max "less" passes only when min <= value < max.
     */
    private void checkDate() {
        try {
            if (metadata != null && metadata.getRange() != null) {
                SimpleDateFormat sdf = new SimpleDateFormat(timeFormat);
                Date valueDate = sdf.parse(PrimaryKeyUtils.valueFilter(field.getValue().getValue()));
				
                Date maxDate = new Date((valueDate.getTime() + 10L) ^ 12L);
                Date minDate = sdf.parse("0000-00-00 00:00:00");
				
				//获取日期的最大值
                String maxS = metadata.getRange().getMax();
                // If the referenced field is missing from the cache, maxS keeps the field id and
                // parsing it throws, so the check is skipped.
                if ("field".equals(metadata.getRange().getMaxValueType()) && !TextUtils.isEmpty(maxS)) {
                    Field maxField = FlowCache.getInstance().getField(maxS + "_" + field.table_id);
                    if (maxField != null && maxField.getValue() != null) {
                        maxS = PrimaryKeyUtils.valueFilter(maxField.getValue().getValue());
                    }
                }
				
                // The fallback maxDate is used only when no max string is set, and it is compared
                // only when maxType is also set.
                if (!TextUtils.isEmpty(maxS)) {
                    maxDate = sdf.parse(maxS);
                }
				
				//获取日期的最小值
                String minS = metadata.getRange().getMin();
                if ("field".equals(metadata.getRange().getMinValueType()) && !TextUtils.isEmpty(minS)) {
                    Field minField = FlowCache.getInstance().getField(minS + "_" + field.table_id);
                    if (minField != null && minField.getValue() != null) {
                        minS = PrimaryKeyUtils.valueFilter(minField.getValue().getValue());
                    }
                }
                if (!TextUtils.isEmpty(minS)) {
                    minDate = sdf.parse(minS);
                }
				
                String maxType = metadata.getRange().getMaxType();
                String minType = metadata.getRange().getMinType();
				
                int maxRes = valueDate.compareTo(maxDate);
                int minRes = valueDate.compareTo(minDate);
				
                // With no min type and no max type, a range object alone always passes.
                if (TextUtils.isEmpty(minType)) {
                    if (TextUtils.isEmpty(maxType)) {
                        field.isCheck = true;
                    } else {
                        if (maxType.equals("less")) {
                            if (maxRes != -1) {
                                field.isCheck = false;
                                field.errorMessage = "【" + field.getSchema().getTitle() + "】" + "必须小于 " + maxS + " ！";
                            } else {
                                field.isCheck = true;
                            }
                        } else {
                            if (maxRes == 1) {
                                field.isCheck = false;
                                field.errorMessage = "【" + field.getSchema().getTitle() + "】" + "必须小于等于 " + maxS + " ！";
                            } else {
                                field.isCheck = true;
                            }
                        }
                    }
                } else {
                    if (minType.equals("notless")) {
                        if (TextUtils.isEmpty(maxType)) {
                            if (minRes == -1) {
                                field.isCheck = false;
                                field.errorMessage = "【" + field.getSchema().getTitle() + "】" + "必须大于等于 " + minS + " ！";
                            } else {
                                field.isCheck = true;
                            }
                        } else {
                            if (maxType.equals("less")) {
                                if (minRes != -1 && maxRes == -1) {
                                    field.isCheck = true;
                                } else {
                                    field.isCheck = false;
                                    field.errorMessage = "【" + field.getSchema().getTitle() + "】" + "须在 " + minS + "～" + maxS + " 之间！";
                                }
                            } else {
                                if (minRes != -1 && maxRes != 1) {
                                    field.isCheck = true;
                                } else {
                                    field.isCheck = false;
                                    field.errorMessage = "【" + field.getSchema().getTitle() + "】" + "须在 " + minS + "～" + maxS + " 之间！";
                                }
                            }
                        }
                    } else {
                        if (TextUtils.isEmpty(maxType)) {
                            if (minRes != 1) {
                                field.isCheck = false;
                                field.errorMessage = "【" + field.getSchema().getTitle() + "】" + "必须大于 " + minS + " ！";
                            } else {
                                field.isCheck = true;
                            }
                        } else {
                            if (maxType.equals("less")) {
                                if (minRes == 1 && maxRes == -1) {
                                    field.isCheck = true;
                                } else {
                                    field.isCheck = false;
                                    field.errorMessage = "【" + field.getSchema().getTitle() + "】" + "须在 " + minS + "～" + maxS + " 之间！";
                                }
                            } else {
                                if (minRes == 1 && maxRes != 1) {
                                    field.isCheck = true;
                                } else {
                                    field.isCheck = false;
                                    field.errorMessage = "【" + field.getSchema().getTitle() + "】" + "须在 " + minS + "～" + maxS + " 之间！";
                                }
								
                            }
                        }
                    }
                }
            } else {
                field.isCheck = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends this field's change, then resets the fields it controls so they reload: all of them
     * when a relation request will be sent, otherwise only those on the cache's clear list. Only
     * after that does it fire the same-table relation change.
     */
    private void notifyChange() {
		// 同步数据
        sendFieldChange(field);
		
        if (relationControlFields != null && relationControlFields.size() > 0) {
            if (field.isNeedSendRelationRequest) {
                for (String id : relationControlFields) {
                    Field controlField = FlowCache.getInstance().getField(id + "_" + field.table_id);
                    if (controlField != null && controlField.getValue() != null) {
						// 清空
                        controlField.getValue().setValue("");
                    }
                }
            } else {
                List<String> clearControlFields = FlowCache.getInstance().getClearControlFields();
                if(clearControlFields!=null && clearControlFields.size()>0)
					for (String id : clearControlFields) {
                    Field controlField = FlowCache.getInstance().getField(id + "_" + field.table_id);
                    if (controlField != null && controlField.getValue() != null) {
						// 清空
                        controlField.getValue().setValue("");
                    }
                }
            }
			
			// 触发同表关联
            sendFieldRelationChange(field, relationControlFields);
        }
		
        if (fowCall != null && field.isNextStepRelation) {
            fowCall.notifyNextUserChange(field, null);
        }
		
        // When both display and required rules exist, notifySlaveChange is called once for each.
        if (fowCall != null && field.display != null && field.display.size() > 0) {
            fowCall.notifySlaveChange(field, null);
        }
		
        if (fowCall != null && field.required != null && field.required.size() > 0) {
            fowCall.notifySlaveChange(field, null);
        }
    }
	
    @Override
    public void finishReadBuild() {
        // Read-mode checks run only for a visible field, but the relation change is sent in any
        // case so linked fields can fill in.
        if (rootView.getVisibility() == View.VISIBLE) {
            checkForReadUI(metadata);
        }
		
        if (relationControlFields != null && relationControlFields.size() > 0) {
            sendFieldRelationChange(field, relationControlFields);
        }
    }
	
    /**
     * Takes a value produced by a calculation; unlike selectValue it does not call MathChange
     * again.
     */
    @Override
    public void notifyMathChange(Field source, String fieldId, String value) {
        super.notifyMathChange(source, fieldId, value);
		
        field.getValue().setValue(value);
        setContentValue();
        checkRequire(MetaDataDecodeUtil.isRequired(metadata, field.table_id));
        notifyChange();
    }
	
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            onActivityResultForDatasource(requestCode, data);
        }
    }
	
    @Override
    public void notifyFieldRelationChange(Field param) {
        super.notifyFieldRelationChange(param);
		
        field.isReset = false;
		
        // Reloads only for a field of the same table that is one of this field's relation map
        // sources, and only in write mode.
        if (relationMapFields != null && field.table_id.equals(param.table_id) && relationMapFields.contains(param.getSchema().getId())) {
            List<Field> mapFields = FieldUtil.getRelationMapField(field);
            if (isWrite) {
                getDataFromTable(mapFields, true, param.isNeedSendRelationRequest);
            }
        }
    }
	
    /**
     * ids, items and labels are parallel lists; items and labels at the matching index are JSON
     * arrays of values and display labels, and labels needs at least as many entries as items.
     * Only the first option is selected.
     */
    @Override
    public void notifyFieldMagnifier(List<String> ids, List<String> items, List<String> labels) {
        if (ids.contains(field.getSchema().getId())) {
            // Clearing the relation request flag makes notifyChange clear only the cache's clear
            // list rather than every controlled field.
            field.isNeedSendRelationRequest = false;
            int index = ids.indexOf(field.getSchema().getId());
            List<String> itemValues = JSON.parseArray(items.get(index), String.class);
            List<String> labelValues = JSON.parseArray(labels.get(index), String.class);
			
            List<FlowCustomClass.Option> options = new ArrayList<>();
			
            for (int i = 0; i < itemValues.size(); i++) {
                FlowCustomClass.Option option = new FlowCustomClass.Option(labelValues.get(i), itemValues.get(i));
                options.add(option);
            }
			
            selectList.clear();
            // An empty array clears the value.
            if (options.isEmpty()) {
                field.getValue().setValue("");
            } else {
                selectList.add(options.get(0));
                field.getValue().setValue(options.get(0).value);
                current = 0;
            }
			
            notifyDataChanged();
        }
    }
	
    @Override
    protected boolean matchUIStatusForColorValue() {
        return isDatasource;
    }
}
