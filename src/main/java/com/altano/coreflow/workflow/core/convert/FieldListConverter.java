package com.altano.coreflow.workflow.core.convert;

import com.altano.coreflow.workflow.core.models.Field;
import java.util.List;

public class FieldListConverter {
    public static List<Field> convert(List<Field> p0) {
        return null;
    }

}
