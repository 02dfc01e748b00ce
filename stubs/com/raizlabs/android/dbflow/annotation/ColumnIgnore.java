/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow, served only from JitPack): a field that is not stored.
 * Written from the callers; stores models by reflection over Android's SQLite (the one
 * Robolectric gives on the JVM). Members the tree calls only.
 */
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ColumnIgnore {
}
