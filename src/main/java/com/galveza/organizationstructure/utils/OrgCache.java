/*
 * Holds one process-wide pair of raw lists and a Long-keyed map, all reached through the object
 * that getInstance() returns, which is created when the class loads. Setters copy the given
 * contents into the existing collections instead of replacing them. Getters return those same live
 * objects, so a reference fetched earlier sees later sets and clearAllCache().
 */
package com.galveza.organizationstructure.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrgCache {

    private static final OrgCache INSTANCE = new OrgCache();

    private List whiteList = new ArrayList();
    private List blackList = new ArrayList();

    private HashMap<Long, Object> forWhiteAndBlackMap = new HashMap<>();

    private OrgCache() {
    }

    public static OrgCache getInstance() {
        return INSTANCE;
    }

    //white list
    public List getWhiteList() {
        return whiteList;
    }

    public void setWhiteList(List whiteList) {
        // The list is cleared before addAll, so a null argument throws from addAll after the old
        // contents are already gone.
        this.whiteList.clear();
        this.whiteList.addAll(whiteList);
    }

    //black list
    public List getBlackList() {
        return blackList;
    }

    public void setBlackList(List blackList) {
        this.blackList.clear();
        this.blackList.addAll(blackList);
    }

    //white and black map cache
    public HashMap<Long, Object> getForWhiteAndBlackMap() {
        return forWhiteAndBlackMap;
    }

    public void setForWhiteAndBlackMap(HashMap<Long, Object> forWhiteAndBlackMap) {
        this.forWhiteAndBlackMap.clear();
        this.forWhiteAndBlackMap.putAll(forWhiteAndBlackMap);
    }

    public void clearAllCache() {
        this.whiteList.clear();
        this.blackList.clear();
        this.forWhiteAndBlackMap.clear();
    }
}
