/*
 * String field settings on top of the shared field metadata: a default value, a StringValidate, an
 * autocomplete string and a changeable flag of its own.
 */
package com.altano.coreflow.workflow.core.models.metadata;

import com.alibaba.fastjson.annotation.JSONField;
import com.altano.coreflow.workflow.core.models.metadata.def.DefaultBean;
import com.altano.coreflow.workflow.core.models.validate.StringValidate;

public class StringModel extends MetaDataMode {

    /**
     * Binds the JSON key "default" onto defaultX, since default cannot be a Java field name.
     */
    @JSONField(name = "default")
    private DefaultBean defaultX;
    private StringValidate validate;
    private String autocomplete;
    /**
     * Hides MetaDataMode's public changeable field; the overridden accessors below use this one,
     * so code reading the base field directly on a StringModel sees null unless it was set there.
     */
    private String changeable;

    public String getAutocomplete() {
        return autocomplete;
    }

    public void setAutocomplete(String autocomplete) {
        this.autocomplete = autocomplete;
    }

    @Override
    public String getChangeable() {
        return changeable;
    }

    @Override
    public void setChangeable(String changeable) {
        this.changeable = changeable;
    }

    public DefaultBean getDefaultX() {
        return defaultX;
    }

    public void setDefaultX(DefaultBean defaultX) {
        this.defaultX = defaultX;
    }

    public StringValidate getValidate() {
        return validate;
    }

    public void setValidate(StringValidate validate) {
        this.validate = validate;
    }

}
