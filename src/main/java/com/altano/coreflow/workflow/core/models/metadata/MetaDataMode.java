/*
 * Common field metadata that the attachment, date/time, number and string settings classes extend:
 * visibility, requirement and change flags with optional rule objects, edit and call settings, and
 * signature-related strings. Most flags are Strings, while modifiable and retrospect are ints.
 * Many fields are public and also have accessors, so state can be read or written either way and
 * both reach the same field, except where a subclass redeclares one.
 */
package com.altano.coreflow.workflow.core.models.metadata;

public class MetaDataMode {

    public String displayable = "1"; // shown unless the form says "0"
    public DisplayableRuleEntity displayable_rule;
    /**
     * required and the other String flags without an initializer are null until set.
     */
    public String required;
    public RequiredRuleEntity required_rule;
    /**
     * StringModel declares its own changeable and overrides both accessors, so on a StringModel
     * this public field and getChangeable() hold separate values.
     */
    public String changeable;
    /**
     * changeable_rule uses the same DisplayableRuleEntity type as displayable_rule, not a type of
     * its own.
     */
    public DisplayableRuleEntity changeable_rule;
    public String canEdit;
    /**
     * modifiable and retrospect start at 1 rather than the int default of 0, so an instance that
     * never has them set reports 1.
     */
    private int modifiable = 1;
    private int retrospect = 1;
    public String callType;
    public String extendType;
    public String tips; // 提示

    /**
     * The three autograph fields, direction and displaymode are private Strings with no default,
     * reachable only through their accessors.
     */
    private String autograph_way;
    private String autograph_number;
    private String autograph;
    private String direction;
    private String displaymode;

    public String getDisplaymode() {
        return displaymode;
    }

    public void setDisplaymode(String displaymode) {
        this.displaymode = displaymode;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }



    public String getAutograph() {
        return autograph;
    }

    public void setAutograph(String autograph) {
        this.autograph = autograph;
    }


    public String getAutograph_number() {
        return autograph_number;
    }

    public void setAutograph_number(String autograph_number) {
        this.autograph_number = autograph_number;
    }

    public String getAutograph_way() {
        return autograph_way;
    }

    public void setAutograph_way(String autograph_way) {
        this.autograph_way = autograph_way;
    }

    public String getDisplayable() {
        return displayable;
    }

    public void setDisplayable(String displayable) {
        this.displayable = displayable;
    }

    public DisplayableRuleEntity getDisplayable_rule() {
        return displayable_rule;
    }

    public void setDisplayable_rule(DisplayableRuleEntity displayable_rule) {
        this.displayable_rule = displayable_rule;
    }

    public String getRequired() {
        return required;
    }

    public void setRequired(String required) {
        this.required = required;
    }

    public RequiredRuleEntity getRequired_rule() {
        return required_rule;
    }

    public void setRequired_rule(RequiredRuleEntity required_rule) {
        this.required_rule = required_rule;
    }

    public String getChangeable() {
        return changeable;
    }

    public void setChangeable(String changeable) {
        this.changeable = changeable;
    }

    public DisplayableRuleEntity getChangeable_rule() {
        return changeable_rule;
    }

    public void setChangeable_rule(DisplayableRuleEntity changeable_rule) {
        this.changeable_rule = changeable_rule;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getCanEdit() {
        return canEdit;
    }

    public void setCanEdit(String canEdit) {
        this.canEdit = canEdit;
    }

    public String getCallType() {
        return callType;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    public String getExtendType() {
        return extendType;
    }

    public void setExtendType(String extendType) {
        this.extendType = extendType;
    }

    public int getRetrospect() {
        return retrospect;
    }

    public void setRetrospect(int retrospect) {
        this.retrospect = retrospect;
    }

    public int getModifiable() {
        return modifiable;
    }

    public void setModifiable(int modifiable) {
        this.modifiable = modifiable;
    }
}
