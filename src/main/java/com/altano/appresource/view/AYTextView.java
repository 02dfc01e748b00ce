package com.altano.appresource.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A TextView for user text: links in the text (setmText) are drawn as links and a click on one goes
 * to the listener (setAvi) as ayUrlClick(link, link, TYPE_URL). A mention written
 * "@[name](at:id)(type:kind)" is shown as "@name" and a click on it goes as
 * ayUrlClick("@name", "id(kind)", TYPE_MENTION). Subclasses add copy menus.
 */
public class AYTextView extends AppCompatTextView {

    /** The type ayUrlClick gets for a web link. */
    public static final int TYPE_URL = 0;
    /** The type ayUrlClick gets for a mentioned member, department or role. */
    public static final int TYPE_MENTION = 2;

    private static final Pattern MENTION = Pattern.compile("@\\[(.+?)\\]\\(at:(.+?)\\)\\(type:(.+?)\\)");

    private AYTextViewInterface avi;

    public interface AYTextViewInterface {
        void ayUrlClick(String key, String value, int type);
    }

    /** The same callback under the name the work-circle adapters use. */
    public interface UrlClickListener extends AYTextViewInterface {
    }

    public AYTextView(Context context) {
        super(context);
    }

    public AYTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AYTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAvi(AYTextViewInterface avi) {
        this.avi = avi;
    }

    /** Clears state a subclass keeps between uses (list rows). */
    public void reset() {
    }

    /**
     * The text with its mentions and links clickable.
     */
    public SpannableString getSpannableString(String text) {
        String source = text == null ? "" : text;
        SpannableStringBuilder shown = new SpannableStringBuilder();
        Matcher mention = MENTION.matcher(source);
        int last = 0;
        while (mention.find()) {
            shown.append(source, last, mention.start());
            String name = "@" + mention.group(1);
            shown.append(name);
            setClick(shown, shown.length() - name.length(), name, mention.group(2) + "(" + mention.group(3) + ")", TYPE_MENTION);
            last = mention.end();
        }
        shown.append(source, last, source.length());
        SpannableString spannable = new SpannableString(shown);
        Matcher matcher = Patterns.WEB_URL.matcher(spannable);
        while (matcher.find()) {
            setClick(spannable, matcher.start(), matcher.group(), matcher.group(), TYPE_URL);
        }
        return spannable;
    }

    private void setClick(Spannable text, int start, final String key, final String value, final int type) {
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (avi != null) {
                    avi.ayUrlClick(key, value, type);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#4680FF"));
                ds.setUnderlineText(false);
            }
        }, start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** The text with its links clickable, to append to. */
    public SpannableStringBuilder buildSpannable(String text) {
        return new SpannableStringBuilder(getSpannableString(text));
    }

    public void setmText(String text) {
        setText(getSpannableString(text));
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The text as shown: markup (as in notices) turned into styled text; null stays null.
     */
    public CharSequence toDisplayText(String text) {
        if (text == null) {
            return null;
        }
        if (text.contains("<") && text.contains(">")) {
            return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        }
        return text;
    }
}
