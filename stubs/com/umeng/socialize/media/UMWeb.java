// Stand-in for the Umeng social SDK: a link to share.
package com.umeng.socialize.media;

public class UMWeb {
    public final String url;
    public String title;
    public UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
