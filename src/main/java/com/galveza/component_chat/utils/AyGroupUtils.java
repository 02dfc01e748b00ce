package com.galveza.component_chat.utils;

/**
 * Kinds of chat groups. A cross-space group spans several enterprises (spaces): its QR code is the
 * one the caller already has, not one the current space's server makes.
 */
public class AyGroupUtils {
    public static final int TYPE_PRIVATE = 0;
    public static final int TYPE_DEPARTMENT = 1;
    public static final int TYPE_CROSS_SPACE = 2;

    /**
     * Only 2 counts; private, department and any unknown value give false.
     */
    public static boolean isCrossSpaceGroup(int groupType) {
        return groupType == TYPE_CROSS_SPACE;
    }
}
