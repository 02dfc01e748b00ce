/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow, served only from JitPack): names the database a model belongs to.
 * Written from the callers; stores models by reflection over Android's SQLite (the one
 * Robolectric gives on the JVM). Members the tree calls only.
 */
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Database {

    String name() default "";

    int version();
}
