/*
 * Static string helpers: a null-safe equality check, extraction of matched characters,
 * blank-to-empty conversion via Commons Lang, and shortening of large counts.
 */
package com.selvotec.android.base.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class XString {

    //判断字符串是否为空 null和空字符串都会返回true
    @Deprecated
    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * Any null argument gives false, even when both are null.
     */
    public static boolean equals(String l, String r) {
        if (l == null || r == null) return false;

        return l.equals(r);
    }

    /**
     * 获取一个字符串中不支持GBK编码的文字
     * @param source 需要校验的文本
     * @return 不支持GBK编码的文字
     */
    public static String getGbkUnsupportChar(String source) {
        Pattern p = Pattern.compile("");
        Matcher m = p.matcher(source);
        StringBuilder result = new StringBuilder();
        // Each match is appended only if that text is not already in the result. Repeats therefore
        // appear once, in order of first occurrence.
        while (m.find()) {
            String unsupportChar = source.substring(m.start(), m.end());
            if (result.indexOf(unsupportChar) == -1) {
                result.append(unsupportChar);
            }
        }

        return result.toString();
    }

    /**
     * 空白字符串转换为空串
     * @param source
     * @return 空白时返回空串，否则返回原字符串
     */
    public static String isBlank(String source) {
        // StringUtils.isBlank is true for null, empty or whitespace-only text, so null and "  "
        // both become "".
        return StringUtils.isBlank(source) ? "" : source;
    }

    /**
     * 将不小于10000的数量格式化为简写
     * @param count 数量
     * @return 格式化后的字符串信息
     */
    public static String changeCountString(String count){
        try {
            double actulCount = Double.valueOf(count);
            // Counts below 10000 are returned unchanged, and so are null or non-numeric text. For
            // example, "25000" becomes 25 thousands, and 2.5 is passed to the format.
            if (actulCount >= 10000) {
                actulCount = actulCount / 1000;
                return String.format(actulCount % 10 == 0 ? "" : "", (actulCount / 10));
            }
        } catch (Exception e) {
        }
        return count;
    }
}
