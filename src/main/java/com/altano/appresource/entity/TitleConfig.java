/*
 * Passes a title-bar description between components as a Parcelable, with LayoutConfig entries
 * nested in the two side lists. writeToParcel writes the title, then left_head, then right_head as
 * typed lists, and the Parcel constructor reads them back in that order through
 * LayoutConfig.CREATOR. Each LayoutConfig writes its type and then its options as a string list.
 * The lists start empty, but a setter can make one null; writeTypedList records that, and
 * createTypedArrayList turns it back into null.
 */
package com.altano.appresource.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A page's title bar: the title and the groups of actions on its left and right. Each group
 * (LayoutConfig) has a type ("single" shows its one action, others a menu) and the action names.
 */
public class TitleConfig implements Parcelable {

    private String title;
    private List<LayoutConfig> left_head = new ArrayList<>();
    private List<LayoutConfig> right_head = new ArrayList<>();

    public TitleConfig() {
    }

    protected TitleConfig(Parcel in) {
        title = in.readString();
        // Left must be read before right, as written; swapping the two reads would put each side's
        // action groups on the other side.
        left_head = in.createTypedArrayList(LayoutConfig.CREATOR);
        right_head = in.createTypedArrayList(LayoutConfig.CREATOR);
    }

    public static final Creator<TitleConfig> CREATOR = new Creator<TitleConfig>() {
        @Override
        public TitleConfig createFromParcel(Parcel in) {
            return new TitleConfig(in);
        }

        @Override
        public TitleConfig[] newArray(int size) {
            return new TitleConfig[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        // Each LayoutConfig is flattened by its own writeToParcel without a class name, so the
        // reader has to use LayoutConfig.CREATOR rather than a generic readParcelable.
        dest.writeTypedList(left_head);
        dest.writeTypedList(right_head);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<LayoutConfig> getLeft_head() {
        return left_head;
    }

    public void setLeft_head(List<LayoutConfig> left_head) {
        this.left_head = left_head;
    }

    public List<LayoutConfig> getRight_head() {
        return right_head;
    }

    public void setRight_head(List<LayoutConfig> right_head) {
        this.right_head = right_head;
    }

    public static class LayoutConfig implements Parcelable {

        private String type;
        /**
         * Starts empty; after unparcelling it is whatever createStringArrayList returned, so a
         * null list that was written comes back as null, while the option names keep their order.
         */
        private List<String> options = new ArrayList<>();

        public LayoutConfig() {
        }

        protected LayoutConfig(Parcel in) {
            type = in.readString();
            options = in.createStringArrayList();
        }

        public static final Creator<LayoutConfig> CREATOR = new Creator<LayoutConfig>() {
            @Override
            public LayoutConfig createFromParcel(Parcel in) {
                return new LayoutConfig(in);
            }

            @Override
            public LayoutConfig[] newArray(int size) {
                return new LayoutConfig[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(type);
            dest.writeStringList(options);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<String> getOptions() {
            return options;
        }

        public void setOptions(List<String> options) {
            this.options = options;
        }
    }
}
