/*
 * Builds one row for each checked item, made of its formatted key-column value and its node title,
 * then hands over to the confirm screen. That screen reads the same LabelCache list itself, so
 * nothing passes through the Intent. A successful confirmation comes back as RESULT_OK, which this
 * screen passes on to its own caller before it closes.
 */
package com.altano.coreflow.workflow;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.altano.appresource.BaseActivity;
import com.altano.coreflow.R;
import com.altano.coreflow.info.util.LabelCache;
import com.altano.coreflow.utils.FieldValueFormatter;
import com.altano.coreflow.workflow.adapter.BatchRowAdapter;
import com.altano.coreflow.workflow.attachment.FlowDataUtil;
import com.altano.coreflow.workflow.models.FlowData;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * Batch submit, step 1: the to-do items picked (LabelCache's checked workflow items) with their
 * current node; "下一步" confirms them (FlowBatchSubmitConfirmActivity), "取消" goes back. Extra:
 * title (the operation's name).
 */
public class FlowBatchSubmitDetailActivity extends BaseActivity {
    /**
     * Request code of the confirm screen; onActivityResult acts only on a result under this code.
     */
    public static final int REQ_CONFIRM = 1201;

    RecyclerView recycleView;
    Button cancelButton;
    Button nextStepButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        // Without the title extra, the header falls back to "批量提交".
        setContentView(R.layout.activity_flow_batch_submit_detail, title == null ? "批量提交" : title);
        ButterKnife.bind(this);
        List<String[]> rows = new ArrayList<>();
        for (FlowData item : LabelCache.getInstance().getWFCheckDatas()) {
            rows.add(new String[]{FieldValueFormatter.format(item.getKey_column_value()), FlowDataUtil.getNodeTitle(item)});
        }
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(new BatchRowAdapter(rows));
        // With no checked items there is nothing to confirm, so the next button stays disabled.
        nextStepButton.setEnabled(!rows.isEmpty());
    }

    public void click(View view) {
        int id = view.getId();
        if (id == R.id.cancel_Button) {
            finish();
        } else if (id == R.id.nextStep_Button) {
            startActivityForResult(new Intent(this, FlowBatchSubmitConfirmActivity.class), REQ_CONFIRM);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed confirmation leaves this screen open with the same selection.
        if (requestCode == REQ_CONFIRM && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
