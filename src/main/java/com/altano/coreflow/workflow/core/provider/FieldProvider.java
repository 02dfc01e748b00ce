package com.altano.coreflow.workflow.core.provider;

import android.view.View;
import android.widget.LinearLayout;
import androidx.fragment.app.FragmentActivity;
import com.altano.coreflow.workflow.core.listener.FieldLinkListener;
import com.altano.coreflow.workflow.core.listener.FieldListener;
import com.altano.coreflow.workflow.core.listener.FieldRefreshListener;
import com.altano.coreflow.workflow.core.listener.FieldVisibilityListener;
import com.altano.coreflow.workflow.core.listener.LinkageListener;
import com.altano.coreflow.workflow.core.listener.SlaveChangeListener;
import com.altano.coreflow.workflow.core.models.Field;
import java.util.List;

public interface FieldProvider {
    void setFieldRefreshListener(FieldRefreshListener p0);
    void setFieldVisibilityListener(FieldVisibilityListener p0);
    void setSlaveChangeListener(SlaveChangeListener p0);
    void setFieldListener(FieldListener p0);
    View createView(FragmentActivity p0, LinearLayout p1, Field p2);
    void setFieldLinkListener(FieldLinkListener p0);
    void onDependentFieldChanged(Field p0);
    void onLabelVisibilityChanged(Field p0, boolean p1);
    void refreshRelated(Field p0);
    void refreshData(List<String> p0, List<String> p1, List<String> p2);
    void onFieldValueSynced(Field p0, String p1, String p2);
    void setRefreshListener(FieldRefreshListener p0);
    void setVisibilityListener(FieldVisibilityListener p0);
    void setLinkageListener(LinkageListener p0);
    void applyFieldValue(Field p0, Object p1, String p2);
    void applyFieldValue(Object p0, Object p1, String p2);
    void onOtherFieldValueChanged(Field p0, String p1, String p2);
    void onOtherFieldRefreshed(Field p0);
    void applyFieldStates(List<String> p0, List<String> p1, List<String> p2);
    void setLinkedValue(Object p0, String p1, String p2);
    void setLinkedValue(Field p0, String p1, String p2);
    void onLabelSourceChanged(Field p0, boolean p1);
    void refresh(Field p0);
}
