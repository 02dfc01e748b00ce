package com.galveza.component_ayprivate.impl;

import h.a.r;

import p.a0.s;
import p.a0.t;

/**
 * User profile lookups scoped by entId.
 */
public interface UserInfoApi {

    @p.a0.f_2("space-{entId}/api2/chatuser/sexemail")
    r<String> getSexEmail(@s("entId") String entId, @t("userId") String userId);

    @p.a0.f_2("space-{entId}/api2/user/info/appoint/{userId}")
    r<String> getAppointedUserInfo(@s("entId") String entId, @s("userId") String userId);

    /**
     * The type is fixed in the path, so callers cannot choose another entrance type.
     */
    @p.a0.f_2("space-{entId}/api2/user/entrance?type=coterie")
    r<String> getCoterieEntrance(@s("entId") String entId);
}
