/*
 * Process-wide store that lets screens share data without reloading it: labels, filter fields and
 * per-id filter rules, schemas, workflow system fields, nodes, board views, sort settings,
 * shared-info entries and the items currently checked. Callers reach it only through getInstance,
 * which builds the one instance lazily on first use. Most add methods replace a collection's
 * contents by clearing it and copying the given elements in. Getters hand back the live
 * collection, so a caller that edits a returned list edits the cache. clear empties every
 * collection at once.
 */
package com.altano.coreflow.info.util;

import com.altano.coreflow.customfilter.model.FilterField;
import com.altano.coreflow.customfilter.model.FilterRule;
import com.altano.coreflow.info.model.BoardViewBean;
import com.altano.coreflow.info.model.InfoData;
import com.altano.coreflow.info.model.InfoShare;
import com.altano.coreflow.info.model.InfoSort;
import com.altano.coreflow.info.model.LabelItemBean;
import com.altano.coreflow.workflow.core.models.Schema;
import com.altano.coreflow.workflow.models.FlowData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LabelCache {
    /**
     * Single shared instance, null until the first getInstance call.
     */
    private static LabelCache cache = null;
    private List<LabelItemBean> labels = null;
    private List<FilterField> filterFields = null;
    private Map<String, List<FilterRule>> map = null;
    private Map<String, Schema> schemaMap = null;
    private List<FilterField> wfSystemFields = null;
    private List<FilterRule> rules = null;
    private List<Map> nodeMap = null;
    private InfoSort infoSort = null;
    private List<BoardViewBean> boardViewList = null;
    private List<InfoData> checkData = null;
    private List<FlowData> wfCheckData = null;
    private List<InfoShare> infoShareList = null;

    /**
     * All collections are created here and never reassigned, so getters return empty collections
     * rather than null until data is stored; only infoSort starts null.
     */
    private LabelCache() {
        labels = new ArrayList<>();
        filterFields = new ArrayList<>();
        map = new HashMap<>();
        schemaMap = new HashMap<>();
        wfSystemFields = new ArrayList<>();
        rules = new ArrayList<>();
        nodeMap = new ArrayList<>();
        boardViewList = new ArrayList<>();
        checkData = new ArrayList<>();
        wfCheckData = new ArrayList<>();
        infoShareList = new ArrayList<>();
    }

    public static LabelCache getInstance() {
        if (cache == null)
            cache = new LabelCache();

        return cache;
    }

    /**
     * Replaces the contents rather than the list object, so references obtained earlier from
     * getAllLabels see the new labels; a null argument leaves the list emptied and then throws
     * from addAll.
     */
    public void addAllLabels(List<LabelItemBean> data) {
        labels.clear();
        labels.addAll(data);
    }

    public List<LabelItemBean> getAllLabels() {
        return labels;
    }

    public void addFilterFields(List<FilterField> fields) {
        filterFields.clear();
        filterFields.addAll(fields);
    }

    public List<FilterField> getFilterFields() {
        return filterFields;
    }

    /**
     * Stores the caller's list itself under id; a second call with the same id replaces the
     * earlier entry.
     */
    public void addFilterRules(String id, List<FilterRule> rules) {
        map.put(id, rules);
    }

    /**
     * Returns null for an id never stored.
     */
    public List<FilterRule> getFilterRules(String id) {
        return map.get(id);
    }

    public void putAllSchema(Map<String, Schema> schema) {
        schemaMap.clear();
        schemaMap.putAll(schema);
    }

    public Schema getSchema(String id) {
        return schemaMap.get(id);
    }

    /**
     * Copies the schema values into a new list, ordered by HashMap iteration rather than
     * insertion; changing that list does not change the cache.
     */
    public List<Schema> getAllSchema() {
        Iterator<String> iterator = schemaMap.keySet().iterator();
        List<Schema> schemaList = new ArrayList<Schema>();
        String key;
        while (iterator.hasNext()) {
            key = iterator.next();
            schemaList.add(schemaMap.get(key));
        }

        return schemaList;
    }

    public void addWfSystemFields(List<FilterField> fields) {
        wfSystemFields.clear();
        wfSystemFields.addAll(fields);
    }

    public List<FilterField> getAllWfSystemFields() {
        return wfSystemFields;
    }

    /**
     * Linear scan that returns the first field whose id equals the argument, or null when none
     * matches; id must be non-null because equals is called on it.
     */
    public FilterField getWfSystemField(String id) {
        for (FilterField filterField : wfSystemFields) {
            if (id.equals(filterField.getId())) {
                return filterField;
            }
        }
        return null;
    }

    public void addAllNodes(List<Map> nodes) {
        nodeMap.clear();
        nodeMap.addAll(nodes);
    }

    public List<Map> getNodes() {
        return nodeMap;
    }

    public InfoSort getInfoSort() {
        return infoSort;
    }

    public void setInfoSort(InfoSort infoSort) {
        this.infoSort = infoSort;
    }

    public void addBoardViewList(List<BoardViewBean> list) {
        boardViewList.clear();
        boardViewList.addAll(list);
    }

    public List<BoardViewBean> getBoardViewList() {
        return boardViewList;
    }

    /**
     * Position must lie in 0..size-1, otherwise ArrayList throws IndexOutOfBoundsException; with
     * three board views stored, getBoardView(3) throws.
     */
    public BoardViewBean getBoardView(int position) {
        return boardViewList.get(position);
    }

    public void addAllCheckDatas(List<InfoData> data) {
        checkData.clear();
        checkData.addAll(data);
    }

    public void addCheckData(InfoData data) {
        checkData.add(data);
    }

    /**
     * Removes only the first element equal to data by equals, and does nothing if none matches.
     */
    public void removeCheckData(InfoData data) {
        checkData.remove(data);
    }

    public List<InfoData> getCheckDatas() {
        return checkData;
    }

    public void addAllWFCheckDatas(List<FlowData> data) {
        wfCheckData.clear();
        wfCheckData.addAll(data);
    }

    public void addWFCheckData(FlowData data) {
        wfCheckData.add(data);
    }

    public void removeWFCheckData(FlowData data) {
        wfCheckData.remove(data);
    }

    public List<FlowData> getWFCheckDatas() {
        return wfCheckData;
    }

    public void clearCheckData() {
        checkData.clear();
    }

    public void clearWFCheckData() {
        wfCheckData.clear();
    }

    public void addAllRules(List<FilterRule> newRules) {
        rules.clear();
        rules.addAll(newRules);
    }

    public List<FilterRule> getAllRules() {
        return rules;
    }

    public void clearAllRules() {
        rules.clear();
    }

    public List<InfoShare> getInfoShareList() {
        return infoShareList;
    }

    public void addInfoShareList(List<InfoShare> list) {
        infoShareList.clear();
        infoShareList.addAll(list);
    }

    public void clearInfoShareList() {
        infoShareList.clear();
    }

    /**
     * Empties each collection and the per-id rule map; infoSort keeps its current value.
     */
    public void clear() {
        labels.clear();
        filterFields.clear();
        map.clear();
        schemaMap.clear();
        wfSystemFields.clear();
        rules.clear();
        nodeMap.clear();
        boardViewList.clear();
        checkData.clear();
        wfCheckData.clear();
        infoShareList.clear();
    }

}
