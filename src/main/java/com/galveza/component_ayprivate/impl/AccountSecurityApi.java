package com.galveza.component_ayprivate.impl;

import h.a.r;

import java.util.Map;

import m.h0;

import p.a0.a;
import p.a0.d_2;
import p.a0.e_2;
import p.a0.f_2;
import p.a0.o_2;
import p.a0.p_2;
import p.a0.s;
import p.a0.u;
import p.a0.y;

/**
 * Account security endpoints; most paths are scoped by entId through the space-{entId} prefix, and
 * every call yields the raw response string.
 */
public interface AccountSecurityApi {

    @o_2("space-{entId}/sapi/sysuser/authing/verifyTwo")
    r<String> verifyTwoFactor(@s("entId") String entId, @a h0 body);

    /**
     * This is sent with the p_2 verb rather than o_2, unlike the other authing body calls.
     */
    @p_2("space-{entId}/sapi/sysuser/authing/info")
    r<String> getAuthInfo(@s("entId") String entId, @a h0 body);

    @o_2("space-{entId}/sapi/sysuser/authing/password")
    r<String> updatePassword(@s("entId") String entId, @a h0 body);

    @o_2("space-{entId}/sapi/sysuser/authing/email")
    r<String> updateEmail(@s("entId") String entId, @a h0 body);

    @o_2("space-{entId}/sapi/sysuser/authing/phone/bind")
    r<String> bindPhone(@s("entId") String entId, @a h0 body);

    /**
     * This path has no entId prefix, so the check is not scoped to a space.
     */
    @f_2("sapi/user/register/v1/email/unique")
    r<String> checkEmailUnique(@u Map<String, String> params);

    @f_2("space-{entId}/api2/verifycode/email/send/emailbind")
    r<String> sendBindEmailCode(@s("entId") String entId, @u Map<String, String> params);

    /**
     * The full URL comes from the caller at run time, so base-URL and path rules do not apply.
     */
    @f_2
    r<String> getByUrl(@y String url, @u Map<String, String> params);

    /**
     * e_2 together with d_2 sends the map as form fields, not as a JSON body.
     */
    @e_2
    @o_2("space-{entId}/api/user/trust")
    r<String> createTrust(@s("entId") String entId, @d_2 Map<String, String> fields);

    @f_2("space-{entId}/api/user/trust/close")
    r<String> closeTrust(@s("entId") String entId);

    @f_2("space-{entId}/api/user/trust/open")
    r<String> openTrust(@s("entId") String entId);

    @f_2("space-{entId}/api/user/trust/status")
    r<String> getTrustStatus(@s("entId") String entId);

    @o_2("space-{entId}/sapi/user/organization/user/disable")
    r<String> disableOrgUser(@s("entId") String entId, @a h0 body);
}
