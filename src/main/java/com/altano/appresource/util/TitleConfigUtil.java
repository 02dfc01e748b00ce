/*
 * Builds TitleConfig values that describe a title bar: a title string plus a left and a right list
 * of TitleConfig.LayoutConfig entries, each entry pairing a list of option keys with a type string
 * such as "single". genRemoteTitleConfig assembles one from lists the caller already holds.
 * genTitleConfig and genTitleConfigWithCustomTitle pick a preset layout by matching a page label
 * exactly, and they build every list new on each call. The second builder takes its title text
 * from its customTitle argument in most of its later presets. titleContainsKey then reports
 * whether any entry on either side carries a given option key; the class keeps no state, so these
 * calls can come in any order.
 */
package com.altano.appresource.util;

import com.altano.appresource.entity.TitleConfig;
import com.altano.base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers only, with no fields, so each result depends only on the arguments and, for the
 * preset builders, on the strings returned by AppResourceUtils.getResourceString.
 */
public class TitleConfigUtil {
    /**
     * The three arguments go straight to the setters with no null checks, no defaults and no type
     * values filled in, so whatever the caller passes, including null lists, is what the config
     * carries. Unlike the preset builders it consults no label table.
     */
    public static TitleConfig genRemoteTitleConfig(String title,List<TitleConfig.LayoutConfig> left_head,List<TitleConfig.LayoutConfig> right_head) {
        TitleConfig config = new TitleConfig();
        config.setTitle(title);
        config.setLeft_head(left_head);
        config.setRight_head(right_head);
        return config;
    }

    /**
     * Maps a page label to a preset title bar. The switch compares the whole string with
     * String.equals, so matching is exact and case-sensitive, and a null title throws
     * NullPointerException before any case runs. Every case ends in return, so nothing falls
     * through; a label with no case reaches default, which reuses the label as the visible title.
     * Some presets set only the left side, some give the right side an empty list, and some give
     * it an entry whose option list is empty; these are three distinct shapes for anything reading
     * the result.
     */
    public static TitleConfig genTitleConfig(String title) {
        // One config per call; each branch fills it and returns it, so no two calls share a config
        // or any of its lists.
        TitleConfig config = new TitleConfig();
        // Each case follows the same recipe: build a List<String> of option keys, wrap it in a
        // LayoutConfig with a type, add that LayoutConfig to a per-side list, then hand the side
        // lists to the config. Within a side list, entries keep the order in which they were
        // added.
        switch (title) {
            // Title comes from qy_resource_name_app; left is a single "back" entry and right a
            // single "appmarket" entry. The app-center case further down shares this title and
            // right side and differs only by "mysetting" on the left.
            case "\u72ec\u7acb\u5e94\u7528\u4e2d\u5fc3\u9875\u9762":
                config.setTitle(AppResourceUtils.getResourceString(R.string.qy_resource_name_app));
                List<String> options = new ArrayList<>();
                options.add("back");
                List<String> other_options = new ArrayList<>();
                other_options.add("appmarket");
                // Each LayoutConfig is given an option list created just above for it alone, so no
                // two entries are handed the same list object.
                TitleConfig.LayoutConfig left_head = new TitleConfig.LayoutConfig();
                left_head.setOptions(options);
                left_head.setType("single");
                TitleConfig.LayoutConfig right_head = new TitleConfig.LayoutConfig();
                right_head.setOptions(other_options);
                right_head.setType("single");
                List<TitleConfig.LayoutConfig> left_head_list = new ArrayList<>();
                List<TitleConfig.LayoutConfig> right_head_list = new ArrayList<>();
                left_head_list.add(left_head);
                right_head_list.add(right_head);
                config.setLeft_head(left_head_list);
                config.setRight_head(right_head_list);
                return config;
            // Left side only, one single "mysetting" entry. setRight_head is never called in this
            // branch, so right_head keeps whatever a new TitleConfig starts with.
            case "\u53d1\u73b0":
                config.setTitle(AppResourceUtils.getResourceString(R.string.qy_work_world_found_title));
                List<String> options2 = new ArrayList<>();
                options2.add("mysetting");
                TitleConfig.LayoutConfig left_options2 = new TitleConfig.LayoutConfig();
                left_options2.setOptions(options2);
                left_options2.setType("single");
                List<TitleConfig.LayoutConfig> list2 = new ArrayList<>();
                list2.add(left_options2);
                config
                        .setLeft_head(list2);
                return config;
            // Left is a single "mysetting" entry; right gets two entries in this order: a single
            // "globalsearch" entry, then a "multiple" entry holding three options. For example
            // titleContainsKey("search", left, right) on this config passes over "mysetting" and
            // "globalsearch" and returns true on the second option of the second right entry.
            case "\u95e8\u6237":
                config.setTitle(AppResourceUtils.getResourceString(R.string.qy_resource_portal));
                List<String> optionsP = new ArrayList<>();
                optionsP.add("mysetting");
                List<String> other_optionsP = new ArrayList<>();
                other_optionsP.add("globalsearch");
                TitleConfig.LayoutConfig left_optionP = new TitleConfig.LayoutConfig();

                left_optionP.setOptions(optionsP);
                left_optionP.setType("single");
                TitleConfig.LayoutConfig right_optionP = new TitleConfig.LayoutConfig();
                right_optionP.setOptions(other_optionsP);
                right_optionP.setType("single");
                List<TitleConfig.LayoutConfig> left_list_P = new ArrayList<>();
                List<TitleConfig.LayoutConfig> right_list_P = new ArrayList<>();
                left_list_P.add(left_optionP);
                right_list_P.add(right_optionP);
                // These three keys share one LayoutConfig instead of three single ones; it is the
                // only entry this method types "multiple".
                List<String> moreOptionsP = new ArrayList<>();
                moreOptionsP.add("scan");
                moreOptionsP.add("search");
                moreOptionsP.add("shiftportal");

                TitleConfig.LayoutConfig right_head_option = new TitleConfig.LayoutConfig();
                right_head_option.setOptions(moreOptionsP);
                right_head_option.setType("multiple");
                right_list_P.add(right_head_option);

                config.setLeft_head(left_list_P);
                config.setRight_head(right_list_P);
                return config;
            // Same title as the previous case, but the left entry is "back" and the right side is
            // set to an empty list rather than left unset, so the config has a right_head with
            // zero entries.
            case "\u95e8\u6237-\u8fd4\u56de":
                config.setTitle(AppResourceUtils.getResourceString(R.string.qy_resource_portal));
                List<String> options_pb = new ArrayList<>();
                options_pb.add("back");
                TitleConfig.LayoutConfig left_option_pb = new TitleConfig.LayoutConfig();
                left_option_pb.setOptions(options_pb);
                left_option_pb.setType("single");
                List<TitleConfig.LayoutConfig> list_pb = new ArrayList<>();
                List<TitleConfig.LayoutConfig> list_pb2 = new ArrayList<>();
                list_pb.add(left_option_pb);
                config.setLeft_head(list_pb);
                config.setRight_head(list_pb2);
                return config;
            // Right side holds two separate single entries, "chatcontact" first and "chatgroup"
            // second, rather than one multiple entry; left is "mysetting".
            case "\u542f\u804a":
                config.setTitle(AppResourceUtils.getResourceString(R.string.qy_chat_qi_chat));
                List<String> optionsChat = new ArrayList<>();
                optionsChat.add("mysetting");
                List<String> other_optionsChat = new ArrayList<>();
                other_optionsChat.add("chatcontact");
                TitleConfig.LayoutConfig left_optionChat = new TitleConfig.LayoutConfig();
                left_optionChat.setOptions(optionsChat);
                left_optionChat.setType("single");
                TitleConfig.LayoutConfig right_optionChat = new TitleConfig.LayoutConfig();
                right_optionChat.setOptions(other_optionsChat);
                right_optionChat.setType("single");
                List<String> moreOptionsChat = new ArrayList<>();
                moreOptionsChat.add("chatgroup");

                // A second single entry instead of adding "chatgroup" to the first right entry's
                // list; titleContainsKey finds the key either way, but the right list now has size
                // two.
                TitleConfig.LayoutConfig right_optionsChat = new TitleConfig.LayoutConfig();
                right_optionsChat.setOptions(moreOptionsChat);
                right_optionsChat.setType("single");

                List<TitleConfig.LayoutConfig> left_list_Chat = new ArrayList<>();
                List<TitleConfig.LayoutConfig> right_list_Chat = new ArrayList<>();
                left_list_Chat.add(left_optionChat);
                right_list_Chat.add(right_optionChat);
                right_list_Chat.add(right_optionsChat);
                config.setLeft_head(left_list_Chat);
                config.setRight_head(right_list_Chat);
                return config;
            // Dashboard title with "mysetting" on the left and a single "share" entry on the
            // right.
            case "\u4eea\u8868\u76d8":
                config.setTitle(AppResourceUtils.getResourceString(R.string.qy_dashboard_dashboard_title));
                List<String> optionsD = new ArrayList<>();
                optionsD.add("mysetting");
                List<String> other_optionsD = new ArrayList<>();
                other_optionsD.add("share");
                TitleConfig.LayoutConfig left_optionD = new TitleConfig.LayoutConfig();
                left_optionD.setOptions(optionsD);
                left_optionD.setType("single");

                TitleConfig.LayoutConfig right_optionD = new TitleConfig.LayoutConfig();
                right_optionD.setOptions(other_optionsD);
                right_optionD.setType("single");
                List<TitleConfig.LayoutConfig> left_list_D = new ArrayList<>();
                List<TitleConfig.LayoutConfig> right_list_D = new ArrayList<>();
                left_list_D.add(left_optionD);
                right_list_D.add(right_optionD);
                config.setLeft_head(left_list_D);
                config.setRight_head(right_list_D);
                return config;
            // Identical to the previous case except the left key, which is "back" instead of
            // "mysetting".
            case "\u4eea\u8868\u76d8-\u8fd4\u56de":
                config.setTitle(AppResourceUtils.getResourceString(R.string.qy_dashboard_dashboard_title));
                List<String> optionsDB = new ArrayList<>();
                optionsDB.add("back");
                List<String> other_optionsDB = new ArrayList<>();
                other_optionsDB.add("share");
                TitleConfig.LayoutConfig left_optionDB = new TitleConfig.LayoutConfig();
                left_optionDB.setOptions(optionsDB);
                left_optionDB.setType("single");

                TitleConfig.LayoutConfig right_optionDB = new TitleConfig.LayoutConfig();
                right_optionDB.setOptions(other_optionsDB);
                right_optionDB.setType("single");
                List<TitleConfig.LayoutConfig> left_list_DB = new ArrayList<>();
                List<TitleConfig.LayoutConfig> right_list_DB = new ArrayList<>();
                left_list_DB.add(left_optionDB);
                right_list_DB.add(right_optionDB);
                config.setLeft_head(left_list_DB);
                config.setRight_head(right_list_DB);
                return config;
            // The right side is one single entry whose option list is empty: the right list has
            // size one yet contributes no keys, so titleContainsKey finds nothing there.
            case "\u4e2a\u4eba\u8bbe\u7f6e":
                config.setTitle(AppResourceUtils.getResourceString(R.string.qy_resource_mine));
                List<String> optionsM = new ArrayList<>();
                optionsM.add("mysetting");
                List<String> other_optionsM = new ArrayList<>();
                TitleConfig.LayoutConfig left_optionM = new TitleConfig.LayoutConfig();
                left_optionM.setOptions(optionsM);
                left_optionM.setType("single");

                TitleConfig.LayoutConfig right_optionM = new TitleConfig.LayoutConfig();
                right_optionM.setOptions(other_optionsM);
                right_optionM.setType("single");
                List<TitleConfig.LayoutConfig> left_list_M = new ArrayList<>();
                List<TitleConfig.LayoutConfig> right_list_M = new ArrayList<>();
                left_list_M.add(left_optionM);
                right_list_M.add(right_optionM);
                config.setLeft_head(left_list_M);
                config.setRight_head(right_list_M);
                return config;
            // Title comes from qy_resource_share. The left entry gets an empty option list and
            // setType is never called on it, so its type is whatever a new LayoutConfig holds; the
            // right side is a single "more" entry.
            case "\u7f51\u9875":
                config.setTitle(AppResourceUtils.getResourceString(R.string.qy_resource_share));
                List<String> options_s_m = new ArrayList<>();
                List<String> other_options_s_m = new ArrayList<>();
                other_options_s_m.add("more");

                TitleConfig.LayoutConfig left_option_s_m = new TitleConfig.LayoutConfig();
                left_option_s_m.setOptions(options_s_m);

                TitleConfig.LayoutConfig right_option_s_m = new TitleConfig.LayoutConfig();
                right_option_s_m.setOptions(other_options_s_m);
                right_option_s_m.setType("single");

                List<TitleConfig.LayoutConfig> left_list_s_m = new ArrayList<>();
                List<TitleConfig.LayoutConfig> right_list_s_m = new ArrayList<>();
                left_list_s_m.add(left_option_s_m);
                right_list_s_m.add(right_option_s_m);
                config.setLeft_head(left_list_s_m);
                config.setRight_head(right_list_s_m);
                return config;
            // Same title and right side as the previous case, but here the left entry carries
            // "back" and is typed single.
            case "\u7f51\u9875-\u8fd4\u56de":
                config.setTitle(AppResourceUtils.getResourceString(R.string.qy_resource_share));
                List<String> options_s_nom = new ArrayList<>();
                options_s_nom.add("back");
                List<String> other_options_s_nom = new ArrayList<>();
                other_options_s_nom.add("more");

                TitleConfig.LayoutConfig left_option_s_nom = new TitleConfig.LayoutConfig();
                left_option_s_nom.setOptions(options_s_nom);
                left_option_s_nom.setType("single");

                TitleConfig.LayoutConfig right_option_s_nom = new TitleConfig.LayoutConfig();
                right_option_s_nom.setOptions(other_options_s_nom);
                right_option_s_nom.setType("single");

                List<TitleConfig.LayoutConfig> left_list_s_nom = new ArrayList<>();
                List<TitleConfig.LayoutConfig> right_list_s_nom = new ArrayList<>();
                left_list_s_nom.add(left_option_s_nom);
                right_list_s_nom.add(right_option_s_nom);
                config.setLeft_head(left_list_s_nom);
                config.setRight_head(right_list_s_nom);
                return config;
            // Same title as the first case, left side only with a single "mysetting" entry;
            // right_head is not set.
            case "\u5e94\u7528-tab":
                config.setTitle(AppResourceUtils.getResourceString(R.string.qy_resource_name_app));
                List<String> optionsAT = new ArrayList<>();
                optionsAT.add("mysetting");
                TitleConfig.LayoutConfig left_optionAT = new TitleConfig.LayoutConfig();
                left_optionAT.setOptions(optionsAT);
                left_optionAT.setType("single");
                List<TitleConfig.LayoutConfig> list_AT = new ArrayList<>();
                list_AT.add(left_optionAT);
                config
                        .setLeft_head(list_AT);
                return config;
            // Differs from the first case only on the left, which holds "mysetting" instead of
            // "back".
            case "\u5e94\u7528\u4e2d\u5fc3":
                config.setTitle(AppResourceUtils.getResourceString(R.string.qy_resource_name_app));
                List<String> optionsAC = new ArrayList<>();
                optionsAC.add("mysetting");
                List<String> other_optionsAC = new ArrayList<>();
                other_optionsAC.add("appmarket");
                TitleConfig.LayoutConfig left_optionAC = new TitleConfig.LayoutConfig();
                left_optionAC.setOptions(optionsAC);
                left_optionAC.setType("single");
                TitleConfig.LayoutConfig right_optionAC = new TitleConfig.LayoutConfig();
                right_optionAC.setOptions(other_optionsAC);
                right_optionAC.setType("single");
                List<TitleConfig.LayoutConfig> left_list_AC = new ArrayList<>();
                List<TitleConfig.LayoutConfig> right_list_AC = new ArrayList<>();
                left_list_AC.add(left_optionAC);
                right_list_AC.add(right_optionAC);
                config.setLeft_head(left_list_AC);
                config.setRight_head(right_list_AC);
                return config;
            // Title from qy_messagecenter_msg_center_title, left side only with "mysetting";
            // right_head is not set.
            case "\u6d88\u606f\u4e2d\u5fc3":
                config.setTitle(AppResourceUtils.getResourceString(R.string.qy_messagecenter_msg_center_title));
                List<String> options2I = new ArrayList<>();
                options2I.add("mysetting");
                TitleConfig.LayoutConfig left_options2I = new TitleConfig.LayoutConfig();
                left_options2I.setOptions(options2I);
                left_options2I.setType("single");
                List<TitleConfig.LayoutConfig> list2I = new ArrayList<>();
                list2I.add(left_options2I);
                config
                        .setLeft_head(list2I);
                return config;
            // Title from qy_login_union_login; left is a single "back" entry and right an empty
            // list, the same shape as the earlier case that pairs "back" with an empty right list
            // under the portal title.
            case "\u8054\u5408\u767b\u5f55":
                config.setTitle(AppResourceUtils.getResourceString(R.string.qy_login_union_login));
                List<String> options_unl = new ArrayList<>();
                options_unl.add("back");
                TitleConfig.LayoutConfig left_option_unl = new TitleConfig.LayoutConfig();
                left_option_unl.setOptions(options_unl);
                left_option_unl.setType("single");
                List<TitleConfig.LayoutConfig> list_unl = new ArrayList<>();
                List<TitleConfig.LayoutConfig> list_unl2 = new ArrayList<>();
                list_unl.add(left_option_unl);
                config.setLeft_head(list_unl);
                config.setRight_head(list_unl2);
                return config;
            // Fallback for any unmatched label: the label itself becomes the title, the left side
            // gets one single "mysetting" entry and right_head is not set. For example
            // genTitleConfig("Orders") yields title "Orders" with left [single: mysetting].
            default:
                config.setTitle(title);
                List<String> optionD = new ArrayList<>();
                optionD.add("mysetting");
                TitleConfig.LayoutConfig leftOptionD = new TitleConfig.LayoutConfig();
                leftOptionD.setOptions(optionD);
                leftOptionD.setType("single");
                List<TitleConfig.LayoutConfig> list = new ArrayList<>();
                list.add(leftOptionD);
                config.setLeft_head(list);
                return config;
        }
    }

    /**
     * Same kind of label lookup as genTitleConfig, with a second argument for the visible title.
     * Only some cases read customTitle: the personal-settings case and every case from the "-tab"
     * label onward; the rest use resource strings as genTitleConfig does and ignore it.
     * customTitle reaches setTitle without a null check. Labels handled only by genTitleConfig,
     * such as the ones built there from qy_messagecenter_msg_center_title or qy_login_union_login,
     * have no case here and end up in default. A null title throws NullPointerException at the
     * switch.
     */
    public static TitleConfig genTitleConfigWithCustomTitle(String title, String customTitle) {
        TitleConfig config = new TitleConfig();
        switch (title) {
            // Same preset as the first case of genTitleConfig, "back" left and "appmarket" right;
            // customTitle is ignored.
            case "\u72ec\u7acb\u5e94\u7528\u4e2d\u5fc3\u9875\u9762":
                config.setTitle(AppResourceUtils.getResourceString(R.string.qy_resource_name_app));
                List<String> options = new ArrayList<>();
                options.add("back");
                List<String> other_options = new ArrayList<>();
                other_options.add("appmarket");
                TitleConfig.LayoutConfig left_head = new TitleConfig.LayoutConfig();
                left_head.setOptions(options);
                left_head.setType("single");
                TitleConfig.LayoutConfig right_head = new TitleConfig.LayoutConfig();
                right_head.setOptions(other_options);
                right_head.setType("single");
                List<TitleConfig.LayoutConfig> left_head_list = new ArrayList<>();
                List<TitleConfig.LayoutConfig> right_head_list = new ArrayList<>();
                left_head_list.add(left_head);
                right_head_list.add(right_head);
                config.setLeft_head(left_head_list);
                config.setRight_head(right_head_list);
                return config;
            // Left side only with "mysetting"; right_head is not set and customTitle is ignored.
            case "\u53d1\u73b0":
                config.setTitle(AppResourceUtils.getResourceString(R.string.qy_work_world_found_title));
                List<String> options2 = new ArrayList<>();
                options2.add("mysetting");
                TitleConfig.LayoutConfig left_options2 = new TitleConfig.LayoutConfig();
                left_options2.setOptions(options2);
                left_options2.setType("single");
                List<TitleConfig.LayoutConfig> list2 = new ArrayList<>();
                list2.add(left_options2);
                config
                        .setLeft_head(list2);
                return config;
            // Same two-entry right side as genTitleConfig's portal case: a single "globalsearch",
            // then a "multiple" entry with "scan", "search" and "shiftportal" in that order.
            case "\u95e8\u6237":
                config.setTitle(AppResourceUtils.getResourceString(R.string.qy_resource_portal));
                List<String> optionsP = new ArrayList<>();
                optionsP.add("mysetting");
                List<String> other_optionsP = new ArrayList<>();
                other_optionsP.add("globalsearch");
                TitleConfig.LayoutConfig left_optionP = new TitleConfig.LayoutConfig();
                left_optionP.setOptions(optionsP);
                left_optionP.setType("single");
                TitleConfig.LayoutConfig right_optionP = new TitleConfig.LayoutConfig();
                right_optionP.setOptions(other_optionsP);
                right_optionP.setType("single");
                List<TitleConfig.LayoutConfig> left_list_P = new ArrayList<>();
                List<TitleConfig.LayoutConfig> right_list_P = new ArrayList<>();
                left_list_P.add(left_optionP);
                right_list_P.add(right_optionP);
                List<String> moreOptionsP = new ArrayList<>();
                moreOptionsP.add("scan");
                moreOptionsP.add("search");
                moreOptionsP.add("shiftportal");

                TitleConfig.LayoutConfig right_head_option = new TitleConfig.LayoutConfig();
                right_head_option.setOptions(moreOptionsP);
                right_head_option.setType("multiple");
                right_list_P.add(right_head_option);

                config.setLeft_head(left_list_P);
                config.setRight_head(right_list_P);
                return config;
            // Chat preset as in genTitleConfig, with two single right entries in the order
            // "chatcontact", "chatgroup".
            case "\u542f\u804a":
                config.setTitle(AppResourceUtils.getResourceString(R.string.qy_chat_qi_chat));
                List<String> optionsChat = new ArrayList<>();
                optionsChat.add("mysetting");
                List<String> other_optionsChat = new ArrayList<>();
                other_optionsChat.add("chatcontact");
                TitleConfig.LayoutConfig left_optionChat = new TitleConfig.LayoutConfig();
                left_optionChat.setOptions(optionsChat);
                left_optionChat.setType("single");
                TitleConfig.LayoutConfig right_optionChat = new TitleConfig.LayoutConfig();
                right_optionChat.setOptions(other_optionsChat);
                right_optionChat.setType("single");
                List<String> moreOptionsChat = new ArrayList<>();
                moreOptionsChat.add("chatgroup");

                TitleConfig.LayoutConfig right_optionsChat = new TitleConfig.LayoutConfig();
                right_optionsChat.setOptions(moreOptionsChat);
                right_optionsChat.setType("single");

                List<TitleConfig.LayoutConfig> left_list_Chat = new ArrayList<>();
                List<TitleConfig.LayoutConfig> right_list_Chat = new ArrayList<>();
                left_list_Chat.add(left_optionChat);
                right_list_Chat.add(right_optionChat);
                right_list_Chat.add(right_optionsChat);
                config.setLeft_head(left_list_Chat);
                config.setRight_head(right_list_Chat);
                return config;
            // Dashboard preset with "mysetting" on the left and "share" on the right; customTitle
            // is ignored.
            case "\u4eea\u8868\u76d8":
                config.setTitle(AppResourceUtils.getResourceString(R.string.qy_dashboard_dashboard_title));
                List<String> optionsD = new ArrayList<>();
                optionsD.add("mysetting");
                List<String> other_optionsD = new ArrayList<>();
                other_optionsD.add("share");
                TitleConfig.LayoutConfig left_optionD = new TitleConfig.LayoutConfig();
                left_optionD.setOptions(optionsD);
                left_optionD.setType("single");

                TitleConfig.LayoutConfig right_optionD = new TitleConfig.LayoutConfig();
                right_optionD.setOptions(other_optionsD);
                right_optionD.setType("single");
                List<TitleConfig.LayoutConfig> left_list_D = new ArrayList<>();
                List<TitleConfig.LayoutConfig> right_list_D = new ArrayList<>();
                left_list_D.add(left_optionD);
                right_list_D.add(right_optionD);
                config.setLeft_head(left_list_D);
                config.setRight_head(right_list_D);
                return config;
            // First case in this method to use customTitle; the layout matches genTitleConfig's
            // case for this label, with a right entry whose option list is empty.
            case "\u4e2a\u4eba\u8bbe\u7f6e":
                config.setTitle(customTitle);
                List<String> optionsM = new ArrayList<>();
                optionsM.add("mysetting");
                List<String> other_optionsM = new ArrayList<>();
                TitleConfig.LayoutConfig left_optionM = new TitleConfig.LayoutConfig();
                left_optionM.setOptions(optionsM);
                left_optionM.setType("single");

                TitleConfig.LayoutConfig right_optionM = new TitleConfig.LayoutConfig();
                right_optionM.setOptions(other_optionsM);
                right_optionM.setType("single");
                List<TitleConfig.LayoutConfig> left_list_M = new ArrayList<>();
                List<TitleConfig.LayoutConfig> right_list_M = new ArrayList<>();
                left_list_M.add(left_optionM);
                right_list_M.add(right_optionM);
                config.setLeft_head(left_list_M);
                config.setRight_head(right_list_M);
                return config;
            // App-center preset: "mysetting" left, "appmarket" right, resource title.
            case "\u5e94\u7528\u4e2d\u5fc3":
                config.setTitle(AppResourceUtils.getResourceString(R.string.qy_resource_name_app));
                List<String> optionsAC = new ArrayList<>();
                optionsAC.add("mysetting");
                List<String> other_optionsAC = new ArrayList<>();
                other_optionsAC.add("appmarket");
                TitleConfig.LayoutConfig left_optionAC = new TitleConfig.LayoutConfig();
                left_optionAC.setOptions(optionsAC);
                left_optionAC.setType("single");
                TitleConfig.LayoutConfig right_optionAC = new TitleConfig.LayoutConfig();
                right_optionAC.setOptions(other_optionsAC);
                right_optionAC.setType("single");
                List<TitleConfig.LayoutConfig> left_list_AC = new ArrayList<>();
                List<TitleConfig.LayoutConfig> right_list_AC = new ArrayList<>();
                left_list_AC.add(left_optionAC);
                right_list_AC.add(right_optionAC);
                config.setLeft_head(left_list_AC);
                config.setRight_head(right_list_AC);
                return config;
            // Only the right side is set, to one single entry with an empty option list, so the
            // config has no left_head and a right side that contributes no keys.
            case "\u4e2a\u4eba\u8bbe\u7f6e-tab":
                config.setTitle(customTitle);
                List<String> options1 = new ArrayList<>();
                TitleConfig.LayoutConfig right_options1 = new TitleConfig.LayoutConfig();
                right_options1.setOptions(options1);
                right_options1.setType("single");
                List<TitleConfig.LayoutConfig> list_tab = new ArrayList<>();
                list_tab.add(right_options1);
                config
                        .setRight_head(list_tab);
                return config;

            // This label also exists in genTitleConfig, but the preset differs: the title is
            // customTitle, the left entry holds "back" and is typed "web", the only use of that
            // type in this class, while the right is a single "more" entry.
            case "\u7f51\u9875":
                config.setTitle(customTitle);
                List<String> options_s_nom = new ArrayList<>();
                options_s_nom.add("back");
                List<String> other_options_s_nom = new ArrayList<>();
                other_options_s_nom.add("more");

                TitleConfig.LayoutConfig left_option_s_nom = new TitleConfig.LayoutConfig();
                left_option_s_nom.setOptions(options_s_nom);
                left_option_s_nom.setType("web");

                TitleConfig.LayoutConfig right_option_s_nom = new TitleConfig.LayoutConfig();
                right_option_s_nom.setOptions(other_options_s_nom);
                right_option_s_nom.setType("single");

                List<TitleConfig.LayoutConfig> left_list_s_nom = new ArrayList<>();
                List<TitleConfig.LayoutConfig> right_list_s_nom = new ArrayList<>();
                left_list_s_nom.add(left_option_s_nom);
                right_list_s_nom.add(right_option_s_nom);

                config.setLeft_head(left_list_s_nom);
                config.setRight_head(right_list_s_nom);
                return config;
            // Title from customTitle and a single "back" entry on the left.
            case "\u7f51\u9875-Lite":
                config.setTitle(customTitle);
                List<String> options_lite = new ArrayList<>();
                options_lite.add("back");
                TitleConfig.LayoutConfig left_option_lite = new TitleConfig.LayoutConfig();
                left_option_lite.setType("single");
                left_option_lite.setOptions(options_lite);
                // right side holds a blank layout config without options or type
                TitleConfig.LayoutConfig right_option_lite = new TitleConfig.LayoutConfig();

                List<TitleConfig.LayoutConfig> left_list_lite = new ArrayList<>();
                List<TitleConfig.LayoutConfig> right_list_lite = new ArrayList<>();
                left_list_lite.add(left_option_lite);
                right_list_lite.add(right_option_lite);

                config.setLeft_head(left_list_lite);
                config.setRight_head(right_list_lite);
                return config;
            // Left is a single "back" entry; right is one single entry with an empty option list,
            // so only "back" can be found by titleContainsKey.
            case "\u4e2a\u4eba\u8bbe\u7f6e-\u8fd4\u56de":
                config.setTitle(customTitle);
                List<String> options_isv_back = new ArrayList<>();
                options_isv_back.add("back");
                List<String> other_options_isv_back = new ArrayList<>();
                TitleConfig.LayoutConfig left_option_isv_back = new TitleConfig.LayoutConfig();
                left_option_isv_back.setOptions(options_isv_back);
                left_option_isv_back.setType("single");
                TitleConfig.LayoutConfig right_option_isv_back = new TitleConfig.LayoutConfig();
                right_option_isv_back.setOptions(other_options_isv_back);
                right_option_isv_back.setType("single");

                List<TitleConfig.LayoutConfig> left_list_isv_back = new ArrayList<>();
                List<TitleConfig.LayoutConfig> right_list_isv_back = new ArrayList<>();
                left_list_isv_back.add(left_option_isv_back);
                right_list_isv_back.add(right_option_isv_back);

                config.setLeft_head(left_list_isv_back);
                config.setRight_head(right_list_isv_back);
                return config;

            // Label matched literally as lowercase "iot"; "IOT" would fall to default. Left single
            // "back", right single "globalsearch".
            case "iot":
                config.setTitle(customTitle);
                List<String> options_iot_main = new ArrayList<>();
                options_iot_main.add("back");
                List<String> other_options_iot_main = new ArrayList<>();
                other_options_iot_main.add("globalsearch");
                TitleConfig.LayoutConfig left_option_iot_main = new TitleConfig.LayoutConfig();
                left_option_iot_main.setOptions(options_iot_main);
                left_option_iot_main.setType("single");
                TitleConfig.LayoutConfig right_option_iot_main = new TitleConfig.LayoutConfig();
                right_option_iot_main.setOptions(other_options_iot_main);
                right_option_iot_main.setType("single");

                List<TitleConfig.LayoutConfig> left_list_iot_main = new ArrayList<>();
                List<TitleConfig.LayoutConfig> right_list_iot_main = new ArrayList<>();
                left_list_iot_main.add(left_option_iot_main);
                right_list_iot_main.add(right_option_iot_main);

                config.setLeft_head(left_list_iot_main);
                config.setRight_head(right_list_iot_main);
                return config;
            // Like the "iot" case without a left side: setLeft_head is never called, so only the
            // single "globalsearch" entry on the right is set.
            case "iot-without-back":
                config.setTitle(customTitle);
                List<String> other_options_iot_main_without_back = new ArrayList<>();
                other_options_iot_main_without_back.add("globalsearch");
                TitleConfig.LayoutConfig right_option_iot_main_without_back = new TitleConfig.LayoutConfig();
                right_option_iot_main_without_back.setOptions(other_options_iot_main_without_back);
                right_option_iot_main_without_back.setType("single");

                List<TitleConfig.LayoutConfig> right_list_iot_main_without_back = new ArrayList<>();
                right_list_iot_main_without_back.add(right_option_iot_main_without_back);

                config.setRight_head(right_list_iot_main_without_back);
                return config;
            // Left single "back"; right single "date".
            case "iot-\u5386\u53f2\u6570\u636e":
                config.setTitle(customTitle);
                List<String> options_iot_history_data_main = new ArrayList<>();
                options_iot_history_data_main.add("back");
                List<String> other_options_iot_history_data_main = new ArrayList<>();
                other_options_iot_history_data_main.add("date");
                TitleConfig.LayoutConfig left_option_iot_history_data_main = new TitleConfig.LayoutConfig();
                left_option_iot_history_data_main.setOptions(options_iot_history_data_main);
                left_option_iot_history_data_main.setType("single");
                TitleConfig.LayoutConfig right_option_iot_history_data_main = new TitleConfig.LayoutConfig();
                right_option_iot_history_data_main.setOptions(other_options_iot_history_data_main);
                right_option_iot_history_data_main.setType("single");

                List<TitleConfig.LayoutConfig> left_list_iot_history_data_main = new ArrayList<>();
                List<TitleConfig.LayoutConfig> right_list_iot_history_data_main = new ArrayList<>();
                left_list_iot_history_data_main.add(left_option_iot_history_data_main);
                right_list_iot_history_data_main.add(right_option_iot_history_data_main);

                config.setLeft_head(left_list_iot_history_data_main);
                config.setRight_head(right_list_iot_history_data_main);
                return config;
            // Left single "back"; right single entry with the key "shaixuan", stored as written.
            case "\u7b5b\u9009":
                config.setTitle(customTitle);
                List<String> options_iot_filter_main = new ArrayList<>();
                options_iot_filter_main.add("back");
                List<String> other_options_iot_filter_main = new ArrayList<>();
                other_options_iot_filter_main.add("shaixuan");
                TitleConfig.LayoutConfig left_option_iot_filter_main = new TitleConfig.LayoutConfig();
                left_option_iot_filter_main.setOptions(options_iot_filter_main);
                left_option_iot_filter_main.setType("single");
                TitleConfig.LayoutConfig right_option_iot_filter_main = new TitleConfig.LayoutConfig();
                right_option_iot_filter_main.setOptions(other_options_iot_filter_main);
                right_option_iot_filter_main.setType("single");
                List<TitleConfig.LayoutConfig> left_list_iot_filter_main = new ArrayList<>();
                List<TitleConfig.LayoutConfig> right_list_iot_filter_main = new ArrayList<>();
                left_list_iot_filter_main.add(left_option_iot_filter_main);
                right_list_iot_filter_main.add(right_option_iot_filter_main);
                config.setLeft_head(left_list_iot_filter_main);
                config.setRight_head(right_list_iot_filter_main);
                return config;

            // Shares its label with a genTitleConfig case but builds a different bar: title from
            // customTitle, two left entries, and a single "more" entry on the right. "close"
            // appears in no other preset, so a key check for it succeeds only on configs from this
            // case.
            case "\u7f51\u9875-\u8fd4\u56de":
                config.setTitle(customTitle);

                List<String> options_parent_isv = new ArrayList<>();
                options_parent_isv.add("back");

                List<String> other_options_parent_isv = new ArrayList<>();
                other_options_parent_isv.add("close");

                List<String> options_more_parent_isv = new ArrayList<>();
                options_more_parent_isv.add("more");

                TitleConfig.LayoutConfig left_option_parent_isv = new TitleConfig.LayoutConfig();
                left_option_parent_isv.setOptions(options_parent_isv);
                left_option_parent_isv.setType("single");

                TitleConfig.LayoutConfig left_close_option_parent_isv = new TitleConfig.LayoutConfig();
                left_close_option_parent_isv.setOptions(other_options_parent_isv);
                left_close_option_parent_isv.setType("single");

                TitleConfig.LayoutConfig right_option_parent_isv = new TitleConfig.LayoutConfig();
                right_option_parent_isv.setOptions(options_more_parent_isv);
                right_option_parent_isv.setType("single");

                List<TitleConfig.LayoutConfig> left_list_parent_isv = new ArrayList<>();
                List<TitleConfig.LayoutConfig> right_list_parent_isv = new ArrayList<>();
                // "back" is added before "close", so it sits at index 0 of the left list and
                // "close" at index 1.
                left_list_parent_isv.add(left_option_parent_isv);
                left_list_parent_isv.add(left_close_option_parent_isv);
                right_list_parent_isv.add(right_option_parent_isv);
                config.setLeft_head(left_list_parent_isv);
                config.setRight_head(right_list_parent_isv);
                return config;
            // Fallback: the title argument, not customTitle, becomes the visible title, so
            // genTitleConfigWithCustomTitle("Orders", "My orders") yields title "Orders" with one
            // single "mysetting" entry on the left and no right_head set.
            default:
                config.setTitle(title);
                List<String> optionD = new ArrayList<>();
                optionD.add("mysetting");
                TitleConfig.LayoutConfig leftOptionD = new TitleConfig.LayoutConfig();
                leftOptionD.setOptions(optionD);
                leftOptionD.setType("single");
                List<TitleConfig.LayoutConfig> list = new ArrayList<>();
                list.add(leftOptionD);
                config.setLeft_head(list);
                return config;
        }
    }

    /**
     * Scans every entry of left and then every entry of right, comparing each option with
     * key.equals, and returns true at the first match, so the cost grows with the total number of
     * options. Matching is exact and case-sensitive. Both lists must be non-null, since the
     * for-each loops dereference them, and key must be non-null once any option is reached,
     * otherwise equals throws. With both sides empty it returns false without touching key.
     */
    public static boolean titleContainsKey(String key, List<TitleConfig.LayoutConfig> left, List<TitleConfig.LayoutConfig> right) {
        // Left is checked first; the answer would be the same in the other order, only the number
        // of options visited before returning changes.
        for (TitleConfig.LayoutConfig layoutConfig : left) {
            // Each entry's option list is iterated as it is, so an entry with an empty list, as in
            // several presets, is passed over without effect.
            for (String temp : layoutConfig.getOptions()) {
                if (key.equals(temp)) {
                    return true;
                }
            }
        }
        // Reached only when no left option matched. Example: key "share" against a dashboard
        // preset finds nothing on the left ("mysetting"), then matches the right entry's "share"
        // and returns true.
        for (TitleConfig.LayoutConfig layoutConfig : right) {
            for (String temp : layoutConfig.getOptions()) {
                if (key.equals(temp)) {
                    return true;
                }
            }
        }
        // No option on either side equals key, which includes the case where both lists, or all
        // their option lists, are empty.
        return false;
    }
}
