/*
 * Accepts only non-empty strings made wholly of characters from U+4E00 to U+9FA5.
 */
package com.wt.parent.mobilekh.utils;

/**
 * 中文字符串工具类
 */
public class VChineseStringUtil {
	/**
	 * 名字是否全为汉字
	 */
	public static boolean checkNameChinese(String name) {
		return name.matches("[\\u4e00-\\u9fa5]+");
	}
}
