package com.altano.coreflow.info.view;

import com.altano.appresource.BaseActivity;
import com.altano.appresource.BaseAppFragment;
import java.util.List;

public class LabelMenuDialog {
    private String formId;
    public LabelMenuDialog(BaseActivity p0, BaseAppFragment p1, List<String> p2, Object p3, Object p4, int p5) {
    }

    public Object setFormId(String p0) {
        this.formId = p0;
        return null;
    }

    public interface LabelMenuListener {
        public void deleteLabel(int p0);
        public void renameLabel(int p0, String p1);
        public void applyDefaultLabel(String p0);
    }

}
