/*
 * Fragment for the screen that offers further filter fields: builds its view from
 * fragment_custom_filter_more and hands that view to ButterKnife. Its fields stand for the back
 * and confirm buttons, the title, the swipe list and the search box.
 */
package com.altano.coreflow.customfilter;

import android.os.Bundle;
import android.view.View;

import android.widget.TextView;
import com.altano.appresource.view.SearchSuperView;
import com.galveza.fontlib.IconTextView;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;
import com.altano.coreflow.R;
import butterknife.ButterKnife;
import com.altano.appresource.BaseFragment;

public class CustomFilterMoreFragment extends BaseFragment {
    IconTextView backTv;
    TextView titleTv;
    TextView okTv;
    AYSwipeRecyclerView contentRv;
    SearchSuperView searchView;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_custom_filter_more);
        // Binding reads getContentView(), so it must follow setContentView.
        ButterKnife.bind(this, getContentView());
    }

    public void onClick(View view) {
    }
}
