/*
 * Caches form data for one entity and app: the block list, the slave list, attachment settings and
 * a map of field schemas. Schemas go in either in bulk from a ready map or built from block fields
 * of type "label". Single schemas are found by field id and table, and all schemas of one table
 * are found by filtering on belongs. Setters for the lists ignore empty input, so earlier data
 * survives.
 */
package com.altano.coreflow.entity;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.altano.base.utils.CollectionUtils;
import com.altano.coreflow.info.model.InfoBlock;
import com.altano.coreflow.info.model.InfoBlockField;
import com.altano.coreflow.workflow.core.models.Schema;
import com.altano.coreflow.workflow.core.models.Slave;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FormCacheBean {


    //entId
    private String entId;
    //appId
    private String appId;


    //表单\形态
    private List<InfoBlock> blockList;
    //字表
    private List<Slave> slaveList;


    /**
     * Keys have the form fieldId + "_" + belongs, for example "name_t1". getSchema and
     * putSchemaForLabel both build this same form.
     */
    private ArrayMap<String, Schema> formSchemas = new ArrayMap<>();

    private List<AttachSupportModel> attachConfig = new ArrayList<>();

    public FormCacheBean(){
        blockList = new ArrayList<>();
        slaveList = new ArrayList<>();
    }

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Entries with a key that already exists are replaced. A null map is ignored.
     */
    public void putSchema(Map<String, Schema> map) {
        if (map != null)
            formSchemas.putAll(map);
    }

    /**
     * 初始化显示字段的数据
     * @param list  bolck字段数据
     * @param belongs table_id
     */
    public void putSchemaForLabel(List<InfoBlock> list, String belongs) {
        // Only fields whose type is "label" produce a schema. Field "title" in table "t1" becomes
        // key "title_t1" with id "title", belongs "t1" and type "label". A null list or null
        // getBlockFields fails with a NullPointerException.
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).getBlockFields().size(); j++) {
                if ("label".equals(list.get(i).getBlockFields().get(j).getType())) {
                    InfoBlockField infoBlockField = list.get(i).getBlockFields().get(j);

                    String key = infoBlockField.getField() + "_" + belongs;
                    Schema schema = new Schema();
                    schema.setBelongs(belongs);
                    schema.setId(infoBlockField.getField());
                    schema.setType(infoBlockField.getType());
                    formSchemas.put(key, schema);
                }
            }
        }
    }


    public Schema getSchema(String belongs, String fieldId) {
        // The key format has to match the one used when storing, or the lookup returns null.
        String key = fieldId + "_" + belongs;

        return formSchemas.get(key);
    }

    public List<Schema> getTableSchema(String belongs){
        List<Schema> list = new ArrayList<>();
        // A null or empty table id returns an empty list rather than every schema.
        if (!TextUtils.isEmpty(belongs)){
            list.addAll(formSchemas.values());
            // Walking backwards keeps remove(i) from skipping the element that moves into the
            // freed slot.
            for (int i = list.size()-1;i>=0;i--){
                if (!belongs.equals(list.get(i).getBelongs())){
                    list.remove(i);
                }
            }
        }
        return list;
    }

    public List<InfoBlock> getBlockList() {
        return blockList;
    }

    public void setBlockList(List<InfoBlock> blockList) {
        // Null or empty input keeps the current list, which starts as an empty ArrayList.
        if (!CollectionUtils.isEmpty(blockList))
            this.blockList = blockList;
    }

    public List<Slave> getSlaveList() {
        return slaveList;
    }

    public void setSlaveList(List<Slave> slaveList) {
        if (!CollectionUtils.isEmpty(slaveList))
            this.slaveList = slaveList;
    }


    public void putAttachConfig(List<AttachSupportModel> attachSupportModels) {
        // As with the list setters, empty input does not replace the stored configuration.
        if (!CollectionUtils.isEmpty(attachSupportModels))
            attachConfig = attachSupportModels;
    }

    public List<AttachSupportModel> getAttachConfig() {
        return attachConfig;
    }
}
