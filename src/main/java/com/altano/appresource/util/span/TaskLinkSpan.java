package com.altano.appresource.util.span;

/**
 * A linked task (work item) in an input: a LinkSpan of its own kind.
 */
public class TaskLinkSpan extends LinkSpan {

    public TaskLinkSpan(String text, String id, int type) {
        super(text, id, type);
    }
}
