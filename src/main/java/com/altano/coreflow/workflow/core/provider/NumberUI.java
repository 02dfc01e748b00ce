/*
 * A form field for numbers that are either typed into an edit text or picked from a datasource
 * list. buildUI must run first: it decodes the number metadata, inflates valueView and fills a
 * default, and buildReadUI, buildWriteUI and checkStatus then switch that view between read-only
 * and editable modes. Typed text goes through textWatcher into the field value, and
 * notifyDataChanged revalidates it, sends the change on, clears or requests related fields and
 * starts math recalculation. Changes from other fields arrive through receiveFieldChange,
 * notifyMathChange, notifyFieldRelationChange and notifyFieldMagnifier, and each one updates the
 * value or the validation state.
 */
package com.altano.coreflow.workflow.core.provider;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.altano.coreflow.R;
import com.altano.coreflow.util.PrimaryKeyUtils;
import com.altano.coreflow.view.WREditText;
import com.altano.coreflow.workflow.core.inter.UIShow;
import com.altano.coreflow.workflow.core.inter.value.FormValueShow;
import com.altano.coreflow.workflow.core.inter.value.NumberFormValueShow;
import com.altano.coreflow.workflow.core.listener.OnUIItemClickListener;
import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.models.metadata.NumberMode;
import com.altano.coreflow.workflow.core.utils.ConditionUtil;
import com.altano.coreflow.workflow.core.utils.DefValueUtil;
import com.altano.coreflow.workflow.core.utils.FieldFilterUtil;
import com.altano.coreflow.workflow.core.utils.FormFieldUtil;
import com.altano.coreflow.workflow.core.utils.MetaDataDecodeUtil;
import com.altano.coreflow.workflow.core.utils.SchemaUtil;
import com.altano.coreflow.workflow.models.FlowCache;
import com.altano.coreflow.workflow.models.FlowCustomClass;
import com.altano.coreflow.workflow.utils.FieldUtil;
import com.galveza.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 数字类控件
 */

public class NumberUI extends DatasourceUI implements OnUIItemClickListener {

    /**
     * Decoded number settings. buildUI puts an empty NumberMode here when the schema has none, so
     * later calls on it do not meet null.
     */
    private NumberMode metadata;

    private WREditText valueView;


    /**
     * Formats the stored value for display. setValueText passes it whether the view is currently
     * read-only.
     */
    private FormValueShow formValueShow = new NumberFormValueShow();

    /**
     * Attached only in editable non-datasource mode. Every edit stores a normalized copy of the
     * text in the field value, while the edit text itself keeps what was typed.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            //去除头部多余的0
            String value = s.toString().trim();
            // Empty input and a lone "0" are stored unchanged.
            if (!TextUtils.isEmpty(value) && !"0".equals(value)) {
                if (value.startsWith("0")) {
                    // Strips all leading zeros. For example "007.5" becomes "7.5", "00.5" becomes
                    // ".5" and then "0.5" at the next step, and "000" becomes an empty value.
                    value = value.replaceFirst("^0*", "");
                }
                if (value.startsWith(".")) {
                    value = "0" + value;
                }

                // A trailing point is completed, so "12." is stored as "12.0".
                if (value.endsWith(".")) {
                    value = value + "0";
                }
            }

            field.getValue().setValue(value);
            notifyDataChanged();
        }
    };

    @Override
    public void receiveFieldChange(Field field) {
        // The id of the changed field is checked in turn against the show/hide conditions, the
        // default-value sources and the range references.
        String id = field.getSchema().getId();
        //判断是否是fx  显示隐藏条件
        if (ConditionUtil.matchRule(metadata, id)) {
            check();
            checkRequire(MetaDataDecodeUtil.isRequired(metadata, this.field.table_id));
        }

        //如果有默认值字段 则判断是否是其中之一
        if (this.field.getValue() != null) {
            // When the changed field feeds this field's default, its filtered value is copied in
            // and the method returns early, which skips the range check below.
            if (FormFieldUtil.matchField(metadata.getDefaultX(), id)) {


                this.field.getValue().setValue(PrimaryKeyUtils.valueFilter(field.getValue().getValue()));
                setValueText();
                return;
            }
        }


        //判断是不是范围
        if (FormFieldUtil.matchRangeForNum(metadata.getRange(), id)) {
            checkRequire(MetaDataDecodeUtil.isRequired(metadata, this.field.table_id));
        }

    }

    /**
     * Takes a computed result as the new value and revalidates it. It sends the change through
     * notifyChange but, unlike notifyDataChanged, does not start MathChange again.
     */
    @Override
    public void notifyMathChange(Field whoChange, String schemaId, String newValue) {
        super.notifyMathChange(whoChange, schemaId, newValue);
        this.field.getValue().setValue(newValue);
        setValueText();
        check();
        checkRequire(MetaDataDecodeUtil.isRequired(metadata, this.field.table_id));
        notifyChange();

    }

    /**
     * Does nothing until buildUI has created valueView.
     */
    private void setValueText() {
        if (valueView != null) {
            String text = formValueShow.getContentForUI(field, valueView.isOnlyRead());
            valueView.setWrText(text);
        }

    }


    @Override
    public void buildUI(Activity context) {
        super.buildUI(context);
        setOnUIItemClickListener(this);
        this.metadata = SchemaUtil.getMetaDataModel(field.getSchema(), NumberMode.class);

        if (this.metadata == null) {
            this.metadata = new NumberMode();
        }

        //添加文本控件
        View view = View.inflate(context, R.layout.view_form_value_ui, valueLayout);
        valueView = (WREditText) view.findViewById(R.id.view_form_value_ui_content);
        valueView.setWrHint(context.getString(R.string.form_input_hint));
        // Only datasource fields show the selection arrow.
        if (!isDatasource) {
            //不是数据源则没有tag标签
            getUiShow().showArrow(false);
        }
        //获取默认值
        buildDefault();
    }


    /**
     * Defaults apply only to editable non-datasource fields. A value that is already present is
     * kept, but sendFieldChange and MathChange still run whenever a default is configured, so
     * dependent fields see the starting value.
     */
    private void buildDefault() {
        if (!isDatasource) {
            if (isWrite) {
                if (metadata.getDefaultX() != null && field.getValue() != null) {
                    //为空才进行默认值填充
                    if (TextUtils.isEmpty(field.getValue().getValue())) {
                        //获取默认值
                        String defValue = DefValueUtil.getDefaultValueForNumber(metadata.getDefaultX(), field);
                        field.getValue().setValue(defValue);
                    }
                    sendFieldChange(field);
                    //list字段需要进行计算
                    MathChange();
                }


            }
        }
    }


    @Override
    public void buildReadUI(final Activity context, LinearLayout valueLayout, Field field) {
        super.buildReadUI(context, valueLayout, field);
        valueView.setReadClickListener(getValueClickListener());
        valueView.setOnlyRead(true);
        valueView.setWrHint("");
        if (isDatasource) {
            buildDatasourceReadUI(valueView.getReadTv());
        } else {
            setValueText();
        }
        //数据源需要添加字体
        setColorValue(valueView);

        //判断样式
        getUiShow().setReadStyle(valueView);
    }




    @Override
    public void buildWriteUI(final Activity context, LinearLayout valueLayout, Field field) {
        // Uses valueView, so buildUI must already have run.
        valueView.setReadClickListener(getValueClickListener());
        if (isDatasource) {
            valueView.setOnlyRead(true);
            //不是混合选择更换样式
            getUiShow().setWriteMultipleOrRadioStyle(valueView, isMultiple);
            buildDatasourceWriteUI();
            field.isNeedSendRelationRequest = FieldUtil.isNeedSendRelationRequest(field.status);
            //子表做过关联映射才能在主表做关联
            if ((relationMapFields == null || relationMapFields.size() == 0)) {
                //请求数据
                getDataFromTable(null, false, field.isNeedSendRelationRequest);
            } else {

                getRadioDefaultDataFromTable();
                notifyDataChanged();

            }

            getChange();
            setValueText();

        } else {
            //设置文本可输入
            valueView.setOnlyRead(false);
            valueView.setWrMaxLines(1);
            valueView.getReadTv().setEllipsize(TextUtils.TruncateAt.END);
            // Number keyboard with a decimal point. No sign flag is set.
            valueView.getWriteEdt().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            valueView.setWrHint("点击输入内容");
            ViewUtil.setEditCursorDrawable(valueView.getWriteEdt(), R.drawable.edittext_cursor);
            if (!TextUtils.isEmpty(field.getValue().getValue())) {
                //需要显示数据
                setValueText();
            }
            // The listener is attached after the stored value has been displayed, so showing it
            // does not fire afterTextChanged and resend it as an edit.
            valueView.getWriteEdt().addTextChangedListener(textWatcher);
        }
    }


    /**
     * Validation runs before notifyChange, so listeners see the updated isCheck and errorMessage.
     */
    @Override
    public void notifyDataChanged() {
        checkRequire(MetaDataDecodeUtil.isRequired(metadata, field.table_id));
        notifyChange();
        //list字段需要进行计算
        MathChange();
        //文本需要手动显示数据
        if (isDatasource) {
            setValueText();
        }

    }

    @Override
    protected void checkStatus() {

        //可变状态
        this.change = MetaDataDecodeUtil.getChange(metadata, field.table_id);
        // A change value of 0 locks the field: read-only, not clickable, with no hint.
        if (change == 0) {
            //不能编辑
            getUiShow().showArrow(false);
            if (valueView != null) {
                valueView.setOnlyRead(true);
                valueView.setEnableClick(false);
                valueView.setWrHint("");
                setValueText();
            }
        } else {
            if (isDatasource) {
                getUiShow().showArrow(true);
            }
            if (valueView != null) {
                valueView.setOnlyRead(isDatasource);
                valueView.setEnableClick(true);
                valueView.setWrHint(isDatasource ? "" : valueView.getContext().getString(R.string.form_input_hint));

                if(valueView.isOnlyRead()){
                    setValueText();
                }else {
                    // The watcher is detached while the value is redisplayed. Otherwise setting
                    // the text would run afterTextChanged and notifyDataChanged again.
                    valueView.getWriteEdt().removeTextChangedListener(textWatcher);
                    setValueText();
                    valueView.getWriteEdt().addTextChangedListener(textWatcher);
                }


            }

        }


        //判断隐藏显示
        this.display = MetaDataDecodeUtil.isDisplayable(metadata, field.table_id);

        // A hidden field returns before the required icon is set. checkRequire also treats hidden
        // fields as valid.
        if (this.display == 0) {
            //设置隐藏 校验可提交
            formDisplay(false);
            return;
        }


        formDisplay(true);

        if (require == 0) {
            //不必填
            getUiShow().setWarnIcon(false);
            return;
        }

        // The warning icon appears only when the field is required and also editable.
        int required = MetaDataDecodeUtil.isRequired(metadata, field.table_id);

        if (required == 1) {
            //为必填
            if (change == 1) {
                //可修改
                getUiShow().setWarnIcon(true);
            } else {
                //不可修改 拥有必填*
                getUiShow().setWarnIcon(false);
            }

        } else {
            //不是必填
            getUiShow().setWarnIcon(false);
        }

    }

    /**
     * Sets field.isCheck and field.errorMessage. For example, an empty required field titled
     * "Amount" gets "【Amount】不能为空！". When a non-datasource field has a value, FieldFilterUtil
     * checks its range and decimals and the method returns, so the message cleared below is left
     * to those checks.
     */
    private void checkRequire(int required) {

        if (this.display == 1) {
            //显示 同时提交校验显示 需要
            if (this.require == 1 && required == 1) {
                //必填并且设置为必填
                if (TextUtils.isEmpty(this.field.getValue().getValue())) {

                    this.field.isCheck = false;
                    this.field.errorMessage = "【" + this.field.getSchema().getTitle() + "】不能为空！";
                    return;
                }

                if (!isDatasource) {
                    //不是list 验证范围
                    FieldFilterUtil.checkNumMaximum(this.field, metadata);
                    //验证小数
                    FieldFilterUtil.checkNumFix(this.field, metadata);
                    return;
                } else {
                    this.field.isCheck = true;
                }

            } else {
                //如果有值则验证范围
                if (TextUtils.isEmpty(this.field.getValue().getValue())) {
                    //无值当作验证成功
                    this.field.isCheck = true;
                } else {
                    if (!isDatasource) {
                        //不是list 验证范围
                        FieldFilterUtil.checkNumMaximum(this.field, metadata);
                        //验证小数
                        FieldFilterUtil.checkNumFix(this.field, metadata);
                        return;
                    } else {
                        this.field.isCheck = true;
                    }
                }

            }

            // Reached only on the valid datasource or empty-value paths, where any earlier message
            // is cleared.
            this.field.errorMessage = "";
        } else {
            //设置隐藏 不验证
            this.field.isCheck = true;
            this.field.errorMessage = "";
        }


    }

    /**
     * Sends the value change to dependents, and also handles relation clearing, next-step users
     * and slave display/required updates.
     */
    private void notifyChange() {
        sendFieldChange(field);
        if (relationControlFields != null && relationControlFields.size() > 0) {

            //如果需要发送关联
            if (field.isNeedSendRelationRequest) {
                //如果需要发送关联请求，那么就清空所有的关联字段,而且网络请求应该起效
                for (String id : relationControlFields) {
                    // Targets are looked up by schema id plus table id, so only fields in the same
                    // table are cleared. For example, id "price" in table "t1" becomes key
                    // "price_t1".
                    Field target = FlowCache.getInstance().getField(id + "_" + field.table_id);
                    if (target != null) {
                        if (target.getValue() != null) {
                            target.getValue().setValue("");
                        }
                    }
                }
            } else {
                // When no relation request is pending, only the cache's clear list is emptied, not
                // every related field.
                List<String> clearControlFields = FlowCache.getInstance().getClearControlFields();
                if (clearControlFields != null && clearControlFields.size() > 0) {
                    for (String id : clearControlFields) {
                        Field target = FlowCache.getInstance().getField(id + "_" + field.table_id);
                        if (target != null) {
                            if (target.getValue() != null) {
                                target.getValue().setValue("");
                            }
                        }
                    }
                }

            }

            sendFieldRelationChange(field, relationControlFields);
        }

        if (fowCall != null && field.isNextStepRelation) {
            //发送通知下一步抄送人修改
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
    public void finishWriteBuild() {
        super.finishWriteBuild();
        check();
        checkRequire(MetaDataDecodeUtil.isRequired(metadata, field.table_id));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or empty results are ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            //获取结果
            onActivityResultForDatasource(requestCode, data);
        }
    }


    @Override
    public void onItemReadClick(Field field) {
        jumpToTextMore(valueView.getReadTv());
    }

    /**
     * Typing into a non-datasource field goes through the edit text, so the click does nothing
     * here.
     */
    @Override
    public void onItemWriteClick(Field field) {
        //非数据源
        if (!isDatasource) {

            return;
        }

        //聚焦控件
        focusChange();

        getChange();

        // The datasource screen opens only when the isChange value refreshed by getChange allows
        // it.
        if (isChange) {
            //关联才能跳转
            jumpDatasourceActivity();
        }
    }

    @Override
    public void finishReadBuild() {

        // Read-mode validation runs only for a visible field.
        if (rootView.getVisibility() == View.VISIBLE) {
            // 可见情况下验证
            checkForReadUI(metadata);
        }

        // Sends relation changes even in read mode, so dependent fields can load.
        if (relationControlFields != null && relationControlFields.size() > 0) {
            //强制发送关联变化
            sendFieldRelationChange(field, relationControlFields);
        }
    }

    @Override
    public void notifyFieldRelationChange(Field who) {
        super.notifyFieldRelationChange(who);
        // Cleared each time a related field reports a change.
        field.isReset = false;


        //如果关联字段 而且处于编辑状态
        if (relationMapFields != null
                && field.table_id.equals(who.table_id)
                && relationMapFields.contains(who.getSchema().getId())) {
            //这个函数 到这里每次都说明用户关联了 这个字段
            List<Field> targetFields = FieldUtil.getRelationMapField(this.field);
            // Refetches the list only when the reporting field is in the same table and is one of
            // this field's relation-map sources, and only in write mode.
            if (isWrite) {
                getDataFromTable(targetFields, true, who.isNeedSendRelationRequest);
            }
        }
    }



    /**
     * values and texts hold JSON string arrays, matched to fieldIds by index and to each other by
     * position. textList must have at least as many entries as valueList.
     */
    @Override
    public void notifyFieldMagnifier(List<String> fieldIds, List<String> values, List<String> texts) {
        //这个函数是放大镜发送给所有wrWidget的
        if (fieldIds.contains(field.getSchema().getId())) {
            // Setting this to false makes notifyChange use the clear-list branch instead of
            // clearing every related field.
            field.isNeedSendRelationRequest = false;

            int index = fieldIds.indexOf(field.getSchema().getId());

            List<String> valueList = JSON.parseArray(values.get(index), String.class);
            List<String> textList = JSON.parseArray(texts.get(index), String.class);

            List<FlowCustomClass.Option> options = new ArrayList<>();


            for (int i = 0; i < valueList.size(); i++) {
                options.add(new FlowCustomClass.Option(textList.get(i) , valueList.get(i)));
            }


            //选择list唯一值 第一个
            selectList.clear();
            // An empty array clears the value.
            if (options.isEmpty()) {
                field.getValue().setValue("");
            } else {
                // Only the first returned option is kept, and it becomes the current selection.
                selectList.add(options.get(0));
                field.getValue().setValue(options.get(0).value);
                current = 0;
            }
            notifyDataChanged();
        }
    }

    /**
     * Value colouring applies only to datasource fields.
     */
    @Override
    protected boolean matchUIStatusForColorValue() {
        //数据源单行才需要对比颜色
        return isDatasource;
    }
}
