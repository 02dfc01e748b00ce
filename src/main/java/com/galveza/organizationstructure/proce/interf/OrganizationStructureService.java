/*
 * Retrofit interface for department names, department and job trees, and colleague lookup,
 * returning raw String bodies inside an RxJava Observable. Most calls take the full address at
 * runtime through @Url, while the role-filtered tree call posts form fields to a fixed path.
 */
package com.galveza.organizationstructure.proce.interf;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface OrganizationStructureService {

    //获取部门名称组合
    @GET
    Observable<String> getDepartMentName(@Url String url, @QueryMap Map<String, String> map);

    //获取组织架构下的部门及岗位
    @GET
    Observable<String> getAllOrgDepartmentsAndJobs(@Url String url);

    /**
     * The map entries are sent as form fields, such as role filters, to the fixed path.
     */
    @FormUrlEncoded
    @POST("api/organization/mobileGetOrgNodesByRoles")
    Observable<String> getAllOrgDepartmentsAndJobsByFilter(@FieldMap Map<String, String> map);

    //组织架构层级获取联系人
    @GET
    Observable<String> getColleaguesFromDepartmentsOrJobs(@Url String url, @QueryMap Map<String, String> map);

    //搜索获取同事
    @FormUrlEncoded
    @POST
    Observable<String> getColleaguesBySearch(@Url String url, @FieldMap Map<String, String> map);

}
