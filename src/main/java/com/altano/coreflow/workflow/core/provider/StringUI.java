/*
 * A form field that is either a free-text input or a picker backed by a datasource, chosen by the
 * inherited isDatasource flag. buildUI must run first: it loads the metadata, inflates valueView
 * and may ask the workflow service for a default value. buildWriteUI or buildReadUI then
 * configures the view. Typed text flows through textWatcher into the field value and then to
 * notifyDataChanged, which re-validates, clears dependent fields in FlowCache and notifies
 * listeners. Changes from other fields come back through receiveFieldChange, notifyMathChange,
 * notifyFieldRelationChange and notifyFieldMagnifier, which all work on the shared field, metadata
 * and valueView.
 */
package com.altano.coreflow.workflow.core.provider;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.utils.DensityUtil;
import com.altano.coreflow.R;
import com.altano.coreflow.inter.CoreInfomationCallback;
import com.altano.coreflow.proce.interfImpl.WorkflowServiceImpl;
import com.altano.coreflow.util.PrimaryKeyUtils;
import com.altano.coreflow.view.WREditText;
import com.altano.coreflow.workflow.core.inter.StringTouchListener;
import com.altano.coreflow.workflow.core.listener.OnUIItemClickListener;
import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.models.metadata.StringModel;
import com.altano.coreflow.workflow.core.models.validate.StringValidate;
import com.altano.coreflow.workflow.core.utils.ConditionUtil;
import com.altano.coreflow.workflow.core.utils.FieldCheckUtil;
import com.altano.coreflow.workflow.core.utils.FormFieldUtil;
import com.altano.coreflow.workflow.core.utils.MetaDataDecodeUtil;
import com.altano.coreflow.workflow.core.utils.SchemaUtil;
import com.altano.coreflow.workflow.models.FlowCache;
import com.altano.coreflow.workflow.models.FlowCustomClass;
import com.altano.coreflow.workflow.utils.FieldUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StringUI extends DatasourceUI implements OnUIItemClickListener {
    /**
     * Created in buildUI and null before it, so checkStatus, receiveFieldChange and setValueText
     * test it before use.
     */
    private WREditText valueView;
    /**
     * Not null once buildUI has run, because a default StringModel replaces a missing one; later
     * methods call it without a null check.
     */
    private StringModel metadata;
    /**
     * Attached only to the editable text box in write mode. checkStatus detaches it while it sets
     * text from code, so that text is not written back and broadcast as if the user had typed it.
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
            // For the idNumber rule only the stored value is upper-cased; the box keeps what was
            // typed. For example, typed "x" at the end is stored as "X".
            String text = s.toString();
            StringValidate validate = metadata.getValidate();
            if (validate != null && "idNumber".equals(validate.getRule())) {
                // 1.改变值之前先改变格式
                text = text.toUpperCase();
            }
            field.getValue().setValue(text);
            // Runs on every keystroke, so validation and dependent-field clearing happen per
            // character.
            notifyDataChanged();
        }
    };

    @Override
    public void buildUI(Activity activity) {
        super.buildUI(activity);
        setOnUIItemClickListener(this);

        // The metadata is decoded from the field schema into a StringModel. isGetDefaultValue,
        // checkStatus and checkRequire all read it.
        metadata = SchemaUtil.getMetaDataModel(field.getSchema(), StringModel.class);
        // 未取到元数据时使用默认模型
        if (metadata == null) metadata = new StringModel();

        // The value view is inflated into the inherited valueLayout; the later cast assumes the
        // layout's content view is a WREditText.
        View viewForm = View.inflate(activity, R.layout.view_form_value_ui, valueLayout);
        valueView = (WREditText) viewForm.findViewById(R.id.view_form_value_ui_content);
        valueView.setWrHint(activity.getString(R.string.form_input_hint));

        // Plain text fields show no arrow; datasource fields keep it as the cue to open the
        // picker.
        if (!isDatasource) {
            getUiShow().showArrow(false);
        }
        // 调取默认值接口
        buildDefault();
    }

    /**
     * The activity must implement CoreInfomationCallback, or the cast throws ClassCastException.
     * The map it returns supplies recordId, instanceId and the current field values that the
     * server needs to compute this field's default.
     */
    private void buildDefault() {
        if (isGetDefaultValue()) {
            Map<String, Object> defaultInfo = ((CoreInfomationCallback) activity).getDefaultValueInfo();
            String recordId = (String) defaultInfo.get("recordId");
            String instanceId = (String) defaultInfo.get("instanceId");
            Map<String, String> fields = (Map<String, String>) defaultInfo.get("fields");
            // The callback treats response[0] as a Boolean and response[1] as the default text.
            // The result is applied only when response[0] is true and useNewDefValue allows it.
            WorkflowServiceImpl.fieldDefaultValue(field.getSchema().getBelongs(), field.getSchema().getId(),
                recordId, instanceId, fields, new AyResponseCallback<Object[]>() {

                @Override
                public void onSuccess(Object[] response) {
                    String result = (String) response[1];
                    boolean success = (Boolean) response[0];
                    // When the result is applied, the value, the visible text and the required
                    // check are all refreshed together, so the error state matches the new value.
                    if (success && useNewDefValue()) {
                        field.getValue().setValue(result);
                        valueView.setWrText(result);
                        checkRequire();
                    }
                }
            });
        }
    }

    /**
     * 是否需要获取默认值
     */
    private boolean isGetDefaultValue() {
        // All four must hold: a plain text field, in write mode, whose schema declares a default,
        // and whose field has a value holder to receive it.
        return !isDatasource && isWrite && metadata.getDefaultX() != null && field.getValue() != null;
    }
    /**
     * 当有默认值的字段发生变化时，
     * 判断字段是否可以被修改，
     * 若字段可修改且已有值则不进行更新
     */
    private boolean useNewDefValue() {
        // A server default replaces the value if the field cannot be edited, or if it has no value
        // yet. An editable field already holding "abc" keeps "abc", so user input is never
        // overwritten.
        return !MetaDataDecodeUtil.isChange(metadata, field.table_id) || field.getValue() == null || TextUtils.isEmpty(field.getValue().getValue());
    }

    @Override
    protected void checkStatus() {
        // 0 means read-only here, 1 means editable; the require branch below also reads this
        // value.
        int change = (!MetaDataDecodeUtil.isChange(metadata, field.table_id) ? 0 : 1);
        if (change == 0) {
            getUiShow().showArrow(false);
            if (valueView != null) {
                valueView.setOnlyRead(true);
                valueView.setEnableClick(false);
                valueView.setWrHint("");
                // A locked field may still have a server-computed default, so it is fetched again
                // each time the field is found to be read-only.
                buildDefault();
            }
        } else {
            if (isDatasource) {
                getUiShow().showArrow(true);
            }
            if (valueView != null) {
                // Datasource fields stay read-only text even when editable; their values change
                // only through the picker, reached by onItemWriteClick.
                valueView.setOnlyRead(isDatasource);
                valueView.setEnableClick(true);
                valueView.setWrHint(isDatasource ? "" : valueView.getContext().getString(R.string.form_input_hint));
                if (valueView.isOnlyRead()) {
                    if (!isDatasource) {
                        if (field.getValue() != null && field.getValue().getValue() != null) {
                            valueView.setWrText(PrimaryKeyUtils.valueFilter(field.getValue().getValue()));
                        }
                    }
                } else {
                    // Removing the watcher before setting text stops that text from echoing back
                    // through afterTextChanged. It also stops the watcher from being added twice,
                    // since TextView keeps every listener it is given.
                    valueView.getWriteEdt().removeTextChangedListener(textWatcher);
                    if (!isDatasource) {
                        if (field.getValue() != null && field.getValue().getValue() != null) {
                            valueView.setWrText(PrimaryKeyUtils.valueFilter(field.getValue().getValue()));
                        }
                    }
                    valueView.getWriteEdt().addTextChangedListener(textWatcher);
                }
            }
        }
        // A displayable value of "0" hides only the value view and returns early, skipping
        // formDisplay and the warning icon.
        if (metadata.getDisplayable().equals("0")) {
            if (valueView != null) {
                valueView.setVisibility(View.GONE);
                return;
            }
        } else {
            // display is also read by checkRequire, so a hidden field always passes the required
            // check.
            display = MetaDataDecodeUtil.isDisplayable(metadata, field.table_id);
            if (display == 1) {
                formDisplay(true);
                // The warning icon appears only when the require flag is set, the metadata marks
                // the field required (1) and the field is editable (change 1).
                if (require == 0) {
                    getUiShow().setWarnIcon(false);
                } else {
                    int isRequired = MetaDataDecodeUtil.isRequired(metadata, field.table_id);
                    if (isRequired == 1 && change == 1) {
                        getUiShow().setWarnIcon(true);
                    } else {
                        getUiShow().setWarnIcon(false);
                    }
                }
            } else formDisplay(false);
        }
    }

    @Override
    public void finishWriteBuild() {
        super.finishWriteBuild();
        // The required check runs after check, so it sees the display value that check may have
        // updated.
        check();
        checkRequire();
    }

    @Override
    public void buildReadUI(Activity activity, LinearLayout linearLayout, Field field) {
        super.buildReadUI(activity, linearLayout, field);
        // 只读状态不能编辑正文
        valueView.setReadClickListener(getValueClickListener());
        valueView.setOnlyRead(true);
        valueView.setWrHint("");

        // Datasource values are drawn by the datasource helper into the read TextView; plain
        // values go through setValueText.
        if (isDatasource) {
            buildDatasourceReadUI(valueView.getReadTv());
        } else {
            setValueText();
        }
        setColorValue(valueView);
        getUiShow().setReadStyle(valueView);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void buildWriteUI(Activity activity, LinearLayout linearLayout, Field field) {
        super.buildWriteUI(activity, linearLayout, field);
        valueView.setReadClickListener(getValueClickListener());

        if (isDatasource) {//数据源

            valueView.setOnlyRead(true);
            getUiShow().setWriteMultipleOrRadioStyle(valueView, isMultiple);

            buildDatasourceWriteUI();

            // The relation-request flag is set from the field status before any table load,
            // because notifyChange reads it later to decide which controlled fields to clear.
            field.isNeedSendRelationRequest = FieldUtil.isNeedSendRelationRequest(field.status);
            // With no relation-mapped fields the table is queried directly. Otherwise only the
            // stored default selection is loaded, because the full query waits for
            // notifyFieldRelationChange from the mapped fields.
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
            // Broadcasts the loaded state once, so dependents and the required check start in step
            // with the initial value.
            notifyDataChanged();

        } else {//不是数据源

            // 设置排列方向
            getUiShow().setOriention(true);
            // 设为可编辑
            valueView.setOnlyRead(false);
            // 设置最小行数
            valueView.setWrMinLines(3);
            // 设置最多行数
            valueView.setWrMaxLines(3);
            // 设置向上靠齐
            valueView.setWrGravity(Gravity.LEFT | Gravity.TOP);
            // The initial text is set before the watcher is attached, so loading the stored value
            // does not trigger a change notification.
            setValueText();
            // 设置文本变化监听
            valueView.getWriteEdt().addTextChangedListener(textWatcher);
            // 可滚动
            valueView.setOnTouchListener(new StringTouchListener(valueView.getWriteEdt()));

            StringValidate validate = metadata.getValidate();
            // With no validation rule the box stays a general three-line text area.
            if (validate == null || TextUtils.isEmpty(validate.getRule())) return;
            switch (validate.getRule()) {
                case "tel":
                    valueView.getWriteEdt().setInputType(InputType.TYPE_CLASS_PHONE);
                    // Phone input accepts only digits and '-' and at most 12 characters.
                    // setFilters replaces any earlier filters on the box.
                    DigitsKeyListener digitsKeyListener = DigitsKeyListener.getInstance("1234567890" +
                        "-");
                    valueView.getWriteEdt().setKeyListener(digitsKeyListener);
                    valueView.getWriteEdt().setFilters(new InputFilter[]{new InputFilter
                        .LengthFilter(12)});
                    break;
                case "email":
                    // Email input is capped at 200 characters and wraps within a height of 60dp
                    // instead of scrolling sideways.
                    valueView.getWriteEdt().setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    valueView.getWriteEdt().setFilters(new InputFilter[]{new InputFilter
                        .LengthFilter(200)});
                    valueView.getWriteEdt().setSingleLine(false);
                    valueView.getWriteEdt().setHorizontallyScrolling(false);
                    valueView.getWriteEdt().setMaxHeight(DensityUtil.dip2px(activity, 60));

                    break;
                case "postcode":
                    // Postcode input accepts only digits and exactly fits 6 characters; the length
                    // filter stops further typing.
                    valueView.getWriteEdt().setInputType(InputType.TYPE_CLASS_NUMBER);
                    DigitsKeyListener digitsKeyListenerNumber = DigitsKeyListener.getInstance("1234567890");
                    valueView.getWriteEdt().setKeyListener(digitsKeyListenerNumber);
                    valueView.getWriteEdt().setFilters(new InputFilter[]{new InputFilter
                        .LengthFilter(6)});
                    break;
                case "idNumber":
                    // ID numbers are capped at 18 characters; their letters are upper-cased in
                    // textWatcher, not here.
                    valueView.getWriteEdt().setFilters(new InputFilter[]{new InputFilter
                        .LengthFilter(18)});
                    break;
            }
        }
    }

    @Override
    public void notifyDataChanged() {
        // Validation runs first so listeners see an up-to-date isCheck. The text is redrawn only
        // for datasource fields, because in text mode the box already shows what was typed.
        checkRequire();
        notifyChange();
        MathChange();
        if (!isDatasource) {
            return;
        }
        setValueText();
    }

    /**
     * Collects the follow-on effects of a value change: broadcast, clearing controlled fields,
     * relation broadcast, then next-step and slave notifications.
     */
    private void notifyChange() {
        sendFieldChange(field);

        if (relationControlFields != null && relationControlFields.size() > 0) {
            if (field.isNeedSendRelationRequest) {
                for (String fid : relationControlFields) {
                    // Fields in FlowCache are keyed by field id plus "_" plus table id, for
                    // example "f12_t3", so only controlled fields in the same table are cleared.
                    Field controlField = FlowCache.getInstance().getField(fid + "_" + field.table_id);
                    if (controlField != null && controlField.getValue() != null) {
                        controlField.getValue().setValue("");
                    }
                }
            } else {
                // Without a pending relation request, only the ids listed in FlowCache's shared
                // clear list are emptied, not every controlled field.
                List<String> clearControlFields = FlowCache.getInstance().getClearControlFields();
                if (clearControlFields != null && clearControlFields.size() > 0) {
                    for (String fid : clearControlFields) {
                        Field controlField = FlowCache.getInstance().getField(fid + "_" + field.table_id);
                        if (controlField != null && controlField.getValue() != null) {
                            controlField.getValue().setValue("");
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

        // When both display and required rules exist, notifySlaveChange is called twice for one
        // change.
        if (fowCall != null && field.required != null && field.required.size() > 0) {
            fowCall.notifySlaveChange(field, null);
        }

    }

    /**
     * Sets isCheck and errorMessage. When hidden, the field passes. An empty optional field
     * passes. An empty required field fails with the empty-value message. Non-empty text is
     * checked against the validation rule, and a non-empty datasource value passes. For example, a
     * required field holding "" ends with isCheck false.
     */
    private void checkRequire() {
        int isRequired = MetaDataDecodeUtil.isRequired(metadata, field.table_id);
        if (display == 1) {
            String value = field.getValue().getValue();
            if (require != 1 || (isRequired != 1)) {
                if (TextUtils.isEmpty(value)) {
                    field.isCheck = true;
                    return;
                }
            } else {
                if (TextUtils.isEmpty(value)) {
                    field.isCheck = false;
                    field.errorMessage = FieldCheckUtil.getEmptyErrorMsg(field.getSchema().getTitle());
                    return;
                }
            }
            if (!isDatasource) {
                // errorMessage is filled even when the value is valid; isCheck decides whether it
                // is shown.
                field.isCheck = FieldCheckUtil.chechStringValue(value, metadata.getValidate());
                field.errorMessage = FieldCheckUtil.getStringErrorMsg(field.getSchema().getTitle(),
                    metadata.getValidate());
                return;
            }
        }
        field.isCheck = true;
    }

    @Override
    public void receiveFieldChange(Field changeField) {
        String fieldId = changeField.getSchema().getId();

        // A condition rule naming the changed field can alter display or required state, so both
        // checks are repeated.
        if (ConditionUtil.matchRule(metadata, fieldId)) {
            check();
            checkRequire();
        }
        // When this field's default is mapped to the changed field, the source value is copied
        // after valueFilter and filterArr clean it, overwriting any current value.
        if (field.getValue() != null && FormFieldUtil.matchField(metadata.getDefaultX(), fieldId)) {
            String defaultName = PrimaryKeyUtils.valueFilter(changeField.getValue().getValue());
            defaultName = PrimaryKeyUtils.filterArr(defaultName);
            field.getValue().setValue(defaultName);
            if (valueView != null) valueView.setWrText(defaultName);
            checkRequire();
        }

        List<String> idList = field.getSchema().getDefaultMapFields();
        // A change in one of the default-mapped fields makes the server default stale, so it is
        // requested again.
        if (idList != null && idList.contains(fieldId)) { //判断默认映射字段列表中中包含了传来的字段id
            buildDefault();
        }
    }


    @Override
    public void notifyMathChange(Field source, String fieldId, String value) {
        super.notifyMathChange(source, fieldId, value);
        // A calculated value replaces the stored one and is broadcast, but the required check is
        // not rerun here.
        this.field.getValue().setValue(value);
        setValueText();
        notifyChange();
    }

    @Override
    public void onItemReadClick(Field field) {
        // Multi-select fields open the selection list; single values open the full text view.
        if (isMultiple) {
            jumpToMultipleList();
        } else {
            jumpToTextMore(valueView.getReadTv());
        }
    }

    @Override
    public void onItemWriteClick(Field field) {
        // Plain text fields are edited in place, so a write click only opens the datasource
        // picker, and only if getChange finds the field editable.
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or empty results are ignored and the current selection stays.
        if (resultCode == Activity.RESULT_OK && data != null) {
            onActivityResultForDatasource(requestCode, data);
        }
    }

    @Override
    public void finishReadBuild() {
        // Read-mode checks apply only to visible fields. The relation broadcast still runs so
        // dependent fields can load in read mode.
        if (rootView.getVisibility() == View.VISIBLE) {
            checkForReadUI(metadata);
        }

        if (relationControlFields != null && relationControlFields.size() > 0) {
            sendFieldRelationChange(field, relationControlFields);
        }
    }

    @Override
    public void notifyFieldRelationChange(Field field) {
        super.notifyFieldRelationChange(field);
        // isReset is cleared on every relation change, even when the source field does not affect
        // this one.
        this.field.isReset = false;
        if (relationMapFields != null) {
            // A reload happens only for a mapped field in the same table, and only in write mode,
            // with the source's relation-request flag passed on.
            if (this.field.table_id.equals(field.table_id)) {
                if (relationMapFields.contains(field.getSchema().getId())) {
                    List<Field> allMapFields = FieldUtil.getRelationMapField(this.field);
                    if (isWrite) {
                        getDataFromTable(allMapFields, true, field.isNeedSendRelationRequest);
                    }
                }
            }
        }
    }

    @Override
    public void notifyFieldMagnifier(List<String> list, List<String> codeList, List<String> namelist) {
        // The three lists are parallel: this field's index in list selects its JSON arrays of
        // codes and names. The two arrays are paired by position, so names needs at least as many
        // entries as codes.
        if (list.contains(field.getSchema().getId())) {
            field.isNeedSendRelationRequest = false;
            int index = list.indexOf(field.getSchema().getId());
            String code = codeList.get(index);
            String name = namelist.get(index);
            List<String> codes = JSON.parseArray(code, String.class);
            List<String> names = JSON.parseArray(name, String.class);
            List<FlowCustomClass.Option> options = new ArrayList<>();
            for (int i = 0; i < codes.size(); i++) {
                // For code ["a","b"] and name ["A","B"] this builds the options (A, a) and (B, b).
                FlowCustomClass.Option option = new FlowCustomClass.Option(names.get(i), codes.get(i));
                options.add(option);
            }

            // In single-select mode only the first option is kept. An empty codes array clears
            // the value and the selection.
            if (!isMultiple) {
                if (options.isEmpty()) {
                    field.getValue().setValue("");
                    selectList.clear();
                } else {
                    field.getValue().setValue(options.get(0).value);
                    selectList.clear();
                    selectList.add(options.get(0));
                    current = 0;
                }
            } else {
                // In multi-select mode every option replaces the current selection and the value
                // becomes its JSON text.
                currents.clear();
                currents.addAll(options);
                field.getValue().setValue(toJSONString());
            }
            // The relation-request flag was cleared above, so notifyChange empties only the ids in
            // FlowCache's clear list.
            notifyDataChanged();
        }
    }

    private void setValueText() {
        if (valueView != null) {
            String value = field.getValue().getValue();
            if (isDatasource) {
                // Datasource values pass through filterArr as well, so stored array text is shown
                // as plain names.
                valueView.setWrText(PrimaryKeyUtils.filterArr(PrimaryKeyUtils.valueFilter(value)));
            } else {
                // Plain text is rendered with Html.fromHtml, so markup in the stored value appears
                // formatted rather than as tags.
                valueView.setWrText(Html.fromHtml(PrimaryKeyUtils.valueFilter(value)));
            }
        }
    }
    @Override
    protected boolean matchUIStatusForColorValue() {
        // Color styling of the value applies only to datasource fields.
        return isDatasource;
    }
}
