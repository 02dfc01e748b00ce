/*
 * Provides a workflow form control for picking one option, or several when isMultiple is set, and
 * shows the choice in a read-only text view. buildUI must run first because it loads the RadioMode
 * metadata and creates the value view that the read and write builders use. In write mode, options
 * come either from the field's metadata or from a datasource table. Every value change goes
 * through notifyDataChanged, which checks the required rule, clears dependent fields held in
 * FlowCache, passes the change to related controls and refreshes the shown text. Changes made by
 * other fields arrive through receiveFieldChange, notifyFieldRelationChange and
 * notifyFieldMagnifier.
 */
package com.altano.coreflow.workflow.core.provider;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.coreflow.R;
import com.altano.coreflow.inter.CoreInfomationCallback;
import com.altano.coreflow.proce.interfImpl.WorkflowServiceImpl;
import com.altano.coreflow.util.PrimaryKeyUtils;
import com.altano.coreflow.view.WREditText;
import com.altano.coreflow.workflow.core.listener.OnUIItemClickListener;
import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.models.metadata.RadioMode;
import com.altano.coreflow.workflow.core.utils.ConditionUtil;
import com.altano.coreflow.workflow.core.utils.FieldFilterUtil;
import com.altano.coreflow.workflow.core.utils.MetaDataDecodeUtil;
import com.altano.coreflow.workflow.core.utils.SchemaUtil;
import com.altano.coreflow.workflow.models.FlowCache;
import com.altano.coreflow.workflow.models.FlowCustomClass;
import com.altano.coreflow.workflow.utils.FieldUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 单选UI
 */
public class RadioUI extends DatasourceUI implements OnUIItemClickListener {

    /**
     * Never null after buildUI, because a missing model is replaced by an empty RadioMode, so the
     * rule checks below can use it without a null test.
     */
    private RadioMode metadata;
    /**
     * Created in buildUI and null before it, which is why notifyDataChanged and checkStatus test
     * it before use.
     */
    private WREditText valueView;

    /**
     * Rechecks the rules and the required state when the metadata rules refer to the changed
     * field. It requests a fresh default when this field's default depends on that field.
     */
    @Override
    public void receiveFieldChange(Field changedField) {
        String id = changedField.getSchema().getId();
        if (ConditionUtil.matchRule(metadata, id)) {
            check();
            checkRequire(MetaDataDecodeUtil.isRequired(metadata, field.table_id));
        }
        List<String> defaultMapFields = field.getSchema().getDefaultMapFields();
        if (defaultMapFields != null && defaultMapFields.contains(id)) {
            buildDefault();
        }
    }

    /**
     * Handles relation changes only from fields in the same table whose id is in
     * relationMapFields. It then reloads table data filtered by the related field values, and only
     * while the field is writable.
     */
    @Override
    public void notifyFieldRelationChange(Field relationField) {

        super.notifyFieldRelationChange(relationField);

        field.isReset = false;

        if (relationMapFields != null && field.table_id.equals(relationField.table_id)) {
            if (relationMapFields.contains(relationField.getSchema().getId())) {
                List<Field> fields = FieldUtil.getRelationMapField(field);
                if (isWrite) {
                    getDataFromTable(fields, true, relationField.isNeedSendRelationRequest);
                }
            }
        }
    }

    @Override
    public int serialize() {
        return 0;
    }

    /**
     * Only successful results that carry data are passed on, so a cancelled pick leaves the value
     * unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            onActivityResultForDatasource(requestCode, data);
        }
    }

    @Override
    protected boolean matchUIStatusForColorValue() {
        return true;
    }

    @Override
    public void buildUI(Activity mContext) {
        super.buildUI(mContext);
        // Registers this control as its own item click listener, so taps reach onItemWriteClick or
        // onItemReadClick.
        setOnUIItemClickListener(this);
        metadata = SchemaUtil.getMetaDataModel(field.getSchema(), RadioMode.class);
        if (metadata == null) {
            metadata = new RadioMode();
        }
        View view = View.inflate(mContext, R.layout.view_form_value_ui, valueLayout);
        valueView = (WREditText) view.findViewById(R.id.view_form_value_ui_content);
        valueView.setOnlyRead(true);
    }

    /**
     * Asks the workflow service for a default value, using the record id, instance id and field
     * map from the hosting activity. The activity must implement CoreInfomationCallback or the
     * cast fails. The answer is applied later, in onSuccess.
     */
    private void buildDefault() {
        if (isGetDefaultValue()) {
            Map<String, Object> map = ((CoreInfomationCallback) activity).getDefaultValueInfo();
            String recordId = (String) map.get("recordId");
            String instanceId = (String) map.get("instanceId");
            Map fields = (Map) map.get("fields");
            WorkflowServiceImpl.fieldDefaultValue(field.getSchema().getBelongs(), field.getSchema().getId(), recordId, instanceId, fields, new AyResponseCallback<Object[]>() {
                @Override
                public void onSuccess(Object[] result) {
                    // result[1] holds the default text; result[0] tells whether the default should be applied.
                    String data = (String) result[1];
                    boolean isExecute = (Boolean) result[0];
                    // Example: a result of {true, "A"} with an empty current value stores "A" and
                    // refreshes. If the field is changeable and already holds "B", useNewDefValue
                    // is false and "B" stays.
                    if (isExecute && useNewDefValue()) {
                        field.getValue().setValue(data);
                        notifyDataChanged();
                    }
                }
            });
        }
    }

    /**
     * A default is requested only for a writable field that is not a datasource field, has a
     * configured default and has a value object to write into.
     */
    private boolean isGetDefaultValue() {
        return !isDatasource && isWrite && metadata.getDefaultX() != null && field.getValue() != null;
    }

    /**
     * A new default may replace the value when the user cannot change the field, or when the
     * current value is null or empty.
     */
    private boolean useNewDefValue() {
        return !MetaDataDecodeUtil.isChange(metadata, field.table_id) || (field.getValue() == null || TextUtils.isEmpty(field.getValue().getValue()));
    }

    @Override
    public void buildReadUI(Activity mContext, LinearLayout container, Field fieldThis) {
        super.buildReadUI(mContext, container, fieldThis);
        valueView.setReadClickListener(getValueClickListener());
        // Datasource fields build their text through the datasource helper, while plain fields
        // show the stored value as is.
        if (isDatasource) {
            buildDatasourceReadUI(valueView.getReadTv());
        } else {
            valueView.setWrText(fieldThis.getValue().getValue());
        }
        setColorValue(valueView);
        getUiShow().setReadStyle(valueView);
    }

    @Override
    public void buildWriteUI(Activity mContext, LinearLayout container, Field fieldThis) {
        valueView.setReadClickListener(getValueClickListener());
        if (isDatasource) {
            getUiShow().setWriteMultipleOrRadioStyle(valueView, isMultiple);
        } else {
            // Plain fields show a single line and cut off long text with an ellipsis at the end.
            valueView.setWrMaxLines(1);
            valueView.getReadTv().setEllipsize(TextUtils.TruncateAt.END);
        }
        if (!isDatasource) {
            buildDefault();
        } else {
            buildDatasourceWriteUI();
            // This flag later decides which set of controlled fields notifyChange clears.
            fieldThis.isNeedSendRelationRequest = FieldUtil.isNeedSendRelationRequest(fieldThis.status);
        }
        // The order matters: the change state is read first, then options load, then
        // notifyDataChanged validates and broadcasts the starting value.
        getChange();
        getData();
        notifyDataChanged();
    }

    /**
     * Plain fields take their options from metadata. Datasource fields with relation map fields
     * load a filtered default selection, single or multiple, and those without them load the table
     * unfiltered.
     */
    private void getData() {
        if (!isDatasource) {
            getDataFromMeta();
        } else {
            if (relationMapFields != null && relationMapFields.size() != 0) {
                if (isMultiple) {
                    getMultipleDefaultDataFromTable();
                } else {
                    getRadioDefaultDataFromTable();
                }
            } else {
                getDataFromTable(null, false, field.isNeedSendRelationRequest);
            }
        }
    }

    @Override
    public void notifyDataChanged() {
        // The required check runs first so that listeners notified in notifyChange see an
        // up-to-date isCheck.
        checkRequire(MetaDataDecodeUtil.isRequired(metadata, field.table_id));
        notifyChange();
        MathChange();
        // The stored value passes through both PrimaryKeyUtils filters before it is shown.
        String displayValue = PrimaryKeyUtils.filterArr(PrimaryKeyUtils.valueFilter(field.getValue().getValue()));
        if (valueView != null) {
            valueView.setWrText(displayValue);
        }
    }

    @Override
    public void onItemWriteClick(Field field) {
        focusChange();
        getChange();
        // The field acts only when getChange marks it changeable. For a plain field, more than 10
        // options opens a list screen and 10 or fewer opens a bottom sheet. For example, 11
        // options calls jumpCommonDataActivity.
        if (isChange) {
            if (!isDatasource) {
                if (options.size() > 10) {
                    jumpCommonDataActivity();
                } else {
                    jumpBottomSheet();
                }
            } else {
                jumpDatasourceActivity();
            }
        }
    }

    @Override
    public void onItemReadClick(Field field) {
        // A multiple-choice field opens the full selection list, while a single choice shows its
        // complete text.
        if (isMultiple) {
            jumpToMultipleList();
        } else {
            jumpToTextMore(valueView.getReadTv());
        }
    }

    /**
     * The field fails only when it is displayed (display 1), require is 1, the metadata marks it
     * required and the value is empty. In that case the error message names the field title. Every
     * other case sets isCheck back to true, which clears an earlier failure.
     */
    private void checkRequire(int required) {
        if (display == 1) {
            if (require == 1 && required == 1) {
                if (FieldFilterUtil.isFieldEmpty(this.field.getValue().getValue())) {
                    this.field.isCheck = false;
                    this.field.errorMessage = "【" + this.field.getSchema().getTitle() + "】不能为空！";
                } else {
                    this.field.isCheck = true;
                }
            } else {
                this.field.isCheck = true;
            }
        } else {
            this.field.isCheck = true;
        }
    }

    private void notifyChange() {
        sendFieldChange(field);
        // Dependent fields are cleared in FlowCache under the key id + "_" + table_id, for example
        // "f2_t1". A relation request clears relationControlFields, and otherwise the cache's own
        // clear list is used. Either way the relation change is then sent.
        if (relationControlFields != null && relationControlFields.size() > 0) {
            if (field.isNeedSendRelationRequest) {
                for (String relationControlField : relationControlFields) {
                    Field fb = FlowCache.getInstance().getField(relationControlField + "_" + field.table_id);
                    if (fb != null && fb.getValue() != null) {
                        fb.getValue().setValue("");
                    }
                }
            } else {
                List<String> list = FlowCache.getInstance().getClearControlFields();
                if (list != null && list.size() > 0) {
                    for (String controlField : list) {
                        Field fb = FlowCache.getInstance().getField(controlField + "_" + field.table_id);
                        if (fb != null && fb.getValue() != null) {
                            fb.getValue().setValue("");
                        }
                    }
                }
            }
            sendFieldRelationChange(field, relationControlFields);
        }

        // fowCall is told when this field affects the next step's users or other fields' display
        // or required rules.
        if (fowCall != null && field.isNextStepRelation) {
            fowCall.notifyNextUserChange(field, null);
        }

        if (fowCall != null && field.display != null && field.display.size() > 0) {
            fowCall.notifySlaveChange(field, null);
        }

        if (fowCall != null && field.required != null && field.required.size() > 0) {
            fowCall.notifySlaveChange(field, null);
        }
    }

    @Override
    protected void checkStatus() {
        // Whether the user may edit sets the arrow and click state. A hidden field stops after
        // formDisplay(false), and require 0 hides the warning icon.
        boolean canUpdate = MetaDataDecodeUtil.isChange(metadata, field.table_id);
        if (!canUpdate) {
            getUiShow().showArrow(false);
            if (valueView != null) {
                valueView.setEnableClick(false);
            }
        } else {
            getUiShow().showArrow(true);
            if (valueView != null) {
                valueView.setEnableClick(true);
            }
        }
        display = MetaDataDecodeUtil.isDisplayable(metadata, field.table_id);
        if (display == 0) {
            formDisplay(false);
            return;
        }
        formDisplay(true);
        if (require == 0) {
            getUiShow().setWarnIcon(false);
            return;
        }
        int isRequired = MetaDataDecodeUtil.isRequired(metadata, field.table_id);
        // The warning icon appears only when the metadata requires the field and the user can
        // still edit it.
        if (isRequired == 1 && canUpdate) {
            getUiShow().setWarnIcon(true);
        } else {
            getUiShow().setWarnIcon(false);
        }
    }

    @Override
    public void finishWriteBuild() {
        super.finishWriteBuild();
        // Validation is rerun once the base write build is done, so the field starts with a
        // correct isCheck.
        check();
        checkRequire(MetaDataDecodeUtil.isRequired(metadata, field.table_id));
    }

    @Override
    public void finishReadBuild() {
        // Read-mode checks run only for a visible field, but the relation change is still sent so
        // controlled fields get this value.
        if (rootView.getVisibility() == View.VISIBLE) {
            checkForReadUI(metadata);
        }
        if (relationControlFields != null && relationControlFields.size() > 0) {
            sendFieldRelationChange(this.field, relationControlFields);
        }
    }

    @Override
    public void notifyFieldMagnifier(List<String> mapFields, List<String> mapValues, List<String> texts) {

        // mapFields, mapValues and texts are parallel lists. Each matching entry of mapValues and
        // texts is a JSON string array, paired item by item into options.
        if (mapFields.contains(field.getSchema().getId())) {

            // Cleared before notifyDataChanged, so notifyChange clears the cache's clear list
            // rather than relationControlFields.
            field.isNeedSendRelationRequest = false;
            int index = mapFields.indexOf(field.getSchema().getId());

            List<String> values = JSON.parseArray(mapValues.get(index), String.class);
            List<String> ts = JSON.parseArray(texts.get(index), String.class);
            List<FlowCustomClass.Option> optionList = new ArrayList<>();
            // Example: values ["v1","v2"] with texts ["A","B"] give options A/v1 and B/v2. Single
            // mode stores "v1" and selects A, and multiple mode replaces currents and stores
            // toJSONString().
            for (int i = 0; i < values.size(); i++) {
                optionList.add(new FlowCustomClass.Option(ts.get(i), values.get(i)));
            }

            // Single select keeps only the first option; an empty value array clears the value.
            if (!isMultiple && optionList.isEmpty()) {
                field.getValue().setValue("");
                selectList.clear();
            } else if (!isMultiple) {
                field.getValue().setValue(optionList.get(0).value);
                selectList.clear();
                ((ArrayList) selectList).add(optionList.get(0));
                current = 0;
            } else {
                currents.clear();
                currents.addAll(optionList);
                field.getValue().setValue(toJSONString());
            }

            notifyDataChanged();
        }
    }
}
