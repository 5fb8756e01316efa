/*
 * Converts full-width characters to half-width and adds spaces for readability in a single pass.
 * Each character is first converted, then appended under spacing rules. The rules look at the last
 * character written to the output and at whether the previous input character was converted.
 */
package com.selvotec.android.posttreatment.doctorbrand.base.util;

public class TextViewTextUtil {

    //全角转半角
    public static String convertToDbcCase(String str) {
        String output = null;
        // Null input returns null; an empty string returns an empty string.
        if (str == null) {
            output = null;
        } else {
            StringBuilder buf = new StringBuilder(str.length() + 16);
            char last = ' ', current = ' ';
            char[] c = str.toCharArray();
            boolean lastConverted = false;
            for (int i = 0; i < c.length; i++) {
                boolean currentConverted = false;

                // The full-width space, U+3000, becomes the ASCII space.
                if (c[i] == 12288) // 全角空格
                {
                    c[i] = (char) 32;
                    currentConverted = true;
                } else if (c[i] > 65280 && c[i] < 65375) // 其他全角字符
                {
                    // Codes 65281 to 65374 shift down by 65248 into 33 to 126; for example,
                    // full-width A, 65313, becomes 65.
                    c[i] = (char) (c[i] - 65248);
                    currentConverted = true;
                }
                current = c[i];
                switch (c[i]) {
                    // For these four marks, a space goes before the mark unless it is first or
                    // follows a space. A space also goes after it unless the next character is
                    // either kind of space. For example, "a,b" becomes "a , b".
                    case '!':
                    case ',':
                    case ':':
                    case ';':

                        // 对于这些字符如果前面没有空格，则在前后各加一个空格加强可读性
                        if (i > 0 && last != ' ') {
                            buf.append(' ');
                            current = c[i];
                            buf.append(current);

                            // 空格放到后面
                            if (i < c.length - 1 && !isSpaceChar(c[i + 1])) {
                                current = ' ';
                                buf.append(current);
                            }
                        } else {
                            current = c[i];
                            buf.append(current);
                        }
                        break;
                    case ' ':
                        current = c[i];
                        buf.append(current);
                        break;
                    default:

                        // 转换过的字符与未转换的字符之间加空格
                        if (currentConverted) {
                            if (!lastConverted && last != ' ') {
                                buf.append(' ');
                            }
                        } else if (lastConverted && last != ' ') {
                            buf.append(' ');
                        }
                        current = c[i];
                        buf.append(current);
                }
                lastConverted = currentConverted;
                // last tracks the output, so the trailing space added after a punctuation mark
                // counts as a preceding space for the next character.
                last = current;
            }
            output = buf.toString();
        }
        return output;
    }

    /**
     * Counts both the ASCII space and the full-width space.
     */
    private static boolean isSpaceChar(char c) {
        return c == ' ' || c == 12288;
    }
}
