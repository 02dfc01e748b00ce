/*
 * Keeps address-book data in process-wide static fields: a map from department to its users, and
 * flat lists of departments and users. It also holds string keys for cache and post-reply entries.
 * The collections start null until assigned, and clearCache empties whichever of them exist.
 */
package com.altano.appresource.proce;

import com.altano.appresource.entity.ORGDepartment;
import com.altano.appresource.entity.ORGUser;

import java.util.List;
import java.util.Map;

/**
 * @define 缓存管理
 */

public class Cache {

    //缓存标记
    public final static String cacheUserKey = "cache_user";
    public final static String cacheDepartmentKey = "cache_department";
    public final static String cacheDptUserKey = "cache_dpt_user";

    //帖子回复相关
    public final static String postTempKey = "post_temp";
    public final static String postAtListKey = "post_at_list";
    //本地缓存key-value
    public static Map<ORGDepartment,List<ORGUser>> departmentUsers;
    //本地缓存list集合
    public static List<ORGDepartment> departments;
    public static List<ORGUser> users;


    //清除通讯录缓存
    public static void clearCache(){
        // Each collection may still be null if it was never assigned, hence the checks. Clearing
        // keeps the same instances, so holders of these references see them empty rather than
        // stale.
        if (departmentUsers != null){
            departmentUsers.clear();
        }
        if (departments != null){
            departments.clear();
        }
        if (users != null){
            users.clear();
        }
    }
}
