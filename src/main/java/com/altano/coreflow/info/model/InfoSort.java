/*
 * Represents a list's sort as a Rule plus a direction string, and carries both through a Parcel
 * with the Rule nested as its own Parcelable. The outer object writes the rule first, then the
 * direction, and reads them back in that order.
 */
package com.altano.coreflow.info.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A list's sort order: the field it sorts on (rule: table, field, title) and the direction,
 * "ASC" or "DESC".
 */
public class InfoSort implements Parcelable {
    public static final String ASC = "ASC";
    public static final String DESC = "DESC";

    private Rule rule;
    /**
     * New instances sort descending until setType changes it. setType accepts any string, not only
     * ASC or DESC.
     */
    private String type = DESC;

    public InfoSort() {
    }

    protected InfoSort(Parcel in) {
        // Passes Rule's class loader so the nested Parcelable's class can be resolved on read. A
        // null rule is written as null, and this read returns null for it.
        rule = in.readParcelable(Rule.class.getClassLoader());
        // Overwrites the DESC default from the field initializer, so a parceled null type comes
        // back as null, not DESC.
        type = in.readString();
    }

    public Rule getRule() {
        return rule;
    }

    public void setRule(Rule rule) {
        this.rule = rule;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(rule, flags);
        dest.writeString(type);
    }

    public static final Creator<InfoSort> CREATOR = new Creator<InfoSort>() {
        @Override
        public InfoSort createFromParcel(Parcel in) {
            return new InfoSort(in);
        }

        @Override
        public InfoSort[] newArray(int size) {
            return new InfoSort[size];
        }
    };

    /**
     * Names the sort column: table and field ids, the title shown, and tableName. Only
     * setTableName and the parcel fill tableName; the three-argument constructor leaves it null.
     */
    public static class Rule implements Parcelable {
        private String table;
        private String field;
        private String title;
        private String tableName;

        public Rule() {
        }

        public Rule(String table, String field, String title) {
            this.table = table;
            this.field = field;
            this.title = title;
        }

        /**
         * Reads table, field, title, tableName in the order writeToParcel writes them. Changing
         * one side alone would shift every later value.
         */
        protected Rule(Parcel in) {
            table = in.readString();
            field = in.readString();
            title = in.readString();
            tableName = in.readString();
        }

        public String getTable() {
            return table;
        }

        public void setTable(String table) {
            this.table = table;
        }

        public String getField() {
            return field;
        }

        public void setField(String field) {
            this.field = field;
        }

        public String getTitle() {
            return title;
        }

        public String getTableName() {
            return tableName;
        }

        public void setTableName(String tableName) {
            this.tableName = tableName;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(table);
            dest.writeString(field);
            dest.writeString(title);
            dest.writeString(tableName);
        }

        public static final Creator<Rule> CREATOR = new Creator<Rule>() {
            @Override
            public Rule createFromParcel(Parcel in) {
                return new Rule(in);
            }

            @Override
            public Rule[] newArray(int size) {
                return new Rule[size];
            }
        };
    }
}
