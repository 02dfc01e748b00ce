/*
 * A Serializable holder of six strings for one camera, with plain accessors and no logic.
 */
package com.galveza.iot.models;

import java.io.Serializable;

/**
 * A camera of a company; addr is its stream URL.
 */
public class JianKongDataEntity implements Serializable {

    /**
     * Passed on as received; it is not checked or parsed here.
     */
    private String addr;
    private String title;
    private String name;
    private String qiyemingcheng;
    /**
     * Kept as the text received; no date format is applied.
     */
    private String created_at;
    /**
     * Text; parse it before doing arithmetic.
     */
    private String count;

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQiyemingcheng() {
        return qiyemingcheng;
    }

    public void setQiyemingcheng(String qiyemingcheng) {
        this.qiyemingcheng = qiyemingcheng;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

}
