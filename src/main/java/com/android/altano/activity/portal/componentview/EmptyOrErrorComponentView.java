/*
 * Shows either an empty-state panel or an error-state panel inside the portal list, chosen by the
 * type string of its data, and passes taps on the retry button to a listener the host registers.
 * The base view calls initContent to look up the child views and wire the button, then calls
 * renderData each time data is bound.
 */
package com.android.altano.activity.portal.componentview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.altano.R;
import com.android.ayplatform.activity.portal.basecomponent.BaseComponentData;
import com.android.ayplatform.activity.portal.basecomponent.BaseComponentView;
import com.android.ayplatform.activity.portal.basecomponent.ComponentAdapter;
import com.android.ayplatform.activity.portal.componentdata.EmptyOrErrorComponentData;

/**
 * 空状态、错误状态专用布局，非组件布局
 */
public class EmptyOrErrorComponentView extends BaseComponentView<EmptyOrErrorComponentData> {

    private LinearLayout linear_nothing, linear_error;
    private TextView linear_nothing_tv, tryAgainBtn;
    /**
     * Set through setOnTryAgainListener and may stay null, in which case retry taps do nothing.
     */
    private OnTryAgainListener listener;

    public EmptyOrErrorComponentView(Context context) {
        super(context);
    }

    public EmptyOrErrorComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyOrErrorComponentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initContent() {
        linear_nothing = findViewById(R.id.linear_nothing);
        linear_nothing_tv = findViewById(R.id.linear_nothing_tv);
        linear_error = findViewById(R.id.linear_error);
        tryAgainBtn = findViewById(R.id.tryAgain);
        // The handler reads the field at tap time, so a listener set after initContent still
        // receives taps.
        tryAgainBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.tryAgain();
                }
            }
        });
    }

    @Override
    protected void renderData(ComponentAdapter adapter, EmptyOrErrorComponentData data) {
        // A type other than "empty" or "error" leaves both panels at whatever visibility they
        // already had.
        if ("empty".equals(data.getType())) {
            linear_nothing.setVisibility(View.VISIBLE);
            linear_error.setVisibility(View.GONE);
            // A null or empty title falls back to the built-in default message.
            linear_nothing_tv.setText(TextUtils.isEmpty(data.getTitle()) ? "您的聚合页空空如也\n在Web端添加组件高效管理工作" : data.getTitle());
        } else if ("error".equals(data.getType())) {
            linear_nothing.setVisibility(View.GONE);
            linear_error.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void bindHeader(ComponentAdapter adapter, BaseComponentData headerData) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.portal_empty_view;
    }

    /**
     * Replaces any earlier listener; passing null turns retry taps into no-ops.
     */
    public void setOnTryAgainListener(OnTryAgainListener listener) {
        this.listener = listener;
    }

    public interface OnTryAgainListener {
        void tryAgain();
    }
}
