package com.altano.coreflow.info.listener;

/**
 * 信息记录状态
 */
public interface InfoStatusListener {
    /**
     * 判定当前信息记录是否是编辑状态
     * @return
     */
    boolean isEditStatus();
}
