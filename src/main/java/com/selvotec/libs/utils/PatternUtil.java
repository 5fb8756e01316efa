/*
 * Regex checks that return false instead of throwing. A static matches method compiles its pattern
 * on every call, while Matcher holds precompiled patterns for landline and mobile numbers.
 */
package com.selvotec.libs.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.regex.Pattern;

public class PatternUtil {

    /**
     * Example: 010-23456789 matches as the area code 010, the optional hyphen, a first digit 2 and
     * six more digits.
     */
    public static final Matcher TEL_PHONE = new Matcher("0[1-9][0-9]{1,2}[\\-]?[2-9][0-9]{6,7}");
    /**
     * Accepts eleven digits starting with 1 followed by 3 to 9, for example 13812345678.
     */
    public static final Matcher MOBILE    = new Matcher("^1[3456789][0-9]{9}$");

    public static boolean matches(@NonNull String regex, @Nullable String text) {
        try {
            return !Str.isEmpty(text) && Pattern.compile(regex).matcher(text).matches();
        } catch (Exception e) {
            return false;
        }
    }

    public static class Matcher {
        private final Pattern pattern;

        private Matcher(@NonNull String regex) {
            this.pattern = Pattern.compile(regex);
        }

        public boolean match(@Nullable String text) {
            try {
                return !Str.isEmpty(text) && pattern.matcher(text).matches();
            } catch (Exception e) {
                return false;
            }
        }

        public boolean match(@Nullable String text, @Nullable String regex) {
            try {
                // An empty regex falls back to this Matcher's own pattern, and an invalid regex
                // makes matches return false.
                return Str.isEmpty(regex) ? match(text) : PatternUtil.matches(regex, text);
            } catch (Exception e) {
                return false;
            }
        }
    }
}
