/*
 * Keeps the logged-in user and per-user lists of remembered account names and phone numbers in the
 * Cache store. cacheUser must run first, because cacheAccount and cachePhone read the stored user
 * and store nothing without one. Each list keeps at most five entries, one per user id, with the
 * most recent last. Callers load a list with setUpAccountData or setUpPhoneData, which refill the
 * caller's own list in place, and write edits back with updateAccount or updatePhone.
 */
package com.galveza.component_login.utils;

import android.text.TextUtils;

import com.altano.appresource.entity.User;
import com.altano.base.cache.Cache;
import com.altano.base.utils.CollectionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class LoginCacheUtil {
    /**
     * One remembered entry: the user id it belongs to and the account or phone text kept for that
     * user.
     */
    public static class LoginCacheEntity {
        private final String userId;
        private final String value;

        public LoginCacheEntity(String userId, String value) {
            this.userId = userId;
            this.value = value;
        }

        public String getUserId() {
            return userId;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * The user a login loaded (the password login and the SMS second step): cached under its login
     * name, with its user and enterprise ids.
     */
    public static void cacheUser(User user, String loginName) {
        // The login name is set on the user object itself before it is stored, so the cached user
        // carries it.
        user.setLoginName(loginName);
        Cache.put("CacheKey_login_name", loginName);
        Cache.put("CacheKey_login_double_check_status", true);
        Cache.put("CacheKey_USER", user);
        // The user id is written under two keys, CacheKey_USER_ID and CacheKey_login_userid.
        Cache.put("CacheKey_USER_ID", user.getUserId());
        Cache.put("CacheKey_USER_ENT_ID", user.getEntId());
        Cache.put("CacheKey_login_userid", user.getUserId());
    }

    public static void cachePhone(String value) {
        cacheAccountOrPhoneInfo("CacheKey_login_phone", value);
    }

    public static void cacheAccount(String value) {
        cacheAccountOrPhoneInfo("CacheKey_login_account", value);
    }

    private static void cacheAccountOrPhoneInfo(String key, String value) {
        User user = Cache.get("CacheKey_USER");
        if (user == null) return;

        List<LoginCacheEntity> dataList = Cache.get(key, new ArrayList<>());

        // An existing entry for this user is moved to the end rather than duplicated; with users A
        // to E cached, saving for C removes index 2 and appends C, keeping five.
        int index = findPositionByUserId(user.getUserId(), dataList);
        if (index != -1 && index < dataList.size()) {
            //删除原本数据，新数据置于列表最后
            dataList.remove(index);
        }
        dataList.add(new LoginCacheEntity(user.getUserId(), value));
        //最多缓存五条
        if (dataList.size() > 5) {
            // Saving for a new user F instead grows the list to six, so the oldest entry, at index
            // 0, is dropped.
            dataList.remove(0);
        }

        Cache.put(key, dataList);
    }

    /**
     * Clears and refills the caller's list rather than returning a new one, so the caller's
     * existing reference sees the cached data.
     */
    private static void fillData(List<LoginCacheEntity> dataList, String key) {
        dataList.clear();
        dataList.addAll(Cache.get(key, new ArrayList<>()));
    }

    /**
     * Returns the index of the first entry whose user id equals userId, or -1 when userId is
     * empty, the list is empty, or nothing matches.
     */
    private static int findPositionByUserId(String userId, List<LoginCacheEntity> dataList) {
        if (TextUtils.isEmpty(userId) || CollectionUtil.isEmpty(dataList)) return -1;

        int index = -1;
        for (int i = 0; i < dataList.size(); i++) {
            if (Objects.equals(userId, dataList.get(i).userId)) {
                index = i;
                break;
            }
        }
        return index;
    }


    /**
     * Stores the list exactly as given; no de-duplication or five-entry limit is applied on this
     * path.
     */
    private static void update(String key, List<LoginCacheEntity> dataList) {
        Cache.put(key, dataList);
    }

    public static void updatePhone(List<LoginCacheEntity> dataList) {
        update("CacheKey_login_phone", dataList);
    }

    public static void updateAccount(List<LoginCacheEntity> dataList) {
        update("CacheKey_login_account", dataList);
    }

    /**
     * Returns the entries' values in list order; an empty or null input gives an empty list, never
     * null.
     */
    public static List<String> getCacheValue(List<LoginCacheEntity> cacheData) {
        List<String> listData = new ArrayList<>();
        if (CollectionUtil.isEmpty(cacheData)) return listData;

        for (LoginCacheEntity pwd : cacheData) {
            listData.add(pwd.value);
        }
        return listData;
    }

    public static void setUpAccountData(final List<LoginCacheEntity> dataList) {
        fillData(dataList, "CacheKey_login_account");
        // Migration from the older keys is tried only when the current account key holds nothing.
        if (CollectionUtil.isEmpty(dataList)) {
            migrateToNewAccountCache(dataList);
        }
    }

    public static void setUpPhoneData(List<LoginCacheEntity> dataList) {
        fillData(dataList, "CacheKey_login_phone");
    }

    /*升级登录账号缓存方式 兼容旧版数据*/
    private static void migrateToNewAccountCache(List<LoginCacheEntity> dataList) {
        HashMap<String, String> accounts = Cache.get("CacheKey_login_data", new HashMap<>());
        ArrayList<String> userIds = Cache.get("CacheKey_login_data_key", new ArrayList<>());
        // Both older values must be non-empty; otherwise the list stays empty and the older keys
        // are left in place.
        if (CollectionUtil.isEmpty(accounts) || CollectionUtil.isEmpty(userIds)) return;

        // Entries follow the order of the older id list; an id missing from the older map gets a
        // null value.
        for (String id : userIds) {
            dataList.add(new LoginCacheEntity(id, accounts.get(id)));
        }
        // The older keys are removed and the list is saved under the current key, so later loads
        // find data and skip migration.
        Cache.delete("CacheKey_login_data");
        Cache.delete("CacheKey_login_data_key");
        Cache.put("CacheKey_login_account", dataList);
    }
}
