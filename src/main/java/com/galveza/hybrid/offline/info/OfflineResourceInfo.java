package com.galveza.hybrid.offline.info;

import java.io.Serializable;

/**
 * One offline H5 package the server offers (napi/m/thirdParty/appAssets): its name, version, the zip
 * to download and the web address (baseUrl) whose pages it holds.
 */
public class OfflineResourceInfo implements Serializable {

    /**
     * Every field stays null until its setter runs; nothing here checks a value or supplies a
     * default.
     */
    private String name;
    private String version;
    private String url;
    private String baseUrl;

    /**
     * A public no-argument constructor lets a JSON parser create the object and fill it through
     * the setters.
     */
    public OfflineResourceInfo() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

}
