/*
 * Declares the Retrofit endpoint that GETs api2/portal/navigation and exposes the body as an
 * Observable of the raw String.
 */
package com.galveza.component_chain_node.proce.interf;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface ChainNodeService {

    @GET("api2/portal/navigation")
    Observable<String> getNavigationPortalList();
}
