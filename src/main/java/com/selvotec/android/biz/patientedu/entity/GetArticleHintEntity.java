/*
 * Holds a hint reply with a message, a type string and an id. The type is matched against four
 * fixed constants to choose a navigation target, and isValidType reports whether it is one of
 * them.
 */
package com.selvotec.android.biz.patientedu.entity;

import android.text.TextUtils;

import com.selvotec.android.base.api.ResponseData;

import org.apache.commons.lang.ArrayUtils;

/**
 * 文章 和订阅 页面
 */
public class GetArticleHintEntity extends ResponseData {
    public static final String TYPE_IS_USER_QUOTE = "userQuote";
    public static final String TYPE_IS_FACULTY_ARTICLE = "facultyArticle";
    public static final String TYPE_SITE_LETTER_LIST = "siteLetterList";
    public static final String TYPE_SITE_LETTER_DETAIL = "siteLetterDetail";
    /**
     * Used only by isValidType. A new TYPE_ constant must also be added here, or isValidType will
     * reject it.
     */
    private static final String[] TYPE_ARR = {TYPE_IS_USER_QUOTE,TYPE_IS_FACULTY_ARTICLE,TYPE_SITE_LETTER_LIST,TYPE_SITE_LETTER_DETAIL};
    public Content content;

    public static class Content {
        public String message;
        public String type;
        public String id;

        /**
         * Each isGoto method is a null-safe exact match on one constant. For example, type
         * "userQuote" makes only this method true.
         */
        public boolean isGotoChievement() {
            return TextUtils.equals(type, TYPE_IS_USER_QUOTE);
        }

        public boolean isGotoArticleLib() {
            return TextUtils.equals(type, TYPE_IS_FACULTY_ARTICLE);
        }

        public boolean isGotoSiteLetterList() {
            return TextUtils.equals(type, TYPE_SITE_LETTER_LIST);
        }

        public boolean isGotoSiteLetterDetail() {
            return TextUtils.equals(type, TYPE_SITE_LETTER_DETAIL);
        }

        /**
         * ArrayUtils.contains matches with equals. The array holds no null, so a null or unknown
         * type such as "other" gives false.
         */
        public boolean isValidType() {
            return ArrayUtils.contains(TYPE_ARR, type);
        }
    }

}
