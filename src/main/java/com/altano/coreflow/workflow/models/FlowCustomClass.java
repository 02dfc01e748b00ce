package com.altano.coreflow.workflow.models;

import java.io.Serializable;

/**
 * Small value classes shared by the form fields: a choice (Option: shown title, stored value)
 * and the name/value pairs sent to the server when it resolves next-node handlers.
 */
public class FlowCustomClass {

    public static class Option implements Serializable {
        public String title;
        public String value;
        public boolean isChecked;

        public Option() {
        }

        public Option(String title, String value) {
            this.title = title;
            this.value = value;
        }

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof Option)) {
                return false;
            }
            Option other = (Option) obj;
            return value == null ? other.value == null : value.equals(other.value);
        }

        @Override
        public int hashCode() {
            return value == null ? 0 : value.hashCode();
        }
    }

    public static class NextNodeTemp implements Serializable {
        public String name;
        public String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
