/*
 * Holds one page of an article library list. Content carries two faculty names, the list of
 * articles and a PageInfo block. Each Articale keeps the server's fields as strings and turns its
 * "1"/other flags into booleans.
 */
package com.selvotec.android.biz.patientedu.entity;

import android.text.TextUtils;

import com.selvotec.android.base.api.ResponseData;

import java.util.ArrayList;

/**
 * 文章库列表页
 */
public class ArticaleLibEntity extends ResponseData {
    public Content content;

    /**
     * articleInfoList and pageInfo sit side by side here, so the page numbers describe this list.
     */
    public static class Content {
        public String firstFacultyName;
        public String secondFacultyName;
        public ArrayList<Articale> articleInfoList;
        public PageInfo pageInfo;
    }

    /**
     * Every field is a raw string. The boolean helpers below compare with the literal "1".
     */
    public static class Articale {
        public String title;
        public String articleId;
        public String articlePrice;
        public String authorName;
        public String hits;
        public String utime;
        public String quoteNum;
        public String isQuote;
        public String isOwner;
        public String isFromPhone;

        //#活动--------------
        public String activityId;   // 活动id
        public String activityType; // 活动类型
        public String activityName; // 活动名称
        public String hospitalName; // 医院名称
        //-----------------

        public String getPrice() {
            return articlePrice;
        }

        /**
         * TextUtils.equals is null-safe, so a missing flag gives false instead of throwing. The
         * same holds for isOwner and isFromPhone.
         */
        public boolean isQuote() {
            return TextUtils.equals("1", isQuote);
        }

        public boolean isOwner() {
            return TextUtils.equals("1", isOwner);
        }

        public boolean isFromPhone() {
            return TextUtils.equals("1", isFromPhone);
        }
    }

    /**
     * All paging values are strings and are not checked here; a caller must parse them before
     * doing arithmetic.
     */
    public static class PageInfo {
        public String total;
        public String nowpage;
        public String pages;
        public String pageSize;
        public String limit;
    }
}
