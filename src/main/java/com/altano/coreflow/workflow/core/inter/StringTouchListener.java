package com.altano.coreflow.workflow.core.inter;

public class StringTouchListener {
    public StringTouchListener(Object p0) {
    }

}
