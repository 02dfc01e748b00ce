package com.altano.appresource;

import android.os.Bundle;

/**
 * A tab page: a {@link BaseFragment} whose content is built in {@link #onCreateContentView(Bundle)},
 * or in {@link #onCreateContent(Bundle)}, which the default onCreateContentView calls; pages that
 * set their content in onCreateView(Bundle) call its super first. {@link #load()} runs when the
 * page's tab is selected.
 */
public class BaseAppFragment extends BaseFragment {

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        // The chain is onCreateView, onCreateContentView, onCreateContent, initView; an override
        // that skips super drops the later steps.
        onCreateContentView(savedInstanceState);
    }

    protected void onCreateContentView(Bundle savedInstanceState) {
        onCreateContent(savedInstanceState);
    }

    protected void onCreateContent(Bundle savedInstanceState) {
        initView(savedInstanceState);
    }

    /** Builds the content (setContentView and binding); pages that need no more override this. */
    protected void initView(Bundle savedInstanceState) {
    }

    /** Loads the page's data when its tab is selected; tab pages override it. */
    public void load() {
    }
}
