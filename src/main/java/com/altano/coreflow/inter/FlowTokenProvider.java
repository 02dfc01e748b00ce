/*
 * Declares one method, getToken, through which implementers supply a String token.
 */
package com.altano.coreflow.inter;

public interface FlowTokenProvider {
    String getToken();
}
