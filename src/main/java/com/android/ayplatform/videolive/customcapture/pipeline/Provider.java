/*
 * Buffer exchange for a capture pipeline stage: dequeue yields produced output, enqueue passes a
 * buffer reference.
 */
package com.android.ayplatform.videolive.customcapture.pipeline;

public interface Provider<T> {
    /**
     * 获取当前provider生成的输出数据
     */
    T dequeueOutputBuffer();

    /**
     * @param t 对数据的引用
     */
    void enqueueOutputBuffer(T t);
}
