/*
 * Radio field metadata: the common MetaDataMode settings plus a default value.
 */
package com.altano.coreflow.workflow.core.models.metadata;

import com.alibaba.fastjson.annotation.JSONField;
import com.altano.coreflow.workflow.core.models.metadata.def.DefaultBean;

public class RadioMode extends com.altano.coreflow.workflow.core.models.metadata.MetaDataMode {
    /**
     * Binds defaultX to the JSON key "default", a Java keyword that cannot name a field.
     */
    @JSONField(name = "default")
    private DefaultBean defaultX;

    public DefaultBean getDefaultX() {
        return defaultX;
    }

    public void setDefaultX(DefaultBean defaultX) {
        this.defaultX = defaultX;
    }

}
