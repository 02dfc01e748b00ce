package com.altano.appresource.util.span;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link in an input (a shared link or an @mention): drawn as a link and deleted as a whole. It
 * keeps the text it stands for, an id and its kind.
 */
public class LinkSpan extends ClickableSpan {

    public final String text;
    public final String id;
    public final int type;
    /** How many characters the span covers. */
    public final int length;

    public LinkSpan(String text, String id, int type) {
        this.text = text;
        this.id = id;
        this.type = type;
        this.length = text == null ? 0 : text.length();
    }

    @Override
    public void onClick(View widget) {
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#4680FF"));
        ds.setUnderlineText(false);
    }
}
