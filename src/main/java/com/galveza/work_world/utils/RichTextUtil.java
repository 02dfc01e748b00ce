/*
 * Splits post text into typed segments and rebuilds a plain shareable version from them.
 * getMatchList starts with one plain segment and runs matchStr once per pattern. Each pass
 * re-splits only segments still of type -1, so text claimed by an earlier pattern is never matched
 * again. The types are 2 for mentions, 5 for face tokens, 0 for links and -1 for plain text.
 * getShareText then walks the segments in order, dropping faces and rewriting mentions.
 */
package com.galveza.work_world.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RichTextUtil {

    /**
     * Matches a face token: a fixed prefix, exactly three digits, then the closing suffix.
     */
    public static final String FACE_REGEX = "(\\#\\[face/png/f_static_)\\d{3}(.png\\]\\#)";
    public static final String ALT_REGEX = "@\\[(.+?)\\]\\(at:(.+?)\\)";
    public static final String  ALT_REGEX_MESSAGECENTER="@\\[(.+?)\\]\\(at:(.+?)\\)\\(type:(.+?)\\)";
    /**
     * Optional scheme or www, then non-CJK, non-space characters that contain a dot followed by
     * two or three letters. getMatchList applies it case-insensitively.
     */
    public static final String LINK_REGEX = "(http://|ftp://|https://|www){0,1}[^\u4e00-\u9fa5\\s]*?\\.[a-zA-Z]{2,3}[^\u4e00-\u9fa5\\s]*";
    /**
     * 获取分享的内容
     *
     * @return
     */
    public static String getShareText(String string) {
        // Null or empty input is returned unchanged.
        if (TextUtils.isEmpty(string)) {
            return string;
        }
        ArrayList<AltItem> altItems = getMatchList(string);
        StringBuilder sb = new StringBuilder();
        for (int i = 0, size = altItems.size(); i < size; i++) {
            AltItem altItem = altItems.get(i);
            // A mention such as "@[Ann](at:7)" keeps only the text between "@[" and the last "]",
            // giving "@Ann". A space is then inserted at length + 1, right after the "@" just
            // appended.
            if (altItem.type == 2) {
                int length = sb.length();
                String alt = altItem.string;
                int lastIndex = alt.lastIndexOf("]");
                alt = "@" + alt.substring(2, lastIndex);
                sb.append(alt);
                if (!TextUtils.isEmpty(alt)) {
                    sb.insert(length + 1, " ");
                }
            } else if (altItem.type == 5) {
                continue;
            }
            else if (altItem.type == 0) {
                sb.append(altItem.string);
            } else if (altItem.type == -1) {
                sb.append(altItem.string);
            }
        }
        return sb.toString();
    }

    public static ArrayList<AltItem> getMatchList(String string) {
        ArrayList<AltItem> arrayList = new ArrayList<>();
        arrayList.add(new AltItem(string));
        // Order matters here. The mention form with a type section runs before the plain form,
        // which would otherwise claim only its prefix. Faces run before links, because a face
        // token contains ".png" and the link pattern can match that.
        matchStr(arrayList, Pattern.compile(ALT_REGEX_MESSAGECENTER), 2);
        matchStr(arrayList, Pattern.compile(ALT_REGEX), 2);
        matchStr(arrayList, Pattern.compile(FACE_REGEX), 5);
        matchStr(arrayList, Pattern.compile(LINK_REGEX, Pattern.CASE_INSENSITIVE), 0);
        return arrayList;
    }

    public static void matchStr(ArrayList<AltItem> stringArrayList, Pattern
            pattern, int type) {
        if (stringArrayList.isEmpty()) {
            return;
        }
        // Walks backward so that replacing item i with several items does not shift the indices
        // still to be visited.
        for (int i = stringArrayList.size() - 1; i >= 0; i--) {
            AltItem altItem = stringArrayList.get(i);
            if (altItem.type == -1) {
                ArrayList<AltItem> altItems = getMatchList(pattern, altItem.string, type);
                // An empty result means no match, so the segment is kept as it is.
                if (!altItems.isEmpty()) {
                    stringArrayList.remove(i);
                    stringArrayList.addAll(i, altItems);
                }
            }
        }
    }

    /**
     * Cuts str around each match of pattern into plain (-1) and typed segments, in order, and
     * returns an empty list when nothing matches. For example, "ab@[x](at:y)cd" with ALT_REGEX
     * gives "ab", the mention, then "cd".
     */
    private static ArrayList<AltItem> getMatchList(Pattern pattern, String str, int type) {
        // lastIndex holds the index of the last character of the previous match
        int current = 0, lastIndex = 0;
        ArrayList<AltItem> altItems = new ArrayList<>();
        Matcher matcher = pattern.matcher(str);
        while (matcher.find()) {
            String group = matcher.group();
            current = matcher.start();
            if (current == 0) {
                altItems.add(new AltItem(group, type));
                lastIndex = matcher.end();
            } else if (lastIndex == 0) {
                altItems.add(new AltItem(str.substring(lastIndex, current)));
                altItems.add(new AltItem(group, type));
                lastIndex = matcher.end();
            } else if (current == lastIndex + 1) {
                altItems.add(new AltItem(group, type));
                lastIndex = matcher.end();
            } else if (current > lastIndex + 1) {
                altItems.add(new AltItem(str.substring(lastIndex + 1, current)));
                altItems.add(new AltItem(group, type));
                lastIndex = matcher.end();
            } else {
                continue;
            }
            lastIndex--;
        }
        if (!altItems.isEmpty()) {
            // Any text after the final match becomes a last plain segment. In the example, the
            // mention spans indices 2 to 11, so lastIndex ends at 11 and "cd" is taken from index
            // 12.
            if (lastIndex < str.length() - 1) {
                altItems.add(new AltItem(str.substring(lastIndex + 1, str.length())));
            }
        }
        return altItems;
    }

    public static class AltItem {
        public String string;
        /**
         * -1 marks plain text that later patterns may still split.
         */
        public int type = -1;

        public AltItem(String string) {
            this(string, -1);
        }

        public AltItem(String string, int type) {
            this.string = string;
            this.type = type;
        }

    }
}
