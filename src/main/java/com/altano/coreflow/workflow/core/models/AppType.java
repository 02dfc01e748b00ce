/*
 * String constants naming the two app kinds, dataflow and workflow.
 */
package com.altano.coreflow.workflow.core.models;

public class AppType {

    public static final String TYPE_DF = "dataflow";
    public static final String TYPE_WF = "workflow";

}
