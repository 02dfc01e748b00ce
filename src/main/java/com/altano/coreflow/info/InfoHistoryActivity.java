/*
 * Loads one record's version history and lists it. load requests the versions for the appId,
 * tableId and recordId extras, replaces the versions list and refreshes the adapter, and the
 * adapter builds each row in code through bindVersion. Rows are plain vertical LinearLayouts whose
 * children are rebuilt at every bind. A failed load leaves the list as it was and shows the
 * server's message.
 */
package com.altano.coreflow.info;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.altano.appresource.BaseActivity;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.coreflow.R;
import com.altano.coreflow.info.model.InfoHistory;
import com.altano.coreflow.proce.interfImpl.InfoServiceImpl;
import com.altano.coreflow.workflow.models.FlowHistory;
import com.galveza.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The history of an info record (/coreflow/info/history, 查看历史版本 in the record's menu): extras
 * appId, tableId, recordId. One row a version: who, what and when, then each changed field with
 * its old value struck through and the new one after it.
 */
public class InfoHistoryActivity extends BaseActivity {
    /**
     * Read by the adapter; load clears and refills it before notifying the adapter.
     */
    private final List<InfoHistory> versions = new ArrayList<>();
    private RecyclerView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_history_list, "历史版本");
        listView = (RecyclerView) findViewById(R.id.coreflow_info_history_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                LinearLayout row = new LinearLayout(InfoHistoryActivity.this);
                row.setOrientation(LinearLayout.VERTICAL);
                // Gives 12 dp horizontally and 6 dp vertically, converted by display density; at
                // density 2 that is 24 and 12 pixels.
                int pad = (int) (12 * getResources().getDisplayMetrics().density);
                row.setPadding(pad, pad / 2, pad, pad / 2);
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                // An empty anonymous holder is enough, because bindVersion works on itemView
                // directly.
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                bindVersion((LinearLayout) holder.itemView, versions.get(position));
            }

            @Override
            public int getItemCount() {
                return versions.size();
            }
        });
        load();
    }

    private void bindVersion(LinearLayout row, InfoHistory version) {
        // Recycled rows still hold their old lines, so they are cleared before the headline and
        // changes are added.
        row.removeAllViews();
        TextView head = new TextView(this);
        head.setTextColor(Color.parseColor("#333333"));
        head.setText(version.headline());
        row.addView(head);
        // A version without change data shows only its headline.
        if (version.getData() == null) {
            return;
        }
        for (FlowHistory.DataBean change : version.getData()) {
            TextView line = new TextView(this);
            line.setTextColor(Color.parseColor("#666666"));
            String old = change.getOldValue();
            // A missing or empty old value is left out together with its trailing space.
            String text = change.getField_name() + ": " + (old == null || old.isEmpty() ? "" : old + " ") + change.getNewValue();
            SpannableString value = new SpannableString(text);
            if (old != null && !old.isEmpty()) {
                // The old value starts right after the field name and its colon and space.
                // Example: name 状态, old 草稿, new 已提交 gives 状态: 草稿 已提交, with characters 4 to 6
                // struck through and greyed.
                int start = change.getField_name().length() + 2;
                value.setSpan(new StrikethroughSpan(), start, start + old.length(), 0);
                value.setSpan(new ForegroundColorSpan(Color.GRAY), start, start + old.length(), 0);
            }
            line.setText(value);
            row.addView(line);
        }
    }

    private void load() {
        showProgress();
        InfoServiceImpl.getRecordHistory(getIntent().getStringExtra("appId"), getIntent().getStringExtra("tableId"),
                getIntent().getStringExtra("recordId"), new AyResponseCallback<List<InfoHistory>>() {
                    @Override
                    public void onSuccess(List<InfoHistory> list) {
                        hideProgress();
                        versions.clear();
                        if (list != null) {
                            versions.addAll(list);
                        }
                        TextView empty = (TextView) findViewById(R.id.coreflow_info_history_empty);
                        empty.setText("暂无历史版本");
                        // The empty label shows only when the response has no versions.
                        empty.setVisibility(versions.isEmpty() ? android.view.View.VISIBLE : android.view.View.GONE);
                        listView.getAdapter().notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(ApiException e) {
                        // A failure keeps the previously loaded versions on screen.
                        super.onFail(e);
                        hideProgress();
                        ToastUtil.getInstance().showToast(e.message, ToastUtil.TOAST_TYPE.ERROR);
                    }
                });
    }
}
