package com.altano.coreflow.workflow.core.provider;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.coreflow.R;
import com.altano.coreflow.inter.GetFieldListCallback;
import com.altano.coreflow.proce.interfImpl.InfoServiceImpl;
import com.altano.coreflow.util.PrimaryKeyUtils;
import com.altano.coreflow.view.WREditText;
import com.altano.coreflow.workflow.core.listener.OnUIItemClickListener;
import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.models.metadata.IdentifierMode;
import com.altano.coreflow.workflow.core.utils.ConditionUtil;
import com.altano.coreflow.workflow.core.utils.MetaDataDecodeUtil;
import com.altano.coreflow.workflow.core.utils.SchemaUtil;
import com.altano.coreflow.workflow.models.FlowCache;
import com.altano.coreflow.workflow.models.FlowCustomClass;
import com.altano.coreflow.workflow.utils.FieldUtil;
import com.galveza.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*
* 自增标识
* */
public class IdentifierUI extends DatasourceUI implements OnUIItemClickListener{

    private WREditText valueView;

    private IdentifierMode metadata;

    @Override
    public void receiveFieldChange(Field slaveField) {
        //控制字段变化
        if (ConditionUtil.matchRule(metadata, slaveField.getSchema().getId())) {
            check();
            checkRequire(MetaDataDecodeUtil.isRequired(metadata, field.table_id));
        }

        //输入框联动
        List<String> identifier_fields = slaveField.getSchema().getIdentifier_fields();
        // A new identifier is requested only when the changed field's schema lists this field
        // among its identifier_fields; any other change stops here.
        if (identifier_fields == null || !identifier_fields.contains(field.getSchema().getId())) {
            return;
        }

        List<Field> fields = new ArrayList<>();
        List<Field> currentFieldList = new ArrayList<>();
        // The current form values come only from a hosting activity that implements
        // GetFieldListCallback; otherwise the request carries an empty field list.
        if (activity instanceof GetFieldListCallback) {
            currentFieldList.addAll(((GetFieldListCallback) activity).getCurrentFieldList());
        }
        // This field itself is left out of the values sent, so for form fields A, B and this one,
        // C, the request carries only A and B.
        for (Field currentField : currentFieldList) {
            if (!currentField.getSchema().getId().equals(field.getSchema().getId())) {
                fields.add(currentField);
            }
        }
        List<String> idlist = new ArrayList<>();
        idlist.add(field.getSchema().getId());
        if (!idlist.isEmpty()) {
            // The asynchronous result maps schema ids to identifiers, and this field's entry
            // becomes its value (null when the map lacks it). Validation and change propagation
            // then run just as they do after a user edit.
            InfoServiceImpl.getIdentifier(field.getTable_id(), idlist, fields, new AyResponseCallback<Map<String, String>>() {
                @Override
                public void onSuccess(Map<String, String> strings) {
                    String identifier = strings.get(field.getSchema().getId());
                    field.getValue().setValue(identifier);
                    check();
                    checkRequire(MetaDataDecodeUtil.isRequired(metadata, field.table_id));
                    notifyDataChanged();
                }
            });
        }
    }

    @Override
    public void buildUI(Activity activity) {
        super.buildUI(activity);
        setOnUIItemClickListener(this);

        // If the schema has no metadata, an empty IdentifierMode is used so that later metadata
        // reads have an object to work on.
        metadata = SchemaUtil.getMetaDataModel(field.getSchema(),IdentifierMode.class);

        if (metadata == null) {
            metadata = new IdentifierMode();
        }
        // Inflates into valueLayout, which super.buildUI prepares, so the call to super must come
        // first.
        View view = View.inflate(activity, R.layout.view_form_value_ui, valueLayout);
        valueView = view.findViewById(R.id.view_form_value_ui_content);
        valueView.setWrHint(activity.getString(R.string.form_input_hint));
        // The arrow icon is kept only for data-source fields.
        if (!isDatasource) {
            getUiShow().showArrow(false);
        }
   }

    @Override
    protected void checkStatus() {
        // A displayable value of "0" only makes the input INVISIBLE, keeping its space, and skips
        // the editability and required-icon handling below.
        if (metadata.getDisplayable().equals("0")) {
            if (valueView != null) {
                valueView.setVisibility(View.INVISIBLE);
            }
            return;
        }
        // Only a display value of 1 shows the item; any other value hides the whole form item.
        display = MetaDataDecodeUtil.isDisplayable(metadata, field.table_id);
        if (display != 1) {
            formDisplay(false);
            return;
        }
        formDisplay(true);
        // A change value of 0 means read only; any other value is treated as editable.
        change = MetaDataDecodeUtil.getChange(metadata, field.table_id);
        if (change == 0) {
            //只读
            getUiShow().showArrow(false);
            if (valueView != null) {
                valueView.setOnlyRead(true);
                valueView.setEnableClick(false);
                valueView.setWrHint("");
                setValueText();
            }
            //非数据源时，空值隐藏整个表单项
            if (!isDatasource && TextUtils.isEmpty(field.getValue().getValue())) {
                formDisplay(false);
            }
        } else {
            //可修改
            if (isDatasource) {
                //数据源显示icon
                getUiShow().showArrow(true);
            }
            if (valueView != null) {
                // An editable data-source item keeps its text read-only because the value comes
                // from the picker, while click stays enabled to open it; only typed input shows
                // the input hint.
                valueView.setOnlyRead(isDatasource);
                valueView.setEnableClick(true);
                valueView.setWrHint(isDatasource ? "" : valueView.getContext().getString(R.string.form_input_hint));
                setValueText();
            }
        }
        //必填显示
        if (require == 0) {
            getUiShow().setWarnIcon(false);
        } else {
            if (MetaDataDecodeUtil.isRequired(metadata, field.table_id) == 1 && change == 1) {
                //必填，可改，显示
                getUiShow().setWarnIcon(true);
            } else {
                //必填，只读，隐藏
                getUiShow().setWarnIcon(false);
            }
        }

    }

    @Override
    public void finishWriteBuild() {
        super.finishWriteBuild();
        // Runs the initial visibility and required validation once the write form is complete.
        check();
        checkRequire(MetaDataDecodeUtil.isRequired(metadata, field.table_id));
    }

    @Override
    public void buildReadUI(Activity activity, LinearLayout parentLayout, Field field) {
        super.buildReadUI(activity, parentLayout, field);
        // Relies on valueView from buildUI; the read path shows text and, for data-source fields,
        // renders the selected entries.
        valueView.setReadClickListener(getValueClickListener());
        valueView.setOnlyRead(true);
        valueView.setWrHint("");
        if (isDatasource) {
            buildDatasourceReadUI(valueView.getReadTv());
        } else {
            setValueText();
        }
        setColorValue(valueView);
        getUiShow().setReadStyle(valueView);
    }

    @Override
    public void buildWriteUI(Activity activity, LinearLayout parentLayout, Field field) {

        // Unlike buildReadUI this does not call super, so all write-mode setup happens here.
        valueView.setReadClickListener(getValueClickListener());

        //数据源ui
        if (isDatasource) {
            valueView.setOnlyRead(true);
            getUiShow().setWriteMultipleOrRadioStyle(valueView, isMultiple);
            buildDatasourceWriteUI();
            // Field status decides whether later changes send relation requests, which affects how
            // notifyChange clears controlled fields.
            field.isNeedSendRelationRequest = FieldUtil.isNeedSendRelationRequest(field.status);
            // Without relation mappings the table is loaded unfiltered; with them, default data is
            // fetched in the form that matches single or multiple selection.
            if (relationMapFields == null || relationMapFields.size() == 0) {
                getDataFromTable(null, false, field.isNeedSendRelationRequest);
            } else {
                if (isMultiple) {
                    getMultipleDefaultDataFromTable();
                } else {
                    getRadioDefaultDataFromTable();
                }
            }
            getChange();
            notifyDataChanged();
        } else {
            valueView.setOnlyRead(false);
            valueView.setWrMaxLines(1);
            valueView.getReadTv().setEllipsize(TextUtils.TruncateAt.END);
            // Typed input reaches the field only through textWatcher, which is attached only on
            // this non-data-source path.
            valueView.getWriteEdt().addTextChangedListener(textWatcher);
            ViewUtil.setEditCursorDrawable(valueView.getWriteEdt(), R.drawable.edittext_cursor);
            setValueText();
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each edit stores the trimmed text, so "  A1 " becomes "A1", and triggers the full
            // change path.
            String value = s.toString().trim();
            field.getValue().setValue(value);
            notifyDataChanged();
        }
    };

    @Override
    public void notifyDataChanged() {
        // Order matters: the required check runs first so listeners see an up-to-date isCheck,
        // then propagation, then recalculation. Only data-source values are re-rendered, because
        // typed text is already in the editor.
        checkRequire(MetaDataDecodeUtil.isRequired(metadata, field.table_id));
        notifyChange();
        MathChange();
        //数据源UI
        if (!isDatasource) {
            return;
        }
        setValueText();
    }

    private void checkRequire(int required) {
        // Hidden fields always pass. A visible field fails only when both the require flag and the
        // metadata rule equal 1 and the value is null or empty, and in that case it also gets an
        // error message built from its title.
        if (display != 1) {
            field.isCheck = true;
        } else if (require == 1 && required == 1) {
            if (TextUtils.isEmpty(field.getValue().getValue())) {
                field.isCheck = false;
                field.errorMessage = "【" + field.getSchema().getTitle() + "】不能为空！";
            } else {
                field.isCheck = true;
            }
        } else {
            field.isCheck = true;
        }
    }

    private void notifyChange() {
        // Listeners are told first, and then dependent fields are cleared before
        // sendFieldRelationChange so that they reload from empty values.
        sendFieldChange(field);
        if (relationControlFields != null && relationControlFields.size() > 0) {
            // When relation requests are needed, every relation-controlled field in the same table
            // is cleared. Otherwise only the fields in FlowCache's clear list are cleared. Cache
            // keys join the field id and table id, so field "f2" in table "t1" becomes "f2_t1".
            if (field.isNeedSendRelationRequest) {
                for (String fieldId : relationControlFields) {
                    Field relationControlField = FlowCache.getInstance().getField(fieldId + "_" + field.table_id);
                    if (relationControlField != null && relationControlField.getValue() != null) {
                        relationControlField.getValue().setValue("");
                    }
                }
            } else {
                List<String> clearControlFields = FlowCache.getInstance().getClearControlFields();
                if (clearControlFields != null && clearControlFields.size() > 0) {
                    for (String fieldId : clearControlFields) {
                        Field relationControlField = FlowCache.getInstance().getField(fieldId + "_" + field.table_id);
                        if (relationControlField != null && relationControlField.getValue() != null) {
                            relationControlField.getValue().setValue("");
                        }
                    }
                }
            }
            sendFieldRelationChange(field, relationControlFields);
        }
        // Each configured dependency (next-step users, display rules, required rules) is notified
        // through fowCall when one is set.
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results that carry data are handed to the data-source handler.
        if (resultCode == Activity.RESULT_OK && data != null) {
            onActivityResultForDatasource(requestCode, data);
        }
    }

    @Override
    public void onItemReadClick(Field field) {
        // Read-mode tap: multiple selections open the list, and single values open the full text.
        if (isMultiple) {
            jumpToMultipleList();
        } else {
            jumpToTextMore(valueView.getReadTv());
        }
    }

    @Override
    public void onItemWriteClick(Field field) {
        // Typed inputs ignore the write click. Data-source items refresh their editability and
        // open the picker only when the item is editable.
        if (!isDatasource) {
            return;
        }
        focusChange();
        getChange();
        if (isChange) {
            jumpDatasourceActivity();
        }
    }

    @Override
    public void finishReadBuild() {
        // Read-mode checks run only for visible items, but relation changes are still sent so that
        // dependent fields can load.
        if (rootView.getVisibility() == View.VISIBLE) {
            checkForReadUI(metadata);
        }
        if (relationControlFields != null && relationControlFields.size() > 0) {
            sendFieldRelationChange(field, relationControlFields);
        }
    }

    @Override
    public void notifyFieldRelationChange(Field masterField) {
        super.notifyFieldRelationChange(masterField);
        // Reacts only to a master field that is in the same table and in relationMapFields, and
        // reloads the filtered table data only in write mode.
        field.isReset = false;
        if (relationMapFields == null || !field.table_id.equals(masterField.table_id)) {
            return;
        }
        if (!relationMapFields.contains(masterField.getSchema().getId())) {
            return;
        }
        List<Field> relationMapField = FieldUtil.getRelationMapField(field);
        if (isWrite) {
            getDataFromTable(relationMapField,true,masterField.isNeedSendRelationRequest);
        }
    }

    private void setValueText() {
        if (valueView == null) {
            return;
        }
        String value = field.getValue().getValue();
        if (isDatasource) {
            // Data-source values are passed through both PrimaryKeyUtils filters before display,
            // while typed values are shown unchanged.
            value = PrimaryKeyUtils.filterArr(PrimaryKeyUtils.valueFilter(value));
            valueView.setWrText(value);
        } else {
            valueView.setWrText(value);
        }
    }

    @Override
    protected boolean matchUIStatusForColorValue() {
        // Color styling applies only to data-source items.
        return isDatasource;
    }

    //放大镜任务项回填
    @Override
    public void notifyFieldMagnifier(List<String> masterFieldIds, List<String> targetFieldIds, List<String> inputValues){
        // The three lists run in parallel. This field's position picks a JSON array of ids and a
        // matching array of values, paired by index: ids ["7","9"] with values ["A","B"] give two
        // options, (A,7) and (B,9).
        if (!masterFieldIds.contains(field.getSchema().getId())) {
            return;
        }
        // Clearing this flag makes notifyChange clear only the fields in the cache's clear list,
        // not every relation-controlled field.
        field.isNeedSendRelationRequest = false;
        int index = masterFieldIds.indexOf(field.getSchema().getId());
        List<String> ids = JSON.parseArray(targetFieldIds.get(index), String.class);
        List<String> values = JSON.parseArray(inputValues.get(index), String.class);
        List<FlowCustomClass.Option> currents = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            currents.add(new FlowCustomClass.Option(values.get(i), ids.get(i)));
        }
        if (!isMultiple) {
            // Single select keeps only the first pair; empty arrays clear the value.
            if (currents.isEmpty()) {
                field.getValue().setValue("");
                selectList.clear();
            } else {
                field.getValue().setValue(currents.get(0).value);
                selectList.clear();
                selectList.add(currents.get(0));
                current = 0;
            }
        } else {
            // Multiple selection replaces all current options and stores them as JSON through
            // toJSONString.
            this.currents.clear();
            this.currents.addAll(currents);
            field.getValue().setValue(toJSONString());
        }
        notifyDataChanged();
    }
}
