/*
 * Decides which writable fields show a magnifier control, using the search and map relations read
 * from each field's schema. magnifierControlFiter first builds a FieldControl for every field. A
 * second pass then reads other fields' writability through a map keyed by schema id, so every
 * control must exist before any flag is set. Writability combines a datasource lookup in FlowCache
 * with the value's access flags.
 */
package com.altano.coreflow.workflow.core.utils;

import android.text.TextUtils;

import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.models.FlowCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 放大镜关联的工具类
 */
public class FieldMagnifierUtil {


    public static void magnifierControlFiter(List<Field> fields) {
        HashMap<String, FieldControl> fieldControlMap = new HashMap<>();
        List<FieldControl> fieldControlList = new ArrayList<>();
        for (Field field : fields) {
            FieldControl fieldControl = new FieldControl();
            fieldControl.field = field;
            fieldControl.isWrite = canWrite(field);
            fieldControl.relationMapFields = SchemaUtil.getRelationMapFields(field.getSchema());
            fieldControl.relationControlFields = SchemaUtil.getRelationControlFields(field.getSchema());
            fieldControl.relationSearchFields = SchemaUtil.getRelationSearchFields(field.getSchema());
            // The map is keyed by schema id, so a later field with the same id replaces the
            // earlier one in the map while both stay in the list.
            fieldControlMap.put(field.getSchema().getId(), fieldControl);
            fieldControlList.add(fieldControl);
        }

        for (FieldControl fieldControl : fieldControlList) {
            // Only writable fields with at least one search relation are considered. With no map
            // relations the magnifier is shown. Otherwise it is shown only when the field named by
            // the last map relation is in this list and is not writable. The flag is only set to
            // true here, never cleared.
            if(fieldControl.isWrite) {
                if(fieldControl.relationSearchFields == null || fieldControl.relationSearchFields.size() <= 0)
                    continue;
                if(fieldControl.relationMapFields == null || fieldControl.relationMapFields.size() <= 0) {
                    fieldControl.field.showMagnifier = true;
                } else {
                    FieldControl lastMapControl = fieldControlMap.get(fieldControl.relationMapFields.get(fieldControl.relationMapFields.size() - 1));
                    if(lastMapControl!=null && !lastMapControl.isWrite) {
                        fieldControl.field.showMagnifier = true;
                    }
                }
            }
        }
    }

    /**
     * 控件是否可写
     * @param field
     * @return
     */
    public static boolean canWrite(Field field) {
        // A field is writable when it is not read-only by datasource and its value is absent, not
        // readable, or changeable. A readable but unchangeable value makes the field read-only.
        return !isOnlyRead(field) && (field.getValue() == null || !field.getValue().isAccess_readable() || field.getValue().isAccess_changeable());

    }

    public static boolean isOnlyRead(Field field) {
        String datasource = field.getSchema().getDatasource();
        if(!TextUtils.isEmpty(datasource)) {
            // A datasource made of exactly two "_"-separated parts "x_y" is looked up in FlowCache
            // as "y_x", and finding that field makes this one read-only. Datasources of any other
            // shape are never read-only.
            if(datasource.contains("_")) {
                String[] split = datasource.split("_");
                if(split != null && split.length == 2) {
                    Field dataField = FlowCache.getInstance().getField(split[1] + "_" + split[0]);
                    if(dataField != null) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Working record for one field during magnifierControlFiter, holding its writability and its
     * relation id lists taken from the schema.
     */
    public static class FieldControl {

        public Field field;
        public boolean isWrite;
        public List<String> relationControlFields = new ArrayList<>();
        public List<String> relationMapFields = new ArrayList<>();
        public List<String> relationSearchFields = new ArrayList<>();
    }
}
