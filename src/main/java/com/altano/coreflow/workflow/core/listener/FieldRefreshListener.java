package com.altano.coreflow.workflow.core.listener;

/**
 * Marks a host that field rows may ask to refresh (a node or a record); what it hears comes
 * through FieldListener (nodes) or FieldChangeListener (records).
 */
public interface FieldRefreshListener {
}
