package com.altano.coreflow.workflow.core.provider;

/**
 * Marks a row that re-checks itself when another field's value changes.
 */
public interface DependentFieldProvider {
}
