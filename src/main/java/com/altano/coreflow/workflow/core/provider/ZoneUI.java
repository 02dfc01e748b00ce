/*
 * A workflow form field for choosing a region, shown as a read-only text box. For plain fields,
 * tapping it opens a three-level province, city and district picker built from RegionMessage data,
 * and the chosen names are stored as one space-separated string. For datasource fields, tapping it
 * opens the datasource screen instead, and the result returns through onActivityResult. Each new
 * value passes through notifyDataChanged, which re-checks the required rule, clears and notifies
 * related fields, recalculates, and refreshes the text. buildUI must run first, because it sets
 * metadata and valueView, and buildReadUI, buildWriteUI and the click handlers use valueView
 * without a null check.
 */
package com.altano.coreflow.workflow.core.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.altano.appresource.entity.Area;
import com.altano.appresource.util.RegionMessage;
import com.altano.coreflow.R;
import com.altano.coreflow.entity.AreaModel;
import com.altano.coreflow.util.PrimaryKeyUtils;
import com.altano.coreflow.view.WREditText;
import com.altano.coreflow.workflow.core.listener.OnUIItemClickListener;
import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.models.metadata.ZoneMode;
import com.altano.coreflow.workflow.core.utils.ConditionUtil;
import com.altano.coreflow.workflow.core.utils.MetaDataDecodeUtil;
import com.altano.coreflow.workflow.core.utils.SchemaUtil;
import com.altano.coreflow.workflow.models.FlowCache;
import com.altano.coreflow.workflow.models.FlowCustomClass;
import com.altano.coreflow.workflow.utils.FieldUtil;
import com.galveza.component_datapicker.bottomsheet.pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as its own item click listener in buildUI, so read and write taps come back to
 * onItemReadClick and onItemWriteClick.
 */
public class ZoneUI extends DatasourceUI implements OnUIItemClickListener {
    /**
     * Parsed from the field schema in buildUI and replaced by an empty ZoneMode when parsing
     * yields null, so later MetaDataDecodeUtil calls always get an object.
     */
    private ZoneMode metadata;

    private WREditText valueView;


    /**
     * Reacts only when the changed field's schema id appears in this field's rules; it then
     * re-runs the inherited check and the required check, so visibility and isCheck follow the
     * other field.
     */
    @Override
    public void receiveFieldChange(Field changeField) {
        String schemaId = changeField.getSchema().getId();
        if (ConditionUtil.matchRule(metadata, schemaId)) {//当前表单的显示规则id集合是否包含此schemaId
            check();
            checkRequire(MetaDataDecodeUtil.isRequired(metadata, field.table_id));
        }
    }

    @Override
    public void buildUI(Activity context) {
        super.buildUI(context);
        //itemClick事件
        setOnUIItemClickListener(this);

        // A missing or unreadable metadata block falls back to defaults below rather than leaving
        // metadata null.
        metadata = SchemaUtil.getMetaDataModel(field.getSchema(), ZoneMode.class);
        if (metadata == null) {
            metadata = new ZoneMode();
        }
        //设置数值编辑框
        View view = View.inflate(context, R.layout.view_form_value_ui, valueLayout);
        valueView = (WREditText) view.findViewById(R.id.view_form_value_ui_content);
        //设置只读
        valueView.setOnlyRead(true);
        valueView.setWrHint("请选择区域");
        buildDefault();
    }

    /**
     * Applies the metadata default only in write mode, for non-datasource fields that have both a
     * default and a value holder. An empty value takes the default's value, or "" when the default
     * has none. MathChange runs even when a value already existed.
     */
    private void buildDefault() {
        if (!isDatasource && isWrite && metadata.getDefaultX() != null && field.getValue() != null) {
            if (TextUtils.isEmpty(field.getValue().getValue())) {
                if (metadata.getDefaultX().getValue() != null) {
                    field.getValue().setValue(metadata.getDefaultX().getValue());
                } else {
                    field.getValue().setValue("");
                }
            }
            //默认值之后要把相关的的数据根据优先级计算
            MathChange();
        }
    }

    @Override
    protected void checkStatus() {
        // A change of 0 hides the arrow and blocks taps. Any other value enables them, but only
        // change == 1 can show the required warning icon.
        change = MetaDataDecodeUtil.getChange(metadata, field.table_id);
        //改变状态
        if (change == 0) {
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
        // The warning icon needs all three: require non-zero, metadata required == 1 and change ==
        // 1. A hidden field skips the icon logic entirely.
        display = MetaDataDecodeUtil.isDisplayable(metadata, field.table_id);//是否显示
        if (display == 0) {
            formDisplay(false);
        } else {
            formDisplay(true);
            if (require != 0) {
                int isRequired = MetaDataDecodeUtil.isRequired(metadata, field.table_id);
                if (isRequired == 1 && change == 1) {//必填
                    getUiShow().setWarnIcon(true);
                } else {
                    getUiShow().setWarnIcon(false);
                }
            } else {
                getUiShow().setWarnIcon(false);
            }
        }
    }

    @Override
    public void finishWriteBuild() {
        super.finishWriteBuild();
        // The required check runs after check() so it uses the display value that check() may have
        // just updated.
        check();
        checkRequire(MetaDataDecodeUtil.isRequired(metadata, field.table_id));
    }


    @Override
    public void buildReadUI(final Activity context, LinearLayout rootLayout, Field field) {
        // In read mode the hint is cleared. Datasource values are rendered by
        // buildDatasourceReadUI, and plain values are shown as the raw stored string.
        super.buildReadUI(context, rootLayout, field);
        valueView.setReadClickListener(getValueClickListener());
        valueView.setWrHint("");
        if (isDatasource) {
            buildDatasourceReadUI(valueView.getReadTv());
        } else {
            valueView.setWrText(field.getValue().getValue());
        }

        setColorValue(valueView);
        getUiShow().setReadStyle(valueView);
    }

    @Override
    public void buildWriteUI(final Activity context, LinearLayout rootLayout, final Field field) {
        valueView.setReadClickListener(getValueClickListener());
        if (isDatasource) {
            // Plain region text is kept to one line with an ending ellipsis, while datasource
            // fields use the single- or multi-select style.
            getUiShow().setWriteMultipleOrRadioStyle(valueView, isMultiple);
        } else {
            valueView.setWrMaxLines(1);
            valueView.getReadTv().setEllipsize(TextUtils.TruncateAt.END);
        }

        if (isDatasource) {

            // The relation-request flag is derived from the field status and read later by
            // notifyChange to decide which related fields get cleared.
            field.isNeedSendRelationRequest = FieldUtil.isNeedSendRelationRequest(field.status);

            // With no relation map fields the table data is fetched unfiltered; otherwise only the
            // radio default data is fetched.
            if (relationMapFields == null || relationMapFields.size() == 0) {
                getDataFromTable(null, false, field.isNeedSendRelationRequest);
            } else {
                getRadioDefaultDataFromTable();
            }


        }
        // A value that is empty after PrimaryKeyUtils filtering is normalised to "" and triggers
        // no notifications; a non-empty one is broadcast as if freshly chosen.
        if (!TextUtils.isEmpty(PrimaryKeyUtils.valueFilter(field.getValue().getValue()))) {
            notifyDataChanged();
        } else {
            field.getValue().setValue("");
        }
    }

    @Override
    public void notifyDataChanged() {
        // isCheck is refreshed before the change is sent out, then MathChange recalculates and the
        // box shows the filtered value rather than the raw one.
        checkRequire(MetaDataDecodeUtil.isRequired(metadata, field.table_id));
        notifyChange();
        MathChange();
        String valueFilter = PrimaryKeyUtils.valueFilter(field.getValue().getValue());
        if (valueView != null) {
            valueView.setWrText(valueFilter);
        }
    }


    @Override
    protected boolean matchUIStatusForColorValue() {
        // Colour values apply only to datasource fields.
        return isDatasource;
    }

    /**
     * Builds three parallel lists indexed alike: provinceList[i], cityList[i][j] and
     * countryList[i][j][k]. Picker indices can therefore be used directly on each list.
     */
    private void showRegionDialog(final Context context, String title) {
        List<Area> areaData = RegionMessage.getAreaData(context);
        // 省份集合
        final List<AreaModel> provinceList = new ArrayList<>(areaData.size());
        // 市级集合
        final List<List<AreaModel>> cityList = new ArrayList<>();
        // 区／县级集合
        final List<List<List<AreaModel>>> countryList = new ArrayList<>();

        for (Area area : areaData) {
            List<AreaModel> citySubList = new ArrayList<AreaModel>();
            List<List<AreaModel>> countrySubList = new ArrayList<>();
            for (Area subArea : area.getSubArea()) {
                citySubList.add(new AreaModel(subArea));
                List<AreaModel> countryTemp = new ArrayList<AreaModel>();
                for (Area temp : subArea.getSubArea()) {
                    countryTemp.add(new AreaModel(temp));
                }
                countrySubList.add(countryTemp);
            }
            countryList.add(countrySubList);
            cityList.add(citySubList);
            provinceList.add(new AreaModel(area));
        }
        OptionsPickerView pickerView = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int provinceIndex, int cityIndex, int countryIndex) {
                // For indices (0, 1, 2) this joins the name of province 0, its city 1 and that
                // city's district 2 with single spaces, overwriting any previous value.
                String value = provinceList.get(provinceIndex).getPickerViewText() + " "
                        + cityList.get(provinceIndex).get(cityIndex).getPickerViewText() + " "
                        + countryList.get(provinceIndex).get(cityIndex).get(countryIndex).getPickerViewText();
                field.getValue().setValue(value);
                notifyDataChanged();
            }
        }).setTitleText(title)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(18)
                .setDividerColor(0xFF77AAEE)
                .build();
        pickerView.setPicker(provinceList, cityList, countryList);
        pickerView.show();
    }


    /**
     * First notifies listeners of this field, then clears dependent control fields, then sends the
     * relation change, the next-step notice and the slave-table notices.
     */
    private void notifyChange() {
        // 通知自己的变化
        sendFieldChange(field);

        //通知关联字段的变化
        if (relationControlFields != null && relationControlFields.size() > 0) {

            // Control fields are looked up in FlowCache under the key fieldId + "_" + table_id,
            // e.g. "f1" and "t9" give "f1_t9". When a relation request is needed, every related
            // control field is cleared. Otherwise only those in the cache's clear list are
            // cleared.
            if (field.isNeedSendRelationRequest) {
                for (String fieldId : relationControlFields) {
                    Field controlField = FlowCache.getInstance().getField(fieldId + "_" + field.table_id);
                    if (controlField != null && controlField.getValue() != null) {
                        controlField.getValue().setValue("");
                    }
                }
            } else {
                List<String> clearControlFields = FlowCache.getInstance().getClearControlFields();
                if (clearControlFields != null && clearControlFields.size() > 0) {
                    for (String fieldId : clearControlFields) {
                        Field controlField = FlowCache.getInstance().getField(fieldId + "_" + field.table_id);
                        if (controlField != null && controlField.getValue() != null) {
                            controlField.getValue().setValue("");
                        }
                    }
                }
            }

            sendFieldRelationChange(field,relationControlFields);
        }

        if (fowCall != null) {
            // 流程步骤选人面板通知
            if (field.isNextStepRelation) {
                fowCall.notifyNextUserChange(field, null);
            }
        }

        // The display and required lists each trigger their own notifySlaveChange call, so a field
        // with both non-empty notifies slave tables twice.
        if (fowCall != null) {
            // 通知从表的变化
            if (field.display != null && field.display.size() > 0) {
                fowCall.notifySlaveChange(field, null);
            }
        }

        if (fowCall != null) {
            // 通知从表的变化
            if (field.required != null && field.required.size() > 0) {
                fowCall.notifySlaveChange(field, null);
            }
        }

    }

    /**
     * isCheck becomes false only when the field is shown, both require flags are 1 and the value
     * is empty. The error message then reads "【title】不能为空！". Every other case passes.
     */
    private void checkRequire(int required) {
        if (display == 1) {//显示逻辑
            if (require == 1 && required == 1) {
                //必填
                if (TextUtils.isEmpty(field.getValue().getValue())) {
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
    public void onItemReadClick(Field field) {
        jumpToTextMore(valueView.getReadTv());
    }

    /**
     * Ignored when change is 0. Plain fields open the region picker titled with the schema title,
     * and datasource fields open the datasource screen.
     */
    @Override
    public void onItemWriteClick(Field field) {
        if (change != 0) {
            if (!isDatasource) {
                showRegionDialog(valueView.getContext(), field.getSchema().getTitle());
            } else {
                jumpDatasourceActivity();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled results and results with no data are dropped before reaching the datasource
        // handler.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            onActivityResultForDatasource(requestCode, intent);
        }
    }

    @Override
    public void finishReadBuild() {
        // Read-mode checks run only for a visible root view. Relation changes are still broadcast,
        // so dependent fields update in read mode too.
        if (rootView.getVisibility() == View.VISIBLE) {
            checkForReadUI(metadata);
        }
        if (relationControlFields != null && relationControlFields.size() > 0) {
            sendFieldRelationChange(field, relationControlFields);
        }
    }

    @Override
    public void notifyFieldRelationChange(Field relationField) {
        super.notifyFieldRelationChange(relationField);
        // isReset is cleared even when the method returns early below. Changes from another table
        // id, or from fields outside relationMapFields, are ignored.
        field.isReset = false;
        if (relationMapFields == null) {
            return;
        }
        if (!field.table_id.equals(relationField.table_id)) {
            return;
        }
        if (relationMapFields.contains(relationField.getSchema().getId())) {

            List<Field> currentMapFields = FieldUtil.getRelationMapField(field);

            // Data is re-fetched only in write mode, filtered by the current relation map fields
            // and using the sender's relation-request flag.
            if (isWrite) {
                getDataFromTable(currentMapFields, true, relationField.isNeedSendRelationRequest);
            }
        }
    }

    @Override
    public void notifyFieldMagnifier(List<String> field_ids, List<String> field_values, List<String> field_titles) {
        // field_ids, field_values and field_titles are parallel lists, so this field's position in
        // field_ids selects its JSON value and title arrays.
        if (field_ids.contains(field.getSchema().getId())) {
            field.isNeedSendRelationRequest = false;
            int index = field_ids.indexOf(field.getSchema().getId());
            String valueStr = field_values.get(index);
            String titleStr = field_titles.get(index);

            // The arrays are zipped by index, so titles needs at least as many entries as values.
            // For example, values ["a","b"] and titles ["A","B"] give options (A,a) and (B,b), and
            // the field then stores "a" with current = 0.
            List<String> values = JSON.parseArray(valueStr, String.class);
            List<String> titles = JSON.parseArray(titleStr, String.class);
            List<FlowCustomClass.Option> options = new ArrayList<>();
            for (int i = 0; i < values.size(); i++) {
                FlowCustomClass.Option option = new FlowCustomClass.Option(titles.get(i), values.get(i));
                options.add(option);
            }
            selectList.clear();
            // Only the first option is kept as the single selection; an empty array clears the value.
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
}
