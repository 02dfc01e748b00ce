/*
 * Colours a search keyword inside text that marks it with <em> tags. The word between the first
 * <em> and the first </em> is taken literally, the tags are stripped, and every place that word
 * occurs gets a foreground colour span. When the text before the match is long it is cut, so the
 * match stays near the start.
 */
package com.android.altano.activity.workbench.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.altano.appresource.view.AYTextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WorkBenchSearchMyKeywordTextView extends AYTextView {
    public WorkBenchSearchMyKeywordTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Writes into tvTest, not into this view. The text must contain <em> followed by </em>.
     * Matching is case-sensitive, and Pattern.quote makes characters such as '.' in the keyword
     * match literally.
     */
    public void highlightKeyword(String  text,TextView tvTest) {
        String strSubstring = text.substring(0, text.indexOf("<em>"));
        // With fewer than 50 characters before the first <em>, the whole text is kept. Otherwise
        // the first 40 characters, "....", and everything from the <em> onward are joined, e.g. a
        // 60-character prefix keeps characters 0 to 39.
        if (strSubstring.length()<50){
                //截取<em> --</em>之间的字符，并创建模式对象
                Pattern pattern = Pattern.compile(Pattern.quote(text.substring(text.indexOf("<em>") + 4, text.indexOf("</em>"))));
                //截取完毕
                Spanned htmlText = Html.fromHtml(String.valueOf(text));
                // 循环把搜索到的关键字变色
                SpannableString spannable = new SpannableString(htmlText.toString().replace("<em>","").replace("</em>",""));
                // Html.fromHtml parses the tags, toString drops their styling, and the replace
                // calls remove any literal tags that are left, so the matcher runs over plain
                // text.
                Matcher matcher = pattern.matcher(spannable.toString());
                // SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at a span's end extend that span.
                while (matcher.find()){
                    //设置前景颜色
                    spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#ff530d")),
                            matcher.start(),matcher.end(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                tvTest.setText(spannable);
        }else{
            String longsubstring = text.substring(0, 40) +"...."+ text.substring(strSubstring.length(),text.length());
            //截取<em> --</em>之间的字符，并创建模式对象
            Pattern pattern = Pattern.compile(Pattern.quote(longsubstring.substring(longsubstring.indexOf("<em>") + 4, longsubstring.indexOf("</em>"))));

            //截取完毕
            Spanned htmlText = Html.fromHtml(String.valueOf(longsubstring));
            // 循环把搜索到的关键字变色
            SpannableString spannable = new SpannableString(htmlText.toString().replace("<em>","").replace("</em>",""));
            Matcher matcher = pattern.matcher(spannable.toString());
            while (matcher.find()){

                //设置前景颜色
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#ff530d")),
                        matcher.start(),matcher.end(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            tvTest.setText(spannable);

        }
    }

}
