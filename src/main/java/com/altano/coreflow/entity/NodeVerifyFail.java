package com.altano.coreflow.entity;

import com.altano.coreflow.workflow.core.models.Field;

/** The first shown field of a form that failed its check, with the message its check left. */
public class NodeVerifyFail {
    /**
     * Both fields are final, so a failure cannot change after it is built.
     */
    public final Field field;
    public final String message;

    public NodeVerifyFail(Field field, String message) {
        this.field = field;
        this.message = message;
    }
}
