package com.altano.appresource.config;

/**
 * The server the app talks to and the request paths under it.
 * <p>
 * URL comes from a setting, never from a fixed address: the system property {@value #URL_PROPERTY},
 * else the environment variable {@value #URL_ENV}, else the local stand-in server at
 * {@value #DEFAULT_URL}. It always ends in "/". RetrofitManager takes its base URL from here, so
 * {@link #setUrl(String)} before the first request moves the whole app to another server.
 * <p>
 * Paths that go to Retrofit's {@code @Url} are relative (they resolve against the base URL); the
 * ones used as whole links (avatars) carry the URL.
 */
public class BaseInfo {

    public static final String URL_PROPERTY = "altano.server.url";
    public static final String URL_ENV = "ALTANO_SERVER_URL";
    public static final String DEFAULT_URL = "http://localhost:8088/";

    /** The server, ending in "/". */
    public static String URL;
    /** The server's host and port, without scheme and slashes ("localhost:8088"). */
    public static String URI;

    // Attachments and files
    public static final String REQ_ATTACH_UPLOAD = "api/datacenter/attach/upload/";
    public static final String REQ_ATTACH_DOWN = "api/datacenter/attach/";
    public static final String REQ_SIGNIN_ATTACH_UPLOAD = "api/datacenter/attach/upload/signin";
    public static final String REQ_DATAFLOW_EXPORT_WORD = "api/datacenter/export/word/";
    /**
     * Not final, because setUrl rewrites it with the current server. Read it only after the static
     * block has run.
     */
    public static String REQ_USER_LOAD_PHOTO;

    // Organization structure
    public static final String REQ_ORG_ALL_DPT = "api2/org/departments";
    public static final String REQ_ORG_ALL_DPT_AND_JOB = "api2/org/departmentsandjobs";
    public static final String REQ_ORG_ALL_USER = "api2/org/users";
    public static final String REQ_ORG_ALL_COLLEAGUES_FROM_DPT_OR_JOB = "api2/org/colleagues";
    public static final String REQ_ORG_STRUCTURE_COLLEAGUES_FROM_SEARCH = "api2/org/colleagues/search";
    public static final String REQ_COLLEAGUE_SEARCH_DATA = "api2/org/search";
    public static final String REQ_ORG_TREE_BY_NODE = "api2/org/tree";
    public static final String REQ_ORG_MEMBER_BY_NODE = "api2/org/members";
    public static final String REQ_SEARCH_MEMBER_BY_NODE = "api2/org/members/search";
    public static final String REQ_DEPARTMENT_NAME = "api2/org/departmentname";

    // IoT devices: the same paths as com.galveza.iot.api.ApiConfig (the IoT part's own table)
    public static final String POINT_DATA = "api/device";
    public static final String DEVICE_STATUS_COUNT = "api/device/statuspanel/MobileGetStatus";
    public static final String DEVICE_STATUS_LIST_DATA = "api/device/statuspanel/getpanellist";
    /**
     * Ends in "type=", so the caller appends the value.
     */
    public static final String DEVICE_CIRCLE_DATA = "api/device/statuspanel/dashboard?type=";
    public static final String MODULAR_LIST_DATA = "api/device/statuspanel/GetDisposeList?panel=";

    static {
        // A system property wins over the environment. A blank value counts as unset, so the next
        // source is tried.
        String url = System.getProperty(URL_PROPERTY);
        if (url == null || url.trim().isEmpty()) {
            url = System.getenv(URL_ENV);
        }
        setUrl(url == null || url.trim().isEmpty() ? DEFAULT_URL : url.trim());
    }

    /**
     * Points the app at another server; the fields built from the URL follow.
     */
    public static void setUrl(String url) {
        URL = url.endsWith("/") ? url : url + "/";
        String rest = URL.contains("://") ? URL.substring(URL.indexOf("://") + 3) : URL;
        URI = rest.endsWith("/") ? rest.substring(0, rest.length() - 1) : rest;
        // Unlike the relative constants, this is a whole link, so it must be rebuilt whenever the
        // server changes.
        REQ_USER_LOAD_PHOTO = URL + "api/user/avatar/";
    }
}
