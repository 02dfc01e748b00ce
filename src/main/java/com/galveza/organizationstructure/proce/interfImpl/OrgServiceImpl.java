/*
 * Loads organization data from the server through Retrofit services and turns the JSON replies
 * into entities with fastjson: departments, users, colleague and member searches, org tree nodes
 * and chat search. The department and user loaders chain RxJava sources with concat, a non-empty
 * filter and firstOrError. As a result, the static Cache fields are tried first, then the
 * cache_department and cache_user files, and the network last. Network replies that pass the
 * status check are written back to those files and to Cache. getAllDptsAndUser zips both loaders
 * and maps users onto departments. checkOrgChangeCode compares server change records with the
 * local AyEntOrgAction table and, when something changed, calls getCallUserByEntIds to rebuild the
 * AyCallUser table.
 */
package com.galveza.organizationstructure.proce.interfImpl;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.altano.appresource.CoreApplication;
import com.altano.appresource.config.BaseInfo;
import com.altano.appresource.entity.ORGDepartment;
import com.altano.appresource.entity.ORGRole;
import com.altano.appresource.entity.ORGUser;
import com.altano.appresource.entity.OrgColleaguesEntity;
import com.altano.appresource.entity.OrganizationStructureEntity;
import com.altano.appresource.http.AyResponse;
import com.altano.appresource.proce.Cache;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.base.utils.FileUtil;
import com.galveza.db.entity.AyCallUser;
import com.galveza.db.entity.AyEntOrgAction;
import com.galveza.organizationstructure.models.NewOrgTreeEntity;
import com.galveza.organizationstructure.proce.interf.OrgService;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static methods and no state of its own. Shared state lives in the static Cache
 * fields, the two cache files and the DBFlow tables that the methods read and write.
 */
public class OrgServiceImpl {

    /**
     * 获取全部部门并映射人员
     */
    public static void getAllDptsAndUser(final boolean isClear, AyResponseCallback<Object[]> callback) {
        // Concats a cache check with the zipped loaders. concat subscribes to the zip only after
        // the first source completes, and firstOrError disposes the chain after the first array
        // that passes the length filter, so a cache hit never touches files or network. The
        // callback receives {Map<ORGDepartment, List<ORGUser>>, List<ORGDepartment>} on the main
        // thread, or the zip's error.
        Observable.concat(
                Observable.create(new ObservableOnSubscribe<Object[]>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<Object[]> emitter) throws Exception {
                        // An empty array means no cached result; the filter below drops it and
                        // lets the zip run.
                        Object[] ret = new Object[0];
                        // Clearing deletes both cache files and empties the in-memory collections
                        // before the zip subscribes. getAllDptWithOrg then finds no file and
                        // getAllUserWithOrg finds neither memory nor file, so both fetch from the
                        // network. This source has no subscribeOn, so the deletes run on the
                        // thread that calls this method.
                        if (isClear) {// 清空当前缓存组织架构
                            FileUtil.deleteFile(CoreApplication.baseApplication, "cache_department");
                            FileUtil.deleteFile(CoreApplication.baseApplication, "cache_user");
                            if (Cache.departments != null) {
                                Cache.departments.clear();
                            }
                            if (Cache.departmentUsers != null) {
                                Cache.departmentUsers.clear();
                            }
                            if (Cache.users != null) {
                                Cache.users.clear();
                            }
                        } else {
                            // A hit needs a non-empty departmentUsers map; departments is returned
                            // alongside it without a check of its own.
                            if (Cache.departmentUsers == null || Cache.departmentUsers.size() <= 0) {
                                // 缓存未命中
                            } else {
                                ret = new Object[]{Cache.departmentUsers, Cache.departments};
                            }
                        }
                        // One emission followed by completion lets concat move on to the zip when
                        // the array is empty.
                        emitter.onNext(ret);
                        emitter.onComplete();
                    }
                }),

                Observable.zip(
                        getAllDptWithOrg(),
                        getAllUserWithOrg(),
                        new BiFunction<List<ORGDepartment>, List<ORGUser>, Object[]>() {

                            @Override
                            public Object[] apply(@NonNull List<ORGDepartment> cache, @NonNull List<ORGUser> orgUsers) throws Exception {
                                // Builds the department-to-users map. Only departments of level 1
                                // and level 0 get an entry; any other level is left out of the map
                                // but stays in the returned department list.
                                Map<ORGDepartment, List<ORGUser>> cache_map = new HashMap<>();
                                for (ORGDepartment dpt : cache) {
                                    // Level 1: a user belongs when any of their roles has a top
                                    // department id equal to this department's id. The user is
                                    // added once per matching role, so with two matching roles the
                                    // user appears twice in the list. Users whose roles are null
                                    // are skipped.
                                    if (dpt.getDepartmentLevel() == 1) {
                                        List<ORGUser> users_level_1 = new ArrayList<>();
                                        for (ORGUser user : orgUsers) {
                                            List<ORGRole> roles = user.getRoles();
                                            if (roles == null) {
                                                continue;
                                            }
                                            for (ORGRole role : roles) {
                                                if (role.getTopDepartmentId() == dpt.getDepartmentId()) {
                                                    users_level_1.add(user);
                                                }
                                            }
                                        }

                                        cache_map.put(dpt, users_level_1);
                                    } else if (dpt.getDepartmentLevel() == 0) {
                                        // Level 0: collects every user whose top-manager value
                                        // equals 1, regardless of roles.
                                        List<ORGUser> users_level_0 = new ArrayList<>();
                                        for (ORGUser user : orgUsers) {
                                            if (user.getTopManager() == 1) {
                                                users_level_0.add(user);
                                            }
                                        }

                                        cache_map.put(dpt, users_level_0);
                                    }
                                }

                                // 成功映射后即赋值给缓存
                                Cache.departmentUsers = cache_map;
                                Cache.departments = cache;

                                // The order here matches the cache-hit branch above, so callers
                                // read index 0 as the map and index 1 as the department list
                                // either way.
                                return new Object[]{
                                        cache_map, cache
                                };
                            }
                        }
                )
        )
                .filter(new Predicate<Object[]>() {
                    @Override
                    public boolean test(@NonNull Object[] tHashMap) throws Exception {

                        // Passes a cache hit or a zip result, which always has two elements; only
                        // the empty miss array is dropped.
                        return tHashMap.length > 0;
                    }
                })
                .firstOrError()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * 获取全部部门信息（含缓存）
     */
    private static Observable<List<ORGDepartment>> getAllDptWithOrg() {
        // Two-tier loader: the file cache first, then the network. Each tier wraps its list in a
        // single-entry map under "key" so that an empty map can signal a miss. The filter skips
        // misses, firstOrError takes the first hit, and the last map unwraps the list. When the
        // file hits, the network request is never subscribed.
        return Observable.concat(
                Observable.create(new ObservableOnSubscribe<HashMap<String, List<ORGDepartment>>>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<HashMap<String, List<ORGDepartment>>> emitter) throws Exception {
                        HashMap<String, List<ORGDepartment>> temp = new HashMap<>();
                        // Any read or parse failure is swallowed and treated as a miss, so a
                        // corrupt file falls through to the network instead of failing the chain.
                        // The file counts as a hit only when its stored reply has status 1200.
                        try {
                            if (FileUtil.isFileExists(CoreApplication.baseApplication, "cache_department")) {
                                JSONObject jsonObject = JSON.parseObject(FileUtil.get(CoreApplication.baseApplication, "cache_department"));
                                int orgStatus = jsonObject.getIntValue("status");
                                if (orgStatus == 1200) {
                                    temp.put("key", JSON.parseArray(jsonObject.getString("departments"), ORGDepartment.class));
                                }
                            }
                        } catch (Exception ignored) {
                        }

                        // Emits exactly one map, empty on a miss, then completes so concat can
                        // subscribe to the network tier.
                        emitter.onNext(temp);
                        emitter.onComplete();
                    }
                })
                        .subscribeOn(Rx.createIOScheduler()),
                RetrofitManager.create(OrgService.class)
                        .getAllDptWithOrg(BaseInfo.REQ_ORG_ALL_DPT)
                        .subscribeOn(Rx.createIOScheduler())
                        .map(new Function<String, List<ORGDepartment>>() {
                            @Override
                            public List<ORGDepartment> apply(@NonNull String s) throws Exception {
                                JSONObject root = JSON.parseObject(s);
                                // A status other than 1200 raises ApiException, which ends the
                                // chain with an error because no later tier exists. That error
                                // reaches getAllDptsAndUser through the zip.
                                int orgStatus = root.getIntValue("status");
                                if (orgStatus != 1200) {
                                    throw new ApiException();
                                } else {
                                    List<ORGDepartment> pro = JSON.parseArray(root.getString("departments"), ORGDepartment.class);
                                    // Saves the raw reply string, not the parsed list, so the file
                                    // tier above has to parse status and departments again on the
                                    // next read. Saving happens only after the status check, so
                                    // only accepted replies are cached.
                                    FileUtil.save(CoreApplication.baseApplication, s, "cache_department");
                                    return pro;
                                }
                            }
                        })
                        .map(new Function<List<ORGDepartment>, HashMap<String, List<ORGDepartment>>>() {
                            @Override
                            public HashMap<String, List<ORGDepartment>> apply(@NonNull List<ORGDepartment> orgDepartments) throws Exception {
                                HashMap<String, List<ORGDepartment>> temp = new HashMap<>();
                                temp.put("key", orgDepartments);
                                return temp;
                            }
                        })
        )
                .filter(new Predicate<HashMap<String, List<ORGDepartment>>>() {
                    @Override
                    public boolean test(@NonNull HashMap<String, List<ORGDepartment>> tHashMap) throws Exception {
                        return !tHashMap.isEmpty();
                    }
                })
                .firstOrError()
                .toObservable()
                .map(new Function<HashMap<String, List<ORGDepartment>>, List<ORGDepartment>>() {
                    @Override
                    public List<ORGDepartment> apply(@NonNull HashMap<String, List<ORGDepartment>> stringListHashMap) throws Exception {
                        // Only maps that carried the "key" entry reach here, because empty ones
                        // were filtered.
                        return stringListHashMap.get("key");
                    }
                });
    }

    /**
     * 获取全部人员信息（含缓存）
     */
    public static void getAllUserWithOrg(AyResponseCallback<List<ORGUser>> callback) {
        // Delivers the three-tier user lookup to the callback on the main thread.
        getAllUserWithOrg()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    private static Observable<List<ORGUser>> getAllUserWithOrg() {
        // Three tiers in order: the in-memory Cache.users, the cache_user file, then the network.
        // This uses the same wrapper-map scheme as getAllDptWithOrg: an empty map is a miss and
        // the first non-empty one wins, so later tiers are not subscribed once an earlier one
        // hits.
        return Observable.concat(
                Observable.create(new ObservableOnSubscribe<HashMap<String, List<ORGUser>>>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<HashMap<String, List<ORGUser>>> emitter) throws Exception {
                        HashMap<String, List<ORGUser>> temp = new HashMap<>();
                        // An empty list counts as a miss as well as null, so an emptied cache
                        // falls through to the file.
                        if (Cache.users != null && !Cache.users.isEmpty()) {
                            temp.put("key", Cache.users);
                        }

                        emitter.onNext(temp);
                        emitter.onComplete();
                    }
                })
                        .subscribeOn(Rx.createIOScheduler()),
                Observable.create(new ObservableOnSubscribe<HashMap<String, List<ORGUser>>>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<HashMap<String, List<ORGUser>>> emitter) throws Exception {
                        HashMap<String, List<ORGUser>> temp = new HashMap<>();
                        try {
                            if (FileUtil.isFileExists(CoreApplication.baseApplication, "cache_user")) {
                                JSONObject jsonObject = JSON.parseObject(FileUtil.get(CoreApplication.baseApplication, "cache_user"));
                                int orgStatus = jsonObject.getIntValue("status");
                                if (orgStatus == 1200) {
                                    // A file hit also refills Cache.users, so the next call is
                                    // served from memory. Read or parse errors are swallowed and
                                    // fall through to the network.
                                    Cache.users = JSON.parseArray(jsonObject.getString("users"), ORGUser.class);
                                    temp.put("key", Cache.users);
                                }
                            }
                        } catch (Exception ignored) {
                        }

                        emitter.onNext(temp);
                        emitter.onComplete();
                    }
                })
                        .subscribeOn(Rx.createIOScheduler()),
                RetrofitManager.create(OrgService.class)
                        .getAllUserWithOrg(BaseInfo.REQ_ORG_ALL_USER)
                        .map(new Function<String, List<ORGUser>>() {
                            @Override
                            public List<ORGUser> apply(@NonNull String s) throws Exception {
                                // The network tier has no subscribeOn of its own, so concat
                                // subscribes it on the thread where the file tier completed, the
                                // IO scheduler. On status 1200 the raw reply goes to cache_user
                                // and the parsed list to Cache.users. Any other status ends the
                                // chain with ApiException.
                                JSONObject root = JSON.parseObject(s);
                                int orgStatus = root.getIntValue("status");
                                if (orgStatus != 1200) {
                                    throw new ApiException();
                                } else {
                                    List<ORGUser> pro = JSON.parseArray(root.getString("users"), ORGUser.class);
                                    FileUtil.save(CoreApplication.baseApplication, s, "cache_user");

                                    Cache.users = pro;
                                    return pro;
                                }
                            }
                        })
                        .map(new Function<List<ORGUser>, HashMap<String, List<ORGUser>>>() {
                            @Override
                            public HashMap<String, List<ORGUser>> apply(@NonNull List<ORGUser> orgUsers) throws Exception {
                                HashMap<String, List<ORGUser>> temp = new HashMap<>();
                                temp.put("key", orgUsers);
                                return temp;
                            }
                        })
        )
                .filter(new Predicate<HashMap<String, List<ORGUser>>>() {
                    @Override
                    public boolean test(@NonNull HashMap<String, List<ORGUser>> tHashMap) throws Exception {
                        return !tHashMap.isEmpty();
                    }
                })
                .firstOrError()
                .toObservable()
                .map(new Function<HashMap<String, List<ORGUser>>, List<ORGUser>>() {
                    @Override
                    public List<ORGUser> apply(@NonNull HashMap<String, List<ORGUser>> stringListHashMap) throws Exception {
                        return stringListHashMap.get("key");
                    }
                });
    }

    /**
     * 获取常用
     * <p>
     * 微聊
     *
     * @param userId
     * @param groupId
     * @param appId
     */
    public static void getTalkDetail(String userId, String groupId, String appId, AyResponseCallback<String[]> answer) {
        // Expects status 200 and a JSON object result. The callback gets a three-element array in
        // the order title, createdBy, createdAt; a missing field leaves null in its slot. Any
        // other status fails with ApiException before the cast.
        Rx.req(RetrofitManager.create(OrgService.class)
                .getTalkDetail(userId, groupId, appId), new Function<String, String[]>() {
            @Override
            public String[] apply(@io.reactivex.annotations.NonNull String s) throws Exception {
                AyResponse ayResponse = JSON.parseObject(s, AyResponse.class);
                if (ayResponse.status != 200) {
                    throw new ApiException();
                }

                JSONObject meta = (JSONObject) ayResponse.result;
                return new String[]{
                        meta.getString("title"),
                        meta.getString("createdBy"),
                        meta.getString("createdAt")
                };
            }
        })
                .subscribe(answer);
    }

    /**
     * 获取常用
     * <p>
     * 最近联系人
     *
     * @param appId
     */
    public static void getNearlyMemberList(String appId, AyResponseCallback<List<OrgColleaguesEntity>> answer) {
        // Sends the appId with a fixed search parameter; the reply's result is read as a JSON
        // array.
        HashMap<String, String> params = new HashMap<>();
        params.put("search", "");
        params.put("appId", appId);
        Rx.req(RetrofitManager.create(OrgService.class)
                .getNearlyMemberList(params), new Function<String, List<OrgColleaguesEntity>>() {
            @Override
            public List<OrgColleaguesEntity> apply(@io.reactivex.annotations.NonNull String s) throws Exception {
                AyResponse ayResponse = JSON.parseObject(s, AyResponse.class);
                if (ayResponse.status != 200) {
                    throw new ApiException();
                }

                JSONArray ayResult = (JSONArray) ayResponse.result;
                List<OrgColleaguesEntity> retList = new ArrayList<>();
                int array_count = ayResult.size();
                // Each array element becomes one colleague: userId becomes the id, and the single
                // name is wrapped in a one-element list because the entity holds names as a list.
                // Two elements in give two colleagues out, in server order.
                for (int i = 0; i < array_count; i++) {
                    JSONObject ay_obj = ayResult.getJSONObject(i);
                    OrgColleaguesEntity colleague = new OrgColleaguesEntity();

                    colleague.setId(ay_obj.getString("userId"));
                    colleague.setType(ay_obj.getString("type"));
                    List<String> nameList = new ArrayList<>();
                    nameList.add(ay_obj.getString("name"));
                    colleague.setName(nameList);
                    colleague.setAvatar(ay_obj.getString("avatar"));
                    retList.add(colleague);
                }


                return retList;
            }
        })
                .subscribe(answer);
    }

    /**
     * 获取常用
     * <p>
     * 同事库搜索
     *
     * @param search
     */
    public static void getColleagueSearchData(String search, AyResponseCallback<List> answer) {
        // Flattens the result's department, role and user arrays into one mixed list in which a
        // header string precedes each non-empty group; empty groups get no header. For example, 2
        // departments, no roles and 1 user give ["部门", d1, d2, "同事", u1]. Departments and roles
        // are parsed as OrganizationStructureEntity; users are built by hand from user_id,
        // real_name and role_name.
        Rx.req(RetrofitManager.create(OrgService.class)
                .getColleagueSearchData(BaseInfo.REQ_COLLEAGUE_SEARCH_DATA, search), new Function<String, List<OrgColleaguesEntity>>() {
            @Override
            public List<OrgColleaguesEntity> apply(@io.reactivex.annotations.NonNull String s) throws Exception {
                AyResponse ayResponse = JSON.parseObject(s, AyResponse.class);
                if (ayResponse.status != 200) {
                    throw new ApiException();
                }

                JSONObject ayResult = (JSONObject) ayResponse.result;
                List retList = new ArrayList<>();

                JSONArray department_array = ayResult.getJSONArray("department");
                JSONArray role_array = ayResult.getJSONArray("role");
                JSONArray user_array = ayResult.getJSONArray("user");
                if (!department_array.isEmpty() && department_array.size() > 0) {
                    retList.add("部门");
                    retList.addAll(JSON.parseArray(department_array.toString(), OrganizationStructureEntity.class));
                }
                if (!role_array.isEmpty() && role_array.size() > 0) {
                    retList.add("岗位");
                    retList.addAll(JSON.parseArray(role_array.toString(), OrganizationStructureEntity.class));
                }

                if (!user_array.isEmpty() && user_array.size() > 0) {
                    retList.add("同事");
                    for (int i = 0; i < user_array.size(); i++) {
                        ORGUser user = new ORGUser();
                        JSONObject ay_obj = user_array.getJSONObject(i);

                        user.setUserId(ay_obj.getString("user_id"));
                        user.setUserName(ay_obj.getString("real_name"));
                        user.setMainJobName(ay_obj.getString("role_name"));

                        retList.add(user);
                    }

                }

                return retList;
            }
        })
                .subscribe(answer);
    }

    /**
     * 根据节点id获取组织架构数据
     *
     * @param nodeId
     */
    public static void getNewOrgTreeData(long nodeId, AyResponseCallback<List<OrganizationStructureEntity>> answer) {
        // The untyped result is serialized back to a JSON string and parsed as a list of
        // OrganizationStructureEntity, which binds it without a cast. A status other than 200
        // fails with ApiException.
        Rx.req(RetrofitManager.create(OrgService.class)
                        .getNewOrgTreeData(BaseInfo.REQ_ORG_TREE_BY_NODE, nodeId), new Function<String, List<OrganizationStructureEntity>>() {
                    @Override
                    public List<OrganizationStructureEntity> apply(@io.reactivex.annotations.NonNull String s) throws Exception {
                        AyResponse ayResponse = JSON.parseObject(s, AyResponse.class);
                        if (ayResponse.status != 200) {
                            throw new ApiException();
                        }
                        return JSON.parseArray(JSON.toJSONString(ayResponse.result), OrganizationStructureEntity.class);
                    }
                })
                .subscribe(answer);
    }


    /**
     * 根据节点id获取组织架构成员
     *
     * @param nodeId
     */
    public static void getNewOrgMemberByNode(long nodeId, int start, int page, AyResponseCallback<Object[]> answer) {

        // Returns a two-element array: index 0 is the server's total count as a boxed Integer, and
        // index 1 is the list of ORGUser built from this page's userData. Each user has only id,
        // name and main job name set. start and page are passed through unchanged for paging.
        Rx.req(RetrofitManager.create(OrgService.class)
                .getNewOrgMemberByNode(BaseInfo.REQ_ORG_MEMBER_BY_NODE, nodeId, start, page), new Function<String, Object[]>() {
            @Override
            public Object[] apply(@io.reactivex.annotations.NonNull String s) throws Exception {
                AyResponse ayResponse = JSON.parseObject(s, AyResponse.class);
                if (ayResponse.status != 200) {
                    throw new ApiException();
                }
                JSONObject result = (JSONObject) ayResponse.result;
                int count = result.getInteger("count");
                JSONArray user_array = result.getJSONArray("userData");

                List<Object> retList = new ArrayList<>();

                // An empty userData gives an empty list while the count still comes from the
                // reply, so callers can tell an empty page from an empty node.
                if (!user_array.isEmpty() && user_array.size() > 0) {

                    int array_count = user_array.size();
                    for (int i = 0; i < array_count; i++) {
                        ORGUser user = new ORGUser();
                        JSONObject ay_obj = user_array.getJSONObject(i);

                        user.setUserId(ay_obj.getString("user_id"));
                        user.setUserName(ay_obj.getString("real_name"));
                        user.setMainJobName(ay_obj.getString("role_name"));

                        retList.add(user);
                    }

                }

                return new Object[]{count, retList};
            }
        }).subscribe(answer);
    }

    /**
     * 根据节点id与搜索关键字获取组织架构成员
     *
     * @param nodeId
     */
    public static void getSearchMemberByNode(long nodeId, String search, int start, int page,
                                             AyResponseCallback<Object[]> answer) {
        // Same reply shape and result array as getNewOrgMemberByNode, with the search text added
        // to the request. Callers read the count at index 0 and the user list at index 1.
        Rx.req(RetrofitManager.create(OrgService.class)
                .getSearchMemberByNode(BaseInfo.REQ_SEARCH_MEMBER_BY_NODE, nodeId, search, start, page), new Function<String, Object[]>() {
            @Override
            public Object[] apply(@io.reactivex.annotations.NonNull String s) throws Exception {
                AyResponse ayResponse = JSON.parseObject(s, AyResponse.class);
                if (ayResponse.status != 200) {
                    throw new ApiException();
                }
                JSONObject result = (JSONObject) ayResponse.result;
                int count = result.getInteger("count");
                JSONArray user_array = result.getJSONArray("userData");

                List<Object> retList = new ArrayList<>();

                if (!user_array.isEmpty() && user_array.size() > 0) {

                    int array_count = user_array.size();
                    for (int i = 0; i < array_count; i++) {
                        ORGUser user = new ORGUser();
                        JSONObject ay_obj = user_array.getJSONObject(i);

                        user.setUserId(ay_obj.getString("user_id"));
                        user.setUserName(ay_obj.getString("real_name"));
                        user.setMainJobName(ay_obj.getString("role_name"));

                        retList.add(user);
                    }

                }

                return new Object[]{count, retList};
            }
        }).subscribe(answer);
    }


    /**
     * 获取组织架构中新的树形结构
     */
    public static void getContactNewOrgData(long nodeId, int start, int page, AyResponseCallback<NewOrgTreeEntity> callback) {
        // Paging values travel as strings: for nodeId 5, start 0 and page 20 the params are
        // node=5, start=0, page=20. The status is checked on the raw root object, and the result
        // is bound directly to NewOrgTreeEntity.
        HashMap<String, String> param = new HashMap<>();
        param.put("node", nodeId + "");
        param.put("start", start + "");
        param.put("page", page + "");
        Rx.req(RetrofitManager.create(OrgService.class)
                        .getContactNewOrgData(param),
                new Function<String, NewOrgTreeEntity>() {
                    @Override
                    public NewOrgTreeEntity apply(String rootStr) throws Exception {
                        JSONObject root = JSON.parseObject(rootStr);
                        if (root.getIntValue("status") != 200) {
                            throw new ApiException();
                        }

                        return root.getObject("result", NewOrgTreeEntity.class);
                    }
                }).subscribe(callback);
    }

    /**
     * 同事库搜索
     *
     * @param text
     */
    public static void getColleagueNewSearchData(String text, AyResponseCallback<List> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("text", text);
        Rx.req(RetrofitManager.create(OrgService.class)
                        .getColleagueNewSearchData(params),
                new Function<String, List>() {
                    @Override
                    public List apply(String rootStr) throws Exception {
                        // Builds the same header-plus-entries list as getColleagueSearchData but
                        // tolerates missing keys. An absent department or user key leaves an empty
                        // array, so that group and its header are skipped. Only department and
                        // colleague groups are produced.
                        JSONObject root = JSON.parseObject(rootStr);
                        if (root.getIntValue("status") != 200) {
                            throw new ApiException();
                        }

                        JSONObject result = root.getJSONObject("result");

                        List<Object> ret = new ArrayList<>();

                        JSONArray department_array = new JSONArray();
                        JSONArray role_array = new JSONArray();
                        JSONArray user_array = new JSONArray();

                        if (result.containsKey("department")) {
                            department_array = result.getJSONArray("department");
                        }

                        if (result.containsKey("user")) {
                            user_array = result.getJSONArray("user");
                        }

                        if (!department_array.isEmpty() && department_array.size() > 0) {
                            ret.add("部门");
                            ret.addAll(JSON.parseArray(department_array.toString(), OrganizationStructureEntity.class));
                        }

                        if (!user_array.isEmpty() && user_array.size() > 0) {
                            ret.add("同事");
                            for (int i = 0; i < user_array.size(); i++) {
                                ORGUser user = new ORGUser();
                                JSONObject ay_obj = user_array.getJSONObject(i);

                                user.setUserId(ay_obj.getString("user_id"));
                                user.setUserName(ay_obj.getString("real_name"));
                                user.setMainJobName(ay_obj.getString("role_name"));
                                // Unlike getColleagueSearchData, users here also carry the avatar.
                                user.setAvatar(ay_obj.getString("avatar"));
                                ret.add(user);
                            }
                        }
                        return ret;
                    }
                }).subscribe(callback);
    }

    /**
     * 检查人员调动
     * <p>
     * ay_ent_org_action
     */
    public static void checkOrgChangeCode(String entId, final String lastCode) {
        // The request runs only when lastCode equals entId; otherwise the method returns at once.
        // lastCode must not be null, since equals is called on it.
        if (!lastCode.equals(entId)) {
            return;
        }
        Rx.req(RetrofitManager.create(OrgService.class)
                .checkOrgChangeCode("api2/user/contacts/GetOrgchangeRecord"), new Function<String, ArrayList<String>>() {
            @Override
            public ArrayList<String> apply(String s) throws Exception {
                JSONObject root = JSON.parseObject(s);
                JSONObject result = root.getJSONObject("result");

                int status = root.getIntValue("status");
                int result_code = result.getIntValue("code");
                // Requires status 200 and result code 1200. Otherwise ApiException goes to the
                // subscriber's failure path and no table is touched.
                if (status == 200 && result_code == 1200) {
                    List<AyEntOrgAction> ay_ent = JSON.parseArray(result.getString("data"), AyEntOrgAction.class);
                    ArrayList<String> ay_ent_id_array = new ArrayList<>();

                    // 初始化是否需要更新的标识位
                    boolean flag = false;

                    // 判断本地与网络对比数量有无变化，有变化则清除表格
                    List<AyEntOrgAction> localArray = SQLite.select().from(AyEntOrgAction.class).queryList();
                    // A count difference, or a null query result, wipes the whole table before
                    // saving, so rows the server no longer lists do not survive. With equal
                    // counts, rows are only upserted. For example, 3 local rows and 4 server rows
                    // clear the table, then all 4 are saved.
                    if (localArray == null || localArray.size() != ay_ent.size()) {
                        Delete.table(AyEntOrgAction.class);
                    }

                    for (AyEntOrgAction item : ay_ent) {
                        // flag turns true if saveOrUpData reports true for any record; every
                        // record's entId is collected regardless.
                        boolean b = AyEntOrgAction.saveOrUpData(item);
                        if (b) {
                            flag = true;
                        }

                        ay_ent_id_array.add(item.entId);
                    }

                    // 本地有存储更新时返回entId供再次请求通讯录使用
                    if (flag) {
                        return ay_ent_id_array;
                    } else {
                        // 本地无变化无需返回最新的entId数组
                        return new ArrayList<>();
                    }


                } else {
                    throw new ApiException();
                }
            }
        })
                .subscribe(new AyResponseCallback<ArrayList<String>>() {
                    @Override
                    public void onSuccess(ArrayList<String> ay_ent_array) {
                        super.onSuccess(ay_ent_array);

                        // Hands the ids to getCallUserByEntIds, which returns immediately for the
                        // empty list produced when no save reported a change.
                        getCallUserByEntIds(ay_ent_array);
                    }

                });
    }

    /**
     * 根据可能会改变的的entId,获取最新的企业通讯录成员
     * ay_call_user
     *
     * @param entId
     */
    public static void getCallUserByEntIds(ArrayList<String> entId) {
        // Null or empty input does nothing, so no request is sent when no enterprise changed.
        if (entId == null) {
            return;
        }

        if (entId.size() == 0) {
            return;
        }

        // 组装请求参数
        JSONArray jsonArray = new JSONArray();
        jsonArray.addAll(entId);
        HashMap<String, String> params = new HashMap<>();
        // The ids go as one JSON array string in the entIds parameter; for ids a and b the value
        // is ["a","b"].
        params.put("entIds", jsonArray.toJSONString());

        // The reply is parsed inside onSuccess rather than in a mapping function, so parse errors
        // are caught here instead of reaching onFail.
        Rx.reqInBack(RetrofitManager.create(OrgService.class)
                .getCallUserByEntIds(params))
                .subscribe(new AyResponseCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        try {
                            JSONObject root = JSON.parseObject(s);
                            JSONObject result = root.getJSONObject("result");

                            int status = root.getIntValue("status");
                            int result_code = result.getIntValue("code");
                            if (status == 200 && result_code == 1200) {
                                List<AyCallUser> ay_call_user = JSON.parseArray(result.getString("data"), AyCallUser.class);

                                // The whole AyCallUser table is deleted before the new rows are
                                // saved, so it ends up holding only the members returned for these
                                // ids. A reply with another status or code leaves both tables
                                // untouched.
                                Delete.table(AyCallUser.class);
                                Log.i("orgsync", "onResponse: 解析数据 - " + ay_call_user.size());
                                for (AyCallUser item : ay_call_user) {
                                    AyCallUser.saveOrUpData(item);
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Deleting the AyEntOrgAction rows makes the next checkOrgChangeCode
                            // find 0 local rows. Any non-empty server list then differs in count
                            // and is saved again from scratch.
                            Delete.table(AyEntOrgAction.class);
                        }

                    }

                    @Override
                    public void onFail(ApiException ex) {
                        super.onFail(ex);
                        // Applies the same reset of AyEntOrgAction when the request itself fails.
                        Delete.table(AyEntOrgAction.class);
                    }
                });
    }

    /**
     * 获取聊天信息搜索数据
     *
     * @param text
     */
    public static void getChatSearchData(String text, AyResponseCallback<String> callback) {
        // Fixed query of type all, first page, 20 results; only the text varies. The result node
        // is returned as a raw JSON string for the caller to parse, after a status check against
        // 200.
        HashMap<String, String> params = new HashMap<>();
        params.put("text", text);
        params.put("type", "all");
        params.put("page", "1");
        params.put("limit", "20");
        Rx.req(RetrofitManager.create(OrgService.class)
                        .getChatSearchData(params),
                new Function<String, String>() {
                    @Override
                    public String apply(String rootStr) throws Exception {
                        JSONObject root = JSON.parseObject(rootStr);
                        if (root.getIntValue("status") != 200) {
                            throw new ApiException();
                        }

                        return root.getString("result");
                    }
                }).subscribe(callback);
    }

}
