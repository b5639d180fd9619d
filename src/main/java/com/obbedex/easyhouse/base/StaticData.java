/*
 * Shared constants: integer message codes that fragments send to their activity through
 * onArticleSelected, an activity request code, color strings for Color.parseColor, and keys for
 * Intent and Bundle extras. As static final primitives and strings they are compile-time constants
 * copied into each class that reads them, so a changed value takes effect there only after that
 * class is recompiled.
 */
package com.obbedex.easyhouse.base;

public class StaticData {
    /**
     * Codes are switched on by position, so they must stay distinct; every code here is unique,
     * covering 101–109, 131–133 and 142–154.
     */
    public static final int FRAGMENT_GET_PASSWORD_BACK = 154;
    public static final int FRAGMENT_PASSWORD_CHANGE = 153;
    public static final int REFRESH = 152;
    public static final int FRAGMENT_BINDING_MOBILE = 151;
    public static final int REFRESH_USER_VIEW = 150;
    public static final int REFRESH_BY_SEARCH = 149;
    public static final int TO_EDIT_HOUSE = 148;
    public static final int TO_EDIT_CUSTOMER = 147;
    public static final int REFRESH_HOUSE = 146;
    public static final int REFRESH_CUSTOMER = 145;
    public static final int TO_CREATE_CUSTOMERLIST = 144;
    public static final int REFRESH_LIST = 143;
    public static final int TO_CREATE_HOUSE = 142;
    public static final int REFRESH_LABELS = 109;
    public static final int NOTIFICATION_PIC_SYNC_SINGLE = 131;
    public static final int FRAGMENT_TO_VIP = 132;
    public static final int FRAGMENT_VIP_INTRODUCTION = 133;
    /**
     * fragment 返回计数
     */
    public static final int FRAGMENT_BACK = 101;
    /**
     * fragment 登录计数
     */
    public static final int FRAGMENT_LOGIN = 102;
    /**
     * fragment 注册计数
     */
    public static final int FRAGMENT_REGISTER = 103;
    /**
     * fragment 计数
     */
    public static final int BACK_TO_LAST_FRAGMENT = 104;
    public static final int FRAGMENT_HOUSE_CREATE = 105;
    /**
     * 要打开mainActivity
     */
    public static final int ACTIVITY_MAIN = 106;
    /**
     * actionbar彻底刷新
     */
    public static final int ACTONBAR_RESET = 107;
    /**
     * 测试
     */
    public static final int ACTONBAR_MYTEST = 108;

    /********************************** activity ******************************************/
    public static final int ACTIVITY_REQUEST_CODE_SELECT_CONTACT = 5;

    /**
     * Six-digit "#RRGGBB" form, which Color.parseColor reads as fully opaque.
     */
    public static final String COMMON_BACKGROUND = "#f3f7fa";

    /********************************** Fragment extra ******************************************/

    /**
     * Fragment主题颜色
     */
    public static final String EXTRA_FRAGMENT_THEME_COLOR = "extra_fragment_theme_color";
    /**
     * Fragment主题颜色的资源ID
     */
    public static final String EXTRA_FRAGMENT_THEME_COLOR_RES_ID = "extra_fragment_theme_color_res_id";
    /**
     * Fragment是否显示整个页面(不分隔，也没有上下键)
     */
    public static final String EXTRA_FRAGMENT_IS_SINGLE_SHOW_PAGE = "extra_fragment_is_single_show_page";

    /**
     * The action bar colors mix "#RRGGBB" and "#AARRGGBB" forms; a six-digit value parses as
     * opaque, so "#FF8ba5df" and "#8ba5df" below give the same color.
     */
    public static final String ACTIONBAR_NORMAL = "#7ac5ec";
    public static final String ACTIONBAR_HOUSE = "#FFD5CA6A";
    public static final String ACTIONBAR_TASK = "#62c8fd";
    public static final String ACTIONBAR_COLLECTION = "#FFdb83ce";
    public static final String ACTIONBAR_GROUP = "#eb7660";
    public static final String ACTIONBAR_OWNER = "#FF8ba5df";
    public static final String ACTIONBAR_YZFY = "#8ba5df";
    public static final String ACTIONBAR_BLACK = "#FF000000";
    public static final String ACTIONBAR_CUSTOMER = "#FF8ed39b";
    public static final String ACTIONBAR_CITY = "#e7e7e7";
    public static final String ACTIONBAR_SHOP = "#FFff9090";
    /********************************** activity extra ******************************************/

    /**
     * activity_id
     */
    public static final String EXTRA_ACTIVITY_ACTIVITY_ID = "activity_id";
    /**
     * Each extra key must match exactly between the code that puts the extra and the code that
     * reads it.
     */
    public static final String EXTRA_CONTACT_SELECT_NAME = "extra_contact_select_name";
    public static final String EXTRA_CONTACT_SELECT_PHONE = "extra_contact_select_phone";
    public static final String EXTRA_ACTIVITY_PHONE = "extra_activity_phone";
    public static final String EXTRA_ACTIVITY_MODULE = "extra_activity_module";

    /********************************** http ******************************************/
    public static final String rootUrl = "http://www.houseapp.example";
}
