package com.galveza.component_ayprivate;

public final class ResourceIds {

    /**
     * A fixed Android resource id used as it stands.
     */
    public static final int resourceId = 2130903045;
}
