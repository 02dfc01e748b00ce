/*
 * Lets a caller ask whether its implementor is in edit mode.
 */
package com.altano.coreflow.info.listener;

public interface EditModeProvider {
    boolean isEditMode();
}
