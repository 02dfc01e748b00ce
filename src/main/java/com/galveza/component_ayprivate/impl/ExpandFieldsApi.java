package com.galveza.component_ayprivate.impl;

import h.a.r;

import p.a0.s;

/**
 * Endpoint for a user's extended field data.
 */
public interface ExpandFieldsApi {

    /**
     * Both entId and userId are filled into the path.
     */
    @p.a0.f_2("space-{entId}/api2/user/expandfields/data/{userId}")
    r<String> getExpandFieldsData(@s("entId") String entId, @s("userId") String userId);
}
