/*
 * Card for an unsupported component. Its content comes from the layout_no_support_component
 * layout. All four hooks are empty, so binding leaves the header exactly as the shared frame
 * inflated it.
 */
package com.android.ayplatform.activity.portal.basecomponent;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.ayplatform.R;

/**
 * It extends the raw BaseComponentView, so T is erased and renderData takes a plain
 * BaseComponentData. The unchecked cast in bindFullData can therefore never fail for this card.
 */
public class NoSupportComponentView extends BaseComponentView {
    public NoSupportComponentView(@NonNull Context context) {
        super(context);
    }

    public NoSupportComponentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoSupportComponentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_no_support_component;
    }

    @Override
    protected void initContent() {
    }

    @Override
    protected void bindHeader(ComponentAdapter adapter, BaseComponentData componentData) {

    }

    @Override
    protected void renderData(ComponentAdapter adapter, BaseComponentData componentData) {

    }
}
