/*
 * An empty interface whose implementers take on no methods.
 */
package com.altano.coreflow.workflow.core.listener;

public interface FieldPairListener {
}
