package com.galveza.component_ayprivate.bean;

import java.util.List;

/**
 * An enterprise the user belongs to, with the main jobs held there (fastjson bean).
 */
public class EntJob {
    public String entId;
    public String entName;
    /**
     * This is null when the data has no mainJob entry, so check it before iterating.
     */
    public List<MainJob> mainJob;

    public static class MainJob {
        public String name;
    }
}
