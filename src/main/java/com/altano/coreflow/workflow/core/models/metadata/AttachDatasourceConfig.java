/*
 * An empty class that declares no fields or methods.
 */
package com.altano.coreflow.workflow.core.models.metadata;

public class AttachDatasourceConfig {
}
