/*
 * Describes a remote file by name, URL and byte size, with a local path added later. Being
 * Serializable, it can be put in a Bundle whole.
 */
package com.galveza.db.entity;

import java.io.Serializable;

/**
 * A file to open or preview: name, URL, size in bytes and, once downloaded, its local path.
 */
public class AyFile implements Serializable {

    private String fileName;
    private String fileUrl;
    /**
     * Stays 0 when the no-argument constructor is used and setFileSize is never called.
     */
    private long fileSize;
    /**
     * Left null by both constructors; only setFilePath fills it.
     */
    private String filePath;

    public AyFile() {
    }

    public AyFile(String fileName, String fileUrl, long fileSize) {
        this.fileName = fileName;
        this.fileUrl = fileUrl;
        this.fileSize = fileSize;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
