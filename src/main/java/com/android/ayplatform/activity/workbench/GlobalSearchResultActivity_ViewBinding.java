/*
 * Fills GlobalSearchResultActivity's annotated view fields from a view tree and routes clicks on
 * the cancel, clear-keyword and voice views to its onViewClicked. The constructor does the lookups
 * and installs debounced click listeners. unbind reverses this, nulling the fields and detaching
 * the listeners, and can run only once.
 */
package com.android.ayplatform.activity.workbench;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.ayplatform.R;
import com.galveza.fontlib.IconTextView;

public class GlobalSearchResultActivity_ViewBinding implements Unbinder {
    private GlobalSearchResultActivity target;

    private View cancelView;

    private View clearKeywordView;

    private View voiceView;

    @UiThread
    public GlobalSearchResultActivity_ViewBinding(GlobalSearchResultActivity target) {
        // Uses the activity's decor view as the root, so lookups search the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GlobalSearchResultActivity_ViewBinding(final GlobalSearchResultActivity target, View source) {
        this.target = target;

        View view;
        target.filterEdit = Utils.findRequiredViewAsType(source, R.id.filter_edit, "field 'filterEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rvSearchAutoText = Utils.findRequiredViewAsType(source, R.id.rv_search_autotext, "field 'rvSearchAutoText'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.itv_clear_keyword, "field 'itvClearKeyword' and method 'onViewClicked'");
        target.itvClearKeyword = Utils.castView(view, R.id.itv_clear_keyword, "field 'itvClearKeyword'", IconTextView.class);
        clearKeywordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.itv_voice, "field 'itvVoice' and method 'onViewClicked'");
        target.itvVoice = Utils.castView(view, R.id.itv_voice, "field 'itvVoice'", IconTextView.class);
        voiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.fmGlobalContent = Utils.findRequiredViewAsType(source, R.id.fm_global_content, "field 'fmGlobalContent'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        GlobalSearchResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.filterEdit = null;
        target.tvCancel = null;
        target.rvSearchAutoText = null;
        target.itvClearKeyword = null;
        target.itvVoice = null;
        target.fmGlobalContent = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
        clearKeywordView.setOnClickListener(null);
        clearKeywordView = null;
        voiceView.setOnClickListener(null);
        voiceView = null;
    }
}
