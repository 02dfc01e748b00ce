package com.altano.coreflow.info.helper;

import com.altano.coreflow.info.model.InfoBlock;
import com.altano.coreflow.workflow.core.models.Field;
import java.util.List;

public class FieldInfoHelper {
    public static List<Field> prepareInfoFields(List<Field> p0) {
        return null;
    }

    public static void attachInfoBlocks(List<Field> p0, List<InfoBlock> p1) {
    }

    public static List<Field> filterFields(List<Field> p0) {
        return null;
    }

    public static void bindBlocks(List<Field> p0, List<InfoBlock> p1) {
    }

    public static List<Field> prepareFields(List<Field> p0) {
        return null;
    }

}
