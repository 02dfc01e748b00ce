package com.altano.coreflow.workflow.core.provider;

import com.altano.coreflow.workflow.core.models.Field;

public class FieldProviderFactory {
    public static FieldProvider create(Field p0) {
        return null;
    }

    public static FieldProvider getProvider(Field p0) {
        return null;
    }

}
