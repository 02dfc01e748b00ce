/*
 * Shows the given text in an edit box. When isEdit is on, it adds a 完成 head button that returns
 * the current text. In read-only mode the box is disabled, no button is added and no result is
 * set, so leaving returns nothing.
 */
package com.altano.coreflow.workflow;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import android.widget.EditText;
import android.widget.TextView;
import com.altano.coreflow.R;
import butterknife.ButterKnife;
import com.altano.appresource.BaseActivity;

/**
 * The full-screen editor of a plain text field (/coreflow/textEdit, from TextUI): the field's text,
 * editable when isEdit; 完成 replies with it under "content". Extras: title, content, isEdit.
 */
public class TextUIEdtActivity extends BaseActivity {
    EditText contentEdt;

    @Override
    public boolean hideHeadView() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        setContentView(R.layout.activity_text_ui_edt, TextUtils.isEmpty(title) ? "" : title);
        ButterKnife.bind(this);
        String content = intent.getStringExtra("content");
        contentEdt.setText(content == null ? "" : content);
        // Editing is allowed when the extra is absent.
        boolean isEdit = intent.getBooleanExtra("isEdit", true);
        contentEdt.setEnabled(isEdit);
        if (isEdit) {
            TextView done = new TextView(this);
            done.setText("完成");
            done.setOnClickListener(v -> {
                // The whole current text is returned, including an empty string.
                setResult(RESULT_OK, new Intent().putExtra("content", contentEdt.getText().toString()));
                finish();
            });
            setHeadRightView(done);
        }
    }
}
