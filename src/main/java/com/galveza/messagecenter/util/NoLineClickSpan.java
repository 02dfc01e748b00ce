/*
 * A clickable text span drawn without an underline that stores its text, an id and a link type. On
 * click it forwards all three to the listener set by setLineClick.
 */
package com.galveza.messagecenter.util;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class NoLineClickSpan extends ClickableSpan {
    private String text;
    private int type;
    private String id;
    /**
     * Type codes shared with RichTextUtil, which tags matched pieces of text with ORGTYPE, EMOJI
     * or LINKTYPE.
     */
    public static final int LINKTYPE = 0;//网址
    public static final int CHATLISTTYPE = 1;//群聊
    public static final int ORGTYPE = 2;//组织架构
    public static final int EMOJI = 5;//emoji

    public NoLineClickSpan(String text,String id, int type) {
        super();
        this.text = text;
        this.type = type;
        this.id = id;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
            // Group-chat spans (CHATLISTTYPE) are grey; all other types use the link colour.
            ds.setColor(Color.parseColor(type == CHATLISTTYPE ? "#808080" : "#4680ff"));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        // Clicks are ignored until a listener is set, and the stored id is passed as the
        // msgOwnerId argument.
        if (lineClick != null) {
            lineClick.nolineClick(text, this.id,type);
        }
    }

    public void setLineClick(NoLineClickInterface lineClick) {
        this.lineClick = lineClick;
    }

    private NoLineClickInterface lineClick;

    public interface NoLineClickInterface {
        void nolineClick(String text,String msgOwnerId, int type);
    }
}
