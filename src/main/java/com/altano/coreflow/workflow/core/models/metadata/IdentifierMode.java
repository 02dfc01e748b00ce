package com.altano.coreflow.workflow.core.models.metadata;

/**
 * Metadata of an identifier field; its rules are the common ones.
 */
public class IdentifierMode extends com.altano.coreflow.workflow.core.models.metadata.MetaDataMode {
}
