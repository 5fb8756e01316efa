/*
 * Builds a lowercase spelling of a string from HanziToPinyin tokens. A token of type 2 adds its
 * target, and any other token adds its source text. getFirstPinyinUpper takes the uppercased first
 * character and needs a non-empty result.
 */
package com.selvotec.android.prehospital.drgroupnew.utils;

import java.util.ArrayList;

public class HanziToPinyinUtils {
	public static String getFirstPinyinUpper(String pinyin) {
		return getPinYin(pinyin).toUpperCase().substring(0, 1);
	}

	public static ArrayList getListToken(String str) {
		return HanziToPinyin.getInstance().get(str);
	}

	/**
	 * 获取字符串的拼音，支持中英混合的情况。
	 */
	public static String getPinYin(String str) {
		ArrayList<HanziToPinyin.Token> tokens = getListToken(str);
		StringBuilder sb = new StringBuilder();
		if (tokens != null && tokens.size() > 0) {
			for (HanziToPinyin.Token token : tokens) {
				if (2 == token.type) {
					sb.append(token.target);
				} else {
					sb.append(token.source);
				}
			}
		}
		return sb.toString().toLowerCase();
	}
}
