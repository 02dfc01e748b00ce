/*
 * Callback that the flow uses to tell dependent fields that a field changed, covering next-step
 * user selection and slave fields.
 */
package com.altano.coreflow.workflow.core.provider;

import com.altano.appresource.entity.core.ICall;
import com.altano.coreflow.workflow.core.models.Field;

public interface IFowCall extends ICall {
	void notifyNextUserChange(Field differentField, Field sameTableField);

	void notifySlaveChange(Field differentField, Field sameTableField);
}
