package com.galveza.hybrid.model;

/**
 * One web resource an offline package serves: its url, the file that holds it, its mime type and
 * its digest.
 */
public class ResourceInfo {

    /**
     * These are plain values; this class reads or checks none of them, including md5.
     */
    private String url;
    private String path;
    private String mimeType;
    private String md5;

    public ResourceInfo() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

}
