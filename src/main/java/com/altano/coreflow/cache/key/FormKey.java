/*
 * Supplies the string key under which caches such as UnwriteFieldCache keep a form's data.
 */
package com.altano.coreflow.cache.key;

public interface FormKey {
    String getFormKey();
}
