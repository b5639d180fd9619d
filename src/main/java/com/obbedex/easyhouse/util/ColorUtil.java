package com.obbedex.easyhouse.util;

import com.obbedex.easyhouse.MyApplication;

/**
 * 颜色工具类
 */
public class ColorUtil {

	/**
	 * 通过颜色资源id获取颜色值
	 * @param colorResId 颜色资源id
	 * @return 颜色值
	 */
    public static int getColor(int colorResId) {
		// Throws Resources.NotFoundException for an unknown resource id.
		return MyApplication.getInstance().getResources().getColor(colorResId);
    }

}
