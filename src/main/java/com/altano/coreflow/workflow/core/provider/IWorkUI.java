/*
 * Contract for workflow UI parts that receive the flow callback.
 */
package com.altano.coreflow.workflow.core.provider;

public interface IWorkUI {
	void getFlowCall(IFowCall fowCall);
}
