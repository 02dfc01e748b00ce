/*
 * Retrofit endpoints on "api/upload": a multipart POST that uploads and returns the raw response
 * text, and a GET with query parameters that looks up an existing file.
 */
package com.galveza.organizationstructure.filepub;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;

public interface FilePubService {
    /**
     * 上传文件服务
     * @param fileParams 参数
     */
    @Multipart
    @POST("api/upload")
    Observable<String> uploadFile(@PartMap Map<String, RequestBody> fileParams);

    @GET("api/upload")
    Call<ResponseBody> getPubFile(@QueryMap Map<String,String> params);



}
