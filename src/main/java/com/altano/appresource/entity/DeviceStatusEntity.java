/*
 * Holds seven device counts as a plain bean with no logic: a no-argument constructor and a
 * getter/setter pair per field. Each value comes back exactly as it was set, and is null until
 * then.
 */
package com.altano.appresource.entity;

/**
 * IoT device-status counts for the workbench: hosts (zhuji), modules (mokuai) and sensors (chuangan)
 * online, offline and faulty, as the strings the server sends.
 */
public class DeviceStatusEntity {

    /**
     * The counts are kept as strings and never parsed here, so a caller that sums or compares them
     * must parse each one itself and handle null or non-numeric text.
     */
    private String zhujiOnLineCount;
    /**
     * Some names are spelled Conut and others Count, in both fields and accessors; code that reads
     * or writes them by name must match each spelling as it stands.
     */
    private String zhujiOffLineConut;
    private String mokuaiOnLineCount;
    private String mokuaiOffLineConut;
    private String mokuaiFaultConut;
    private String chuanganOnLineCount;
    private String chuanganOffLineCount;

    /**
     * The no-argument constructor lets a mapper create the bean first and then fill it through the
     * setters.
     */
    public DeviceStatusEntity() {
    }

    public String getZhujiOnLineCount() {
        return zhujiOnLineCount;
    }

    public void setZhujiOnLineCount(String zhujiOnLineCount) {
        this.zhujiOnLineCount = zhujiOnLineCount;
    }

    public String getZhujiOffLineConut() {
        return zhujiOffLineConut;
    }

    public void setZhujiOffLineConut(String zhujiOffLineConut) {
        this.zhujiOffLineConut = zhujiOffLineConut;
    }

    public String getMokuaiOnLineCount() {
        return mokuaiOnLineCount;
    }

    public void setMokuaiOnLineCount(String mokuaiOnLineCount) {
        this.mokuaiOnLineCount = mokuaiOnLineCount;
    }

    public String getMokuaiOffLineConut() {
        return mokuaiOffLineConut;
    }

    public void setMokuaiOffLineConut(String mokuaiOffLineConut) {
        this.mokuaiOffLineConut = mokuaiOffLineConut;
    }

    public String getMokuaiFaultConut() {
        return mokuaiFaultConut;
    }

    public void setMokuaiFaultConut(String mokuaiFaultConut) {
        this.mokuaiFaultConut = mokuaiFaultConut;
    }

    public String getChuanganOnLineCount() {
        return chuanganOnLineCount;
    }

    public void setChuanganOnLineCount(String chuanganOnLineCount) {
        this.chuanganOnLineCount = chuanganOnLineCount;
    }

    public String getChuanganOffLineCount() {
        return chuanganOffLineCount;
    }

    public void setChuanganOffLineCount(String chuanganOffLineCount) {
        this.chuanganOffLineCount = chuanganOffLineCount;
    }

}
