/*
 * Holds the data of one file-picker row: name, path, parent folder path, whether it is a file, and
 * its size. It does no checks of its own.
 */
package com.wk.fileselectorlibrary.model;

/**
 * A file or folder row of the file picker.
 */
public class FileItem {
    private String name;
    private String path;
    private String parentPath;
    /**
     * False, the default, marks a folder.
     */
    private boolean file;
    private long size;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getParentPath() {
        return parentPath;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    public boolean isFile() {
        return file;
    }

    public void setFile(boolean file) {
        this.file = file;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
