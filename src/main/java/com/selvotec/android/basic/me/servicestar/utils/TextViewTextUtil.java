/*
 * Converts full-width characters to their half-width forms and rebuilds the string with added
 * spaces. A single pass walks the chars and tracks three things: whether the current char was
 * converted, whether the previous one was, and the last char appended. The marks : , ; ! get a
 * space on each side. A space is also inserted wherever the text switches between converted and
 * unconverted characters.
 */
package com.selvotec.android.basic.me.servicestar.utils;

//全角字符转为半角，并在标点及全角/半角切换处调整空格
public class TextViewTextUtil {
    private static boolean isSpaceChar(char c) {
        return c == ' ' || c == 12288;  // IDEOGRAPHIC SPACE,
    }

    public static String convertToDbcCase(String src) {
        if (src == null) {
            return null;
        }
        // The extra 16 slots of capacity allow for inserted spaces, since the output can be longer
        // than the input.
        StringBuilder sb = new StringBuilder(src.length() + 16);

        boolean lastWide = false;
        boolean curWide = false;
        char cLast = ' ';
        char[] cc = src.toCharArray();
        for (int i = 0; i < cc.length; i++) {
            curWide = false;
            //全角
            if (cc[i] == 12288) {
                cc[i] = ' ';
                curWide = true;
            } else if (cc[i] > 65280 && cc[i] < 65375) {
                cc[i] -= 65248;
                curWide = true;
            }

            // The switch sees the already converted char, so a full-width colon is handled exactly
            // like ':'.
            switch (cc[i]) {
                case ':':
                case ',':
                case ';':
                case '!':
                    //避免标点符号破坏本身的格式化。
                    if (i > 0 && cLast != ' ') {
                        sb.append(' ');
                        sb.append(cc[i]);
                        // The trailing space is left out at the end of the string, or when the
                        // next char is an ASCII or ideographic space, which would otherwise give
                        // two spaces.
                        if (i < cc.length - 1 && !isSpaceChar(cc[i+1])) {
                            sb.append(' ');
                            cLast = ' ';
                        } else {
                            cLast = cc[i];
                        }
                    } else {
                        sb.append(cc[i]);
                        cLast = cc[i];
                    }
                    break;

                case ' ':
                    sb.append(cc[i]);
                    cLast = cc[i];
                    break;

                default:
                    // 在全角英变半角前，或者半角英变全角前，要留一个空格，两个都是同一类型，则不加空格。
                    if (curWide) {
                        if (!lastWide && cLast != ' ') {
                            sb.append(' ');
                        }
                    } else {
                        if (lastWide && cLast != ' ') {
                            sb.append(' ');
                        }
                    }
                    sb.append(cc[i]);
                    cLast = cc[i];
                    break;
            }
            lastWide = curWide;
        }
        return sb.toString();
    }

}
