/*
 * A Node subtype that adds no parcel data of its own: it reuses Node's Parcel constructor and
 * writeToParcel. It overrides serialize to validate only the displayed fields.
 */
package com.altano.coreflow.info.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.models.Node;

public class InfoNode extends Node implements Parcelable {


    public InfoNode() {
    }

    protected InfoNode(Parcel in) {
        // Reads exactly what super.writeToParcel wrote, since this class writes nothing extra.
        super(in);
    }

    /**
     * This CREATOR makes unparcelling yield an InfoNode rather than a plain Node.
     */
    public static final Creator<InfoNode> CREATOR = new Creator<InfoNode>() {
        @Override
        public InfoNode createFromParcel(Parcel in) {
            return new InfoNode(in);
        }

        @Override
        public InfoNode[] newArray(int size) {
            return new InfoNode[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }


    /**
     * 校验当前显示的字段，遇到未通过的字段时记录其错误信息并返回 -2，全部通过返回 0
     */
    @Override
    public int serialize() {
        // Checks fields in list order, so the first displayed field that fails sets the error.
        // Hidden fields are skipped even when isCheck is false. An empty list returns 0.
        for (Field field : fields) {
            if(field.isDisplay){
                if(!field.isCheck){
                    // nodeError is written only on failure. On success it keeps its previous
                    // value.
                    nodeError = field.errorMessage;
                    return -2;
                }
            }
        }
        return 0;
    }

}
