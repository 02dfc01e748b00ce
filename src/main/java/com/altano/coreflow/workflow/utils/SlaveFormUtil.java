package com.altano.coreflow.workflow.utils;

import android.os.Parcel;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.altano.coreflow.callback.FieldCallbackImpl;
import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.provider.FieldProvider;
import com.altano.coreflow.workflow.core.provider.FieldProviderFactory;

import java.util.ArrayList;
import java.util.List;

/** The editable form of one sub-table row (new or changed), shared by the row screens. */
public class SlaveFormUtil {

    /** One field view per field, wired to the row's hub so fields hear each other. */
    public static void render(FragmentActivity activity, List<Field> fields, LinearLayout parent, FieldCallbackImpl hub) {
        // Previous field views are removed; each call rebuilds the form from the given list.
        parent.removeAllViews();
        for (Field field : fields) {
            FieldProvider provider = FieldProviderFactory.create(field);
            // Fields for which the factory returns no provider get no view and are not added to
            // the hub.
            if (provider == null) {
                continue;
            }
            provider.setFieldRefreshListener(hub);
            provider.setFieldVisibilityListener(hub);
            provider.setSlaveChangeListener(hub);
            provider.setFieldListener(hub);
            // Set before createView, so the view is built in row mode.
            provider.slaveMode = true;
            // Registered before its view is created, so the hub already knows the provider when
            // the view is built.
            hub.addProvider(field, provider);
            View view = provider.createView(activity, parent, field);
            if (view != null) {
                parent.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    /** A copy to edit, so a cancelled edit leaves the row as it was. */
    public static List<Field> copy(List<Field> fields) {
        List<Field> copies = new ArrayList<>();
        if (fields == null) {
            return copies;
        }
        for (Field field : fields) {
            // A deep copy by parcel round trip; only what Field.writeToParcel writes is copied.
            Parcel parcel = Parcel.obtain();
            try {
                field.writeToParcel(parcel, 0);
                // Rewinds to the start before reading back what was just written.
                parcel.setDataPosition(0);
                copies.add(Field.CREATOR.createFromParcel(parcel));
            } finally {
                // The parcel is recycled even when writing or reading throws.
                parcel.recycle();
            }
        }
        return copies;
    }
}
