/*
 * Renders a multi-select form item whose options come either from the field's metadata or from a
 * data-source table. Selections are made in a bottom sheet, a full list screen or a data-source
 * screen, and the result is stored in the field value. The value is displayed through the
 * PrimaryKeyUtils filters. buildUI runs first to inflate a read-only text view and load RadioMode
 * metadata. buildWriteUI or buildReadUI then fill and style it, and the finish methods run the
 * initial validation. Every value change goes through notifyDataChanged, which validates,
 * propagates to dependent fields, recomputes and refreshes the display.
 */
package com.altano.coreflow.workflow.core.provider;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.altano.coreflow.R;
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

/**
 * 多选控件
 */
public class MultipleUI extends DatasourceUI implements OnUIItemClickListener {

    private WREditText valueView;

    private RadioMode metadata;

    private View valueParentView;

    @Override
    public void receiveFieldChange(Field masterField) {
        //控制字段变化
        if (ConditionUtil.matchRule(metadata, masterField.getSchema().getId())) {
            check();
            checkRequire(MetaDataDecodeUtil.isRequired(metadata, field.table_id));
        }
    }

    @Override
    public void notifyFieldRelationChange(Field masterField) {
        // Reacts only to a master field that is in the same table and in relationMapFields, and
        // reloads the filtered data only in write mode.
        super.notifyFieldRelationChange(masterField);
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

    @Override
    public void buildUI(Activity activity) {
        super.buildUI(activity);
        setOnUIItemClickListener(this);

        metadata = SchemaUtil.getMetaDataModel(field.getSchema(),RadioMode.class);

        // Empty RadioMode fallback so that later metadata reads have an object to work on.
        if (metadata == null) {
            metadata = new RadioMode();
        }
        valueParentView = View.inflate(activity, R.layout.view_form_value_ui, valueLayout);
        valueView = valueParentView.findViewById(R.id.view_form_value_ui_content);
        // The text is never typed; choices are made only through the pickers opened on click.
        valueView.setOnlyRead(true);
    }

    //处理默认值  子表默认值
    private void buildDefault(){
        // The metadata default is applied only to non-data-source items in write mode whose
        // current value is null or empty, and a null default value is stored as "".
        if (!isDatasource && isWrite && metadata.getDefaultX() != null && field.getValue() != null) {
            if (TextUtils.isEmpty(field.getValue().getValue())) {
                if (metadata.getDefaultX().getValue() != null) {
                    field.getValue().setValue(metadata.getDefaultX().getValue());
                } else {
                    field.getValue().setValue("");
                }
            }
        }
    }

    @Override
    public void buildReadUI(Activity activity, LinearLayout parentLayout, Field field) {
        super.buildReadUI(activity, parentLayout, field);
        valueView.setReadClickListener(getValueClickListener());
        //如果是数据源
        if(isDatasource){
            buildDatasourceReadUI(valueView.getReadTv());
        }else{
            String value = field.getValue().getValue();
            // Only filterArr is applied here, while notifyDataChanged also applies valueFilter
            // first.
            value = PrimaryKeyUtils.filterArr(value);
            valueView.setWrText(value);
            buildMultipleData();
        }
        setColorValue(valueView);
        getUiShow().setReadStyle(valueView);
    }

    @Override
    public void buildWriteUI(Activity activity, LinearLayout parentLayout, Field field) {
        valueView.setReadClickListener(getValueClickListener());
        //子表表单项特殊处理，图标显示在右上角；最多展示3行，超过部分省略；
        getUiShow().setOriention(true);
        // The box is fixed at three lines, and longer text is cut with an ellipsis at the end.
        valueView.setWrMinLines(3);
        valueView.setWrMaxLines(3);
        valueView.setWrGravity(Gravity.LEFT | Gravity.TOP);
        valueView.getReadTv().setEllipsize(TextUtils.TruncateAt.END);
        getUiShow().setValueHeightForColor(valueView, valueParentView);
        //多选的数据源处理
        if (!isDatasource) {
            // The default must be set before getData and notifyDataChanged run below, so that the
            // initial value is validated and propagated.
            buildDefault();
        } else {
            buildDatasourceWriteUI();
            field.isNeedSendRelationRequest = FieldUtil.isNeedSendRelationRequest(field.status);
        }
        getChange();
        getData();
        // The full change path runs once at build time, so the required state and dependent fields
        // reflect the initial or default value.
        notifyDataChanged();
    }

    private void getData() {
        // Non-data-source options come from metadata. Data-source items load the unfiltered table
        // when they have no relation mappings, and otherwise load the default multiple-selection
        // data.
        if(!isDatasource){
            getDataFromMeta();
            return;
        }

        if(relationMapFields == null || relationMapFields.size()==0){
            getDataFromTable(null,false,field.isNeedSendRelationRequest);
        }else{
            getMultipleDefaultDataFromTable();
        }
    }

    @Override
    public void onItemReadClick(Field field) {
        jumpToMultipleList();
    }

    @Override
    public void onItemWriteClick(Field field) {
        focusChange();
        getChange();
        if (isChange) {
            if (!isDatasource) {
                // More than 10 metadata options opens a full list screen, so 11 goes to the screen
                // and 10 to the bottom sheet.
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
    public void notifyDataChanged() {
        checkRequire(MetaDataDecodeUtil.isRequired(metadata, field.table_id));
        notifyChange();
        MathChange();
        String value = field.getValue().getValue();
        // Applied to every value, data-source or not, before the text is shown.
        value = PrimaryKeyUtils.filterArr(PrimaryKeyUtils.valueFilter(value));
        if(valueView != null){
            valueView.setWrText(value);
        }
    }

    private void notifyChange() {
        sendFieldChange(field);
        if (relationControlFields != null && relationControlFields.size() > 0) {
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
        // Editability is set before visibility, so the arrow and click state are right even for
        // hidden items. Here only a display value of 0 hides the item.
        change = MetaDataDecodeUtil.getChange(metadata, field.table_id);
        if (change == 0) {
            //只读
            getUiShow().showArrow(false);
            if (valueView != null) {
                valueView.setEnableClick(false);
            }
        } else {
            //可修改
            getUiShow().showArrow(true);
            if (valueView != null) {
                valueView.setEnableClick(true);
            }
        }
        display = MetaDataDecodeUtil.isDisplayable(metadata, field.table_id);
        if (display == 0) {
            //控制隐藏
            formDisplay(false);
        } else {
            //显示
            formDisplay(true);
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
    }

    private void checkRequire(int required) {
        // Validates only visible items. A field is required only when both the require flag and
        // the metadata rule equal 1, and emptiness is judged by FieldFilterUtil.isFieldEmpty.
        if (display == 1) {
            if (require == 1 && required == 1) {
                if (FieldFilterUtil.isFieldEmpty(field.getValue().getValue())) {
                    field.isCheck = false;
                    field.errorMessage = "【" + field.getSchema().getTitle() + "】不能为空！";
                } else {
                    field.isCheck = true;
                }
            } else {
                field.isCheck = true;
            }
        } else {
            field.isCheck = true;
        }
    }

    @Override
    protected boolean matchUIStatusForColorValue(){
        //子表创建和编辑都需要设置颜色
        return true;
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results that carry data are handed to the data-source handler.
        if (resultCode == Activity.RESULT_OK && data != null) {
            onActivityResultForDatasource(requestCode, data);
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
    public void finishReadBuild() {
        // Read-mode checks run only for visible items, but relation changes are still sent.
        if (rootView.getVisibility() == View.VISIBLE) {
            checkForReadUI(metadata);
        }
        if (relationControlFields != null && relationControlFields.size() > 0) {
            sendFieldRelationChange(field, relationControlFields);
        }
    }

    //放大镜任务项回填
    @Override
    public void notifyFieldMagnifier(List<String> masterFieldIds, List<String> targetFieldIds, List<String> inputValues){
        // The parallel lists are matched by this field's position and the parsed id and value
        // arrays are paired by index. All current options are replaced and stored as JSON, and the
        // relation-request flag is cleared so only the cache's clear list is emptied.
        if(masterFieldIds.contains(field.getSchema().getId())){
            field.isNeedSendRelationRequest = false;
            int index = masterFieldIds.indexOf(field.getSchema().getId());
            List<String> ids = JSON.parseArray(targetFieldIds.get(index), String.class);
            List<String> values = JSON.parseArray(inputValues.get(index), String.class);
            List<FlowCustomClass.Option> currents = new ArrayList<>();
            for (int i = 0; i < ids.size(); i++) {
                FlowCustomClass.Option option = new FlowCustomClass.Option(values.get(i), ids.get(i));
                currents.add(option);
            }
            this.currents.clear();
            this.currents.addAll(currents);
            field.getValue().setValue(toJSONString());
            notifyDataChanged();
        }
    }

}
