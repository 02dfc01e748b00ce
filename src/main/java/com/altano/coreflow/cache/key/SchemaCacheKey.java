/*
 * Declares one method through which an implementing object returns its cache key as a string.
 */
package com.altano.coreflow.cache.key;

public interface SchemaCacheKey {

  String getSchemaCacheKey();

}
