package com.galveza.component_ayprivate.bean;

/**
 * An enterprise of the colleague on the colleague card.
 */
public class ColleagueEntJob {
    /**
     * These are public fields with no accessors. Either one stays null when absent from the data.
     */
    public String entId;
    public String entName;
}
