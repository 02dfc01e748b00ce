package com.altano.coreflow.info;

import android.os.Bundle;
import android.view.View;

import android.widget.LinearLayout;
import android.widget.TextView;
import com.galveza.fontlib.IconTextView;
import com.altano.coreflow.R;
import butterknife.ButterKnife;
import com.altano.appresource.BaseActivity;

public class CardConfigureActivity extends BaseActivity {
    LinearLayout switchLayout;
    LinearLayout listViewClickArea;
    TextView listViewText;
    IconTextView listViewIcon;
    LinearLayout boardViewClickArea;
    TextView boardViewText;
    IconTextView boardViewIcon;
    LinearLayout calendarViewClickArea;
    TextView calendarViewText;
    IconTextView calendarViewIcon;

    @Override
    public boolean hideHeadView() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_configure);
        ButterKnife.bind(this);
    }

    public void click(View view) {
        if (view.getId() == R.id.back) {
            finish();
        }
    }
}
