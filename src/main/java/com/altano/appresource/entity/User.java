package com.altano.appresource.entity;

/**
 * The signed-in user as the app caches it under "CacheKey_USER". Every field is in
 * com.galveza.entity.User, which this class extends, so the cached user reads as either type.
 */
public class User extends com.galveza.entity.User {

    /**
     * A fixed value, so a cached serialized user still reads back after this class changes.
     */
    private static final long serialVersionUID = 1L;
}
