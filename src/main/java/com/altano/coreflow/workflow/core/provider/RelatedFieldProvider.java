package com.altano.coreflow.workflow.core.provider;

/**
 * Marks a row that takes values synced from a user field.
 */
public interface RelatedFieldProvider {
}
