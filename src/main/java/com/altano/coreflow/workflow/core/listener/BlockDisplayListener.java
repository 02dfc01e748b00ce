/*
 * Callback fired each time a field view's visibility is set, so a containing block can react.
 */
package com.altano.coreflow.workflow.core.listener;

public interface BlockDisplayListener {

    void onBlockDisplay();
}
