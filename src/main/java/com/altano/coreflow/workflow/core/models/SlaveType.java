/*
 * String codes for the three kinds of slave entry. The class holds constants only.
 */
package com.altano.coreflow.workflow.core.models;

public class SlaveType {
    // 从表，子表单，子应用
    public static final String TYPE_SLAVE = "slave";
    public static final String TYPE_ASSOCIATE = "associate";
    public static final String TYPE_SUBAPP = "subapp";
}
