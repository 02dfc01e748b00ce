/*
 * Retrofit endpoints of the assistant service. Both are scoped by an enterprise id in the path and
 * return the response as a String.
 */
package com.android.ayplatform.smartai.net;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AiNetService {

    @GET("space-{entId}/napi/ai/config")
    Observable<String> getAiConfig(@Path("entId") String entId);

    @GET("space-{entId}/napi/ai/assistant")
    Observable<String> getReply(@Path("entId") String entId, @Query("text") String text);

}
