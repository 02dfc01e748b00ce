/*
 * Carries one urge record in public fields and moves it through a Parcel so it can travel between
 * components. The protected constructor reads the five strings in the order writeToParcel writes
 * them, and CREATOR rebuilds instances from that Parcel.
 */
package com.altano.coreflow.workflow.core.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An urge sent on a workflow instance: who sent it, when, and the message.
 */
public class Urge implements Parcelable {
    /**
     * These fields are public, so id and sender, which have getters but no setters, can still be
     * assigned directly.
     */
    public String id;
    public String msg;
    public String sender;
    public String sender_name;
    public String send_time;

    public Urge() {
    }

    /**
     * The order must match writeToParcel; a mismatch silently shifts values between fields.
     */
    protected Urge(Parcel in) {
        id = in.readString();
        msg = in.readString();
        sender = in.readString();
        sender_name = in.readString();
        send_time = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSender() {
        return sender;
    }

    public String getSender_name() {
        return sender_name;
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(msg);
        dest.writeString(sender);
        dest.writeString(sender_name);
        dest.writeString(send_time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Urge> CREATOR = new Creator<Urge>() {
        @Override
        public Urge createFromParcel(Parcel in) {
            return new Urge(in);
        }

        @Override
        public Urge[] newArray(int size) {
            return new Urge[size];
        }
    };
}
