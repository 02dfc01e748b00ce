/*
 * An empty interface that declares no methods for implementers.
 */
package com.altano.coreflow.detail.listener;

public interface AppDetailListener {
}
