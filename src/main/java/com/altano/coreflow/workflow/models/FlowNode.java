/*
 * Specializes Node by overriding serialize as a validation pass. It returns -2 when a displayed
 * field fails its check and saves that field's message in nodeError. It returns -1 when there are
 * no next-node users. Otherwise it returns the result of serializing each NextNodeUser in turn.
 * All parcel state comes from Node.
 */
package com.altano.coreflow.workflow.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.models.NextNodeUser;
import com.altano.coreflow.workflow.core.models.Node;

public class FlowNode extends Node {

    @Override
    public int serialize() {
        int error = 0;

        for (Field field : fields) {

            if (field.isDisplay) {

                if (!field.isCheck) {

                    error = -2;
                    // The message kept is that of the first failing displayed field. The break
                    // stops later fields from overwriting it.
                    nodeError = field.errorMessage;
                    break;
                }
            }
        }

        if (error == -2) {

            return error;
        }

        // Checked only after the fields pass, so a field failure (-2) takes priority over an empty
        // user list (-1).
        if (node_next_user == null || node_next_user.size() == 0) {

            return -1;
        }

        // Result of the last serialized user, stopping at the first -1
        for (NextNodeUser nextNodeUser : node_next_user) {

            error = nextNodeUser.serialize();
            if (error == -1) {

                break;
            }
        }

        return error;
    }

    /**
     * Delegates all reading to Node's Parcel constructor. FlowNode adds no state of its own to the
     * parcel.
     */
    protected FlowNode(Parcel source) {

        super(source);
    }

    public static final Parcelable.Creator<FlowNode> CREATOR = new Parcelable.Creator<FlowNode>() {
        @Override
        public FlowNode createFromParcel(Parcel source) {
            return new FlowNode(source);
        }

        @Override
        public FlowNode[] newArray(int size) {
            return new FlowNode[size];
        }
    };

    public FlowNode() {

    }

    @Override
    public int describeContents() {
        return 0;
    }
}
