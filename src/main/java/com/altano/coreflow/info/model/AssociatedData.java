package com.altano.coreflow.info.model;

/**
 * One record linked with the record being viewed (api2/app/associated_data/{module}/{appId}/{recordId},
 * its "result" list). No file of the tree names the keys; these were chosen: app_id and app_name of
 * the linked record's app, module (information or workflow), record_id and title.
 */
public class AssociatedData {
    /**
     * Any field a response leaves out stays null.
     */
    public String app_id;
    public String app_name;
    public String module;
    public String record_id;
    public String title;
}
