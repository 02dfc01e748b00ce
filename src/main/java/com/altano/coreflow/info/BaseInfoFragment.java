package com.altano.coreflow.info;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.altano.appresource.BaseFragment;

/**
 * Base of the list-side view fragments (calendar): builds the view in {@link #initView}, posts on
 * the main thread through {@link #handler} and tells the host when a page of rows has loaded.
 */
public abstract class BaseInfoFragment extends BaseFragment {

    public interface OnLoadListener {
        void onLoadFinished();
    }

    /**
     * Bound to the main looper, so posted work runs on the UI thread whatever thread posts it.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected OnLoadListener loadListener;

    public void setLoadListener(OnLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        // Runs after the base's onCreateView, so subclasses build their views on the base's setup.
        initView(savedInstanceState);
    }

    public abstract void initView(Bundle savedInstanceState);

    @Override
    public void onDestroyView() {
        // Drops every pending post before the view goes, so no queued work touches a destroyed
        // view.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
