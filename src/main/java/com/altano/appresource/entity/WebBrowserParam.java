/*
 * Parcelable holder for the two strings the browser screen needs. url is written first and
 * urlTitle second, and CREATOR rebuilds the object through the Parcel constructor, which reads
 * them in that same order.
 */
package com.altano.appresource.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the web browser screen opens: the url and the title shown over it.
 */
public class WebBrowserParam implements Parcelable {

    private String url;
    private String urlTitle;

    public WebBrowserParam() {
    }

    /**
     * Must read in the order writeToParcel writes; swapping these two reads would load the title
     * as the address and show the address as the title. A null string comes back null.
     */
    protected WebBrowserParam(Parcel in) {
        url = in.readString();
        urlTitle = in.readString();
    }

    public static final Creator<WebBrowserParam> CREATOR = new Creator<WebBrowserParam>() {
        @Override
        public WebBrowserParam createFromParcel(Parcel in) {
            return new WebBrowserParam(in);
        }

        @Override
        public WebBrowserParam[] newArray(int size) {
            return new WebBrowserParam[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(urlTitle);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlTitle() {
        return urlTitle;
    }

    public void setUrlTitle(String urlTitle) {
        this.urlTitle = urlTitle;
    }

}
