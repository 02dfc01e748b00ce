/*
 * Receives a field together with a value and an id after user information changes.
 */
package com.altano.coreflow.workflow.core.listener;

import com.altano.coreflow.workflow.core.models.Field;

public interface UserInfoChangeListener {

    void receiverUserInfoChange(Field bindingField, String value, String id);
}
