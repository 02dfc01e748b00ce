package com.altano.coreflow.entity;

/**
 * @desc: 节点类型
 */

public class NodeType {

    /**
     * 常规节点
     */
    public static String GENERAL = "general";
    /**
     * 系统节点
     */
    public static String SYSTEM = "system";

    /**
     * 子流程节点
     */
    public static String SUB_FLOW = "subworkflow";
}
