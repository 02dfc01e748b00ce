package com.altano.coreflow.workflow.core.view.callback;

public interface NodeCallbacks {
}
