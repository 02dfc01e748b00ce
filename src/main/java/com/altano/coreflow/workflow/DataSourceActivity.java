/*
 * onCreate reads the field's schema, its mode, the controlling fields and a context map from the
 * intent, and then loads. The search and clear buttons load again using the trimmed keyword. The
 * options and selected lists are shared with OptionPickAdapter, so a reload only refills options
 * and notifies the list. The magnifier path hands control to DataSourceMagnifierActivity and
 * passes its result straight back to the caller.
 */
package com.altano.coreflow.workflow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;
import com.altano.coreflow.R;
import butterknife.ButterKnife;
import com.altano.appresource.BaseActivity;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.coreflow.cache.DatasourceCache;
import com.altano.coreflow.proce.interfImpl.WorkflowServiceImpl;
import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.models.Schema;
import com.altano.coreflow.workflow.adapter.OptionPickAdapter;
import com.altano.coreflow.workflow.models.FlowCustomClass;
import com.galveza.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The options of a data-source field (opened from the field's row, DatasourceUI): the server's
 * options for the field (api2/datacenter/datasource/{table}/{field}, filtered by the fields it
 * depends on), searched by keyword. One tap picks for a single field; a multiple field ticks
 * options and returns them with 确定. The answer is "selected_data" (options).
 */
public class DataSourceActivity extends BaseActivity {
    /**
     * load passes this with a fixed 0 after it, so every search repeats the same page request with
     * a new keyword.
     */
    static final int PAGE_SIZE = 50;
    /**
     * onActivityResult matches on this code to forward the magnifier's pick.
     */
    static final int REQ_MAGNIFIER = 0x5104;

    EditText searchView;
    ImageView clear_button;
    AYSwipeRecyclerView listView;
    TextView search_button;
    TextView edit_button;
    ImageView magnifierImgView;
    RelativeLayout selected_layout;
    TextView selected_account;

    private Schema schema;
    private boolean isMult;
    private List<Field> controlFields;
    private Map<String, String> datasourceMap;
    private final List<FlowCustomClass.Option> options = new ArrayList<>();
    private final ArrayList<FlowCustomClass.Option> selected = new ArrayList<>();

    @Override
    public boolean hideHeadView() {
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        setContentView(R.layout.activity_data_source, title == null ? "" : title);
        ButterKnife.bind(this);
        schema = intent.getParcelableExtra("schema");
        isMult = intent.getBooleanExtra("isMult", false);
        controlFields = intent.getParcelableArrayListExtra("controlFields");
        // A missing map becomes an empty HashMap, so the get calls in load and openMagnifier never
        // run on null; a missing key only yields null.
        datasourceMap = (Map<String, String>) intent.getSerializableExtra("datasourceMap");
        if (datasourceMap == null) {
            datasourceMap = new HashMap<>();
        }
        // The caller's earlier picks are preloaded into selected, which both the adapter and
        // showCount read.
        ArrayList<FlowCustomClass.Option> already = intent.getParcelableArrayListExtra("selectedList");
        if (already != null) {
            selected.addAll(already);
        }
        listView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the same list objects this activity clears and fills, plus pick as its
        // tap callback.
        listView.setAdapter(new OptionPickAdapter(this, options, selected, isMult, this::pick));
        search_button.setOnClickListener(v -> load());
        clear_button.setOnClickListener(v -> {
            searchView.setText("");
            load();
        });
        // Returns the current selection as it stands, which can be empty.
        edit_button.setOnClickListener(v -> finishWith(selected));
        // The selected-count bar appears only in multiple mode.
        selected_layout.setVisibility(isMult ? View.VISIBLE : View.GONE);
        magnifierImgView.setVisibility(intent.getBooleanExtra("showMagnifier", false) ? View.VISIBLE : View.GONE);
        magnifierImgView.setOnClickListener(v -> openMagnifier());
        // Shows the count of the preloaded selection before the first load answers.
        showCount();
        load();
    }

    private void load() {
        // With no schema nothing is requested and the list stays empty.
        if (schema == null) {
            return;
        }
        showProgress();
        // The keyword is trimmed. type, recordId and appId come from datasourceMap and are null
        // when the map lacks them.
        WorkflowServiceImpl.getDataSource(schema, controlFields, DatasourceCache.get().getFieldList(), PAGE_SIZE, 0,
                searchView.getText().toString().trim(), datasourceMap.get("type"), datasourceMap.get("recordId"),
                datasourceMap.get("appId"), new AyResponseCallback<Object[]>() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void onSuccess(Object[] result) {
                        hideProgress();
                        options.clear();
                        // The options are the second element of the result array. When it is null
                        // the list is left empty after the clear above.
                        if (result[1] != null) {
                            options.addAll((List<FlowCustomClass.Option>) result[1]);
                        }
                        listView.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(ApiException e) {
                        // On failure the options from the last load stay on screen.
                        super.onFail(e);
                        hideProgress();
                        ToastUtil.getInstance().showToast(e.message, ToastUtil.TOAST_TYPE.ERROR);
                    }
                });
    }

    /** The magnifier fills this field and the fields searched with it from one source record. */
    private void openMagnifier() {
        Intent intent = new Intent(this, DataSourceMagnifierActivity.class);
        intent.putExtra("title", getIntent().getStringExtra("title"));
        intent.putExtra("schema", schema);
        // fields and fieldNames are forwarded unchanged from this screen's own intent.
        intent.putExtra("fields", getIntent().getStringArrayListExtra("fields"));
        intent.putExtra("fieldNames", getIntent().getStringArrayListExtra("fieldNames"));
        // Copying into a HashMap sends the map as a Serializable extra.
        intent.putExtra("datasourceMap", new HashMap<>(datasourceMap));
        startActivityForResult(intent, REQ_MAGNIFIER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A magnifier pick becomes this screen's result unchanged, so the caller gets "fields",
        // "valueList" and "valueStrList" instead of "selected_data". A cancelled magnifier leaves
        // this screen open.
        if (requestCode == REQ_MAGNIFIER && resultCode == Activity.RESULT_OK && data != null) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    /** A single field's tap picks the option; a multiple field's ticks wait for 确定. */
    private void pick(FlowCustomClass.Option option) {
        // In multiple mode a tap only refreshes the count shown in the bar.
        if (isMult) {
            showCount();
        } else {
            // The single option is wrapped in an ArrayList because putParcelableArrayListExtra
            // takes that type.
            finishWith(new ArrayList<>(Collections.singletonList(option)));
        }
    }

    private void showCount() {
        // With 3 options selected the bar reads "已选3项".
        selected_account.setText("已选" + selected.size() + "项");
    }

    private void finishWith(ArrayList<FlowCustomClass.Option> picked) {
        setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selected_data", picked));
        finish();
    }

    public List<FlowCustomClass.Option> getOptions() {
        return options;
    }
}
