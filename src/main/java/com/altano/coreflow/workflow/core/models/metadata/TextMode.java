/*
 * Text field metadata: the common MetaDataMode settings plus a rich flag and a default read from
 * the JSON key "default".
 */
package com.altano.coreflow.workflow.core.models.metadata;

import com.alibaba.fastjson.annotation.JSONField;
import com.altano.coreflow.workflow.core.models.metadata.def.DefaultBean;

public class TextMode extends com.altano.coreflow.workflow.core.models.metadata.MetaDataMode {
    /** "1" when the text field is edited as rich text. */
    private String rich;
    /**
     * "default" is a Java keyword, so this annotation binds defaultX to that JSON key.
     */
    @JSONField(name = "default")
    private DefaultBean defaultX;

    public DefaultBean getDefaultX() {
        return defaultX;
    }

    public void setDefaultX(DefaultBean defaultX) {
        this.defaultX = defaultX;
    }

    public String getRich() {
        return rich;
    }

    public void setRich(String rich) {
        this.rich = rich;
    }

}
