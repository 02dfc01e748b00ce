package com.altano.coreflow.workflow;

import android.os.Bundle;
import android.view.View;

import android.widget.EditText;
import com.altano.coreflow.R;
import butterknife.ButterKnife;
import com.altano.appresource.BaseActivity;

/**
 * A screen with one text box, edit_text. Its layout carries its own head (hideHeadView is true).
 */
public class DataSourceEditActivity extends BaseActivity {
    EditText edit_text;

    @Override
    public boolean hideHeadView() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_source_edit);
        ButterKnife.bind(this);
    }
}
