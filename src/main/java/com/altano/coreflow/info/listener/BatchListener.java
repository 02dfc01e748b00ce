/*
 * Contract that tells a caller whether batch status display is allowed.
 */
package com.altano.coreflow.info.listener;

public interface BatchListener {
    /**
     * 批量状态显示
     * @return
     */
    boolean canShowBatch();

}
