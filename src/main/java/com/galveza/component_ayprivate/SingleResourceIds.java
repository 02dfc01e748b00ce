/*
 * Holds a single fixed int literal under the name resourceId.
 */
package com.galveza.component_ayprivate;

public final class SingleResourceIds {
    public static final int resourceId = 2131886341;
}
