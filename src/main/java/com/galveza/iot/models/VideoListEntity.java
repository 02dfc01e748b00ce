/*
 * A Serializable holder of a camera's name, stream address, online flag and containerId.
 */
package com.galveza.iot.models;

import java.io.Serializable;

/**
 * A camera at a location; stream is its URL.
 */
public class VideoListEntity implements Serializable {
    private String name;
    private String stream;
    /**
     * Defaults to false, so a camera whose flag is never set reads as offline.
     */
    private boolean isOnline;
    private String containerId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setIsOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    public String getContainerId() {
        return containerId;
    }

    public void setContainerId(String containerId) {
        this.containerId = containerId;
    }
}
