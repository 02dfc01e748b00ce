/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow, served only from JitPack): its text helpers.
 * Written from the callers; stores models by reflection over Android's SQLite (the one
 * Robolectric gives on the JVM). Members the tree calls only.
 */
package com.raizlabs.android.dbflow;

public class StringUtils {

    public static boolean isNotNullOrEmpty(String text) {
        return text != null && !text.isEmpty();
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
