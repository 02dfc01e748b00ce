/*
 * Holds one form field for a workflow screen: its table identity, its Value and Schema, rule
 * results such as isCheck, isDisplay, isReset and errorMessage, and optional style and attachment
 * data. It implements Parcelable so it can travel inside an Android Parcel, and writeToParcel and
 * the Parcel constructor keep one fixed field order between them. As an IWorkProvider it sorts
 * itself into a WORKTYPE from the schema's type string, and keeps ICall callbacks keyed by the
 * schema id. Because of that key, schema must be set before register or getCall is used.
 */
package com.altano.coreflow.workflow.core.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.altano.appresource.entity.core.ICall;
import com.altano.coreflow.entity.AttachSupportModel;
import com.altano.coreflow.workflow.core.provider.IWorkProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Field implements Parcelable, IWorkProvider {

    /**
     * 表ID
     */
    public String table_id = "";
    /**
     * 表名称
     */
    public String table_title = "";
    /**
     * 表类型：main 主表  dveiti 明细表
     */
    public String table_type = "";
    /**
     * 数据
     */
    public Value value;

    /**
     * 绑定当前数据的父Schema,比如传入的是 createUser 数据，从datas.json.value中解析Schema,获取到的createUser的Schema
     * 默认不能为空的，一旦为空说明有地方出现并没有给其字段的Schema赋值
     */
    public Schema schema;

    /**
     * 标志是否有关联下一步字段
     */
    public boolean isNeedSendRelationRequest = false;

    /**
     * rankMode, style, labelFieldId, isWrite, calls and formTitle-independent state like these are
     * not written by writeToParcel, so a parcelled copy gets their defaults.
     */
    private int rankMode;
    /**
     * 是否显示放大镜
     */
    public boolean showMagnifier = false;
    /**
     * 字段是否可写
     */
    private boolean isWrite = true;

    /**
     * Unlike the other private fields, formTitle is parcelled: it is written after showMagnifier
     * and read back in the same slot.
     */
    private String formTitle;

    @JSONField(serialize = false)
    public boolean isNextStepRelation = false;
    @JSONField(serialize = false)
    public List<String> display = new ArrayList<>();
    @JSONField(serialize = false)
    public List<String> required = new ArrayList<>();

    private String labelFieldId;

    /**
     * Starts at 2 and is written to the Parcel as an int right after isNeedSendRelationRequest.
     */
    public int status = 2;

    /**
     * Tip： 未调用required或则display时，isCheck，isDisplay默认为true
     */

    /**
     * 通过规则后，认为没有为空
     */
    @JSONField(serialize = false)
    public boolean isCheck = true;

    /**
     * 通过规则后，认为显示子组件
     */
    @JSONField(serialize = false)
    public boolean isDisplay = true;
    /**
     * 通过规则后，错误提示消息
     */
    @JSONField(serialize = false)
    public String errorMessage = "";
    /**
     * 通过规则后，字段的值是否重置
     */
    @JSONField(serialize = false)
    public boolean isReset = false;

    /**
     * 主要针对附件字段
     */
    private Map<String, ICall> calls = new HashMap<>();


    /**
     * Starts at -1 until setBindIndex assigns an index; it is parcelled, so -1 is kept in a copy
     * as well.
     */
    private int bindIndex = -1;

    private StyleBean style;

    private AttachSupportModel attachSupportModel;

    public String getLabelFieldId() {
        return labelFieldId;
    }

    public void setLabelFieldId(String labelFieldId) {
        this.labelFieldId = labelFieldId;
    }

    public StyleBean getStyle() {
        return style;
    }

    public void setStyle(StyleBean style) {
        this.style = style;
    }

    public int getRankMode() {
        return rankMode;
    }

    public void setRankMode(int rankMode) {
        this.rankMode = rankMode;
    }

    /**
     * Holds three style strings exactly as given, with no parsing or checking, and parcels them on
     * its own.
     */
    public static class StyleBean implements Parcelable {
        /**
         * fontFamily : 'MicrosoftYaHei'
         * color : '#33AF60'
         * fontSize : '6px'
         */

        private String fontFamily;
        private String color;
        private String fontSize;

        public String getFontFamily() {
            return fontFamily;
        }

        public void setFontFamily(String fontFamily) {
            this.fontFamily = fontFamily;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getFontSize() {
            return fontSize;
        }

        public void setFontSize(String fontSize) {
            this.fontSize = fontSize;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes fontFamily, color and fontSize in that order, which StyleBean(Parcel) must read
         * back in the same order; swapping one side would put the color text into fontFamily.
         */
        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(this.fontFamily);
            parcel.writeString(this.color);
            parcel.writeString(this.fontSize);

        }

        public StyleBean() {
        }

        protected StyleBean(Parcel in) {
            this.fontFamily = in.readString();
            this.color = in.readString();
            this.fontSize = in.readString();

        }

        /**
         * Android's Parcelable machinery looks up this public static CREATOR by name to rebuild a
         * StyleBean.
         */
        public static final Parcelable.Creator<StyleBean> CREATOR = new Parcelable.Creator<StyleBean>() {
            @Override
            public StyleBean createFromParcel(Parcel source) {
                return new StyleBean(source);
            }

            @Override
            public StyleBean[] newArray(int size) {
                return new StyleBean[size];
            }
        };
    }


    /**
     * Leaves value and schema null. Until a schema is assigned, register and getCall cannot run,
     * and getWorkProviderType can only return STRING.
     */
    public Field() {
    }

    public String getFormTitle() {
        return formTitle;
    }

    public void setFormTitle(String formTitle) {
        this.formTitle = formTitle;
    }

    public String getTable_id() {
        return table_id;
    }

    public void setTable_id(String table_id) {
        this.table_id = table_id;
    }

    public String getTable_title() {
        return table_title;
    }

    public void setTable_title(String table_title) {
        this.table_title = table_title;
    }

    public String getTable_type() {
        return table_type;
    }

    public void setTable_type(String table_type) {
        this.table_type = table_type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes eighteen values in a fixed order that Field(Parcel) reads back one for one. A new
     * parcelled field must go at the same position in both methods, or every later read picks up
     * the wrong bytes. Value, Schema and AttachSupportModel go through writeParcelable, which
     * records the class name and also accepts null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.table_id);
        dest.writeString(this.table_title);
        dest.writeString(this.table_type);
        dest.writeParcelable(this.value, flags);
        dest.writeParcelable(this.schema, flags);
        // Each boolean is written as a single byte, 1 for true and 0 for false; the reader treats
        // any nonzero byte as true.
        dest.writeByte(this.isNextStepRelation ? (byte) 1 : (byte) 0);
        // writeStringList writes a count and then each string. A null list is written as -1 and
        // comes back as null from createStringArrayList, not as the empty default list.
        dest.writeStringList(this.display);
        dest.writeStringList(this.required);
        dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDisplay ? (byte) 1 : (byte) 0);
        dest.writeString(this.errorMessage);
        dest.writeByte(this.isReset ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isNeedSendRelationRequest ? (byte) 1 : (byte) 0);
        dest.writeInt(this.status);
        dest.writeByte(this.showMagnifier ? (byte) 1 : (byte) 0);
        dest.writeString(this.formTitle);
        dest.writeInt(this.bindIndex);
        dest.writeParcelable(this.attachSupportModel, flags);
    }

    protected Field(Parcel in) {
        this.table_id = in.readString();
        this.table_title = in.readString();
        this.table_type = in.readString();
        // Each nested object is read with its own class's loader so that Parcel can build it from
        // the recorded class name.
        this.value = in.readParcelable(Value.class.getClassLoader());
        this.schema = in.readParcelable(Schema.class.getClassLoader());
        this.isNextStepRelation = in.readByte() != 0;
        this.display = in.createStringArrayList();
        this.required = in.createStringArrayList();
        this.isCheck = in.readByte() != 0;
        this.isDisplay = in.readByte() != 0;
        this.errorMessage = in.readString();
        this.isReset = in.readByte() != 0;
        this.isNeedSendRelationRequest = in.readByte() != 0;
        this.status = in.readInt();
        this.showMagnifier = in.readByte() != 0;
        this.formTitle = in.readString();
        this.bindIndex = in.readInt();
        this.attachSupportModel = in.readParcelable(AttachSupportModel.class.getClassLoader());
    }

    /**
     * Used by Parcel.readParcelable and the Parcelable machinery to rebuild a Field through the
     * protected Parcel constructor.
     */
    public static final Creator<Field> CREATOR = new Creator<Field>() {
        @Override
        public Field createFromParcel(Parcel source) {
            return new Field(source);
        }

        @Override
        public Field[] newArray(int size) {
            return new Field[size];
        }
    };

    public Schema getSchema() {
        return schema;
    }

    public void setSchema(Schema schema) {
        this.schema = schema;
    }

    public Value getValue() {
        return value;
    }

    public void setValue(Value value) {
        this.value = value;
    }

    public int getBindIndex() {
        return bindIndex;
    }

    public void setBindIndex(int bindIndex) {
        this.bindIndex = bindIndex;
    }

    public AttachSupportModel getAttachSupportModel() {
        return attachSupportModel;
    }

    public void setAttachSupportModel(AttachSupportModel attachSupportModel) {
        this.attachSupportModel = attachSupportModel;
    }

    /**
     * Stores the callback under this field's schema id and replaces any earlier callback for that
     * id. Schema must be non-null here because its id is read directly.
     */
    @Override
    public void register(ICall iCall) {
        calls.put(getSchema().getId(), iCall);
    }

    /**
     * Looks up by schema id only and does not consult clazz. It returns null when nothing is
     * registered for that id. Because the cast is unchecked, a callback of another ICall type
     * fails with ClassCastException only where the caller uses the result as T.
     */
    @Override
    public <T extends ICall> T getCall(Class<T> clazz) {
        return (T) calls.get(getSchema().getId());
    }

    /**
     * Compares the schema type top to bottom with exact, case-sensitive equals and returns the
     * first match; for example, "attach" gives ATTACH and "label" gives LABEL. A null schema, a
     * null or empty type, or any type not listed, such as "Attach" or "system", falls back to
     * STRING.
     */
    @Override
    public WORKTYPE getWorkProviderType() {
        Schema schema = getSchema();
        if (schema != null && !TextUtils.isEmpty(schema.getType())) {
            if (schema.getType().equals("String")) {
                return WORKTYPE.STRING;
            } else if (schema.getType().equals(FieldType.TYPE_NUMBER)) {
                return WORKTYPE.NUMBER;
            } else if (schema.getType().equals(FieldType.TYPE_IDENTIFIER)) {
                return WORKTYPE.IDENTIFIER;
            } else if (schema.getType().equals(FieldType.TYPE_TEXT)) {
                return WORKTYPE.TEXT;
            } else if (schema.getType().equals(FieldType.TYPE_ZONE)) {
                return WORKTYPE.ZONE;
            } else if (schema.getType().equals(FieldType.TYPE_RADIO)) {
                return WORKTYPE.RADIO;
            } else if (schema.getType().equals(FieldType.TYPE_MULTIPLE)) {
                return WORKTYPE.MULTIPLE;
            } else if (schema.getType().equals(FieldType.TYPE_ATTACHMENT)) {
                return WORKTYPE.ATTACH;
            } else if (schema.getType().equals(FieldType.TYPE_DATETIME)) {
                return WORKTYPE.DATETIME;
            } else if (schema.getType().equals(FieldType.TYPE_ORG)) {
                return WORKTYPE.ORG;
            } else if (schema.getType().equals(FieldType.TYPE_LOC)) {
                return WORKTYPE.LOC;
            } else if (schema.getType().equals(FieldType.TYPE_USERINFO)) {
                return WORKTYPE.USERINFO;
            } else if (schema.getType().equals("label")) {
                return WORKTYPE.LABEL;
            }
            return WORKTYPE.STRING;
        }
        return WORKTYPE.STRING;
    }

}
