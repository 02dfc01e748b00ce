package com.altano.coreflow.workflow.core.provider;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.altano.coreflow.R;
import com.altano.coreflow.util.PrimaryKeyUtils;
import com.altano.coreflow.view.WREditText;
import com.altano.coreflow.workflow.core.models.Field;

/**
 * A location field: shows the place's mark (its address) from the stored location. Picking a
 * place needs the map screen, which is not in the build (no map SDK runs here), so the row only
 * shows the value.
 */
public class LocUI extends AbstractWorkUI {
    private WREditText valueView;

    @Override
    public void buildUI(Activity activity) {
        View view = View.inflate(activity, R.layout.view_form_value_ui, valueLayout);
        valueView = view.findViewById(R.id.view_form_value_ui_content);
        valueView.setOnlyRead(true);
        String value = field.getValue() == null ? "" : field.getValue().getValue();
        valueView.setWrText(PrimaryKeyUtils.getPrimaryKey("loc", value));
    }

    @Override
    public void buildReadUI(Activity activity, LinearLayout container, Field field) {
        getUiShow().setReadStyle(valueView);
    }

    @Override
    public void buildWriteUI(Activity activity, LinearLayout container, Field field) {
        getUiShow().showArrow(false);
    }
}
