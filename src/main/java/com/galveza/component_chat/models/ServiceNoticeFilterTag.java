package com.galveza.component_chat.models;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * A saved filter of the service reminders (服务提醒): which notice types (a JSON array of app
 * names), which spaces and which time range ({"type":all|month|week|today|custom,"value":{start,end}}).
 * "all" is the built-in filter every user has; status carries the read filter of one load
 * (-1 all, 0 unread only).
 */
public class ServiceNoticeFilterTag {

    /**
     * createAllTag gives the built-in filter this id.
     */
    public static final String ALL_ID = "all";

    private String id;
    private String filterName;
    /**
     * The defaults restrict nothing: no types, no spaces, any time and every read state. A new tag
     * therefore matches everything until it is narrowed.
     */
    private String noticeType = "[]";
    private List<EntIdBean> entId = new ArrayList<>();
    private String createdTime = "{\"type\":\"all\",\"value\":{}}";
    private String status = "-1";

    /** The built-in "全部" filter: every type, every space, any time. */
    public static ServiceNoticeFilterTag createAllTag() {
        ServiceNoticeFilterTag tag = new ServiceNoticeFilterTag();
        tag.setId(ALL_ID);
        tag.setFilterName("全部");
        return tag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    public List<EntIdBean> getEntId() {
        return entId;
    }

    public void setEntId(List<EntIdBean> entId) {
        this.entId = entId;
    }

    /** The chosen space ids joined with commas, as the filter editor matches them. */
    public String getEntIdsString() {
        StringBuilder ids = new StringBuilder();
        // A null or empty list gives "". Beans "a" and "b" give "a,b", with no space after the
        // comma.
        if (entId != null) {
            for (EntIdBean bean : entId) {
                if (ids.length() > 0) {
                    ids.append(',');
                }
                ids.append(bean.getEntId());
            }
        }
        return ids.toString();
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /** The filter as the server stores it (without the id and the per-load status). */
    public String toFilterJson() {
        // id and status are left out. The id names the stored filter, and status only shapes a
        // single load.
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        json.put("filterName", filterName);
        // noticeType and createdTime are kept as JSON text but sent parsed, so each must hold
        // valid JSON. Otherwise fastjson throws here.
        json.put("noticeType", noticeType == null ? new JSONArray() : JSON.parseArray(noticeType));
        json.put("entId", entId == null ? new ArrayList<>() : entId);
        // With fastjson's default settings, null values such as a missing filterName or
        // createdTime are left out of the output.
        json.put("createdTime", createdTime == null ? null : JSON.parseObject(createdTime));
        return json.toJSONString();
    }

    public static class EntIdBean {
        private String entId;
        private String entName;

        public String getEntId() {
            return entId;
        }

        public void setEntId(String entId) {
            this.entId = entId;
        }

        public String getEntName() {
            return entName;
        }

        public void setEntName(String entName) {
            this.entName = entName;
        }
    }
}
