/*
 * Hosts a full-screen search screen: it drops the window title, inflates the search layout, binds
 * its views and places a GlobalSearchFragment in the content frame.
 */
package com.android.ayplatform.activity.workbench;

import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.ayplatform.R;
import com.altano.appresource.view.WorkBenchSearchClearEditText;

public class WorkBenchSearchWorkActivity extends WorkBenchBaseActivity {
    @BindView(R.id.filter_edit)
    WorkBenchSearchClearEditText filter_edit;
    @BindView(R.id.activity_back_iv)
    ImageView backImageView;
    @BindView(R.id.activity_cancel_tv)
    TextView cancenTextView;
    @BindView(R.id.activity_worksearch_content)
    FrameLayout mFrameLayout;
    @BindView(R.id.activity_worksearch_rl)
    RelativeLayout mSearchRelativeLayout;
    @BindView(R.id.activity_worksearch_ll)
    LinearLayout mSearchLinearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);

        showFragment(new GlobalSearchFragment());

    }


    private void showFragment(Fragment fragment) {

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Replace removes any fragment already in the content frame before adding the new one.
        ft.replace(R.id.activity_worksearch_content, fragment);
        // Commits even if the activity state was already saved; the change may then be lost if the
        // activity is restored.
        ft.commitAllowingStateLoss();

    }

    /**
     * Returns whatever fragment currently sits in the content frame, or null if none.
     */
    private Fragment getCurrentFragment() {
        FragmentManager fm = getSupportFragmentManager();
        return fm.findFragmentById(R.id.activity_worksearch_content);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean hideHeadView() {
        return true;
    }


}
