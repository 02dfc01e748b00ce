package com.altano.coreflow.workflow.core.provider;

public class OrgUI {
}
