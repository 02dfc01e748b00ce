/*
 * Lets a class hand its entId string to callers through one method.
 */
package com.altano.coreflow.contract;

public interface EntIdProvider {
    String getEntId();
}
