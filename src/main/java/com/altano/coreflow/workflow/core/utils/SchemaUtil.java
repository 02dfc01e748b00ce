/*
 * Reads component settings stored as text in a Schema: whether a data source is set, the
 * relation-table search, control and map field lists parsed from JSON arrays with fastjson, the
 * metadata JSON mapped to MetaDataMode or another class, and the required and traceability flags.
 * Each method catches any exception, prints its stack trace and falls back to false, an empty
 * list, null, a blank MetaDataMode or 0, so parse errors reach callers only as these defaults.
 */
package com.altano.coreflow.workflow.core.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.altano.coreflow.workflow.core.models.Schema;
import com.altano.coreflow.workflow.core.models.metadata.MetaDataMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 组件 Schema解析
 */
public class SchemaUtil {

    /**
     * 是否包含数据源
     */
    public static boolean isDatasource(Schema schema) {
        // Any non-empty datasource string counts; a null schema ends in the catch and gives false.
        try {
            String datasource = schema.getDatasource();
            if (!TextUtils.isEmpty(datasource)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 是否支持追溯
     */
    public static boolean enableTraceability(MetaDataMode metaDataModel) {
        try {
            // Only a retrospect value of exactly 1 enables tracing; any other number gives false.
            return metaDataModel.getRetrospect() == 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取建立关联表格的 选择字段, 即搜索字段
     */
    public static List<String> getRelationSearchFields(Schema schema) {
        List<String> relationSearchFields = null;
        try {
            String datasourceSearch = schema.getRelationSearchFields();
            // Empty text and the literal empty array [] skip parsing, while text such as
            // ["name","code"] becomes a two-element list.
            if (!TextUtils.isEmpty(datasourceSearch) && !"[]".equals(datasourceSearch)) {
                relationSearchFields = JSON.parseArray(datasourceSearch, String.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Parse failures and skipped text both leave null here, which is swapped for a new empty
        // list so the result is never null.
        if (null == relationSearchFields) {
            relationSearchFields = new ArrayList<>();
        }
        return relationSearchFields;
    }

    /**
     * 获取建立关联表格的 控制字段
     */
    public static List<String> getRelationControlFields(Schema schema) {
        List<String> relationControlFields = null;
        try {
            String datasourceControl = schema.getRelationControlFields();
            if (!TextUtils.isEmpty(datasourceControl) && !"[]".equals(datasourceControl)) {
                relationControlFields = JSON.parseArray(datasourceControl, String.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null == relationControlFields) {
            relationControlFields = new ArrayList<>();
        }
        return relationControlFields;
    }

    /**
     * 获取关联表格映射字段
     */
    public static List<String> getRelationMapFields(Schema schema) {
        List<String> relationMapFields = null;
        try {
            String datasourceMap = schema.getRelationMapFields();
            if (!TextUtils.isEmpty(datasourceMap) && !"[]".equals(datasourceMap)) {
                relationMapFields = JSON.parseArray(datasourceMap, String.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null == relationMapFields) {
            relationMapFields = new ArrayList<>();
        }
        return relationMapFields;
    }

    /**
     * 获取元数据model
     */
    public static MetaDataMode getMetaDataModel(Schema schema) {
        // Missing or unparseable metadata gives a default MetaDataMode instead of null.
        MetaDataMode dataMode = getMetaDataModel(schema, MetaDataMode.class);
        if (dataMode == null) {
            return new MetaDataMode();
        }
        return dataMode;
    }


    /**
     * 获取元数据model
     */
    public static <T> T getMetaDataModel(Schema schema, Class<T> clazz) {
        // Returns null when metadata is empty or fastjson cannot map it to the class.
        try {
            String metadata = schema.getMetadata();
            if (!TextUtils.isEmpty(metadata)) {
                return JSON.parseObject(metadata, clazz);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int getRequired(Schema schema) {
        try {
            // The required flag is stored as text. Null or non-numeric text such as an empty
            // string falls back to 0, while 1 parses to 1.
            return Integer.parseInt(schema.getRequired());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
