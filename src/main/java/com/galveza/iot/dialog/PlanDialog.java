/*
 * Shows the plan file names in a plain ListView. When the dialog's type is "yuan", tapping a row
 * opens that file's server address in the web browser route; every tap then dismisses the dialog.
 * The caller must set the list, record id and type before the dialog is shown, because
 * onCreateView reads them when it builds the adapter and the click handler reads them on each tap.
 */
package com.galveza.iot.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.appresource.config.BaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A company's emergency plans ("yuan") by file name; a tap opens the file, an attachment of the
 * company's basic-information record.
 */
public class PlanDialog extends DialogFragment {

    /**
     * Starts as an empty list, so the adapter has rows to bind even if setPlanList is never
     * called.
     */
    private List<String> planList = new ArrayList<>();
    private String instanceId;
    private String type;

    public static PlanDialog newInstance() {
        return new PlanDialog();
    }

    public void setPlanList(List<String> planList) {
        // A null list becomes an empty one, which keeps planList non-null for the adapter and for
        // planList.get in the click handler.
        this.planList = planList == null ? new ArrayList<String>() : planList;
    }

    /** The basic-information record the plans are attached to. */
    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    /**
     * Another name for setInstanceId; both set the same field.
     */
    public void setContentId(String contentId) {
        setInstanceId(contentId);
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Another name for setType; both set the same field.
     */
    public void setPlanType(String planType) {
        setType(planType);
    }

    /** The file's address on the server. */
    public String planUrl(String name) {
        // Built by plain concatenation. For example, instanceId 42 and name a.pdf give
        // BaseInfo.URL followed by the fixed path, then "42/a.pdf".
        return BaseInfo.URL + "api/datacenter/attach/0/qiyejibenxinxi/yingjiyuan/" + instanceId + "/" + name;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        // The adapter holds this same list object, so replacing planList after the view is built
        // does not change the rows shown.
        listView.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, planList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the "yuan" type opens the file; any other type, or a null one, just closes
                // the dialog.
                if ("yuan".equals(type)) {
                    ARouter.getInstance().build("/anyuan_android/WebBrowserActivity")
                            .withString("pic_path", planUrl(planList.get(position))).navigation();
                }
                dismiss();
            }
        });
        return listView;
    }
}
