/*
 * Splits rich text into a list of AltItem pieces, each tagged as a mention, a face image, a link
 * or plain text, and can flatten that list back into plain share text. Splitting starts with the
 * whole string as one plain item and applies one regex per pass. Each pass splits only the items
 * still marked plain, so text claimed by an earlier pass is never matched again. getShareText
 * works from the list that getMatchList builds.
 */
package com.galveza.messagecenter.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 富文本格式
 * @介绍 @[姓名](at:ID)(type:类型)
 *       @[姓名](at:ID)
 *          #[face/png/f_static_000.png]#
 *             文字超链接
 */

public class RichTextUtil {
    /**
     * A mention with a type suffix. It is tried before ALT_REGEX, which would otherwise match only
     * the @[name](at:ID) head and leave (type:...) behind as plain text.
     */
    public static final String ALT_REGEX_MESSAGECENTER = "@\\[(.+?)\\]\\(at:(.+?)\\)\\(type:(.+?)\\)";
    public static final String ALT_REGEX = "@\\[(.+?)\\]\\(at:(.+?)\\)";
    /**
     * A face marker carrying a three-digit number.
     */
    public static final String FACE_REGEX = "(\\#\\[face/png/f_static_)\\d{3}(.png\\]\\#)";
    /**
     * A link is an optional scheme or www, then a run of characters that are neither CJK
     * ideographs nor whitespace, a dot and two or three letters, then more such characters.
     * getMatchList compiles this pattern case-insensitively.
     */
    public static final String LINK_REGEX = "(http://|ftp://|https://|www){0,1}[^\u4e00-\u9fa5\\s]*?\\.[a-zA-Z]{2,3}[^\u4e00-\u9fa5\\s]*";

    /**
     * 将富文本转换为分享用的纯文本，@人 保留为 "@ 姓名"，表情被去掉
     */
    public static String getShareText(String shareText) {
        // Null or empty input is returned unchanged.
        if (TextUtils.isEmpty(shareText)) {
            return shareText;
        }
        ArrayList<AltItem> tempList = getMatchList(shareText);
        StringBuilder stringBuilder = new StringBuilder();
        int tempSize = tempList.size();
        for (int i = 0; i < tempSize; i++) {
            AltItem item = tempList.get(i);
            // For a mention, the name lies between the leading "@[" and the last "]". For example,
            // "@[Al](at:7)" gives "@Al", and the space inserted after the @ makes it "@ Al".
            if (item.type == NoLineClickSpan.ORGTYPE){
                int size = stringBuilder.length();
                int nameEnd = item.string.lastIndexOf("]");
                String sub = "@" + item.string.substring(2, nameEnd);
                stringBuilder.append(sub);
                if (!TextUtils.isEmpty(sub)) {
                    stringBuilder.insert(size + 1, " ");
                }
            } else if (item.type == NoLineClickSpan.EMOJI) {
                // 表情不输出
            } else if (item.type == NoLineClickSpan.LINKTYPE){
                // Links are copied as written, and plain text is copied the same way below.
                stringBuilder.append(item.string);
            }else if (item.type == -1){
                stringBuilder.append(item.string);
            }
        }
        return stringBuilder.toString();
    }

    public static ArrayList<AltItem> getMatchList(String text){
        ArrayList<AltItem> tempList = new ArrayList<>();
        // The list starts as one plain item holding the whole text, and each pass below may
        // replace plain items with their split pieces.
        AltItem item = new AltItem(text);
        tempList.add(item);
        matchStr(tempList, Pattern.compile(ALT_REGEX_MESSAGECENTER), NoLineClickSpan.ORGTYPE);
        matchStr(tempList, Pattern.compile(ALT_REGEX), NoLineClickSpan.ORGTYPE);
        matchStr(tempList, Pattern.compile(FACE_REGEX), NoLineClickSpan.EMOJI);
        matchStr(tempList, Pattern.compile(LINK_REGEX, Pattern.CASE_INSENSITIVE), NoLineClickSpan.LINKTYPE);
        return tempList;
    }

    /**
     * 匹配字符串
     */
    public static void matchStr(ArrayList<AltItem> alt, Pattern regex, int type) {
        if (!alt.isEmpty()) {
            // Walks backwards so that replacing item i with several pieces leaves the indices of
            // the items still to be visited unchanged.
            for (int i = alt.size() - 1; i >= 0; i--) {
                AltItem item = alt.get(i);
                if (item.type == -1) {
                    ArrayList<AltItem> list = getMatchList(regex, item.string, type);
                    // An empty list means the pattern did not match, so the plain item stays as it
                    // is.
                    if (!list.isEmpty()) {
                        alt.remove(i);
                        alt.addAll(i, list);
                    }
                }
            }
        }
    }

    /**
     * Splits one string around every match of the pattern and keeps the gaps as plain items. index
     * holds the last character of the previous match, end()-1, and 0 is read as no match yet.
     * Example with ALT_REGEX on "hi @[Al](at:7) ok" (17 characters): the match starts at 3 while
     * index is 0, so "hi " is added, then the mention, and index becomes 13. Since 13 < 16, the
     * tail " ok" is then taken from position 14.
     */
    private static ArrayList<AltItem> getMatchList(Pattern pattern, String string, int type) {
        ArrayList<AltItem> altItemList = new ArrayList<>();
        Matcher matcher = pattern.matcher(string);
        int index = 0;
        while (matcher.find()) {
            String matchMentionName = matcher.group();
            int start = matcher.start();
            if (start == 0) {
                altItemList.add(new AltItem(matchMentionName, type));
                index = matcher.end() - 1;
            } else {
                if (index == 0) {
                    String normal = string.substring(index, start);
                    altItemList.add(new AltItem(normal));
                    altItemList.add(new AltItem(matchMentionName, type));
                    index = matcher.end() - 1;
                } else {
                    // A match that starts right after the previous one leaves no gap, so no plain
                    // item is added.
                    if (start == index + 1) {
                        altItemList.add(new AltItem(matchMentionName, type));
                        index = matcher.end() - 1;
                    } else if (start > index + 1) {
                        String normal = string.substring(index + 1, start);
                        altItemList.add(new AltItem(normal));
                        altItemList.add(new AltItem(matchMentionName, type));
                        index = matcher.end() - 1;
                    }
                }
            }

        }
        // Trailing text after the last match is added only if something matched. With no match,
        // the empty list tells matchStr to keep the original item.
        if (!altItemList.isEmpty() && index < string.length() - 1) {
            String endNormal = string.substring(index + 1, string.length());
            altItemList.add(new AltItem(endNormal));
        }
        return altItemList;
    }

    public static class AltItem {
        public String string;
        /**
         * -1 marks plain text that later passes may still split.
         */
        public int type = -1;

        public AltItem(String str, int type) {
            string = str;
            this.type = type;
        }

        public AltItem(String str) {
            this(str, -1);
        }
    }
}
