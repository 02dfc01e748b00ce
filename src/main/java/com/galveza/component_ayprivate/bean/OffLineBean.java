package com.galveza.component_ayprivate.bean;

/**
 * An enterprise whose system is being upgraded, and when the upgrade ends (fastjson bean).
 */
public class OffLineBean {
    /**
     * The snake_case accessors match the data keys, so renaming them breaks the mapping. end_time
     * is kept as the raw string.
     */
    private String ent_name;
    private String end_time;

    public String getEnt_name() {
        return ent_name;
    }

    public void setEnt_name(String ent_name) {
        this.ent_name = ent_name;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
