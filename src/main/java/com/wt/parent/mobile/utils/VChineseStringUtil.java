package com.wt.parent.mobile.utils;

public class VChineseStringUtil
{
	/**
	 * True only when name is not empty and every character is a Chinese character.
	 */
	public static boolean checkNameChinese(String name)
	{
		// The "+" makes an empty name fail. Chinese punctuation and characters outside this range
		// fail too. A null name throws NullPointerException.
		return name.matches("[\\u4e00-\\u9fa5]+");
	}
}
