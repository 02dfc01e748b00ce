package com.altano.coreflow.workflow.core.provider;

public interface RelatedFieldProvider {
}
