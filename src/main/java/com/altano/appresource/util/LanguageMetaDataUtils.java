/*
 * Maps locales to the three language tags the app handles, and supplies the list of choices for
 * the language selection page.
 */
package com.altano.appresource.util;

import f.n.a.e_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Description：多国语言选定元数据
 */
public class LanguageMetaDataUtils {

    public static final String CHINESE_STR = "\u7b80\u4f53\u4e2d\u6587";
    public static final String ENGLISH_STR = "English";
    public static final String JAPANESE_STR = "\u65e5\u672c\u8a9e";

    /**
     * 获取语言的元数据 zh-CN en-US ja-JP 等
     */
    public static String getLocaleTag() {
        // Delegates to getLocaleTag(Locale) with the value returned by e_2.b().
        return getLocaleTag(e_2.b());
    }

    /**
     * 获取所需语言的元数据
     *
     * @param locale Locale
     */
    public static String getLocaleTag(Locale locale) {
        if (locale == null) {
            return "zh-CN";
        }
        // Matching is on the prefix of Locale.toString: zh_TW and zh_CN both give zh-CN, and en_GB
        // gives en-US. Any other locale, such as fr_FR, is returned in its underscore form, not as
        // a hyphenated tag.
        String localeTag = locale.toString();
        if (localeTag.startsWith("zh")) {
            return "zh-CN";
        } else if (localeTag.startsWith("en")) {
            return "en-US";
        } else if (localeTag.startsWith("ja")) {
            return "ja-JP";
        } else {
            return localeTag;
        }
    }

    private static List<String> multiLanguages = new ArrayList<>();

    /**
     * 多国语言选定页面使用的数据源
     *
     * @return List<String> 数据源
     */
    public static List<String> getMultiLanguageData() {
        if (multiLanguages == null) {
            multiLanguages = new ArrayList<>();
        }
        // The list is filled on the first call with the same three values as the constants above.
        // After that the same list object is returned each time, so every caller shares it.
        if (multiLanguages.isEmpty()) {
            multiLanguages.add("\u7b80\u4f53\u4e2d\u6587");
            multiLanguages.add("English");
            multiLanguages.add("\u65e5\u672c\u8a9e");
        }
        return multiLanguages;
    }
}
