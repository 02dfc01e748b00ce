package com.altano.base.config;

/**
 * Limits shared by the base packages.
 */
public class BaseConfig {

    /** Largest file, in bytes, that may be uploaded (100 MB). */
    public static final long MAX_UPLOAD_SIZE = 100L * 1024 * 1024;
}
