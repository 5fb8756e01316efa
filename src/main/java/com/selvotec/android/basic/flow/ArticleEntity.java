/*
 * Models the paged article-list response: content carries one page of articles plus string page
 * counters. Each article keeps a checked flag that ArticleFragment toggles as the user picks
 * items.
 */
package com.selvotec.android.basic.flow;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class ArticleEntity extends ResponseData {

    public ArticleEntityDataListInfo content;

    @Override
    public String toString() {
        return "ArticleEntity {"
                + "content=" + content
                + '}';
    }

    public static class ArticleEntityInfo {
        public String title;
        public String  id;
        /**
         * Can be null when the constructor is given null; getIsChecked and switchChecked treat
         * null as unchecked, so switching a null flag makes it true.
         */
        private Boolean isCheck = false;
        public  String categoryName;
        public  String value;

      public  ArticleEntityInfo(String articleTitle, String type, String message, Boolean isCheck1){
            title = articleTitle;
            categoryName = type;
            value = message;
            isCheck = isCheck1;
        }

        public Boolean getIsChecked() {
            return (isCheck != null) && isCheck;
        }

        public void switchChecked() {
            if ((isCheck != null) && isCheck) {
                markUnchecked();
            } else {
                markChecked();
            }
        }

        public void markChecked() {
            isCheck = true;
        }

        public void markUnchecked() {
            isCheck = false;
        }
    }

    public static class ArticleEntityPageInfo {
        /**
         * All counters stay strings; ArticleFragment finds the last page by comparing nowpage and
         * pages as text.
         */
        public  String total;
        public  String pages;
        public  String nowpage;
        public  String pagesize;
        /**
         * Parameters map to fields by position, not by name: the second becomes pages and the
         * third becomes nowpage.
         */
        public ArticleEntityPageInfo(String totalNum, String pageSize, String pageIndex, String pagesize1 ){
            total = totalNum;
            pages = pageSize;
            nowpage = pageIndex;
            pagesize = pagesize1;
        }
    }

    public static class ArticleEntityDataListInfo {
        public  ArticleEntityPageInfo pageInfo;
        public  List<ArticleEntityInfo> articleList;
    }


}
