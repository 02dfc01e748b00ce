/*
 * Gathers integer resource identifiers as public static constants that the module's classes refer
 * to by name. Some fields copy string and view ids from the generated R class under shorter names.
 * The rest are numeric literals grouped by letter.
 */
package com.galveza.component_ayprivate;

/**
 * Resource ids used by this module.
 */
public final class ResourceIds {

    /**
     * This is a literal, not an R reference, so it is a compile-time constant copied into callers.
     * Changing it needs those callers recompiled, and nothing keeps it in step with the resource
     * table.
     */
    public static final int resourceId = 2130903045;

    /**
     * Names the callers use, standing for this module's resources.
     */
    public static final int account = R.string.qy_ayprivate_account;
    /**
     * Each field drops the qy_ayprivate_ prefix of its R.string name, so account_safe reads
     * qy_ayprivate_account_safe. Recompiling against a regenerated R updates these values.
     */
    public static final int account_safe = R.string.qy_ayprivate_account_safe;
    public static final int account_settings = R.string.qy_ayprivate_account_settings;
    public static final int bind_email = R.string.qy_ayprivate_bind_email;
    public static final int bind_phone = R.string.qy_ayprivate_bind_phone;
    public static final int enterprise = R.string.qy_ayprivate_enterprise;
    public static final int fingerprint_login = R.string.qy_ayprivate_fingerprint_login;
    public static final int fingerprint_login_disabled = R.string.qy_ayprivate_fingerprint_login_disabled;
    public static final int fingerprint_login_enabled = R.string.qy_ayprivate_fingerprint_login_enabled;
    public static final int modify_password = R.string.qy_ayprivate_modify_password;
    public static final int not_opened = R.string.qy_ayprivate_not_opened;
    public static final int oauth_account = R.string.qy_ayprivate_oauth_account;
    public static final int opened = R.string.qy_ayprivate_opened;
    public static final int switch_enterprise = R.string.qy_ayprivate_switch_enterprise;
    public static final int trusteeship = R.string.qy_ayprivate_trusteeship;
    public static final int two_step_verification = R.string.qy_ayprivate_two_step_verification;

    /**
     * Upper-case groups: every letter from A to Z has a base field plus fields suffixed 0, 1 and
     * 2. All are literals, with the same inlining rule as resourceId.
     */
    public final static int resIdUpperA = 2131361935;
    public final static int resIdUpperA0 = 2131362317;
    public final static int resIdUpperA1 = 2131362545;
    public final static int resIdUpperA2 = 2131364108;

    public final static int resIdUpperB = 2131361936;
    public final static int resIdUpperB0 = 2131362327;
    public final static int resIdUpperB1 = 2131362547;
    public final static int resIdUpperB2 = 2131364109;

    public final static int resIdUpperC = 2131361937;
    public final static int resIdUpperC0 = 2131362328;
    public final static int resIdUpperC1 = 2131362553;
    public final static int resIdUpperC2 = 2131364110;

    public final static int resIdUpperD = 2131361938;
    public final static int resIdUpperD0 = 2131362334;
    public final static int resIdUpperD1 = 2131362573;
    public final static int resIdUpperD2 = 2131364124;

    public final static int resIdUpperE = 2131361939;
    public final static int resIdUpperE0 = 2131362370;
    public final static int resIdUpperE1 = 2131362632;
    public final static int resIdUpperE2 = 2131364173;

    public final static int resIdUpperF = 2131361940;
    public final static int resIdUpperF0 = 2131362371;
    public final static int resIdUpperF1 = 2131362633;
    public final static int resIdUpperF2 = 2131364189;

    public final static int resIdUpperG = 2131361941;
    public final static int resIdUpperG0 = 2131362372;
    public final static int resIdUpperG1 = 2131362634;
    public final static int resIdUpperG2 = 2131364466;

    public final static int resIdUpperH = 2131361942;
    public final static int resIdUpperH0 = 2131362424;
    public final static int resIdUpperH1 = 2131362657;
    public final static int resIdUpperH2 = 2131364470;

    public final static int resIdUpperI = 2131361943;
    public final static int resIdUpperI0 = 2131362430;
    public final static int resIdUpperI1 = 2131362658;
    public final static int resIdUpperI2 = 2131364556;

    public final static int resIdUpperJ = 2131362024;
    public final static int resIdUpperJ0 = 2131362432;
    public final static int resIdUpperJ1 = 2131362659;
    public final static int resIdUpperJ2 = 2131364611;

    public final static int resIdUpperK = 2131362025;
    public final static int resIdUpperK0 = 2131362439;
    public final static int resIdUpperK1 = 2131362660;
    public final static int resIdUpperK2 = 2131364670;

    public final static int resIdUpperL = 2131362026;
    public final static int resIdUpperL0 = 2131362453;
    public final static int resIdUpperL1 = 2131362661;
    public final static int resIdUpperL2 = 2131364770;

    public final static int resIdUpperM = 2131362030;
    public final static int resIdUpperM0 = 2131362454;
    public final static int resIdUpperM1 = 2131362662;
    public final static int resIdUpperM2 = 2131364822;

    public final static int resIdUpperN = 2131362065;
    public final static int resIdUpperN0 = 2131362455;
    public final static int resIdUpperN1 = 2131362663;
    public final static int resIdUpperN2 = 2131364874;

    public final static int resIdUpperO = 2131362066;
    public final static int resIdUpperO0 = 2131362456;
    public final static int resIdUpperO1 = 2131362664;
    public final static int resIdUpperO2 = 2131364889;

    public final static int resIdUpperP = 2131362111;
    public final static int resIdUpperP0 = 2131362462;
    public final static int resIdUpperP1 = 2131362665;
    public final static int resIdUpperP2 = 2131364915;

    public final static int resIdUpperQ = 2131362121;
    public final static int resIdUpperQ0 = 2131362463;
    public final static int resIdUpperQ1 = 2131362674;
    public final static int resIdUpperQ2 = 2131364949;

    public final static int resIdUpperR = 2131362122;
    public final static int resIdUpperR0 = 2131362464;
    public final static int resIdUpperR1 = 2131362675;
    public final static int resIdUpperR2 = 2131364952;

    public final static int resIdUpperS = 2131362123;
    public final static int resIdUpperS0 = 2131362465;
    public final static int resIdUpperS1 = 2131362700;
    public final static int resIdUpperS2 = 2131364970;

    public final static int resIdUpperT = 2131362124;
    public final static int resIdUpperT0 = 2131362466;
    public final static int resIdUpperT1 = 2131362778;
    public final static int resIdUpperT2 = 2131364971;

    public final static int resIdUpperU = 2131362125;
    public final static int resIdUpperU0 = 2131362467;
    public final static int resIdUpperU1 = 2131362779;
    public final static int resIdUpperU2 = 2131365029;

    public final static int resIdUpperV = 2131362137;
    public final static int resIdUpperV0 = 2131362468;
    public final static int resIdUpperV1 = 2131362780;
    public final static int resIdUpperV2 = 2131365095;

    public final static int resIdUpperW = 2131362186;
    public final static int resIdUpperW0 = 2131362469;
    public final static int resIdUpperW1 = 2131362782;
    public final static int resIdUpperW2 = 2131365096;


    public final static int resIdUpperX = 2131362187;
    public final static int resIdUpperX0 = 2131362470;
    public final static int resIdUpperX1 = 2131362783;
    public final static int resIdUpperX2 = 2131365097;

    public final static int resIdUpperY = 2131362188;
    public final static int resIdUpperY0 = 2131362471;
    public final static int resIdUpperY1 = 2131362899;
    public final static int resIdUpperY2 = 2131365098;

    public final static int resIdUpperZ = 2131362189;
    public final static int resIdUpperZ0 = 2131362472;
    public final static int resIdUpperZ1 = 2131363057;
    public final static int resIdUpperZ2 = 2131365126;

    /**
     * Lower-case groups A to L each have five fields, base plus suffixes 0 to 3.
     */
    public final static int resIdLowerA = 2131361829;
    public final static int resIdLowerA0 = 2131362190;
    public final static int resIdLowerA1 = 2131362473;
    public final static int resIdLowerA2 = 2131363087;
    public final static int resIdLowerA3 = 2131365127;

    public final static int resIdLowerB = 2131361830;
    public final static int resIdLowerB0 = 2131362191;
    public final static int resIdLowerB1 = 2131362474;
    public final static int resIdLowerB2 = 2131363207;
    public final static int resIdLowerB3 = 2131365128;

    public final static int resIdLowerC = 2131361832;
    public final static int resIdLowerC0 = 2131362192;
    public final static int resIdLowerC1 = 2131362483;
    public final static int resIdLowerC2 = 2131363406;
    public final static int resIdLowerC3 = 2131365134;

    public final static int resIdLowerD = 2131361833;
    public final static int resIdLowerD0 = 2131362193;
    public final static int resIdLowerD1 = 2131362484;
    public final static int resIdLowerD2 = 2131363457;
    public final static int resIdLowerD3 = 2131365140;

    public final static int resIdLowerE = 2131361834;
    public final static int resIdLowerE0 = 2131362194;
    public final static int resIdLowerE1 = 2131362485;
    public final static int resIdLowerE2 = 2131363559;
    public final static int resIdLowerE3 = 2131365142;

    public final static int resIdLowerF = 2131361835;
    public final static int resIdLowerF0 = 2131362195;
    public final static int resIdLowerF1 = 2131362486;
    public final static int resIdLowerF2 = 2131363560;
    public final static int resIdLowerF3 = 2131365146;

    public final static int resIdLowerG = 2131361872;
    public final static int resIdLowerG0 = 2131362196;
    public final static int resIdLowerG1 = 2131362487;
    public final static int resIdLowerG2 = 2131363571;
    public final static int resIdLowerG3 = 2131365152;

    public final static int resIdLowerH = 2131361873;
    public final static int resIdLowerH0 = 2131362197;
    public final static int resIdLowerH1 = 2131362488;
    public final static int resIdLowerH2 = 2131363622;
    public final static int resIdLowerH3 = 2131365154;

    public final static int resIdLowerI = 2131361874;
    public final static int resIdLowerI0 = 2131362198;
    public final static int resIdLowerI1 = 2131362492;
    public final static int resIdLowerI2 = 2131363719;
    public final static int resIdLowerI3 = 2131365294;

    public final static int resIdLowerJ = 2131361875;
    public final static int resIdLowerJ0 = 2131362199;
    public final static int resIdLowerJ1 = 2131362493;
    public final static int resIdLowerJ2 = 2131363821;
    public final static int resIdLowerJ3 = 2131365295;

    public final static int resIdLowerK = 2131361876;
    public final static int resIdLowerK0 = 2131362200;
    public final static int resIdLowerK1 = 2131362494;
    public final static int resIdLowerK2 = 2131363822;
    public final static int resIdLowerK3 = 2131365296;

    public final static int resIdLowerL = 2131361877;
    public final static int resIdLowerL0 = 2131362201;
    public final static int resIdLowerL1 = 2131362495;
    public final static int resIdLowerL2 = 2131363824;
    public final static int resIdLowerL3 = 2131365325;

    /**
     * From M to Z the lower-case groups stop at suffix 2, giving four fields each.
     */
    public final static int resIdLowerM = 2131361878;
    public final static int resIdLowerM0 = 2131362209;
    public final static int resIdLowerM1 = 2131362496;
    public final static int resIdLowerM2 = 2131363913;

    public final static int resIdLowerN = 2131361879;
    public final static int resIdLowerN0 = 2131362216;
    public final static int resIdLowerN1 = 2131362497;
    public final static int resIdLowerN2 = 2131363914;

    public final static int resIdLowerO = 2131361880;
    public final static int resIdLowerO0 = 2131362239;
    public final static int resIdLowerO1 = 2131362503;
    public final static int resIdLowerO2 = 2131363915;

    public final static int resIdLowerP = 2131361881;
    public final static int resIdLowerP0 = 2131362240;
    public final static int resIdLowerP1 = 2131362504;
    public final static int resIdLowerP2 = 2131363916;

    public final static int resIdLowerQ = 2131361882;
    public final static int resIdLowerQ0 = 2131362241;
    public final static int resIdLowerQ1 = 2131362505;
    public final static int resIdLowerQ2 = 2131363917;

    public final static int resIdLowerR = 2131361883;
    public final static int resIdLowerR0 = 2131362242;
    public final static int resIdLowerR1 = 2131362506;
    public final static int resIdLowerR2 = 2131363918;

    public final static int resIdLowerS = 2131361885;
    public final static int resIdLowerS0 = 2131362243;
    public final static int resIdLowerS1 = 2131362507;
    public final static int resIdLowerS2 = 2131363919;

    public final static int resIdLowerT = 2131361886;
    public final static int resIdLowerT0 = 2131362245;
    public final static int resIdLowerT1 = 2131362508;
    public final static int resIdLowerT2 = 2131363920;

    public final static int resIdLowerU = 2131361887;
    public final static int resIdLowerU0 = 2131362246;
    public final static int resIdLowerU1 = 2131362509;
    public final static int resIdLowerU2 = 2131363972;

    public final static int resIdLowerV = 2131361888;
    public final static int resIdLowerV0 = 2131362247;
    public final static int resIdLowerV1 = 2131362510;
    public final static int resIdLowerV2 = 2131363987;

    public final static int resIdLowerW = 2131361889;
    public final static int resIdLowerW0 = 2131362248;
    public final static int resIdLowerW1 = 2131362511;
    public final static int resIdLowerW2 = 2131363988;

    public final static int resIdLowerX = 2131361890;
    public final static int resIdLowerX0 = 2131362249;
    public final static int resIdLowerX1 = 2131362512;
    public final static int resIdLowerX2 = 2131364030;

    public final static int resIdLowerY = 2131361933;
    public final static int resIdLowerY0 = 2131362276;
    public final static int resIdLowerY1 = 2131362513;
    public final static int resIdLowerY2 = 2131364092;

    public final static int resIdLowerZ = 2131361934;
    public final static int resIdLowerZ0 = 2131362316;
    public final static int resIdLowerZ1 = 2131362514;
    public final static int resIdLowerZ2 = 2131364097;



    /**
     * Names the callers use, standing for this module's resources.
     */
    public static final int aboutMenu = R.id.ayp_about_menu;
    /**
     * View ids from R.id drop the ayp_ prefix and switch to camel case, so ayp_account_info_layout
     * becomes accountInfoLayout.
     */
    public static final int accountInfoLayout = R.id.ayp_account_info_layout;
    public static final int accountSafeMenu = R.id.ayp_account_safe_menu;
    public static final int appIcon = R.id.ayp_app_icon;
    public static final int appName = R.id.ayp_app_name;
    public static final int callerName = R.id.ayp_caller_name;
    public static final int chineseMarker = R.id.ayp_chinese_marker;
    public static final int chineseOption = R.id.ayp_chinese_option;
    public static final int closeButton = R.id.ayp_close_button;
    public static final int companyText = R.id.ayp_company_text;
    public static final int confirmButton = R.id.ayp_confirm_button;
    public static final int departmentRoleText = R.id.ayp_department_role_text;
    public static final int englishMarker = R.id.ayp_english_marker;
    public static final int englishOption = R.id.ayp_english_option;
    public static final int entJobContainer = R.id.ayp_ent_job_container;
    public static final int entJobIcon = R.id.ayp_ent_job_icon;
    public static final int entJobMainJob = R.id.ayp_ent_job_main_job;
    public static final int entJobName = R.id.ayp_ent_job_name;
    public static final int entJobSelectedMark = R.id.ayp_ent_job_selected_mark;
    public static final int favoriteMenu = R.id.ayp_favorite_menu;
    public static final int headerLayout = R.id.ayp_header_layout;
    public static final int japaneseMarker = R.id.ayp_japanese_marker;
    public static final int japaneseOption = R.id.ayp_japanese_option;
    public static final int logoutMenu = R.id.ayp_logout_menu;
    public static final int nameText = R.id.ayp_name_text;
    public static final int normalMenu = R.id.ayp_normal_menu;
    public static final int offLineEndTime = R.id.ayp_off_line_end_time;
    public static final int offLineEntName = R.id.ayp_off_line_ent_name;
    public static final int photoImage = R.id.ayp_photo_image;
    public static final int postMenu = R.id.ayp_post_menu;
    public static final int sexImage = R.id.ayp_sex_image;
    public static final int signMenu = R.id.ayp_sign_menu;
    public static final int switchMenu = R.id.ayp_switch_menu;
    public static final int titleLayout = R.id.ayp_title_layout;
}
