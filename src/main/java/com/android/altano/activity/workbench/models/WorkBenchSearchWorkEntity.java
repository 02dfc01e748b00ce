/*
 * Carries one work search hit, either a workflow item or an information record, as fastjson parses
 * it. The class holds no logic: WorkBenchSearchWorkView reads most of these fields to draw a
 * result row and to build the route it opens when the row is tapped.
 */
package com.android.altano.activity.workbench.models;

import com.alibaba.fastjson.annotation.JSONField;

public class WorkBenchSearchWorkEntity {

    @JSONField(name = "id")
    private String id;
    @JSONField(name = "last_modified")
    private String last_modified;
    /**
     * The search view compares this against "workflow" and "info" to choose which detail screen
     * opens.
     */
    @JSONField(name = "type")
    private String type;
    @JSONField(name = "showData")
    private String showData;
    /**
     * Breadcrumb string that the search view splits on ">>"; the row shows the last segment as its
     * state, e.g. "A>>B>>C" gives "C".
     */
    private String navs;
    /**
     * Split on "-": for workflows, parts 1 and 3 become workflowId and instanceId; for info
     * records, parts 1 and 2 become appId and instanceId.
     */
    private String link;
    /**
     * Title text that may hold <em> tags and a "#@" suffix; the row shows only the text before
     * "#@".
     */
    private String maincolumn;
    private String nodeid;
    private String tableid;
    private String creatorid;
    private String creatorname;
    private String createdAt;
    /**
     * Snippet that may wrap the matched keyword in <em> tags, which the keyword text view turns
     * into coloured spans.
     */
    private String highlight;
    private String[] highlighted;
    private String step_id;
    private String stepTitle;
    /**
     * Kept apart from createdAt: the two fields have separate JSON keys, and neither value is
     * copied into the other.
     */
    private String creatAt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLast_modified() {
        return last_modified;
    }

    public void setLast_modified(String last_modified) {
        this.last_modified = last_modified;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getShowData() {
        return showData;
    }

    public void setShowData(String showData) {
        this.showData = showData;
    }

    public String getNavs() {
        return navs;
    }

    public void setNavs(String navs) {
        this.navs = navs;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getMaincolumn() {
        return maincolumn;
    }

    public void setMaincolumn(String maincolumn) {
        this.maincolumn = maincolumn;
    }

    public String getCreatorid() {
        return creatorid;
    }

    public void setCreatorid(String creatorid) {
        this.creatorid = creatorid;
    }

    public String getCreatorname() {
        return creatorname;
    }

    public void setCreatorname(String creatorname) {
        this.creatorname = creatorname;
    }

    public String[] getHighlighted() {
        return highlighted;
    }

    public void setHighlighted(String[] highlighted) {
        this.highlighted = highlighted;
    }

    public String getHighlight() {
        return highlight;
    }

    public void setHighlight(String highlight) {
        this.highlight = highlight;
    }

    public String getNodeid() {
        return nodeid;
    }

    public void setNodeid(String nodeid) {
        this.nodeid = nodeid;
    }

    public String getTableid() {
        return tableid;
    }

    public void setTableid(String tableid) {
        this.tableid = tableid;
    }

    public String getStep_id() {
        return step_id;
    }

    public void setStep_id(String step_id) {
        this.step_id = step_id;
    }

    public String getCreatAt() {
        return creatAt;
    }

    public void setCreatAt(String creatAt) {
        this.creatAt = creatAt;
    }

    public String getStepTitle() {
        return stepTitle;
    }

    public void setStepTitle(String stepTitle) {
        this.stepTitle = stepTitle;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}
