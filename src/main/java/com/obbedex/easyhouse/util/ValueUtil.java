/*
 * Null-tolerant helpers: getBoolean maps null to false, and getItem picks an element by position,
 * wrapping around with modulo.
 */
package com.obbedex.easyhouse.util;

import java.util.List;

public class ValueUtil {
    public static boolean getBoolean(Boolean b) {
        // 为 null 时返回 false
        return b != null && b;
    }

    /**
     * 获取 指定 position 的数据
     */
    public static Object getItem(Object[] ts, int position) {
        // With length 3, position 4 gives index 1. The position must be non-negative.
        return ts == null || ts.length == 0 ? null : ts[position % ts.length];
    }

    public static <T> T getItem(List<T> list, int position) {
        return EmptyUtils.isEmpty(list) ? null : list.get(position % list.size());
    }

}
