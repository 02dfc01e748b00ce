/*
 * Holds one string validation rule: a named rule key, an optional regular expression and a tip
 * message to show. It implements Parcelable, so an instance can be put into an Android Intent or
 * Bundle and rebuilt on the other side through CREATOR.
 */
package com.altano.coreflow.workflow.core.models.validate;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 字符串验证规则
 */
public class StringValidate implements Parcelable {
    /**
     * Known values for the rule field, each a short key string.
     */
    public static final String RULE_EMAIL = "email";
    public static final String RULE_TEL = "tel";
    public static final String RULE_POSTCODE = "postcode";
    public static final String RULE_ENT_CODE = "cods";
    public static final String RULE_ID_NUMBER = "idNumber";

    /**
     * 验证的正则表达式; 默认为null
     */
    private String regExp;
    /**
     * 验证规则; 默认为null
     */
    private String rule;

    public String getRegExp() {
        return regExp;
    }

    public void setRegExp(String regExp) {
        this.regExp = regExp;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    /**
     * 信息提示内容
     */
    private String tips;


    @Override
    public int describeContents() {
        // Returns 0 because only strings are written and there are no file descriptors to flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes rule, tips and regExp in this order; the Parcel constructor reads them back in
        // the same order, so changing one side alone would swap values between fields.
        dest.writeString(this.rule);
        dest.writeString(this.tips);
        dest.writeString(this.regExp);
    }

    public StringValidate() {
    }

    protected StringValidate(Parcel in) {
        this.rule = in.readString();
        this.tips = in.readString();
        this.regExp = in.readString();
    }

    /**
     * Android looks up this static CREATOR by name to unparcel instances; it delegates to the
     * protected Parcel constructor.
     */
    public static final Creator<StringValidate> CREATOR = new Creator<StringValidate>() {
        @Override
        public StringValidate createFromParcel(Parcel source) {
            return new StringValidate(source);
        }

        @Override
        public StringValidate[] newArray(int size) {
            return new StringValidate[size];
        }
    };
}
