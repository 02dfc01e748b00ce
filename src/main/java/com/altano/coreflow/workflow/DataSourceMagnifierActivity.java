/*
 * Fetches one page of source records for a data-source field with
 * WorkflowServiceImpl.getRelationDatasource and shows them in a ListView whose first row is a
 * header. Each record becomes a row with one cell per requested field. values collects a field's
 * raw strings and shown strips them for display; the table and the result both use these two
 * steps. The result is built in the same field order, so each result list lines up index by index
 * with "fields".
 */
package com.altano.coreflow.workflow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.altano.appresource.BaseActivity;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.coreflow.R;
import com.altano.coreflow.info.adapter.DatasourceMagnifierAdapter;
import com.altano.coreflow.info.model.DatasourceMagnifierResultModel;
import com.altano.coreflow.proce.interfImpl.WorkflowServiceImpl;
import com.altano.coreflow.workflow.core.models.Schema;
import com.altano.coreflow.workflow.utils.FieldUtil;
import com.galveza.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Look-up of a data-source field by its magnifier (/coreflow/datasource/magnifier, from the
 * field's option screen): the source records that can fill the field and the fields searched with
 * it (api2/datacenter/auto_import), as a table headed by those fields' names. Tapping a record
 * returns, for each of those fields, its values ("fields", "valueList", "valueStrList").
 */
public class DataSourceMagnifierActivity extends BaseActivity {
    /**
     * It goes out with an empty keyword and a fixed 0, so at most one page of records is shown.
     */
    static final int PAGE_SIZE = 50;

    /**
     * The requested field ids, never null after onCreate. Their order sets the column order, the
     * header when no names are given, and the index order of every result list.
     */
    private ArrayList<String> fields;
    /**
     * Kept in server order; list row i+1 shows records.get(i).
     */
    private final List<DatasourceMagnifierResultModel.Data> records = new ArrayList<>();
    private DatasourceMagnifierAdapter adapter;

    @Override
    public boolean hideHeadView() {
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        setContentView(R.layout.activity_datasource_magnifier, TextUtils.isEmpty(title) ? "" : title);
        fields = getIntent().getStringArrayListExtra("fields");
        if (fields == null) {
            fields = new ArrayList<>();
        }
        ListView list = (ListView) findViewById(R.id.coreflow_magnifier_list);
        adapter = new DatasourceMagnifierAdapter(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Position 0 is the header row built in onSuccess, so taps on it are ignored and
            // record rows shift by one: position 3 picks records.get(2).
            if (position > 0) {
                pick(records.get(position - 1));
            }
        });
        Schema schema = getIntent().getParcelableExtra("schema");
        Map<String, String> source = (Map<String, String>) getIntent().getSerializableExtra("datasourceMap");
        if (source == null) {
            source = new HashMap<>();
        }
        // Without a schema nothing is requested and the list stays empty.
        if (schema != null) {
            load(schema, source);
        }
    }

    private void load(Schema schema, Map<String, String> source) {
        showProgress();
        // The schema's belongs and id name the field, and the keyword is empty.
        WorkflowServiceImpl.getRelationDatasource(schema.getBelongs(), schema.getId(), fields, "", 0, PAGE_SIZE,
                source.get("type"), source.get("recordId"), source.get("appId"),
                new AyResponseCallback<DatasourceMagnifierResultModel>() {
                    @Override
                    public void onSuccess(DatasourceMagnifierResultModel result) {
                        hideProgress();
                        // Clearing first means a reload replaces the records instead of appending
                        // to them.
                        records.clear();
                        if (result.getData() != null) {
                            records.addAll(result.getData());
                        }
                        List<List<CharSequence>> rows = new ArrayList<>();
                        // The header uses fieldNames when given and the field ids otherwise; each
                        // name is paired with its column only by position.
                        ArrayList<String> names = getIntent().getStringArrayListExtra("fieldNames");
                        rows.add(new ArrayList<CharSequence>(names == null ? fields : names));
                        for (DatasourceMagnifierResultModel.Data record : records) {
                            List<CharSequence> row = new ArrayList<>();
                            for (String field : fields) {
                                // A cell joins a field's display values with commas, so values
                                // shown as A and B give "A,B". A field the record lacks gives an
                                // empty cell.
                                row.add(TextUtils.join(",", shown(values(record, field))));
                            }
                            rows.add(row);
                        }
                        // Row 0 is the header, so the rows line up with the position shift in the
                        // click listener.
                        adapter.setData2(rows);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(ApiException e) {
                        super.onFail(e);
                        hideProgress();
                        ToastUtil.getInstance().showToast(e.message, ToastUtil.TOAST_TYPE.ERROR);
                    }
                });
    }

    /** The record's raw values for the field (a value taken from a data source keeps its "#@" link). */
    static List<String> values(DatasourceMagnifierResultModel.Data record, String field) {
        List<String> values = new ArrayList<>();
        // Every item whose key matches adds all of its values in order, so repeated keys are
        // joined into one list.
        for (DatasourceMagnifierResultModel.DataItem item : record.getDataItems()) {
            if (field.equals(item.getKey())) {
                for (DatasourceMagnifierResultModel.DataItemValue value : item.getValue()) {
                    values.add(value.getDataItemString());
                }
            }
        }
        return values;
    }

    /** What the user reads: each value without its "#@" link. */
    static List<String> shown(List<String> values) {
        List<String> shown = new ArrayList<>();
        for (String value : values) {
            // The output keeps the length and order of the input, one display string per raw
            // value.
            shown.add(FieldUtil.filterDatasource(value));
        }
        return shown;
    }

    private void pick(DatasourceMagnifierResultModel.Data record) {
        ArrayList<String> valueList = new ArrayList<>();
        ArrayList<String> valueStrList = new ArrayList<>();
        for (String field : fields) {
            List<String> values = values(record, field);
            // Each field's values go out as one JSON array string, such as ["a","b"]; a field with
            // no values gives "[]". valueStrList holds the display forms in the same order.
            valueList.add(JSON.toJSONString(values));
            valueStrList.add(JSON.toJSONString(shown(values)));
        }
        setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra("fields", new ArrayList<>(fields))
                .putStringArrayListExtra("valueList", valueList).putStringArrayListExtra("valueStrList", valueStrList));
        finish();
    }
}
