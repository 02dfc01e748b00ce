/*
 * Keeps a lazily created, single shared stack of FlowCache instances that FlowCache.pushCache and
 * reset drive. pop and peek return null on an empty stack instead of throwing, so callers must
 * handle null.
 */
package com.altano.coreflow.workflow.models;

import java.util.Stack;

public class FlowCacheManager {
    private static FlowCacheManager cacheManager;
    private Stack<FlowCache> stack = new Stack<FlowCache>();

    private FlowCacheManager() {

    }

    public static FlowCacheManager getInstance() {
        if (cacheManager == null) {
            cacheManager = new FlowCacheManager();
        }
        return cacheManager;
    }

    public void push(FlowCache cache) {
        stack.push(cache);
    }

    public FlowCache pop() {
        if (stack.isEmpty()) {
            return null;
        } else {
            return stack.pop();
        }
    }

    public FlowCache peek() {
        if (stack.isEmpty()) {
            return null;
        } else {
            return stack.peek();
        }
    }

}
