/*
 * Fragment for the custom filter screen: inflates fragment_custom_filter when its view is created
 * and hands that view to ButterKnife.
 */
package com.altano.coreflow.customfilter;

import android.os.Bundle;
import android.view.View;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.altano.coreflow.R;
import butterknife.ButterKnife;
import com.altano.appresource.BaseFragment;

public class CustomFilterFragment extends BaseFragment {
    TextView saveTv;
    RecyclerView contentRv;
    TextView resetTv;
    TextView okTv;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_custom_filter);
        // getContentView() returns the view set just above, so these two calls must stay in this
        // order.
        ButterKnife.bind(this, getContentView());
    }

    public void onClick(View view) {
    }
}
