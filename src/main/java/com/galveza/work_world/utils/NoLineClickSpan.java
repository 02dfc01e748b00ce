/*
 * A clickable span that draws its text without an underline, in grey for the chat-list type and
 * blue for all other types. On a tap it reports its text, id and type to a listener set through
 * setLineClick.
 */
package com.galveza.work_world.utils;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class NoLineClickSpan extends ClickableSpan {


    private String text;

    private int type;
    public static final int LINKTYPE=0;
    public static final int CHATLISTTYPE=1;
    public static final int ORGTYPE=2;
    public static final int EMOJI=5;
    private NoLineClickInterface lineClick;
    private String id;
    public NoLineClickSpan(String text,String id,int type) {
        super();
        this.text=text;
        this.type=type;
        this.id=id;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        int color = 0x4680ff;
        if (type==CHATLISTTYPE) {
            color = 0x808080;
        }else{
            color = 0x4680ff;
        }
        // The int is turned into a "#rrggbb" string and parsed back into an opaque color; for
        // example, 0x4680ff becomes "#4680ff".
        ds.setColor(Color.parseColor("#" + Integer.toHexString(color)));
        ds.setUnderlineText(false); // 去除超链接的下划线
    }

    @Override
    public void onClick(View widget) {
       // Without a listener the click is ignored.
       if (lineClick!=null){
           lineClick.nolineClick(text,id,type);
       }
    }
    public interface NoLineClickInterface{
        public void nolineClick(String text,String id,int type);
    }
    public void setLineClick(NoLineClickInterface lineClick){
        this.lineClick=lineClick;
    }
}
