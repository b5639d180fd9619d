/*
 * Turns char sequences, TextView text and ints into Strings without throwing on null. A null
 * sequence gives the supplied fallback, and the shorter overloads use the empty string.
 */
package com.obbedex.easyhouse.util;

import android.widget.TextView;

public class StringUtils {
	/**
	 * 将chars转为String类型，若为null则返回nullReturn
	 * 
	 * @param charSequence
	 * @param nullReturn
	 */
	public static String getString(CharSequence charSequence,String nullReturn) {
		if (charSequence != null) {
			return charSequence.toString();
		} else {
			return nullReturn;
		}
	}
	
	/**
	 * 将chars转为String类型，若为null则返回空字符串
	 * 
	 * @param charSequence
	 */
	public static String getString(CharSequence charSequence) {
		return getString(charSequence, "");
	}
	
	/**
	 * 将TextView的getText转为String类型，若为null则返回空字符串
	 * 
	 * @param textView
	 */
	public static String getString(TextView textView) {
		// A null TextView is treated like null text and gives the empty string.
		if(textView == null){
			return "";
		}
		return getString(textView.getText());
	}
	
	/**
	 * 将int类型转换为String类型
	 * 
	 * @param integer
	 */
	public static String getString(int integer) {
		return String.valueOf(integer);
	}
}
