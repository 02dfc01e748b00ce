/*
 * Plain mutable holder for a set of password rule settings, with one getter and setter per field.
 * It has no validation, parsing or defaults beyond Java's nulls and zeros. The setters store
 * whatever they are given, so any checks on ranges or formats must happen where the values are
 * produced or used.
 */
package com.altano.appresource.entity;

public class PasswordRules {
    private String enterpriseId;
    private int ruleType;
    /**
     * No lower bound is enforced here, and a fresh instance reports 0.
     */
    private int countLeast;
    /**
     * Kept as a single string; any splitting into separate items happens outside this class.
     */
    private String involveLeastOne;
    private String involveAll;
    private String excludeArray;
    private String usualList;
    /**
     * Stored as text only; this class never compiles or applies it.
     */
    private String customRegex;
    private int id;
    /**
     * Timestamps are held as strings and never parsed here, so their format is whatever the source
     * supplied.
     */
    private String createTime;
    /**
     * Int flag with no range check; it defaults to 0.
     */
    private int forceModify;
    private String opUserId;
    private String updateTime;

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public int getRuleType() {
        return ruleType;
    }

    public void setRuleType(int ruleType) {
        this.ruleType = ruleType;
    }

    public int getCountLeast() {
        return countLeast;
    }

    public void setCountLeast(int countLeast) {
        this.countLeast = countLeast;
    }

    public String getInvolveLeastOne() {
        return involveLeastOne;
    }

    public void setInvolveLeastOne(String involveLeastOne) {
        this.involveLeastOne = involveLeastOne;
    }

    public String getInvolveAll() {
        return involveAll;
    }

    public void setInvolveAll(String involveAll) {
        this.involveAll = involveAll;
    }

    public String getExcludeArray() {
        return excludeArray;
    }

    public void setExcludeArray(String excludeArray) {
        this.excludeArray = excludeArray;
    }

    public String getUsualList() {
        return usualList;
    }

    public void setUsualList(String usualList) {
        this.usualList = usualList;
    }

    public String getCustomRegex() {
        return customRegex;
    }

    public void setCustomRegex(String customRegex) {
        this.customRegex = customRegex;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getForceModify() {
        return forceModify;
    }

    public void setForceModify(int forceModify) {
        this.forceModify = forceModify;
    }

    public String getOpUserId() {
        return opUserId;
    }

    public void setOpUserId(String opUserId) {
        this.opUserId = opUserId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
