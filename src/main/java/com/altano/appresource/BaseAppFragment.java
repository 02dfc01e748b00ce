package com.altano.appresource;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.altano.appresource.util.ToastUtil;

/**
 * A base fragment whose content is built in {@link #onCreateContentView(Bundle)}, or in
 * {@link #onCreateContent(Bundle)}, which the default onCreateContentView calls; both set the
 * content with setContentView and read it back with getContentView.
 */
public class BaseAppFragment extends Fragment {

    private LayoutInflater inflater;
    private ViewGroup container;
    private View contentView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        onCreateContentView(savedInstanceState);
        return contentView;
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

    public void setContentView(int layoutResID) {
        LayoutInflater layoutInflater = inflater != null ? inflater : LayoutInflater.from(requireContext());
        contentView = layoutInflater.inflate(layoutResID, container, false);
    }

    public void setContentView(View view) {
        contentView = view;
    }

    public View getContentView() {
        return contentView;
    }

    public <T extends View> T findViewById(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    /** Loads the page's data when its tab is selected; tab pages override it. */
    public void load() {
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public void showToast(String message) {
        ToastUtil.getInstance().showShortToast(message);
    }
}
