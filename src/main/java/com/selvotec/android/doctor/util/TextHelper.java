/*
 * Builds colored SpannableStringBuilder text, highlighting either the first run of digits or a
 * given substring. It also wraps string-resource lookup, two date formats and blank-string
 * handling. The digit-highlighting methods use getNumInStr to find the first digit run and then
 * locate it with indexOf.
 */
package com.selvotec.android.doctor.util;

import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.libs.utils.Str;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class TextHelper {
    /**
     * 将字符串中的第一段数字以指定颜色高亮
     *
     * @param color                    高亮颜色
     * @param numberStrIncludeOtherStr 包含数字的字符串
     * @return 字符串为null时返回null
     */
    public static SpannableStringBuilder highlightNum(int color, String numberStrIncludeOtherStr) {
        SpannableStringBuilder builder = null;
        if (numberStrIncludeOtherStr == null) {
            return builder;
        }
        // Example: "abc 12 pcs" gives num "12", start 4, length 2, so characters 4 to 6 are
        // colored. With no digits num is "", start is 0 and the span is empty.
        String num = getNumInStr(numberStrIncludeOtherStr);
        int start = numberStrIncludeOtherStr.indexOf(num);
        int length = num.length();

        builder = new SpannableStringBuilder(numberStrIncludeOtherStr);
        builder.setSpan(new ForegroundColorSpan(color), start, start + length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }

    /**
     * 将text中第一次出现的hightText以指定颜色高亮
     *
     * @param color     高亮颜色
     * @param text      完整文字
     * @param hightText 需要高亮的文字
     * @return text为null时返回null
     */
    public static SpannableStringBuilder hightText(int color, String text, String hightText) {
        SpannableStringBuilder builder = null;
        if (text == null) {
            return builder;
        }
        int start = text.indexOf(hightText);
        int length = hightText.length();

        builder = new SpannableStringBuilder(text);
        // When hightText does not occur, indexOf gives -1 and the text is returned with no color.
        if (start < 0) {
            return builder;
        }
        builder.setSpan(new ForegroundColorSpan(color), start, start + length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }

    /**
     * 将数字填入格式字符串后高亮其中的数字，如 unit = “示例数字为%d”，
     * replaceAndHighlightNum(3, color, unit) 高亮“3”
     *
     * @param number 填入的数字
     * @param color  高亮颜色
     * @param unit   格式字符串
     * @return unit为null时返回null
     */
    public static SpannableStringBuilder replaceAndHighlightNum(int number,
                                                                int color,
                                                                String unit) {
        SpannableStringBuilder builder = null;
        if (unit == null) {
            return builder;
        }
        // The number is formatted in first, and then the first digit run of the whole result is
        // colored. Example: "Rank %d" with 3 gives "Rank 3", start 5, length 1. A digit earlier in
        // unit would be found instead.
        String newUnit = String.format(unit, number);
        String num = getNumInStr(newUnit);
        int start = newUnit.indexOf(num);
        int length = num.length();

        builder = new SpannableStringBuilder(newUnit);
        builder.setSpan(new ForegroundColorSpan(color), start, start + length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }

    //当前需求是要找出一串汉字数字中的数字如：“56年”--->"56"
    public static String getNumInStr(String str) {
        // \d* also matches the empty string at every position, so the loop skips empty matches and
        // stops at the first non-empty one. Example: "age 7y" gives "7"; text with no digits gives
        // "".
        String numberRegex = "\\d*";//12345这样的形式
        Pattern p = Pattern.compile(numberRegex);
        Matcher matcher = p.matcher(str);
        String number = "";
        while (matcher.find()) {
            String group = matcher.group();
            if (!"".equals(group)) {
                number = matcher.group();
                break;
            }
        }
        return number;
    }

    /**
     * Returns "" when the id is not found, but null when the context or resources are missing, so
     * callers may get either.
     */
    public static String getString(int id) {
        String str = "";
        try {
            Resources res = HelperFactory.getInstance().getContext().getResources();
            str = res.getString(id);
        } catch (Resources.NotFoundException e) {
            UtilLog.d("getString: not found stringsId in strings.xml");
        } catch (NullPointerException e) {
            UtilLog.d("getString: NullPointerException");
            str = null;
        }
        return str;
    }


    /**
     * Both date methods pass the same time value to Str.Formatter and differ only in the pattern's
     * separators.
     */
    public static String getCDate(long time) {
        return Str.Formatter.dataTime("yyyy-MM-dd", time);
    }

    public static String getBornDate(long time) {
        return Str.Formatter.dataTime("yyyy.MM.dd", time);
    }

    /**
     * 判断字符串是否为null、"" 或空格 如果是返回''
     */
    public static String isBlank(String s) {
        // Turns null, empty or whitespace-only input into "" and returns anything else unchanged,
        // surrounding spaces included.
        if (StringUtils.isBlank(s)) {
            return "";
        }
        return s;
    }
}
