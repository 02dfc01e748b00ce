package com.altano.coreflow.entity;

/**
 * @describe:流程类型
 */

public class FlowType {
    /**
     * 工作流
     */
    public static final String WF = "workflow";

    /**
     *  信息管理
     */
    public static final String INFO = "information";
}
