/*
 * Builds the flat row list for a sort picker and the index of the row to preselect. For the
 * workflow app, a fixed "latest update time" descending option comes first. Then each entry of
 * params[1] after index 0 is added, and the first time a table appears it is preceded by a header
 * row showing tableTitleMap's text for that table. params[0] is the current sort, and it is
 * matched by table and field to choose the returned index.
 */
package com.altano.coreflow.sort;

import com.altano.base.utils.CollectionUtils;
import com.altano.coreflow.info.model.InfoSort;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class InfoSortUtil {
    public static Object[] convertInfoData(String appId, Object[] params, Map<String, String> tableTitleMap) {
        List<InfoSortBean> infoSortBeans = new ArrayList<>();
        if ("workflow".equals(appId)) {
            InfoSort.Rule rule = new InfoSort.Rule();
            rule.setTable("workflow");
            rule.setField("update_at");
            rule.setTitle("最新修改时间");
            InfoSort infoSort = new InfoSort();
            infoSort.setType("DESC");
            infoSort.setRule(rule);
            infoSortBeans.add(new InfoSortBean(infoSort.getRule().getTitle(), infoSort));
        }
        // params must hold the current InfoSort at index 0 and the list of InfoSort options at
        // index 1. Both casts are unchecked.
        List<InfoSort> sorts = (List<InfoSort>) params[1];
        if (!CollectionUtils.isEmpty(sorts)) {
            Set<String> record = new HashSet<>();
            // Because of this, a list with a single element adds no rows. The record set keeps
            // each table's header to one per table, even when that table's entries are not next to
            // each other.
            for (int i = 1, len = sorts.size(); i < len; i++) {//从1开始
                InfoSort sort = sorts.get(i);
                String table = sort.getRule().getTable();
                if (!record.contains(table)) {
                    record.add(table);
                    infoSortBeans.add(new InfoSortBean(tableTitleMap.get(table)));//表名
                }
                infoSortBeans.add(new InfoSortBean(sort.getRule().getTitle(), sort));
            }
        }
        InfoSort definedSort = (InfoSort) params[0];

        // position stops at the first selectable row whose table and field both equal the current
        // sort's. If no row matches, the loop ends with position equal to the list size.
        int position = 0;
        for (int len = infoSortBeans.size(); position < len; position++) {
            InfoSortBean bean = infoSortBeans.get(position);
            if (!bean.isTitle()) {
                InfoSort sort = bean.getInfoSort();
                if (definedSort.getRule().getTable().equals(sort.getRule().getTable()) &&
                        definedSort.getRule().getField().equals(sort.getRule().getField())) {
                    break;
                }
            }
        }
        // When there is no match, the first row is chosen.
        if (position == infoSortBeans.size()) {
            position = 0;
        }
        // A header row cannot be preselected, so if the chosen row has no InfoSort, the next row
        // is returned. For example, a non-workflow app with sorts [current, a in table T] gives
        // rows [header T, a]. With no match, position becomes 0, which is the header, so 1 is
        // returned. An empty list returns 0.
        return new Object[]{infoSortBeans, infoSortBeans.isEmpty() || infoSortBeans.get(position).getInfoSort() != null ? position : position + 1};
    }
}
