/*
 * Drives one organisation field inside the form machinery of AbstractWorkUI. buildUI inflates a
 * read-only text box and fills it from the stored value, and buildReadUI or buildWriteUI then
 * styles it or hooks the tap. A write tap opens the organisation screen through ARouter with this
 * instance's request code. onActivityResult turns the returned "whiteList" into both a stored
 * value and display text, then reports the change.
 */
package com.altano.coreflow.workflow.core.provider;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.appresource.util.ORGUtils;
import com.altano.coreflow.R;
import com.altano.coreflow.util.PrimaryKeyUtils;
import com.altano.coreflow.view.WREditText;
import com.altano.coreflow.workflow.core.listener.OnUIItemClickListener;
import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.models.Value;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * An organisation field (departments, roles or people): read mode shows the chosen names; in
 * write mode a tap opens the organisation picker and its choice becomes the field's value.
 */
public class OrgUI extends AbstractWorkUI implements OnUIItemClickListener {
    /**
     * Drawn per instance in the range 0 to 65534, which stays within the 16 bits a request code
     * may use.
     */
    private final int REQ_CODE_ORG = new Random().nextInt(65535);
    private WREditText valueView;

    @Override
    public void buildUI(Activity activity) {
        setOnUIItemClickListener(this);
        View view = View.inflate(activity, R.layout.view_form_value_ui, valueLayout);
        valueView = view.findViewById(R.id.view_form_value_ui_content);
        // The box never takes typed input; the value changes only through the picker.
        valueView.setOnlyRead(true);
        valueView.setWrHint(activity.getString(R.string.form_input_hint));
        // A missing Value passes an empty string instead of null.
        valueView.setWrText(PrimaryKeyUtils.getPrimaryKey("org", field.getValue() == null ? "" : field.getValue().getValue()));
    }

    @Override
    public void buildReadUI(Activity activity, LinearLayout container, Field field) {
        valueView.setWrHint("");
        getUiShow().setReadStyle(valueView);
    }

    @Override
    public void buildWriteUI(Activity activity, LinearLayout container, Field field) {
        valueView.setReadClickListener(getValueClickListener());
    }

    @Override
    public void onItemReadClick(Field field) {
    }

    @Override
    public void onItemWriteClick(Field field) {
        focusChange();
        ARouter.getInstance()
                .build("/organizationstructure/OrganizationStructureActivity")
                .withBoolean("canCheck", true)
                .withBoolean("canCheckRole", true)
                .navigation(activity, REQ_CODE_ORG);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQ_CODE_ORG || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // A missing "whiteList" extra leaves the list empty instead of failing.
        List chosen = new ArrayList();
        if (data.getParcelableArrayListExtra("whiteList") != null) {
            chosen.addAll(data.getParcelableArrayListExtra("whiteList"));
        }
        String display = ORGUtils.getDisplayValue(chosen);
        // Creates the Value on the first choice, so setValue below has a target.
        if (field.getValue() == null) {
            field.setValue(new Value());
        }
        field.getValue().setValue(ORGUtils.toORGString(chosen, display, ""));
        valueView.setWrText(display);
        // Reported last, after both the stored value and the displayed text are set.
        sendFieldChange(field);
    }
}
