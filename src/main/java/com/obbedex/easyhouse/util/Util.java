/*
 * Static helpers shared across the app. They format dates, turn blank or "null" strings into empty
 * or placeholder text, map numeric housing codes to Chinese labels, and read and write one
 * SharedPreferences file. They also check connectivity, validate URLs and build row maps from area
 * beans. Every preference helper opens the file "NewEasyHouse", so the order-by and city helpers
 * read back what their paired setters wrote. The network type is cached in the static netType
 * field, and only setNetState changes it.
 */
package com.obbedex.easyhouse.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obbedex.easyhouse.bean.BeanArea;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * ------------------------------------------------------------------------------
 * 功能说明：常用工具类
 * ------------------------------------------------------------------------------
 * */
public class Util {
    //字符格式化
    public final static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public final static SimpleDateFormat formDateatter = new SimpleDateFormat("yyyy-MM-dd");
    public final static SimpleDateFormat year_formatter = new SimpleDateFormat("yyyy");
    /**
     * This pattern has no year, so getDateTime shows only the month, day and time.
     */
    public final static SimpleDateFormat month_datetime_formatter = new SimpleDateFormat("MM-dd HH:mm:ss");

    /**
     * 获取日期字符串
     *
     * @param date Java日期型
     * @return 字符串
     */
    public static String getDateTime(Date date) {
        return month_datetime_formatter.format(date);
    }

    /**
     * Null, the empty string and the exact spellings "null", "Null" and "NULL" count as missing.
     * Any other text is valid, including whitespace or "nULL".
     */
    public static boolean isValid(String value) {
        return value != null && !value.equals("") && !value.equals("null") && !value.equals("Null") && !value.equals("NULL");
    }

    /**
     * This uses the same test as isValid, but returns "" for a missing value, so callers can
     * display or concatenate the result without a null check.
     */
    public static String getSafeStringValid(String value) {
        return (value == null || value.equals("") || value.equals("null") || value.equals("Null") || value.equals("NULL")) ? "" : value;
    }

    public static String getShowString(String value) {
        // The placeholder "暂无" is the same text the code-to-label mappers below return for unknown
        // codes.
        return getShowString(value, "暂无");
    }

    public static String getShowString(String value, String defaultValue) {
        return (value == null || value.equals("") || value.equals("null") || value.equals("Null") || value.equals("NULL")) ? defaultValue : value;
    }

    /**
     * Codes 1 to 6 have labels. Any other code, including 0 or a negative one, falls to "暂无".
     */
    public static String getOwnership(int ownership) {
        String ownershipTypeStr;
        switch (ownership) {
            case 1:
                ownershipTypeStr = "70年民用产权";
                break;
            case 2:
                ownershipTypeStr = "使用权";
                break;
            case 3:
                ownershipTypeStr = "央产权";
                break;
            case 4:
                ownershipTypeStr = "乡产权";
                break;
            case 5:
                ownershipTypeStr = "50年商用产权";
                break;
            case 6:
                ownershipTypeStr = "经济适用房";
                break;
            default:
                ownershipTypeStr = "暂无";
                break;
        }
        return ownershipTypeStr;
    }

    public static String getShowdecoration(int decoration) {
        String decorationTypeStr;
        switch (decoration) {
            case 1:
                decorationTypeStr = "毛坯";
                break;
            case 2:
                decorationTypeStr = "简装";
                break;
            case 3:
                decorationTypeStr = "精装";
                break;
            case 4:
                decorationTypeStr = "豪华";
                break;
            default:
                decorationTypeStr = "暂无";
                break;
        }
        return decorationTypeStr;
    }

    /**
     * Code 7 has its own "其它" label, which is separate from the "暂无" returned for codes outside 1
     * to 7.
     */
    public static String getbuildingType(int buildingType) {
        String buildingTypeStr;
        switch (buildingType) {
            case 1:
                buildingTypeStr = "住宅";
                break;
            case 2:
                buildingTypeStr = "别墅";
                break;
            case 3:
                buildingTypeStr = "写字楼";
                break;
            case 4:
                buildingTypeStr = "商铺";
                break;
            case 5:
                buildingTypeStr = "小产权";
                break;
            case 6:
                buildingTypeStr = "厂房";
                break;
            case 7:
                buildingTypeStr = "其它";
                break;
            default:
                buildingTypeStr = "暂无";
                break;
        }
        return buildingTypeStr;
    }

    public static boolean isValidId(String id) {
        // This rejects the null-like values from isValid and also any id that starts with "0". So
        // "0" and "012" fail, while "12" passes.
        return id != null && !id.equals("0") && !id.equals("") && !id.equals("null") && !id.equals("Null") && !id.equals("NULL") && !id.startsWith("0");
    }

    /**
     * 功能说明：获取Java自带的guid
     */
    public static String getNewGuid() {
        UUID uuid = UUID.randomUUID();
        String guid = uuid.toString();
        return guid;
    }

    /**
     * 功能说明：判断是否有可用网络
     */
    public static boolean netIsValidate(Context context) {
        // This only checks for an active, available network. Unlike setNetState, it leaves netType
        // unchanged.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isAvailable()) {
            return true;
        }
        return false;
    }

    /**
     * 功能说明：两次异或加密
     */
    public static String encodeUseXORS(String value) {
        // Each pass XORs every char with its key and keeps the low 16 bits, so the two passes
        // together equal one XOR. Running the method on its own output returns the original
        // string.
        return _encodeUseXOR(_encodeUseXOR(value, 0x13D3D), 0x31656);
    }

    private static String _encodeUseXOR(String value, int ptr) {
        char[] c = value.toCharArray();
        StringBuilder sb = new StringBuilder();
        for (char aC : c) {
            sb.append((char) (aC ^ ptr));
        }
        return sb.toString();
    }

    /**
     * 功能说明：读写SharedPreferences
     */
    public static String getPreferences(Context context, String tag) {
        SharedPreferences sp = context.getSharedPreferences("NewEasyHouse",
                Context.MODE_PRIVATE);
        // A missing key comes back as "0", so a stored "0" cannot be told apart from an absent
        // entry.
        return sp.getString(tag, "0");
    }

    public static boolean getPreferencesBoolean(Context context, String tag) {
        SharedPreferences sp = context.getSharedPreferences("NewEasyHouse",
                Context.MODE_PRIVATE);
        // A missing key defaults to true, so a flag reads as set until false is stored.
        return sp.getBoolean(tag, true);

    }

    public static void setPreferences(Context context, String tag, String value) {
        SharedPreferences sp = context.getSharedPreferences("NewEasyHouse",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(tag, value);
        editor.commit();
    }

    public static void  setPreferencesBoolean(Context context, String tag, boolean value) {
        SharedPreferences sp = context.getSharedPreferences("NewEasyHouse",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(tag, value);
        editor.commit();
    }

    // -2：未检测；-1：无可用网络；其余为当前网络类型
    public static int netType = -2;

    /**
     * netType is refreshed first. Mobile networks report type 0, which still counts as connected
     * because the test is greater than -1.
     */
    public static boolean getNetState(Context context) {
        setNetState(context);
        return netType > -1;
    }

    public static void setNetState(Context context) {

        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null result and an unavailable network both map to -1. Otherwise netType takes the
        // ConnectivityManager type constant.
        NetworkInfo activeNetInfo = manager.getActiveNetworkInfo();

        if (activeNetInfo == null) {
            netType = -1;
        } else if (!activeNetInfo.isAvailable()) {
            netType = -1;
        } else {
            // 当前网络类型
            netType = activeNetInfo.getType();
        }
    }

    public static void setLastOrderBy(Context context, String orderByStr) {
        // Concatenating with "" turns a null argument into the text "null", which isValid later
        // treats as missing.
        Util.setPreferences(context, "OrderBy", "" + orderByStr);
    }

    public static String getLastOrderBy(Context context) {
        return Util.getPreferences(context, "OrderBy");
    }


    /**
     * 功能说明：验证url是否合法
     */
    public static boolean getUrlMatch(String url) {
        String regex;
        boolean flag;
        Pattern pattern;
        Matcher matcher;
        // Any exception from compiling or matching yields false instead of propagating.
        try {
            regex = "^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";
            pattern = Pattern.compile(regex);
            matcher = pattern.matcher(url);
            flag = matcher.matches();
        } catch (Exception e) {
            e.printStackTrace();
            flag = false;
        }
        return flag;
    }

    public static void setselectButton(Context context, String cityCodeBean, String selected_city) {
        // The code is stored under the key passed as selected_city, so each key holds its own
        // selection.
        Util.setPreferences(context, selected_city, "" + cityCodeBean);
    }

    public static String getselectButton(Context context, String selected_city) {
        return Util.getPreferences(context, selected_city);
    }

    /**
     * One two-entry map is built per area, with the keys "name" and "code" and the id as text, in
     * list order. A null list throws at the loop.
     */
    public static ArrayList<? extends Map<String, ?>> initLocationCityareaData(List<BeanArea> list) {
        ArrayList<HashMap<String, String>> cityareadatas = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map;
        for (BeanArea carea : list) {
            map = new HashMap<String, String>(2);
            map.put("name", carea.getName());
            map.put("code", "" + carea.getId());
            cityareadatas.add(map);
        }

        return cityareadatas;
    }
}
