/*
 * Shows a title and a text taken from the intent extras in an editor. With isEdit true, a save
 * button returns the edited text as the "content" extra with RESULT_OK; back closes without a
 * result. ButtonItem and ColorItem are small holders of a name or a colour with a selected flag.
 */
package com.altano.coreflow.workflow;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.altano.appresource.BaseActivity;
import com.altano.coreflow.R;

/**
 * The rich-text editor of a text field (/coreflow/richtextEdit): shows the stored HTML's text and
 * replies with the edited content under "content". Extras: title, table_id, id, content,
 * isEdit (false shows the text read-only).
 */
public class RichTextEdtActivity extends BaseActivity {
    TextView titleTv;
    EditText contentEdt;
    TextView saveTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rich_text_edt);
        titleTv = (TextView) findViewById(R.id.coreflow_screen_title);
        contentEdt = (EditText) findViewById(R.id.rich_text_content);
        saveTv = (TextView) findViewById(R.id.rich_text_save);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        // A missing title shows as an empty title.
        titleTv.setText(TextUtils.isEmpty(title) ? "" : title);
        String content = intent.getStringExtra("content");
        // Html.fromHtml turns the stored HTML into styled text, so the tags themselves are not
        // shown; a missing extra gives an empty editor.
        contentEdt.setText(content == null ? "" : Html.fromHtml(content));
        // Defaults to true, so a caller that passes no isEdit gets an editable screen.
        boolean isEdit = intent.getBooleanExtra("isEdit", true);
        contentEdt.setEnabled(isEdit);
        saveTv.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // toString drops the styling, so the reply carries plain text, not HTML.
                data.putExtra("content", contentEdt.getText().toString());
                setResult(RESULT_OK, data);
                finish();
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no setResult here, so the caller receives RESULT_CANCELED and no data.
                finish();
            }
        });
    }

    /** A formatting button of the editor's tool bar. */
    public static class ButtonItem {
        public String iconName;
        public boolean selected;

        public ButtonItem(String iconName) {
            this.iconName = iconName;
        }
    }

    /** A text colour of the editor's palette. */
    public static class ColorItem {
        public String color;
        public boolean selected;

        public ColorItem(String color) {
            this.color = color;
        }
    }
}
