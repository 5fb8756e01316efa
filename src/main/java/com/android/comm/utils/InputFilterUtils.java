/*
 * Rejects text containing characters that containsEmoji flags, or £, ¥ or •; the three symbols
 * also trigger a toast naming them.
 */
package com.android.comm.utils;

import com.selvotec.android.doctor.util.ToastUtil;

/**
 * 输入过滤规则
 */

public class InputFilterUtils {


    /**
     * Returns true when the text must be rejected. A containsEmoji hit gives no toast. Symbols are
     * tested in order, so only the first one found is reported.
     */
    public static boolean hasSpecialCharacter(String source) {
        if (!containsEmoji(source)) {
            if (source.contains("£")) {
                //暂不支持以下三个字符的输入，需要提示
                ToastUtil.longShow("暂不支持以下字符的输入：£");
                return true;
            } else if (source.contains("¥")) {
                ToastUtil.longShow("暂不支持以下字符的输入：¥");
                return true;
            } else if (source.contains("•")) {
                ToastUtil.longShow("暂不支持以下字符的输入：•");
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    public static boolean containsEmoji(String source) {
        // Text shorter than 2 chars is never flagged, even if its one char is outside the allowed
        // ranges.
        if (source.length() < 2) {
            return false;
        }
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isEmojiCharacter(codePoint)) { //如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }

    /**
     * True for NUL, tab, LF, CR and 0x20–0xD7FF or 0xE000–0xFFFD. Surrogate halves
     * (0xD800–0xDFFF), which encode characters above 0xFFFF such as most emoji, fall outside.
     */
    private static boolean isEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) || (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }
}
