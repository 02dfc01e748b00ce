/*
 * Builds the request paths for posts, notices, praise and comments by appending suffixes to one
 * private prefix.
 */
package com.altano.appresource.config;

public class WorkWorldBaseInfo {

    private static final String WORK_WORLD_POST = "api2/coterie";
    /**
     * The send, get and delete post constants all resolve to the same string, as do the two
     * comment constants, so the name alone does not change the path.
     */
    public static final String WORK_WORLD_SEND_POST = WORK_WORLD_POST + "/posts";
    public static final String WORK_WORLD_GET_POST = WORK_WORLD_POST + "/posts";
    public static final String WORK_WORLD_GET_MSG_LIST = WORK_WORLD_POST + "/notice";
    public static final String WORK_WORLD_POST_DELETE = WORK_WORLD_POST + "/posts";
    public static final String WORK_WORLD_POST_PRAISE = WORK_WORLD_POST + "/praise";
    public static final String WORK_WORLD_POST_COMMENT = WORK_WORLD_POST + "/comment";
    public static final String WORK_WORLD_POST_COMMENT_DELETE = WORK_WORLD_POST + "/comment";
}
