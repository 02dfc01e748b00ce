package com.altano.coreflow.workflow.core.utils;

import com.altano.coreflow.workflow.core.models.Field;
import java.util.List;

public class FieldSorter {
    public static void sort(List<Field> p0) {
    }

}
