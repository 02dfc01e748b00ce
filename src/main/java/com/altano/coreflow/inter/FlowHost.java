/*
 * Declares one method, getEntId, which implementers answer with a String.
 */
package com.altano.coreflow.inter;

public interface FlowHost {
    String getEntId();
}
