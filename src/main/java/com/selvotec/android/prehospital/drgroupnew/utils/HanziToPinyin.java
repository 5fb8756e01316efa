/*
 * Splits a string into tokens and gives each Han character its pinyin. get() walks the string one
 * char at a time, collects Latin runs in a builder, and turns Han characters into pinyin with a
 * single ICU transliterator. That transliterator is built once inside the lazily created shared
 * instance.
 */
package com.selvotec.android.prehospital.drgroupnew.utils;

import android.icu.text.Transliterator;

import java.util.ArrayList;

/**
 * 把字符串切分为 Token：连续的拉丁字符为一个 LATIN token，每个汉字为一个 PINYIN token（target 为其拼音，大写），
 * 其余字符为 UNKNOWN token。汉字转拼音用系统 ICU 的 Han-Latin 转写。
 */
public class HanziToPinyin {

    private static HanziToPinyin sInstance;

    private final Transliterator mTransliterator;

    public static class Token {
        public static final int LATIN = 1;
        public static final int PINYIN = 2;
        public static final int UNKNOWN = 3;

        public int type;
        /**
         * 原文
         */
        public String source;
        /**
         * PINYIN 时为拼音，其余与 source 相同
         */
        public String target;

        public Token() {
        }

        public Token(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }
    }

    private HanziToPinyin() {
        // The compound transliterator turns Han into Latin with name readings, strips accents down
        // to ASCII, then uppercases the result.
        mTransliterator = Transliterator.getInstance("Han-Latin/Names; Latin-ASCII; Any-Upper");
    }

    /**
     * Synchronized, so that concurrent first calls still create only one instance.
     */
    public static synchronized HanziToPinyin getInstance() {
        if (sInstance == null) {
            sInstance = new HanziToPinyin();
        }
        return sInstance;
    }

    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<Token>();
        // Null or empty input gives an empty list.
        if (input == null || input.length() == 0) {
            return tokens;
        }
        StringBuilder latin = new StringBuilder();
        final int len = input.length();
        for (int i = 0; i < len; i++) {
            char c = input.charAt(i);
            // Every char below 256 joins the current Latin run, including digits and punctuation.
            // A space ends the run and is dropped, so "Li Ming3" gives the tokens "Li" and
            // "Ming3".
            if (c < 256) {
                if (c == ' ') {
                    addLatin(tokens, latin);
                } else {
                    latin.append(c);
                }
            } else if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
                addLatin(tokens, latin);
                String source = String.valueOf(c);
                // trim() removes any whitespace around the transliterated syllable.
                String target = mTransliterator.transliterate(source).trim();
                tokens.add(new Token(Token.PINYIN, source, target));
            } else {
                addLatin(tokens, latin);
                String source = String.valueOf(c);
                tokens.add(new Token(Token.UNKNOWN, source, source));
            }
        }
        // Flushes the last run, so "王abc" ends with a LATIN token "abc".
        addLatin(tokens, latin);
        return tokens;
    }

    private static void addLatin(ArrayList<Token> tokens, StringBuilder latin) {
        if (latin.length() > 0) {
            String s = latin.toString();
            tokens.add(new Token(Token.LATIN, s, s));
            // Empties the builder so that the next run starts fresh.
            latin.setLength(0);
        }
    }
}
