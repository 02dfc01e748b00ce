package com.altano.coreflow.workflow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;
import com.altano.coreflow.R;
import butterknife.ButterKnife;
import com.altano.appresource.BaseActivity;
import com.altano.coreflow.workflow.adapter.OptionPickAdapter;
import com.altano.coreflow.workflow.models.FlowCustomClass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The full list of a radio or multiple field's own options (more than ten; from RadioUI and
 * MultipleUI): searched on the screen by text. One tap picks for a radio field; a multiple field
 * ticks options and returns them with 确定. The answer is "selected_data", as the data-source
 * screen's. Extras: isMult, all_data_source, selected_data_source.
 */
public class CommonDataActivity extends BaseActivity {
    EditText searchView;
    ImageView clear_button;
    AYSwipeRecyclerView listView;
    TextView search_button;

    private boolean isMult;
    /**
     * all keeps every option passed in. shown is the filtered subset the list displays.
     */
    private final List<FlowCustomClass.Option> all = new ArrayList<>();
    private final List<FlowCustomClass.Option> shown = new ArrayList<>();
    /**
     * Starts with the caller's earlier choices. For a multiple field, 确定 returns this same list.
     */
    private final ArrayList<FlowCustomClass.Option> selected = new ArrayList<>();

    @Override
    public boolean hideHeadView() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_data, "选择");
        ButterKnife.bind(this);
        Intent intent = getIntent();
        isMult = intent.getBooleanExtra("isMult", false);
        ArrayList<FlowCustomClass.Option> options = intent.getParcelableArrayListExtra("all_data_source");
        if (options != null) {
            all.addAll(options);
        }
        ArrayList<FlowCustomClass.Option> already = intent.getParcelableArrayListExtra("selected_data_source");
        if (already != null) {
            selected.addAll(already);
        }
        listView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds shown and selected themselves. Both lists are changed in place and
        // never reassigned, or the list would stop tracking them.
        listView.setAdapter(new OptionPickAdapter(this, shown, selected, isMult, this::pick));
        search_button.setOnClickListener(v -> filter());
        clear_button.setOnClickListener(v -> {
            searchView.setText("");
            filter();
        });
        if (isMult) {
            TextView done = new TextView(this);
            done.setText("确定");
            done.setOnClickListener(v -> finishWith(selected));
            setHeadRightView(done);
        }
        // The first filter runs with an empty keyword, so shown starts as all options.
        filter();
    }

    /** The options whose text holds the keyword (all of them for none). */
    private void filter() {
        String keyword = searchView.getText().toString().trim();
        shown.clear();
        for (FlowCustomClass.Option option : all) {
            // The keyword is trimmed and matched case-sensitively. An option with no title is
            // shown only when there is no keyword.
            if (TextUtils.isEmpty(keyword) || (option.title != null && option.title.contains(keyword))) {
                shown.add(option);
            }
        }
        listView.notifyDataSetChanged();
    }

    public List<FlowCustomClass.Option> getShown() {
        return shown;
    }

    /** A radio field's tap picks the option; a multiple field's ticks wait for 确定. */
    private void pick(FlowCustomClass.Option option) {
        // A tap on a multiple field finishes nothing here. Only 确定 returns.
        if (!isMult) {
            // The extra takes an ArrayList, so the single option is copied into one.
            finishWith(new ArrayList<>(Collections.singletonList(option)));
        }
    }

    private void finishWith(ArrayList<FlowCustomClass.Option> picked) {
        setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selected_data", picked));
        finish();
    }
}
