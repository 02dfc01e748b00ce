/*
 * Holds a type byte, a text content and an optional byte payload, and carries them across a
 * Parcel. The constructor and setData copy the given array, so later changes to the caller's array
 * do not reach the bean. The parcel order is type, length, content, then bytes. The Parcel
 * constructor reads back in that same order.
 */
package com.altano.printlib.trans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 透传数据结构
 */
public class TransBean implements Parcelable {
	private byte type = 0;
	private byte[] data = null;
	private String content = "";
	/**
	 * Set to data.length whenever data is assigned. The parcel format depends on it to tell
	 * whether any bytes follow the content.
	 */
	private int dataLength = 0;

	public TransBean() {
		type = 0;
		data = null;
		content = "";
		dataLength = 0;
	}

	public TransBean(byte type, String content, byte[] data) {
		this.type = type;
		this.content = content;
		if (data != null) {
			dataLength = data.length;
			this.data = new byte[dataLength];
			System.arraycopy(data, 0, this.data, 0, dataLength);
		}
	}

	public TransBean(Parcel source) {
		type = source.readByte();
		dataLength = source.readInt();
		content = source.readString();
		// A length of zero leaves data null, so an empty array sent through a parcel arrives as
		// null.
		if (dataLength > 0) {
			data = new byte[dataLength];
			source.readByteArray(data);
		}
	}

	public byte getType() {
		return type;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		if (data != null) {
			dataLength = data.length;
			this.data = new byte[dataLength];
			System.arraycopy(data, 0, this.data, 0, dataLength);
		}
	}

	public static Creator<TransBean> CREATOR = new Creator<TransBean>() {
		@Override
		public TransBean createFromParcel(Parcel source) {
			return new TransBean(source);
		}

		@Override
		public TransBean[] newArray(int size) {
			return new TransBean[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte(type);
		dest.writeInt(dataLength);
		dest.writeString(content);
		// The length is always written, but the bytes are written only when data is non-empty.
		if (data != null && dataLength > 0) {
			dest.writeByteArray(data);
		}
	}
}
