/*
 * Renders and edits one plain or rich text form field, which may also be backed by a data source.
 * buildUI inflates the value view and reads the field's TextMode metadata, falling back to an
 * empty one. The read-build or write-build step then fills the view. Clicks open an editor
 * activity whose result comes back through onActivityResult. Value changes go through
 * notifyDataChanged, which re-checks the required rule, pushes the change to related and control
 * fields via FlowCache and fowCall, and reapplies the read style.
 */
package com.altano.coreflow.workflow.core.provider;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.altano.coreflow.R;
import com.altano.coreflow.util.PrimaryKeyUtils;
import com.altano.coreflow.view.WREditText;
import com.altano.coreflow.workflow.RichTextEdtActivity;
import com.altano.coreflow.workflow.TextUIEdtActivity;
import com.altano.coreflow.workflow.core.listener.OnUIItemClickListener;
import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.models.metadata.TextMode;
import com.altano.coreflow.workflow.core.utils.ConditionUtil;
import com.altano.coreflow.workflow.core.utils.MetaDataDecodeUtil;
import com.altano.coreflow.workflow.core.utils.RichTextUtil;
import com.altano.coreflow.workflow.core.utils.SchemaUtil;
import com.altano.coreflow.workflow.models.FlowCache;
import com.altano.coreflow.workflow.models.FlowCustomClass;
import com.altano.coreflow.workflow.utils.FieldUtil;
import com.galveza.fontlib.FontIconUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TextUI extends DatasourceUI implements OnUIItemClickListener {

    private WREditText valueView;
    /**
     * Each instance draws its own request code in 0..65534, so only results from the editor this
     * instance launched take the text path in onActivityResult.
     */
    private final int REQ_CODE_TEXT = new Random().nextInt(65535);

    /**
     * Never null after buildUI, so isRich and the MetaDataDecodeUtil calls can read it without a
     * null check.
     */
    private TextMode metadata;

    @Override
    public void buildUI(Activity activity) {
        super.buildUI(activity);

        this.setOnUIItemClickListener(this);

        // Metadata must be set before buildDefault and the read or write build steps, since they
        // all read it through isRich or MetaDataDecodeUtil.
        metadata = SchemaUtil.getMetaDataModel(field.getSchema(), TextMode.class);
        if (metadata == null) {
            metadata = new TextMode();
        }
        View view = View.inflate(activity, R.layout.view_form_value_ui, valueLayout);
        valueView = view.findViewById(R.id.view_form_value_ui_content);
        valueView.setOnlyRead(true);
        valueView.setWrHint(activity.getString(R.string.form_input_hint));

        getRichIcon().setText(FontIconUtil.getInstance().getIcon("pic"));

        buildDefault();
    }


    /**
     * Fills a default only for an editable, non-datasource field whose value is empty; a stored
     * value is kept. For example, an empty value with default "abc" becomes "abc", and with no
     * default value it becomes "".
     */
    private void buildDefault() {
        if (isDatasource || !isWrite) return;
        if (metadata.getDefaultX() != null && field.getValue() != null) {

            if (TextUtils.isEmpty(field.getValue().getValue())) {
                if (metadata.getDefaultX().getValue() != null) {
                    field.getValue().setValue(metadata.getDefaultX().getValue());
                } else {
                    field.getValue().setValue("");
                }
            }
            // Runs whenever metadata has a default and the field has a value object, even if the
            // existing value was kept.
            MathChange();
        }
    }


    @Override
    public void buildReadUI(Activity activity, LinearLayout valueLayout, Field field) {
        super.buildReadUI(activity, valueLayout, field);
        // A read-only view shows no input prompt.
        valueView.setWrHint("");

        if (isDatasource) {
            buildDatasourceReadUI(valueView.getReadTv());
        } else {
            setValueViewContent(field.getValue().getValue());
        }
        setColorValue(valueView);
        applyReadStyle();
    }


    private void applyReadStyle() {
        if (!isWrite) {
            if (isRich()) {
                getUiShow().setReadStyleForRichText(valueView);
            } else {
                getUiShow().setReadStyle(valueView);
            }
        }
    }


    @Override
    public void buildWriteUI(Activity activity, LinearLayout valueLayout, Field field) {
        // Clicks on the display text go to the listener, which routes through onItemReadClick and
        // onItemWriteClick.
        valueView.setReadClickListener(getValueClickListener());
        if (isDatasource) {
            getUiShow().setWriteMultipleOrRadioStyle(valueView, isMultiple);
            buildDatasourceWriteUI();
            field.isNeedSendRelationRequest = FieldUtil.isNeedSendRelationRequest(field.status);

            // With relation mapping fields, the default comes from the table as a list or a single
            // choice; otherwise everything is loaded with no mapped fields.
            if (relationMapFields != null && relationMapFields.size() != 0) {
                if (isMultiple) {
                    getMultipleDefaultDataFromTable();
                } else {
                    getRadioDefaultDataFromTable();
                }
            } else {
                getDataFromTable(null, false, field.isNeedSendRelationRequest);
            }
            getChange();
            notifyDataChanged();
        } else {
            // A plain text field shows at most two lines, anchored top-left, and cuts longer text
            // with an ellipsis at the end.
            getUiShow().setOriention(true);
            valueView.setWrMinLines(2);
            valueView.setWrMaxLines(2);
            valueView.setWrGravity(Gravity.TOP | Gravity.LEFT);
            valueView.getReadTv().setEllipsize(TextUtils.TruncateAt.END);
            String text = field.getValue().getValue();
            setValueViewContent(text);
            // An empty starting value skips change propagation, so related fields are not notified
            // at build time.
            if (!TextUtils.isEmpty(text)) {
                notifyDataChanged();
            }
        }
    }


    /**
     * Both branches use REQ_CODE_TEXT so onActivityResult can tell editor results from data source
     * results. The rich editor gets the raw stored value plus the table and schema ids, while the
     * plain editor gets the text currently shown in valueView.
     */
    private void valueTextClick(boolean isEdit) {
        Intent intent;
        if (isRich()) {
            intent = new Intent(activity, RichTextEdtActivity.class);
            intent.putExtra("title", field.getSchema().getTitle());
            intent.putExtra("table_id", field.getTable_id());
            intent.putExtra("id", field.getSchema().getId());
            intent.putExtra("content", PrimaryKeyUtils.checkAtUser(field.getValue().getValue()));
            intent.putExtra("isEdit", isEdit);
            activity.startActivityForResult(intent, REQ_CODE_TEXT);
        } else {
            intent = new Intent(activity, TextUIEdtActivity.class);
            intent.putExtra("title", field.getSchema().getTitle());
            intent.putExtra("content", valueView.getWrText());
            intent.putExtra("isEdit", isEdit);
            activity.startActivityForResult(intent, REQ_CODE_TEXT);
        }
    }

    /**
     * Control field keys in FlowCache are the control id plus "_" plus this field's table_id, for
     * example "f2" in table "t1" becomes "f2_t1".
     */
    private void notifyChange() {

        sendFieldChange(field);

        if (relationControlFields != null && relationControlFields.size() > 0) {
            // When a relation request is pending, every control field of this field is cleared;
            // otherwise only the fields in the cache's clear list are cleared.
            if (field.isNeedSendRelationRequest) {
                for (String control : relationControlFields) {
                    control += "_" + field.table_id;
                    Field controlField = FlowCache.getInstance().getField(control);
                    if (controlField != null && controlField.getValue() != null) {
                        controlField.getValue().setValue("");
                    }
                }
            } else {
                List<String> clearFields = FlowCache.getInstance().getClearControlFields();
                if (clearFields != null && clearFields.size() > 0) {
                    for (String control : clearFields) {
                        control += "_" + field.table_id;
                        Field controlField = FlowCache.getInstance().getField(control);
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

        if (fowCall != null && field.required != null && field.required.size() > 0) {
            fowCall.notifySlaveChange(field, null);
        }
        applyReadStyle();

    }


    /**
     * Fails only when the field is shown, marked required at the UI level, the metadata rule also
     * requires it, and the value is empty. For example, display 1, require 1, required 1 and value
     * "" give isCheck false with an error message naming the field title; any 0 among the three
     * gives true.
     */
    private void checkRequire(int required) {
        if (display == 1) {
            if (require == 1 && required == 1) {
                if (TextUtils.isEmpty(field.getValue().getValue())) {
                    field.isCheck = false;
                    field.errorMessage = "【" + field.getSchema().getTitle() + "】" + "不能为空！";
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
    public void receiveFieldChange(Field sourceData) {

        String id = sourceData.getSchema().getId();
        // Re-checks only when this field's metadata rule references the changed source field id.
        if (ConditionUtil.matchRule(metadata, id)) {

            check();

            checkRequire(MetaDataDecodeUtil.isRequired(metadata, field.table_id));

        }
    }

    @Override
    protected void checkStatus() {
        change = MetaDataDecodeUtil.getChange(metadata, field.table_id);

        // A change value of 0 makes the field non-editable: no arrow, no click, no prompt. Data
        // source fields keep an empty prompt even when editable.
        if (change == 0) {
            getUiShow().showArrow(false);
            if (valueView != null) {
                valueView.setEnableClick(false);
                valueView.setWrHint("");
            }
        } else {
            if (isDatasource) {
                getUiShow().showArrow(true);
            }
            if (valueView != null) {
                valueView.setEnableClick(true);
                valueView.setWrHint(!isDatasource ? valueView.getContext().getString(R.string.form_input_hint) : "");
            }
        }

        display = MetaDataDecodeUtil.isDisplayable(metadata, field.table_id);

        // A hidden field returns before the warning-icon logic, so the icon is left as it was.
        if (display == 0) {
            formDisplay(false);
            return;
        }

        formDisplay(true);

        if (require == 0) {
            getUiShow().setWarnIcon(false);
            return;
        }
        // The warning icon appears only when the metadata requires the value and the field is
        // editable.
        if (MetaDataDecodeUtil.isRequired(metadata, field.table_id) == 1 && change == 1) {

            getUiShow().setWarnIcon(true);
        } else {
            getUiShow().setWarnIcon(false);
        }

    }

    @Override
    public void finishWriteBuild() {
        super.finishWriteBuild();
        check();
        checkRequire(MetaDataDecodeUtil.isRequired(metadata, field.table_id));
    }

    @Override
    public void onItemReadClick(Field field) {
        // In read mode, multi-select opens the list. A single value opens the viewer with editing
        // off, but only for rich text or when the arrow is visible.
        if (isMultiple) {
            jumpToMultipleList();
        } else {
            focusChange();
            if (isRich() || getArrow().isShown()) {
                valueTextClick(false);
            }
        }
    }

    @Override
    public void onItemWriteClick(Field field) {
        focusChange();
        // getChange is called before isChange is read, so the edit path follows the current change
        // state.
        getChange();
        if (isChange) {
            if (isDatasource) {
                jumpDatasourceActivity();
            } else {
                valueTextClick(true);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQ_CODE_TEXT) {
                String content = data.getStringExtra("content");
                setValueViewContent(content);
                // The returned text is shown, stored on the field, then propagated; a cancelled or
                // empty result leaves everything unchanged.
                field.getValue().setValue(content);
                notifyDataChanged();
            } else {
                onActivityResultForDatasource(requestCode, data);
            }
        }
    }

    @Override
    public void finishReadBuild() {
        // Read-mode rule checks run only for a visible field, but relation changes are sent either
        // way.
        if (rootView.getVisibility() == View.VISIBLE) {
            checkForReadUI(metadata);
        }
        if (relationControlFields != null && relationControlFields.size() > 0) {
            sendFieldRelationChange(field, relationControlFields);
        }
    }

    /**
     * The required check runs first so the isCheck state is current when notifyChange sends the
     * field out. After that, data source fields also refresh the shown text from the filtered
     * stored value.
     */
    @Override
    public void notifyDataChanged() {
        checkRequire(MetaDataDecodeUtil.isRequired(metadata, field.table_id));

        notifyChange();
        MathChange();
        if (!isDatasource) {
            return;
        }
        String currentValue = PrimaryKeyUtils.filterArr(PrimaryKeyUtils.valueFilter(field.getValue().getValue()));

        if (valueView != null) {
            valueView.setWrText(currentValue);
        }

    }


    @Override
    public void notifyFieldRelationChange(Field field) {
        super.notifyFieldRelationChange(field);
        // Only a source field in the same table whose id is one of this field's relation mapping
        // fields triggers a reload, and only in write mode.
        this.field.isReset = false;
        if (relationMapFields != null && this.field.table_id.equals(field.table_id) && relationMapFields.contains(field.getSchema().getId())) {
            List<Field> mapFields = FieldUtil.getRelationMapField(this.field);
            if (isWrite) {
                getDataFromTable(mapFields, true, field.isNeedSendRelationRequest);
            }
        }
    }


    @Override
    protected boolean matchUIStatusForColorValue() {
        return isDatasource;
    }

    @Override
    public void notifyFieldMagnifier(List<String> rel_fields, List<String> value, List<String> text) {
        // rel_fields, value and text are parallel lists, and each value or text entry is a JSON
        // array string. For example, with rel_fields ["a","b"] and this id "b", index 1 takes
        // value.get(1) '["v1","v2"]' and text.get(1) '["t1","t2"]', giving options (t1,v1) and
        // (t2,v2). Single choice then stores "v1".
        if (rel_fields.contains(field.getSchema().getId())) {
            // The value is set directly here, so no relation request is sent for it.
            field.isNeedSendRelationRequest = false;
            int index = rel_fields.indexOf(field.getSchema().getId());
            List<String> values = JSON.parseArray(value.get(index), String.class);
            List<String> texts = JSON.parseArray(text.get(index), String.class);
            List<FlowCustomClass.Option> options = new ArrayList<>();

            // Iterates over the values, so the texts array must have at least as many entries.
            for (int i = 0; i < values.size(); i++) {
                FlowCustomClass.Option option = new FlowCustomClass.Option(texts.get(i), values.get(i));
                options.add(option);
            }
            // Single choice keeps only the first option; an empty array clears the value.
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
                currents.clear();
                currents.addAll(options);
                // Multi-select stores all options, serialised through toJSONString.
                field.getValue().setValue(toJSONString());
            }



            notifyDataChanged();
        }
    }

    private void setValueViewContent(String text){
        if (isRich()){
            setTextValue(true,text);
            setRichIconShowOrNot(true,text);
        }else {
            setTextValue(false,text);
            setRichIconShowOrNot(false,text);
        }
    }

    /**
     * Rich text is first turned into plain text through Html.fromHtml, then filtered and run
     * through checkAtUser, then parsed again as HTML for display. A null text is treated as "".
     */
    private void setTextValue(boolean isRich,String text){
        if (valueView != null){
            if (isRich){
                String richText = RichTextUtil.filterValue(String.valueOf(Html.fromHtml(text == null ? "" : text)));
                valueView.setWrText(Html.fromHtml(PrimaryKeyUtils.checkAtUser(richText)));
            }else {
                valueView.setWrText(PrimaryKeyUtils.checkAtUser(text));
            }
        }
    }


    private void setRichIconShowOrNot(boolean isRich,String text){
        if (isRich){
            // A null text shows no image icon.
            if (text != null && text.contains("<img")){
                getRichIcon().setVisibility(View.VISIBLE);
            }else {
                getRichIcon().setVisibility(View.GONE);
            }
        }else {
            getRichIcon().setVisibility(View.GONE);
        }
    }



    private boolean isRich() {
        // Any rich value other than "1", including null, means plain text.
        return "1".equals(metadata.getRich());
    }

}
