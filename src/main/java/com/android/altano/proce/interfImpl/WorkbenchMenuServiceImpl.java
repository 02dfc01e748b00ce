/*
 * Static helpers for the workbench menu calls made through WorkbenchMenuService. Each passes its
 * request to Rx.req with a mapper that parses the body as AyResponse, branches on its status and
 * hands the outcome to the caller's callback. Status 200 is success everywhere. getShortcutMenu
 * and isNeedBluetooth also react to status 2101 by starting AppForcedUpgradeActivity from the
 * application context with the server message. Any status not handled becomes an ApiException.
 * Each mapper casts result to the JSON type its endpoint returns.
 */
package com.android.altano.proce.interfImpl;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.altano.activity.AppForcedUpgradeActivity;
import com.android.altano.activity.BaseApplication;
import com.android.altano.activity.workbench.models.WorkBenchMenuAddEntity;
import com.android.altano.activity.workbench.models.WorkBenchMenuDetailEntity;
import com.android.altano.activity.workbench.models.WorkBenchMenuEntity;
import com.galveza.component_chat.inter.WorkbenchMenuService;
import com.altano.appresource.http.AyResponse;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class WorkbenchMenuServiceImpl {
    public static void getShortcutMenu(AyResponseCallback<Object[]> callback) {
        Rx.req(RetrofitManager.create(WorkbenchMenuService.class).getShortcutMenu(),
                new Function<String, Object[]>() {
                    @Override
                    public Object[] apply(@NonNull String s) throws Exception {
                        AyResponse ayResponse = JSON.parseObject(s, AyResponse.class);
                        if (ayResponse.status == 200) {
                            // On 200, result is cast to a JSONArray whose first two elements are
                            // arrays. Index 0 is parsed as WorkBenchMenuEntity and index 1 as
                            // WorkBenchMenuAddEntity, and both are returned in a two-slot array in
                            // that order.
                            JSONArray array = (JSONArray) ayResponse.result;
                            Object[] objects = new Object[2];
                            objects[0] = JSON.parseArray(array.getJSONArray(0).toString(), WorkBenchMenuEntity.class);
                            objects[1] = JSON.parseArray(array.getJSONArray(1).toString(), WorkBenchMenuAddEntity.class);
                            return objects;
                        } else if (ayResponse.status == 2101) {
                            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started
                            // from the application context rather than from an activity.
                            Intent intent = new Intent(BaseApplication.baseApplication, AppForcedUpgradeActivity.class);
                            intent.putExtra("app_forced_upgrade_msg", ayResponse.msg);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            BaseApplication.baseApplication.startActivity(intent);
                            // After the upgrade screen is launched, a one-slot array holding null
                            // is returned as a normal value. Callers can tell it apart from
                            // success by its length of 1 instead of 2.
                            return new Object[1];
                        } else {
                            throw new ApiException();
                        }
                    }
                }).subscribe(callback);
    }

    public static void getMenuDetail(String id, AyResponseCallback<List<WorkBenchMenuDetailEntity>> callback) {
        Rx.req(RetrofitManager.create(WorkbenchMenuService.class).getMenuDetail(id),
                new Function<String, List<WorkBenchMenuDetailEntity>>() {
                    @Override
                    public List<WorkBenchMenuDetailEntity> apply(@NonNull String s) throws Exception {
                        AyResponse ayResponse = JSON.parseObject(s, AyResponse.class);
                        if (ayResponse.status == 200) {
                            List<WorkBenchMenuDetailEntity> list = new ArrayList<>();
                            JSONArray metaMenuList = (JSONArray) ayResponse.result;
                            // Each element of the result array becomes one
                            // WorkBenchMenuDetailEntity carrying id, name, short_name, under_tier,
                            // link and icon_name, with under_tier read as 0 when absent.
                            int menuListSize = metaMenuList.size();
                            for (int i = 0; i < menuListSize; i++) {
                                JSONObject jsonMenuItem = metaMenuList.getJSONObject(i);
                                WorkBenchMenuDetailEntity workBenchMenuEntity = new WorkBenchMenuDetailEntity();
                                // A fresh list is made for each menu item, so the clear call below
                                // always works on an empty list.
                                List<WorkBenchMenuEntity> entityList = new ArrayList<>();

                                workBenchMenuEntity.setId(jsonMenuItem.getString("id"));
                                workBenchMenuEntity.setName(jsonMenuItem.getString("name"));
                                workBenchMenuEntity.setShort_name(jsonMenuItem.getString("short_name"));
                                workBenchMenuEntity.setUnder_tier(jsonMenuItem.getIntValue("under_tier"));
                                workBenchMenuEntity.setLink(jsonMenuItem.getString("link"));
                                workBenchMenuEntity.setIcon_name(jsonMenuItem.getString("icon_name"));

                                // Child entries under data are copied with the same six fields. A
                                // missing or empty data array leaves the entity's data unset
                                // rather than set to an empty list.
                                JSONArray array = jsonMenuItem.getJSONArray("data");
                                if (array != null && array.size() > 0) {
                                    entityList.clear();
                                    int arraySize = array.size();
                                    for (int j = 0; j < arraySize; j++) {
                                        JSONObject jsonsmenu = array.getJSONObject(j);
                                        WorkBenchMenuEntity entity = new WorkBenchMenuEntity();
                                        entity.setId(jsonsmenu.getString("id"));
                                        entity.setName(jsonsmenu.getString("name"));
                                        entity.setShort_name(jsonsmenu.getString("short_name"));
                                        entity.setUnder_tier(jsonsmenu.getIntValue("under_tier"));
                                        entity.setLink(jsonsmenu.getString("link"));
                                        entity.setIcon_name(jsonsmenu.getString("icon_name"));
                                        entityList.add(entity);
                                    }
                                }
                                if (entityList.size() > 0)
                                    workBenchMenuEntity.setData(entityList);
                                list.add(workBenchMenuEntity);
                            }
                            return list;
                        } else {
                            throw new ApiException();
                        }
                    }
                }).subscribe(callback);
    }

    public static void isNeedBluetooth(AyResponseCallback<Boolean> callback) {
        Rx.req(RetrofitManager.create(WorkbenchMenuService.class).isNeedBluetooth(),
                new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull String s) throws Exception {
                        Boolean result = false;
                        AyResponse ayResponse = JSON.parseObject(s, AyResponse.class);
                        if (ayResponse.status == 200) {
                            // On 200, the result object's active field must be exactly the string
                            // "true" to give true; any other value or a missing field gives false.
                            result = "true".equals(((JSONObject) ayResponse.result).getString("active"));
                        } else if (ayResponse.status == 2101) {
                            // Status 2101 launches the upgrade screen and still returns the
                            // default false, so the callback sees no error.
                            Intent intent = new Intent(BaseApplication.baseApplication, AppForcedUpgradeActivity.class);
                            intent.putExtra("app_forced_upgrade_msg", ayResponse.msg);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            BaseApplication.baseApplication.startActivity(intent);
                        } else {
                            throw new ApiException();
                        }
                        return result;
                    }
                }).subscribe(callback);
    }

    public static void getQRLongString(String qrcode, AyResponseCallback<String> callback) {
        Rx.req(RetrofitManager.create(WorkbenchMenuService.class).getLongQRCode(qrcode),
                new Function<String, String>() {
                    @Override
                    public String apply(@NonNull String s) throws Exception {
                        AyResponse ayResponse = JSON.parseObject(s, AyResponse.class);
                        if (ayResponse.status == 200) {
                            // On 200, result is cast straight to String. Status 500 throws with a
                            // fixed message, and any other status throws a bare ApiException.
                            return (String) ayResponse.result;
                        } else if (ayResponse.status == 500) {
                            throw new ApiException("群组不属于当前企业");
                        } else {
                            throw new ApiException();
                        }
                    }
                }).subscribe(callback);
    }

    public static void createQRShortString(String qrcode, AyResponseCallback<String> callback) {
        Rx.req(RetrofitManager.create(WorkbenchMenuService.class).getShortQRCode(qrcode),
                new Function<String, String>() {
                    @Override
                    public String apply(@NonNull String s) throws Exception {
                        AyResponse ayResponse = JSON.parseObject(s, AyResponse.class);
                        // Same mapping as getQRLongString, except that status 500 has no case of
                        // its own and throws a bare ApiException like any other failure.
                        if (ayResponse.status == 200) {
                            return (String) ayResponse.result;
                        } else {
                            throw new ApiException();
                        }
                    }
                }).subscribe(callback);
    }
}
