/*
 * Static helpers that fetch organization data (departments, jobs, colleagues and a department or
 * job name) and deliver the result to an AyResponseCallback. Each method builds a string parameter
 * map, calls the matching OrganizationStructureService method through RetrofitManager, and passes
 * that call to Rx.req with a Function that parses the raw response string with fastjson. The
 * callback then subscribes to the result. Three methods encode caller-supplied whitelist and
 * blacklist entries into bracketed form keys in the same way. The class keeps no state, so the
 * methods can be called in any order.
 */
package com.galveza.organizationstructure.proce.interfImpl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altano.appresource.config.BaseInfo;
import com.altano.appresource.entity.OrgColleaguesEntity;
import com.altano.appresource.entity.OrganizationStructureEntity;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.organizationstructure.proce.interf.OrganizationStructureService;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 通讯录
 */
@SuppressWarnings("all")
public class OrganizationStructureServiceImpl {

    /**
     * 通过接口请求全部部门和岗位
     *
     * @param callback
     */
    public static void getAllOrgDepartmentsAndJobs(AyResponseCallback<List<OrganizationStructureEntity>> callback) {
        // Only the fixed request constant is sent here, with no parameters; the anonymous
        // Function's type fixes what the callback receives: a List of OrganizationStructureEntity
        // parsed from the response text.
        Rx.req(RetrofitManager.create(OrganizationStructureService.class)
                .getAllOrgDepartmentsAndJobs(BaseInfo.REQ_ORG_ALL_DPT_AND_JOB), new Function<String, List<OrganizationStructureEntity>>() {
            @Override
            public List<OrganizationStructureEntity> apply(@NonNull String s) throws Exception {
                // parseArray needs the body to be a top-level JSON array of entity objects; any
                // other shape makes parsing throw, and apply declares throws Exception so the
                // failure leaves the mapping step.
                return JSON.parseArray(s, OrganizationStructureEntity.class);
            }
        }).subscribe(callback);
    }

    /**
     * 接口请求,返回按白名单或黑名单过滤的部门和岗位
     *
     * @param whitelist
     * @param blacklist
     * @param checked   作为 isFilter 参数提交
     * @param callback
     */
    public static void getAllOrgDepartmentsAndJobsByFilter(List whitelist, List blacklist, boolean checked, AyResponseCallback<List<OrganizationStructureEntity>> callback) {
        // Every key and value is a String, so numeric entity fields are turned into text with
        // String.valueOf before they are stored.
        HashMap<String, String> params = new HashMap<>();

        // whitelist must not be null, because size() is called on it directly. Entries that are
        // neither entity type are skipped, but i still advances, so [dept, "x", dept] produces
        // keys for indices 0 and 2 only.
        for (int i = 0; i < whitelist.size(); i++) {
            Object wl = whitelist.get(i);
            if (wl instanceof OrganizationStructureEntity) {
                // Each matched entry adds five keys under its index, e.g. whitelist[0][id],
                // whitelist[0][parent_id], whitelist[0][Type], whitelist[0][checked],
                // whitelist[0][type].
                params.put("whitelist[" + i + "][id]", String.valueOf(((OrganizationStructureEntity) wl).getId()));
                params.put("whitelist[" + i + "][parent_id]", String.valueOf(((OrganizationStructureEntity) wl).getParent_id()));
                params.put("whitelist[" + i + "][Type]", ((OrganizationStructureEntity) wl).getType());
                params.put("whitelist[" + i + "][checked]", "false");
                // The same getType() value is written under both "Type" and "type", and checked is
                // always sent as "false", whatever the entity holds.
                params.put("whitelist[" + i + "][type]", ((OrganizationStructureEntity) wl).getType());
            } else if (wl instanceof OrgColleaguesEntity) {
                // No String.valueOf is needed in this branch: the put into a String map compiles
                // only because the OrgColleaguesEntity getters already return String.
                params.put("whitelist[" + i + "][id]", ((OrgColleaguesEntity) wl).getId());
                params.put("whitelist[" + i + "][parent_id]", ((OrgColleaguesEntity) wl).getParentId());
                params.put("whitelist[" + i + "][Type]", ((OrgColleaguesEntity) wl).getType());
                params.put("whitelist[" + i + "][checked]", "false");
                params.put("whitelist[" + i + "][type]", ((OrgColleaguesEntity) wl).getType());
            }
        }
        // blacklist follows the same rules as whitelist: it must be non-null, it uses its own
        // index from 0, and unknown entry types leave gaps in the numbering.
        for (int i = 0; i < blacklist.size(); i++) {
            Object bl = blacklist.get(i);

            if (bl instanceof OrganizationStructureEntity) {
                params.put("blacklist[" + i + "][id]", String.valueOf(((OrganizationStructureEntity) bl).getId()));
                params.put("blacklist[" + i + "][parent_id]", String.valueOf(((OrganizationStructureEntity) bl).getParent_id()));
                params.put("blacklist[" + i + "][Type]", ((OrganizationStructureEntity) bl).getType());
                params.put("blacklist[" + i + "][checked]", "false");
                params.put("blacklist[" + i + "][type]", ((OrganizationStructureEntity) bl).getType());
            } else if (bl instanceof OrgColleaguesEntity) {
                params.put("blacklist[" + i + "][id]", ((OrgColleaguesEntity) bl).getId());
                params.put("blacklist[" + i + "][parent_id]", ((OrgColleaguesEntity) bl).getParentId());
                params.put("blacklist[" + i + "][Type]", ((OrgColleaguesEntity) bl).getType());
                params.put("blacklist[" + i + "][checked]", "false");
                params.put("blacklist[" + i + "][type]", ((OrgColleaguesEntity) bl).getType());
            }
        }
        // The boolean becomes the text "true" or "false"; it is the only key here that is not a
        // list entry.
        params.put("isFilter", String.valueOf(checked));
        Rx.req(RetrofitManager.create(OrganizationStructureService.class)
                .getAllOrgDepartmentsAndJobsByFilter(params), new Function<String, List<OrganizationStructureEntity>>() {
            @Override
            public List<OrganizationStructureEntity> apply(@NonNull String s) throws Exception {
                return JSON.parseArray(s, OrganizationStructureEntity.class);
            }
        }).subscribe(callback);
    }

    /**
     * 请求,返回该部门或岗位下的成员
     *
     * @param id       部门或岗位id
     * @param whitelist
     * @param blacklist
     * @param mPage
     * @param mLimit
     * @param callback
     */
    public static void getColleaguesFromDepartmentsOrJobs(String id,List whitelist,List blacklist, int mPage, int mLimit, AyResponseCallback<List<OrgColleaguesEntity>> callback) {
        // Whitelist and blacklist are encoded exactly as in getAllOrgDepartmentsAndJobsByFilter;
        // this method adds the target id and paging values after them.
        HashMap<String, String> params = new HashMap<>();
        for (int i = 0; i < whitelist.size(); i++) {
            Object wl=whitelist.get(i);
            if (wl instanceof OrganizationStructureEntity) {
                params.put("whitelist[" + i + "][id]", String.valueOf(((OrganizationStructureEntity) wl).getId()));
                params.put("whitelist[" + i + "][parent_id]", String.valueOf(((OrganizationStructureEntity) wl).getParent_id()));
                params.put("whitelist[" + i + "][Type]", ((OrganizationStructureEntity) wl).getType());
                params.put("whitelist[" + i + "][checked]", "false");
                params.put("whitelist[" + i + "][type]", ((OrganizationStructureEntity) wl).getType());
            } else if (wl instanceof OrgColleaguesEntity) {
                params.put("whitelist[" + i + "][id]", ((OrgColleaguesEntity) wl).getId());
                params.put("whitelist[" + i + "][parent_id]", ((OrgColleaguesEntity) wl).getParentId());
                params.put("whitelist[" + i + "][Type]", ((OrgColleaguesEntity) wl).getType());
                params.put("whitelist[" + i + "][checked]", "false");
                params.put("whitelist[" + i + "][type]", ((OrgColleaguesEntity) wl).getType());
            }
        }
        for (int i = 0; i < blacklist.size(); i++) {
            Object bl = blacklist.get(i);
            if (bl instanceof OrganizationStructureEntity) {
                params.put("blacklist[" + i + "][id]", String.valueOf(((OrganizationStructureEntity) bl).getId()));
                params.put("blacklist[" + i + "][parent_id]", String.valueOf(((OrganizationStructureEntity) bl).getParent_id()));
                params.put("blacklist[" + i + "][Type]", ((OrganizationStructureEntity) bl).getType());
                params.put("blacklist[" + i + "][checked]", "false");
                params.put("blacklist[" + i + "][type]", ((OrganizationStructureEntity) bl).getType());
            } else if (bl instanceof OrgColleaguesEntity) {
                params.put("blacklist[" + i + "][id]", ((OrgColleaguesEntity) bl).getId());
                params.put("blacklist[" + i + "][parent_id]", ((OrgColleaguesEntity) bl).getParentId());
                params.put("blacklist[" + i + "][Type]", ((OrgColleaguesEntity) bl).getType());
                params.put("blacklist[" + i + "][checked]", "false");
                params.put("blacklist[" + i + "][type]", ((OrgColleaguesEntity) bl).getType());
            }
        }
        // These plain keys cannot collide with the list keys, because every list key starts with
        // "whitelist[" or "blacklist[".
        params.put("id", id);
        params.put("page", String.valueOf(mPage));
        params.put("limit", String.valueOf(mLimit));
        Rx.req(RetrofitManager.create(OrganizationStructureService.class)
                .getColleaguesFromDepartmentsOrJobs(BaseInfo.REQ_ORG_ALL_COLLEAGUES_FROM_DPT_OR_JOB, params), new Function<String, List<OrgColleaguesEntity>>() {
            @Override
            public List<OrgColleaguesEntity> apply(@NonNull String s) throws Exception {
                // The response nests users twice: "users" maps an id to an object, and that object
                // maps a parentId to a colleague record. For
                // {"count":2,"limit":20,"users":{"7":{"3":{...}}}} the result is one entity with
                // id "7", parentId "3", count 2 and limit 20.
                List<OrgColleaguesEntity> colleaguesListdata = new ArrayList();
                JSONObject dataObject = JSON.parseObject(s);
                // getIntValue yields 0 when "count" is absent, so a body without it returns an
                // empty list rather than failing.
                int count = dataObject.getIntValue("count");
                // This local mLimit shadows the method's mLimit parameter, so each entity stores
                // the limit reported by the server, not the one requested.
                int mLimit = dataObject.getIntValue("limit");
                if (count > 0) {
                    JSONObject mUserObjectsData = dataObject.getJSONObject("users");
                    // A missing "users" object with a positive count also results in an empty
                    // list.
                    if (mUserObjectsData != null) {
                        // The list holds one entity for every inner key, in the order the parsed
                        // objects iterate their keys, so a user under two parents appears twice.
                        for (String id : mUserObjectsData.keySet()) {
                            JSONObject mUserObjectData = mUserObjectsData.getJSONObject(id);
                            for (String parentId : mUserObjectData.keySet()) {
                                OrgColleaguesEntity mColleaguesEntity = mUserObjectData.getObject(parentId, OrgColleaguesEntity.class);
                                mColleaguesEntity.setCount(count);
                                mColleaguesEntity.setLimit(mLimit);
                                // id and parentId are taken from the map keys and overwrite
                                // whatever same-named fields the nested record carried.
                                mColleaguesEntity.setId(id);
                                mColleaguesEntity.setParentId(parentId);
                                colleaguesListdata.add(mColleaguesEntity);
                            }
                        }
                    }
                }
                return colleaguesListdata;
            }
        }).subscribe(callback);
    }

    /**
     * 搜索接口,返回对应部门或岗位下包含搜索条件的成员
     *
     * @param id       部门或岗位id
     * @param whitelist
     * @param blacklist
     * @param mPage
     * @param mLimit
     * @param text     搜索条件
     * @param type
     * @param callback
     */
    public static void getColleaguesBySearch(String id, List whitelist,List blacklist, int mPage, int mLimit, String text, String type, AyResponseCallback<List<OrgColleaguesEntity>> callback) {
        HashMap<String, String> params = new HashMap<>();
        // The search parameters are set before the list keys; as in the other methods, the two
        // groups use different key names and cannot overwrite each other.
        params.put("text", text);
        params.put("id", id);
        params.put("page", String.valueOf(mPage));
        params.put("limit", String.valueOf(mLimit));
        params.put("type", type);
        params.put("user", "");

        // Same whitelist encoding as the other methods, including the index gaps for unrecognized
        // entry types.
        for (int i = 0; i < whitelist.size(); i++) {
            Object wl=whitelist.get(i);
            if (wl instanceof OrganizationStructureEntity) {
                params.put("whitelist[" + i + "][id]", String.valueOf(((OrganizationStructureEntity) wl).getId()));
                params.put("whitelist[" + i + "][parent_id]", String.valueOf(((OrganizationStructureEntity) wl).getParent_id()));
                params.put("whitelist[" + i + "][Type]", ((OrganizationStructureEntity) wl).getType());
                params.put("whitelist[" + i + "][checked]", "false");
                params.put("whitelist[" + i + "][type]", ((OrganizationStructureEntity) wl).getType());
            } else if (wl instanceof OrgColleaguesEntity) {
                params.put("whitelist[" + i + "][id]", ((OrgColleaguesEntity) wl).getId());
                params.put("whitelist[" + i + "][parent_id]", ((OrgColleaguesEntity) wl).getParentId());
                params.put("whitelist[" + i + "][Type]", ((OrgColleaguesEntity) wl).getType());
                params.put("whitelist[" + i + "][checked]", "false");
                params.put("whitelist[" + i + "][type]", ((OrgColleaguesEntity) wl).getType());
            }
        }
        // Same blacklist encoding; keys are numbered from 0 independently of the whitelist.
        for (int i = 0; i < blacklist.size(); i++) {
            Object bl = blacklist.get(i);
            if (bl instanceof OrganizationStructureEntity) {
                params.put("blacklist[" + i + "][id]", String.valueOf(((OrganizationStructureEntity) bl).getId()));
                params.put("blacklist[" + i + "][parent_id]", String.valueOf(((OrganizationStructureEntity) bl).getParent_id()));
                params.put("blacklist[" + i + "][Type]", ((OrganizationStructureEntity) bl).getType());
                params.put("blacklist[" + i + "][checked]", "false");
                params.put("blacklist[" + i + "][type]", ((OrganizationStructureEntity) bl).getType());
            } else if (bl instanceof OrgColleaguesEntity) {
                params.put("blacklist[" + i + "][id]", ((OrgColleaguesEntity) bl).getId());
                params.put("blacklist[" + i + "][parent_id]", ((OrgColleaguesEntity) bl).getParentId());
                params.put("blacklist[" + i + "][Type]", ((OrgColleaguesEntity) bl).getType());
                params.put("blacklist[" + i + "][checked]", "false");
                params.put("blacklist[" + i + "][type]", ((OrgColleaguesEntity) bl).getType());
            }
        }
        Rx.req(RetrofitManager.create(OrganizationStructureService.class)
                .getColleaguesBySearch(BaseInfo.REQ_ORG_STRUCTURE_COLLEAGUES_FROM_SEARCH, params), new Function<String, List<OrgColleaguesEntity>>() {
            @Override
            public List<OrgColleaguesEntity> apply(@NonNull String s) throws Exception {
                // Unlike getColleaguesFromDepartmentsOrJobs, this parser also requires status 200,
                // accepts any nonzero count (including negative), skips empty parent keys and does
                // not set the limit on entities.
                List<OrgColleaguesEntity> colleaguesListdata = new ArrayList();
                JSONObject dataObject = JSON.parseObject(s);
                int count = dataObject.getIntValue("count");
                int mStatus = dataObject.getIntValue("status");
                // Any status other than 200, including a missing one (read as 0), returns an empty
                // list instead of raising an error, so the callback cannot tell a failed search
                // from no matches.
                if (mStatus == 200) {
                    if (count != 0) {
                        JSONObject mUserObjectsData = dataObject.getJSONObject("users");
                        if (mUserObjectsData != null) {
                            for (String id : mUserObjectsData.keySet()) {
                                JSONObject mUserObjectData = mUserObjectsData.getJSONObject(id);
                                for (String parentId : mUserObjectData.keySet()) {
                                    // An empty parentId key is skipped, so its record is never
                                    // read or converted into an entity.
                                    if (TextUtils.isEmpty(parentId)) continue;
                                    OrgColleaguesEntity mColleaguesEntity = mUserObjectData.getObject(parentId, OrgColleaguesEntity.class);
                                    mColleaguesEntity.setCount(count);
                                    // As in the paging method, id and parentId come from the outer
                                    // and inner map keys rather than from the record itself.
                                    mColleaguesEntity.setId(id);
                                    mColleaguesEntity.setParentId(parentId);
                                    colleaguesListdata.add(mColleaguesEntity);
                                }
                            }
                        }
                    }
                }
                return colleaguesListdata;
            }
        }).subscribe(callback);
    }

    /**
     * 获取部门or岗位名称
     *
     * @param id
     * @param type
     * @param callback
     */
    public static void getDepartMentName(String id, String type, AyResponseCallback<String> callback) {
        // Only id and type are sent; no whitelist or blacklist filtering applies to this lookup.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("type", type);
        Rx.req(RetrofitManager.create(OrganizationStructureService.class)
                .getDepartMentName(BaseInfo.REQ_DEPARTMENT_NAME, params), new Function<String, String>() {
            @Override
            public String apply(@NonNull String s) throws Exception {
                JSONObject jsonObject = JSON.parseObject(s);
                // The success code here is 1200, not the 200 used by the search parser; any other
                // value, including an absent status read as 0, throws ApiException instead of
                // returning a name.
                if (jsonObject.getIntValue("status") != 1200) {
                    throw new ApiException();
                }
                // getString returns null when "name" is missing even though the status check
                // passed, so the value handed on can be null.
                String name = jsonObject.getString("name");
                return name;
            }
        }).subscribe(callback);
    }


}
