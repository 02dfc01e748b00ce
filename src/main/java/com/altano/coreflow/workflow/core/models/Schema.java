/*
 * Holds one form field's definition as a plain bean with getters and setters, and lets Android
 * pass it between components as a Parcelable. writeToParcel and the protected Parcel constructor
 * move the same sixteen members in the same order: fourteen strings and two string lists. The
 * platform uses the CREATOR field to rebuild an instance from a Parcel.
 */
package com.altano.coreflow.workflow.core.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One field's definition in a form: id, title, type (string, number, datetime, radio, ...), the
 * type's settings as a JSON string (metadata), the table it belongs to, and the server's rules
 * for computed, identifier and related fields. Parsed by fastjson from the form configuration.
 */
public class Schema implements Parcelable {
    private String id;
    private String title;
    private String type;
    /**
     * Raw JSON text of the type's settings; this class never parses it.
     */
    private String metadata;
    private String belongs;
    private String expression;
    private String expression_fields;
    private String formIndex;
    private List<String> defaultMapFields;
    private String systemTime;
    private List<String> identifier_fields;
    private String datasource;
    private String relationSearchFields;
    private String relationControlFields;
    private String relationMapFields;
    /**
     * Kept as a string, not a boolean; nothing in this class converts it.
     */
    private String required;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMetadata() {
        return metadata;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

    public String getBelongs() {
        return belongs;
    }

    public void setBelongs(String belongs) {
        this.belongs = belongs;
    }

    public String getExpression() {
        return expression;
    }

    public void setExpression(String expression) {
        this.expression = expression;
    }

    public String getExpression_fields() {
        return expression_fields;
    }

    public void setExpression_fields(String expression_fields) {
        this.expression_fields = expression_fields;
    }

    public String getFormIndex() {
        return formIndex;
    }

    public void setFormIndex(String formIndex) {
        this.formIndex = formIndex;
    }

    public List<String> getDefaultMapFields() {
        return defaultMapFields;
    }

    public void setDefaultMapFields(List<String> defaultMapFields) {
        this.defaultMapFields = defaultMapFields;
    }

    public String getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(String systemTime) {
        this.systemTime = systemTime;
    }

    public List<String> getIdentifier_fields() {
        return identifier_fields;
    }

    public void setIdentifier_fields(List<String> identifier_fields) {
        this.identifier_fields = identifier_fields;
    }

    public String getDatasource() {
        return datasource;
    }

    public void setDatasource(String datasource) {
        this.datasource = datasource;
    }

    public String getRelationSearchFields() {
        return relationSearchFields;
    }

    public void setRelationSearchFields(String relationSearchFields) {
        this.relationSearchFields = relationSearchFields;
    }

    public String getRelationControlFields() {
        return relationControlFields;
    }

    public void setRelationControlFields(String relationControlFields) {
        this.relationControlFields = relationControlFields;
    }

    public String getRelationMapFields() {
        return relationMapFields;
    }

    public void setRelationMapFields(String relationMapFields) {
        this.relationMapFields = relationMapFields;
    }

    public String getRequired() {
        return required;
    }

    public void setRequired(String required) {
        this.required = required;
    }
    /**
     * Gives a parser an empty instance to fill through the setters; every member starts null.
     */
    public Schema() {
    }

    /**
     * Reads the members in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so adding, removing or reordering a member in one method without the other shifts
     * every later value into the wrong field.
     */
    protected Schema(Parcel in) {
        id = in.readString();
        title = in.readString();
        type = in.readString();
        metadata = in.readString();
        belongs = in.readString();
        expression = in.readString();
        expression_fields = in.readString();
        formIndex = in.readString();
        // Pairs with writeStringList. After unparcelling, the list is an ArrayList whatever List
        // type was set, and a null list comes back null.
        defaultMapFields = in.createStringArrayList();
        systemTime = in.readString();
        identifier_fields = in.createStringArrayList();
        datasource = in.readString();
        relationSearchFields = in.readString();
        relationControlFields = in.readString();
        relationMapFields = in.readString();
        required = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(type);
        dest.writeString(metadata);
        dest.writeString(belongs);
        dest.writeString(expression);
        dest.writeString(expression_fields);
        dest.writeString(formIndex);
        dest.writeStringList(defaultMapFields);
        dest.writeString(systemTime);
        dest.writeStringList(identifier_fields);
        dest.writeString(datasource);
        dest.writeString(relationSearchFields);
        dest.writeString(relationControlFields);
        dest.writeString(relationMapFields);
        dest.writeString(required);
    }

    @Override
    public int describeContents() {
        // Zero because the Parcel holds only strings and string lists, no file descriptors.
        return 0;
    }

    /**
     * Android looks up this public static field by name to unparcel a Schema. createFromParcel
     * hands off to the protected constructor, and newArray builds typed arrays for parcelled
     * arrays.
     */
    public static final Creator<Schema> CREATOR = new Creator<Schema>() {
        @Override
        public Schema createFromParcel(Parcel in) {
            return new Schema(in);
        }

        @Override
        public Schema[] newArray(int size) {
            return new Schema[size];
        }
    };
}
