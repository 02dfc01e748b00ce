package com.altano.coreflow.workflow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;
import com.altano.coreflow.R;
import butterknife.ButterKnife;
import com.altano.appresource.BaseActivity;
import com.altano.coreflow.workflow.models.FlowCustomClass;

import java.util.ArrayList;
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
    private final List<FlowCustomClass.Option> all = new ArrayList<>();
    private final List<FlowCustomClass.Option> shown = new ArrayList<>();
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
        listView.setAdapter(new OptionAdapter());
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
        filter();
    }

    /** The options whose text holds the keyword (all of them for none). */
    private void filter() {
        String keyword = searchView.getText().toString().trim();
        shown.clear();
        for (FlowCustomClass.Option option : all) {
            if (TextUtils.isEmpty(keyword) || (option.title != null && option.title.contains(keyword))) {
                shown.add(option);
            }
        }
        listView.notifyDataSetChanged();
    }

    public List<FlowCustomClass.Option> getShown() {
        return shown;
    }

    private void pick(FlowCustomClass.Option option) {
        if (!isMult) {
            ArrayList<FlowCustomClass.Option> one = new ArrayList<>();
            one.add(option);
            finishWith(one);
            return;
        }
        if (!selected.remove(option)) {
            selected.add(option);
        }
        listView.notifyDataSetChanged();
    }

    private void finishWith(ArrayList<FlowCustomClass.Option> picked) {
        setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selected_data", picked));
        finish();
    }

    private class OptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView row = new TextView(CommonDataActivity.this);
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final FlowCustomClass.Option option = shown.get(position);
            TextView row = (TextView) holder.itemView;
            boolean checked = selected.contains(option);
            row.setText((isMult ? (checked ? "☑ " : "☐ ") : "") + option.title);
            row.setTextColor(checked ? Color.parseColor("#1e88e5") : Color.parseColor("#333333"));
            row.setOnClickListener(v -> pick(option));
        }

        @Override
        public int getItemCount() {
            return shown.size();
        }
    }
}
