/*
 * Holds one workflow record as plain data: identity, creator and handler strings, status and type,
 * several lists of Operate entries, Urge entries, node and step entries, many paired
 * name/value/title strings grouped as columns, board, calendar, portal and group fields, and two
 * string-to-string color maps. Callers read and set it through the getters and setters.
 * writeToParcel flattens every field into a Parcel in one fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package com.altano.coreflow.workflow.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.altano.coreflow.workflow.core.models.Operate;
import com.altano.coreflow.workflow.core.models.Urge;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The parcel format is positional. The order of writes in writeToParcel differs from the order of
 * field declarations, and the Parcel constructor must follow the write order exactly. A field
 * added to one side but not the other shifts every later read onto the wrong value.
 */
public class FlowData implements Parcelable {

    /**
     * Starts as "" only on an object built with the no-arg constructor. The Parcel constructor
     * replaces it with whatever was written, so a null set through setSc_id comes back as null.
     */
    private String sc_id = "";

    private String instance_id;
    private String created_by_id;
    private String created_by_name;
    private String handler_id;
    private String handler_name;
    private String workflow_id;
    private String workflow_title;
    private String status;
    private String type;
    private String created_at;
    /**
     * Written with writeTypedList and rebuilt with Operate.CREATOR, so Operate must stay
     * Parcelable. A null list is written as null and comes back as null, not as an empty list.
     */
    private List<Operate> opration;
    /**
     * Written with writeList, so each NodesEntity goes through Java serialization. After
     * unparceling this is always a non-null ArrayList, because the constructor creates the list
     * before filling it.
     */
    private List<NodesEntity> nodes;
    /**
     * Same parcel handling as nodes: serialized per element, and always a non-null ArrayList after
     * unparceling.
     */
    private List<MyStepsEntity> my_steps;
    private String key_column;
    private String key_column_value;
    private String key_column_title;
    private String list_field;
    private String list_field_value;
    private String list_field_title;
    private String second_column;
    private String second_column_value;
    private String second_column_title;
    private String third_column;
    private String third_column_value;
    private String third_column_title;
    private String board_key_field;
    private String board_key_field_value;
    private String board_match_field;
    private String board_match_field_value;
    private String board_first_field;
    private String board_first_field_value;
    private String calendar_match_field;
    private String calendar_match_field_value;
    private String calendar_first_field;
    private String calendar_first_field_value;
    private String calendar_second_field;
    private String calendar_second_field_value;
    private String calendar_start_date;
    private String calendar_end_date;
    private String calendar_current_date;
    private String subapp_list_value;
    private String image_column_value;
    private List<Operate> access_button;
    private List<Operate> appcard_button;
    private String portal_title_value;
    private String portal_content_value;
    private String group_field;
    private String group_field_value;
    private String real_handler;
    private List<Operate> data_button;
    /**
     * Public, so callers can replace it without setUrge. In the parcel it sits right after
     * workflow_id, ahead of workflow_title.
     */
    public List<Urge> urge;
    /**
     * Parceled as a single byte: 1 for true, 0 for false.
     */
    private boolean checked;
    private String field_color;
    private String font_color;
    /**
     * May be null; writeToParcel then writes it as an empty map. After unparceling
     * it is always a HashMap, so the original entry order is not kept.
     */
    private Map<String,String> file_colormap;
    /**
     * Same rule as file_colormap: a null map is parceled as empty, and it comes back as a
     * HashMap.
     */
    private Map<String,String> font_colormap;

    public String getReal_handler() {
        return real_handler;
    }

    public void setReal_handler(String real_handler) {
        this.real_handler = real_handler;
    }

    public List<Operate> getData_button() {
        return data_button;
    }

    public void setData_button(List<Operate> data_button) {
        this.data_button = data_button;
    }

    public String getKey_column() {
        return key_column;
    }

    public void setKey_column(String key_column) {
        this.key_column = key_column;
    }

    public String getList_field() {
        return list_field;
    }

    public void setList_field(String list_field) {
        this.list_field = list_field;
    }

    public String getField_color() {
        return field_color;
    }

    public void setField_color(String field_color) {
        this.field_color = field_color;
    }

    public String getFont_color() {
        return font_color;
    }

    public void setFont_color(String font_color) {
        this.font_color = font_color;
    }

    /**
     * Returns the stored map itself, so changes the caller makes to it change this object. After
     * unparceling it is a HashMap, and it is never null there.
     */
    public Map<String, String> getFile_colormap() {
        return file_colormap;
    }

    /**
     * Keeps the caller's map reference as is. A null value is allowed and is written to the parcel
     * as an empty map.
     */
    public void setFile_colormap(Map<String, String> file_colormap) {
        this.file_colormap = file_colormap;
    }

    public Map<String, String> getFont_colormap() {
        return font_colormap;
    }

    public void setFont_colormap(Map<String, String> font_colormap) {
        this.font_colormap = font_colormap;
    }

    public String getList_field_value() {
        return list_field_value;
    }

    public void setList_field_value(String list_field_value) {
        this.list_field_value = list_field_value;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getSc_id() {
        return sc_id;
    }

    public void setSc_id(String sc_id) {
        this.sc_id = sc_id;
    }

    public String getInstance_id() {
        return instance_id;
    }

    public void setInstance_id(String instance_id) {
        this.instance_id = instance_id;
    }

    public String getCreated_by_id() {
        return created_by_id;
    }

    public void setCreated_by_id(String created_by_id) {
        this.created_by_id = created_by_id;
    }

    public String getCreated_by_name() {
        return created_by_name;
    }

    public void setCreated_by_name(String created_by_name) {
        this.created_by_name = created_by_name;
    }

    public String getHandler_id() {
        return handler_id;
    }

    public void setHandler_id(String handler_id) {
        this.handler_id = handler_id;
    }

    public String getHandler_name() {
        return handler_name;
    }

    public void setHandler_name(String handler_name) {
        this.handler_name = handler_name;
    }

    public String getKey_column_value() {
        return key_column_value;
    }

    public void setKey_column_value(String key_column_value) {
        this.key_column_value = key_column_value;
    }

    public String getWorkflow_id() {
        return workflow_id;
    }

    public void setWorkflow_id(String workflow_id) {
        this.workflow_id = workflow_id;
    }

    public String getWorkflow_title() {
        return workflow_title;
    }

    public void setWorkflow_title(String workflow_title) {
        this.workflow_title = workflow_title;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public List<Operate> getOpration() {
        return opration;
    }

    public void setOpration(List<Operate> opration) {
        this.opration = opration;
    }

    public List<NodesEntity> getNodes() {
        return nodes;
    }

    public void setNodes(List<NodesEntity> nodes) {
        this.nodes = nodes;
    }

    public List<MyStepsEntity> getMy_steps() {
        return my_steps;
    }

    public void setMy_steps(List<MyStepsEntity> my_steps) {
        this.my_steps = my_steps;
    }

    public String getBoard_match_field() {
        return board_match_field;
    }

    public void setBoard_match_field(String board_match_field) {
        this.board_match_field = board_match_field;
    }

    public String getBoard_first_field() {
        return board_first_field;
    }

    public void setBoard_first_field(String board_first_field) {
        this.board_first_field = board_first_field;
    }

    public String getBoard_match_field_value() {
        return board_match_field_value;
    }

    public void setBoard_match_field_value(String board_match_field_value) {
        this.board_match_field_value = board_match_field_value;
    }

    public String getBoard_first_field_value() {
        return board_first_field_value;
    }

    public void setBoard_first_field_value(String board_first_field_value) {
        this.board_first_field_value = board_first_field_value;
    }

    public String getSubapp_list_value() {
        return subapp_list_value;
    }

    public void setSubapp_list_value(String subapp_list_value) {
        this.subapp_list_value = subapp_list_value;
    }

    public String getImage_column_value() {
        return image_column_value;
    }

    public void setImage_column_value(String image_column_value) {
        this.image_column_value = image_column_value;
    }

    public String getSecond_column() {
        return second_column;
    }

    public void setSecond_column(String second_column) {
        this.second_column = second_column;
    }

    public String getSecond_column_value() {
        return second_column_value;
    }

    public void setSecond_column_value(String second_column_value) {
        this.second_column_value = second_column_value;
    }

    public String getBoard_key_field() {
        return board_key_field;
    }

    public void setBoard_key_field(String board_key_field) {
        this.board_key_field = board_key_field;
    }

    public String getBoard_key_field_value() {
        return board_key_field_value;
    }

    public void setBoard_key_field_value(String board_key_field_value) {
        this.board_key_field_value = board_key_field_value;
    }

    public String getCalendar_match_field() {
        return calendar_match_field;
    }

    public void setCalendar_match_field(String calendar_match_field) {
        this.calendar_match_field = calendar_match_field;
    }

    public String getCalendar_match_field_value() {
        return calendar_match_field_value;
    }

    public void setCalendar_match_field_value(String calendar_match_field_value) {
        this.calendar_match_field_value = calendar_match_field_value;
    }

    public String getCalendar_first_field() {
        return calendar_first_field;
    }

    public void setCalendar_first_field(String calendar_first_field) {
        this.calendar_first_field = calendar_first_field;
    }

    public String getCalendar_first_field_value() {
        return calendar_first_field_value;
    }

    public void setCalendar_first_field_value(String calendar_first_field_value) {
        this.calendar_first_field_value = calendar_first_field_value;
    }

    public String getCalendar_second_field() {
        return calendar_second_field;
    }

    public void setCalendar_second_field(String calendar_second_field) {
        this.calendar_second_field = calendar_second_field;
    }

    public String getCalendar_second_field_value() {
        return calendar_second_field_value;
    }

    public void setCalendar_second_field_value(String calendar_second_field_value) {
        this.calendar_second_field_value = calendar_second_field_value;
    }

    public String getCalendar_start_date() {
        return calendar_start_date;
    }

    public void setCalendar_start_date(String calendar_start_date) {
        this.calendar_start_date = calendar_start_date;
    }

    public String getCalendar_end_date() {
        return calendar_end_date;
    }

    public void setCalendar_end_date(String calendar_end_date) {
        this.calendar_end_date = calendar_end_date;
    }

    public String getCalendar_current_date() {
        return calendar_current_date;
    }

    public void setCalendar_current_date(String calendar_current_date) {
        this.calendar_current_date = calendar_current_date;
    }

    public List<Operate> getAccess_button() {
        return access_button;
    }

    public void setAccess_button(List<Operate> access_button) {
        this.access_button = access_button;
    }

    public List<Operate> getAppcard_button() {
        return appcard_button;
    }

    public void setAppcard_button(List<Operate> appcard_button) {
        this.appcard_button = appcard_button;
    }

    public String getKey_column_title() {
        return key_column_title;
    }

    public void setKey_column_title(String key_column_title) {
        this.key_column_title = key_column_title;
    }

    public String getList_field_title() {
        return list_field_title;
    }

    public void setList_field_title(String list_field_title) {
        this.list_field_title = list_field_title;
    }

    public String getSecond_column_title() {
        return second_column_title;
    }

    public void setSecond_column_title(String second_column_title) {
        this.second_column_title = second_column_title;
    }

    public String getThird_column() {
        return third_column;
    }

    public void setThird_column(String third_column) {
        this.third_column = third_column;
    }

    public String getThird_column_value() {
        return third_column_value;
    }

    public void setThird_column_value(String third_column_value) {
        this.third_column_value = third_column_value;
    }

    public String getThird_column_title() {
        return third_column_title;
    }

    public void setThird_column_title(String third_column_title) {
        this.third_column_title = third_column_title;
    }

    public List<Urge> getUrge() {
        return urge;
    }

    public void setUrge(List<Urge> urge) {
        this.urge = urge;
    }

    public String getGroup_field() {
        return group_field;
    }

    public void setGroup_field(String group_field) {
        this.group_field = group_field;
    }

    public String getGroup_field_value() {
        return group_field_value;
    }

    public void setGroup_field_value(String group_field_value) {
        this.group_field_value = group_field_value;
    }

    public String getPortal_title_value() {
        return portal_title_value;
    }

    public void setPortal_title_value(String portal_title_value) {
        this.portal_title_value = portal_title_value;
    }

    public String getPortal_content_value() {
        return portal_content_value;
    }

    public void setPortal_content_value(String portal_content_value) {
        this.portal_content_value = portal_content_value;
    }

    /**
     * Serializable because FlowData parcels its list with writeList, which falls back to Java
     * serialization for these objects. Any field added here must itself be Serializable.
     */
    public static class MyStepsEntity implements Serializable {

        private String label;
        private String step_id;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getStep_id() {
            return step_id;
        }

        public void setStep_id(String step_id) {
            this.step_id = step_id;
        }
    }

    /**
     * Parceled the same way as MyStepsEntity, through Java serialization inside writeList. New
     * fields must be Serializable for writeList to succeed.
     */
    public static class NodesEntity implements Serializable {

        private String node_key;
        private String node_title;
        private String chaoshi_status;

        public String getNode_key() {
            return node_key;
        }

        public void setNode_key(String node_key) {
            this.node_key = node_key;
        }

        public String getNode_title() {
            return node_title;
        }

        public void setNode_title(String node_title) {
            this.node_title = node_title;
        }

        public String getChaoshi_status() {
            return chaoshi_status;
        }

        public void setChaoshi_status(String chaoshi_status) {
            this.chaoshi_status = chaoshi_status;
        }
    }


    @Override
    public int describeContents() {
        // 0 declares that the parceled contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every write below has a matching read in the same position in the Parcel constructor.
        // Keep both lists in the same order when adding, removing or moving a field.
        dest.writeString(this.sc_id);
        dest.writeString(this.instance_id);
        dest.writeString(this.created_by_id);
        dest.writeString(this.created_by_name);
        dest.writeString(this.handler_id);
        dest.writeString(this.handler_name);
        dest.writeString(this.workflow_id);
        // writeTypedList writes a length, or -1 for a null list, and then each Urge through its
        // own writeToParcel.
        dest.writeTypedList(this.urge);
        dest.writeString(this.workflow_title);
        dest.writeString(this.status);
        dest.writeString(this.type);
        dest.writeString(this.created_at);
        dest.writeTypedList(this.opration);
        // writeList writes each element with its type, so the nested entities are serialized
        // rather than flattened field by field.
        dest.writeList(this.nodes);
        dest.writeList(this.my_steps);
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        dest.writeString(this.field_color);
        dest.writeString(this.font_color);
        // The map is written as a count followed by that many key/value string pairs. For example,
        // {"a":"b","c":"d"} writes 2, "a", "b", "c", "d". A null map writes only 0, which is why
        // it comes back empty instead of null.
        dest.writeInt(this.file_colormap == null ? 0 : this.file_colormap.size());
        if (this.file_colormap != null) {
            // Pairs come out in the map's own iteration order. The reader does not depend on that
            // order, because it puts each pair back by key.
            for (Map.Entry<String, String> entry : this.file_colormap.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        }
        // Same count-then-pairs layout as file_colormap. It must be written after it, since the
        // reader consumes the two maps in this sequence.
        dest.writeInt(this.font_colormap == null ? 0 : this.font_colormap.size());
        if (this.font_colormap != null) {
            for (Map.Entry<String, String> entry : this.font_colormap.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        }
        dest.writeString(this.key_column);
        dest.writeString(this.key_column_value);
        dest.writeString(this.key_column_title);
        dest.writeString(this.list_field);
        dest.writeString(this.list_field_value);
        dest.writeString(this.list_field_title);
        dest.writeString(this.second_column);
        dest.writeString(this.second_column_value);
        dest.writeString(this.second_column_title);
        dest.writeString(this.third_column);
        dest.writeString(this.third_column_value);
        dest.writeString(this.third_column_title);
        dest.writeString(this.board_key_field);
        dest.writeString(this.board_key_field_value);
        dest.writeString(this.board_match_field);
        dest.writeString(this.board_match_field_value);
        dest.writeString(this.board_first_field);
        dest.writeString(this.board_first_field_value);
        dest.writeString(this.calendar_match_field);
        dest.writeString(this.calendar_match_field_value);
        dest.writeString(this.calendar_first_field);
        dest.writeString(this.calendar_first_field_value);
        dest.writeString(this.calendar_second_field);
        dest.writeString(this.calendar_second_field_value);
        dest.writeString(this.calendar_start_date);
        dest.writeString(this.calendar_end_date);
        dest.writeString(this.calendar_current_date);
        dest.writeString(this.subapp_list_value);
        dest.writeString(this.image_column_value);
        // Both button lists go through Operate's Parcelable form, in the same way as opration.
        dest.writeTypedList(this.access_button);
        dest.writeTypedList(this.appcard_button);
        dest.writeString(this.portal_title_value);
        dest.writeString(this.portal_content_value);
        dest.writeString(this.group_field);
        dest.writeString(this.group_field_value);
        dest.writeString(this.real_handler);
        // Last value in the parcel. The constructor reads data_button last as well, so new fields
        // belong after this line on both sides.
        dest.writeTypedList(this.data_button);
    }

    /**
     * Leaves every reference field null except sc_id, which is "", and leaves checked false. Only
     * the parcel path fills the lists and maps.
     */
    public FlowData() {
    }

    /**
     * Protected, so outside this package and its subclasses the only way in is
     * CREATOR.createFromParcel. It must consume exactly what writeToParcel produced.
     */
    protected FlowData(Parcel in) {
        this.sc_id = in.readString();
        this.instance_id = in.readString();
        this.created_by_id = in.readString();
        this.created_by_name = in.readString();
        this.handler_id = in.readString();
        this.handler_name = in.readString();
        this.workflow_id = in.readString();
        // Returns null when a null list was written, and otherwise a new ArrayList built with
        // Urge.CREATOR.
        this.urge = in.createTypedArrayList(Urge.CREATOR);
        this.workflow_title = in.readString();
        this.status = in.readString();
        this.type = in.readString();
        this.created_at = in.readString();
        this.opration = in.createTypedArrayList(Operate.CREATOR);
        // readList fills a list that already exists, so the list is created first. A null list
        // that was written reads back as this empty list.
        this.nodes = new ArrayList<>();
        // The NodesEntity class loader lets Parcel find the nested class while it deserializes.
        in.readList(this.nodes, NodesEntity.class.getClassLoader());
        this.my_steps = new ArrayList<>();
        in.readList(this.my_steps, MyStepsEntity.class.getClassLoader());
        // Any nonzero byte reads as true. writeToParcel only ever writes 0 or 1.
        this.checked = in.readByte() != 0;
        this.field_color = in.readString();
        this.font_color = in.readString();
        // The count written ahead of the pairs controls how many key/value reads happen next. A
        // count of 0 skips the loop and leaves an empty map.
        int file_colormapSize = in.readInt();
        // Pre-sized to the written count. The result is always a new HashMap, whatever Map type
        // was parceled.
        this.file_colormap = new HashMap<>(file_colormapSize);
        for (int i = 0; i < file_colormapSize; i++) {
            // Key is read before value, in the same order as the writer. Reversing these two reads
            // would swap keys and values.
            String key = in.readString();
            String value = in.readString();
            this.file_colormap.put(key, value);
        }
        // Read only after all file_colormap pairs are consumed, because both maps share one
        // positional stream.
        int font_colormapSize = in.readInt();
        this.font_colormap = new HashMap<>(font_colormapSize);
        for (int i = 0; i < font_colormapSize; i++) {
            String key = in.readString();
            String value = in.readString();
            this.font_colormap.put(key, value);
        }
        this.key_column = in.readString();
        this.key_column_value = in.readString();
        this.key_column_title = in.readString();
        this.list_field = in.readString();
        this.list_field_value = in.readString();
        this.list_field_title = in.readString();
        this.second_column = in.readString();
        this.second_column_value = in.readString();
        this.second_column_title = in.readString();
        this.third_column = in.readString();
        this.third_column_value = in.readString();
        this.third_column_title = in.readString();
        this.board_key_field = in.readString();
        this.board_key_field_value = in.readString();
        this.board_match_field = in.readString();
        this.board_match_field_value = in.readString();
        this.board_first_field = in.readString();
        this.board_first_field_value = in.readString();
        this.calendar_match_field = in.readString();
        this.calendar_match_field_value = in.readString();
        this.calendar_first_field = in.readString();
        this.calendar_first_field_value = in.readString();
        this.calendar_second_field = in.readString();
        this.calendar_second_field_value = in.readString();
        this.calendar_start_date = in.readString();
        this.calendar_end_date = in.readString();
        this.calendar_current_date = in.readString();
        this.subapp_list_value = in.readString();
        this.image_column_value = in.readString();
        this.access_button = in.createTypedArrayList(Operate.CREATOR);
        this.appcard_button = in.createTypedArrayList(Operate.CREATOR);
        this.portal_title_value = in.readString();
        this.portal_content_value = in.readString();
        this.group_field = in.readString();
        this.group_field_value = in.readString();
        this.real_handler = in.readString();
        // Final read. It pairs with the final writeTypedList in writeToParcel.
        this.data_button = in.createTypedArrayList(Operate.CREATOR);
    }

    /**
     * Used by Parcel, for example when this object is read back from Intent extras or a Bundle, to
     * rebuild it through the Parcel constructor. newArray gives typed arrays of the requested
     * size, with every slot null.
     */
    public static final Creator<FlowData> CREATOR = new Creator<FlowData>() {
        @Override
        public FlowData createFromParcel(Parcel source) {
            return new FlowData(source);
        }

        @Override
        public FlowData[] newArray(int size) {
            return new FlowData[size];
        }
    };
}
