package com.altano.appresource.util;

import com.altano.appresource.entity.TitleConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Title bars for the module pages: back on the left, and for the IoT pages search on the right.
 */
public class TitleUtil {

    /** The title bar the app configures for the page name (see TitleConfigUtil). */
    public static TitleConfig getTitleConfig(String name) {
        return TitleConfigUtil.genTitleConfig(name);
    }

    /**
     * A bar for a module page: the title, back on the left; IoT pages add search on the right.
     */
    public static TitleConfig buildTitleConfig(String module, String title) {
        TitleConfig config = new TitleConfig();
        config.setTitle(title);
        config.setLeft_head(group("返回"));
        config.setRight_head("iot".equals(module) ? group("门户搜索") : new ArrayList<TitleConfig.LayoutConfig>());
        return config;
    }

    private static List<TitleConfig.LayoutConfig> group(String action) {
        TitleConfig.LayoutConfig layoutConfig = new TitleConfig.LayoutConfig();
        layoutConfig.setType("single");
        List<String> options = new ArrayList<>();
        options.add(action);
        layoutConfig.setOptions(options);
        List<TitleConfig.LayoutConfig> list = new ArrayList<>();
        list.add(layoutConfig);
        return list;
    }
}
