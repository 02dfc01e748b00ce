/*
 * Requests further data from an offset, with an optional limit.
 */
package com.galveza.component_chat.listenerInterface;

/**
 * 加载更多listener
 */

public interface ILoadMoreListener {
    void loadMore(int offset);
    void loadMore(int offset, int limit);
}
