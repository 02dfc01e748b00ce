package com.altano.coreflow.util;

import com.altano.base.httplib.callback.ProgressDialogCallBack;
import com.altano.coreflow.info.InfoAssociateDetailActivity;
import com.altano.coreflow.workflow.core.models.Field;
import java.util.List;

public class IdentifierCheckUtil {
    public static Object checkIdentifier(InfoAssociateDetailActivity p0, String p1, String p2, List<Field> p3, CheckIdentifierCallback p4, ProgressDialogCallBack p5) {
        return null;
    }

    public interface CheckIdentifierCallback {
        public void checkSuccess(List<String> p0);
    }

}
