/*
 * Declares no fields or methods, so instances carry no state.
 */
package com.altano.coreflow.workflow.utils.fieldValue;

public class ValueBean {
}
