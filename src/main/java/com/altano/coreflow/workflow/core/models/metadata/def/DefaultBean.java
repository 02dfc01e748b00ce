package com.altano.coreflow.workflow.core.models.metadata.def;

public class DefaultBean {
    public static class ValueBean {
    }

}
