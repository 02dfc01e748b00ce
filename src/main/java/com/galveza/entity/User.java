/*
 * Holds one user's profile and account flags as fastjson reads them from the server's user data,
 * with plain getters and setters over private fields. Several text fields start as empty strings
 * rather than null, so a profile that lacks them still yields text to display. The user id has one
 * backing field reached through two accessor pairs. fastjson fills that field from either key
 * name, and only the userId form is written back out.
 */
package com.galveza.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * The signed-in user (or a colleague) as the server's user data gives it. The app's cached user
 * ("CacheKey_USER") is a com.altano.appresource.entity.User, which extends this class, so it can be
 * read as either. userId and userid are the same value under the two spellings the server uses.
 */
public class User implements Serializable {

    /**
     * Pins the serialization stream version, so a serialized user can be read back after the class
     * is recompiled, as long as its fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /** The raw result JSON the user was read from, when a caller keeps it. */
    @JSONField(serialize = false, deserialize = false)
    public transient String result;

    /**
     * alternateNames makes fastjson fill this one field from either "userId" or "userid" in the
     * incoming JSON.
     */
    @JSONField(name = "userId", alternateNames = {"userid"})
    private String userId;

    private String entId;

    /**
     * entName, realName, sign, departmentName and roleName start as empty text, so a profile that
     * lacks them gives "" instead of null.
     */
    private String entName = "";

    private String realName = "";

    private String avatar;

    private String phone;

    private String email;

    private String sex;

    private String sign = "";

    private String birthday;

    private String loginId;

    private String loginName;

    private String password;

    private String departmentName = "";

    private String roleName = "";

    private String mainjobshow;

    private int verifyTwo;

    private boolean needVerifyTwo;

    private boolean weakPassword;

    private boolean firstPswChange;

    private boolean configExpandFields;


    /**
     * Returns the single id field; on output fastjson writes it only under "userId", because its
     * getUserid twin is excluded from serialization.
     */
    public String getUserId() {
        return userId;
    }

    /**
     * Writes the same field as setUserid, so whichever of the two is called last wins.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public String getEntName() {
        return entName;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getMainjobshow() {
        return mainjobshow;
    }

    public void setMainjobshow(String mainjobshow) {
        this.mainjobshow = mainjobshow;
    }

    public int getVerifyTwo() {
        return verifyTwo;
    }

    public void setVerifyTwo(int verifyTwo) {
        this.verifyTwo = verifyTwo;
    }

    public boolean isNeedVerifyTwo() {
        return needVerifyTwo;
    }

    public void setNeedVerifyTwo(boolean needVerifyTwo) {
        this.needVerifyTwo = needVerifyTwo;
    }

    public boolean isWeakPassword() {
        return weakPassword;
    }

    public void setWeakPassword(boolean weakPassword) {
        this.weakPassword = weakPassword;
    }

    public boolean isFirstPswChange() {
        return firstPswChange;
    }

    public void setFirstPswChange(boolean firstPswChange) {
        this.firstPswChange = firstPswChange;
    }

    public boolean isConfigExpandFields() {
        return configExpandFields;
    }

    public void setConfigExpandFields(boolean configExpandFields) {
        this.configExpandFields = configExpandFields;
    }

    /** The same value as getUserId(). */
    @JSONField(serialize = false)
    public String getUserid() {
        return userId;
    }

    /**
     * deserialize = false stops fastjson from filling the id a second time through this setter;
     * input reaches the field only through its own annotation and alternate name.
     */
    @JSONField(deserialize = false)
    public void setUserid(String userid) {
        this.userId = userid;
    }
}
