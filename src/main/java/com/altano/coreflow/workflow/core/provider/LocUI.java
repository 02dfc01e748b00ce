/*
 * Shows a location field as a read-only text box holding a mark derived from the stored value, and
 * opens the map when the box is tapped. buildUI fills the box, and openMap passes the stored
 * value's coordinates and texts to BaiduMapActivity. onActivityResult writes the returned place
 * into the field, refreshes the box and reports the change. The field's value and valueView are
 * shared by these steps, so buildUI must run before a result or buildReadUI arrives.
 */
package com.altano.coreflow.workflow.core.provider;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altano.coreflow.R;
import com.altano.coreflow.contract.EntIdProvider;
import com.altano.coreflow.util.PrimaryKeyUtils;
import com.altano.coreflow.view.WREditText;
import com.altano.coreflow.workflow.BaiduMapActivity;
import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.models.Value;

import java.util.Random;

/**
 * A location field: shows the place's mark (its address) from the stored location
 * ({"x": longitude, "y": latitude, "mark", province, city...}). Tapping it opens the map
 * (BaiduMapActivity) at that place; a writable field takes the place picked there.
 */
public class LocUI extends AbstractWorkUI {
    /**
     * The request code is drawn once per instance from 0 to 65534; results that carry any other
     * code are ignored in onActivityResult.
     */
    private final int REQ_CODE_LOC = new Random().nextInt(65535);
    private WREditText valueView;

    @Override
    public void buildUI(Activity activity) {
        View view = View.inflate(activity, R.layout.view_form_value_ui, valueLayout);
        valueView = view.findViewById(R.id.view_form_value_ui_content);
        valueView.setOnlyRead(true);
        // The stored value, or "" when there is none, goes through getPrimaryKey with "loc" to get
        // the text that is shown.
        valueView.setWrText(PrimaryKeyUtils.getPrimaryKey("loc", value()));
        valueView.setEnableClick(true);
        // The box stays read-only even for a writable field; every tap goes to openMap, and
        // whether the map may change the place is passed on there as isWrite.
        valueView.setReadClickListener(v -> openMap());
    }

    private String value() {
        // A field with no Value, or a Value with no text, yields "", and every caller in this
        // class relies on that.
        return field.getValue() == null || field.getValue().getValue() == null ? "" : field.getValue().getValue();
    }

    void openMap() {
        Intent intent = new Intent(activity, BaiduMapActivity.class);
        try {
            // Coordinates are sent only when the value parses as JSON with non-empty x and y. For
            // example, {"x":"116.40","y":"39.90"} sends longitude 116.40 and latitude 39.90. Plain
            // text either fails to parse or gives null, and then no coordinates are sent.
            JSONObject place = JSON.parseObject(value());
            if (place != null && !TextUtils.isEmpty(place.getString("x")) && !TextUtils.isEmpty(place.getString("y"))) {
                intent.putExtra("longitude", place.getDoubleValue("x"));
                intent.putExtra("latitude", place.getDoubleValue("y"));
            }
        } catch (Exception ignored) {
            // not a place yet: the map opens at its default point
        }
        // The map gets the display text as address, the raw stored value as datasourceValue, and
        // isWrite as change.
        intent.putExtra("address", PrimaryKeyUtils.getPrimaryKey("loc", value()));
        intent.putExtra("change", isWrite);
        intent.putExtra("datasourceValue", value());
        // entId is added only when the hosting activity implements EntIdProvider.
        if (activity instanceof EntIdProvider) {
            intent.putExtra("entId", ((EntIdProvider) activity).getEntId());
        }
        activity.startActivityForResult(intent, REQ_CODE_LOC);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, cancelled picks and results without data leave the field unchanged.
        if (requestCode != REQ_CODE_LOC || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        String place = data.getStringExtra("address");
        if (TextUtils.isEmpty(place)) {
            return;
        }
        // A field that had no value gets a fresh Value first, so the first pick is kept instead of
        // failing on null.
        if (field.getValue() == null) {
            field.setValue(new Value());
        }
        // The value is stored before the box is refreshed and the change is sent, so the field
        // passed to sendFieldChange already holds the new place.
        field.getValue().setValue(place);
        valueView.setWrText(PrimaryKeyUtils.getPrimaryKey("loc", place));
        sendFieldChange(field);
    }

    @Override
    public void buildReadUI(Activity activity, LinearLayout container, Field field) {
        // Only restyles the box built in buildUI; it relies on valueView and not on the container
        // or field passed in.
        getUiShow().setReadStyle(valueView);
    }

    @Override
    public void buildWriteUI(Activity activity, LinearLayout container, Field field) {
        // A writable row shows an arrow.
        getUiShow().showArrow(true);
    }
}
