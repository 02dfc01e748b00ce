package com.altano.coreflow.utils;

import com.altano.coreflow.entity.AttachSupportModel;
import com.altano.coreflow.info.model.FieldValue;
import com.altano.coreflow.workflow.core.models.Field;
import java.util.List;

public class InfoTitleUtil {
    public static void applyAttachConfig(List<AttachSupportModel> p0, List<Field> p1) {
    }

    public static String getTitle(String p0, String p1, String p2, List<FieldValue> p3) {
        return null;
    }

}
