package com.galveza.component_ayprivate.impl;

import io.reactivex.Observable;
import retrofit2.http.GET;

/**
 * System maintenance: whether the platform is being upgraded, and which enterprises are off line
 * until when ({status, result: {isSysUpdating, sysUpdateEndTime, data: [OffLineBean...]}}).
 */
public interface SystemApi {
    /**
     * These paths carry no space-{entId} prefix, so the answer is the same for every enterprise.
     */
    @GET("sapi/system/update/status")
    Observable<String> getUpdateStatus();

    @GET("sapi/system/update/offline")
    Observable<String> getOffLineList();
}
