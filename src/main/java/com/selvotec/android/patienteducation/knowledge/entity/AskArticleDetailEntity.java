/*
 * Response model for the detail of an ask article, with every server value kept as a String:
 * title, URL, doctor info, counts, price, audio info, labels and comments. Its helper methods turn
 * those strings into flags: whether a positive rate can be shown, whether the "all comments" entry
 * is shown, whether the article is free, and whether a label is positive.
 */
package com.selvotec.android.patienteducation.knowledge.entity;

import android.text.TextUtils;

import com.selvotec.android.base.api.ResponseData;

import java.util.ArrayList;

/**
 * 问答的患教详情的实体类
 */

public class AskArticleDetailEntity extends ResponseData{
    public Content content;

    public class Content{
        public String articleTitle;
        public String articleUrl;
        public String articleHits;
        public String commentCnt;
        public String createTime;
        public String doctorHeadImg;
        public String doctorName;
        public String commentCount;
        public String positiveRate;
        public ArrayList<Label> labelList;
        public String positiveCnt;
        public ArrayList<Comment> commentList;
        public String price;
        public String isShowAllCommentEnter;
        public String negativeCnt;
        public ContentInfo contentInfo;

        /**
         * False for a null or empty rate and for any rate that contains a '-' character, such as
         * "-"; "98%" gives true.
         */
        public boolean isHaveRate() {
            return !TextUtils.isEmpty(positiveRate) && !positiveRate.contains("-");
        }

        public boolean isShowAllCommentEnter() {
            return TextUtils.equals("1", isShowAllCommentEnter);
        }

        public boolean isFree() {
            // A null or empty price counts as free, as does any value that parses to 0 or below,
            // such as "0.00". A non-numeric price such as "abc" makes Float.parseFloat throw
            // NumberFormatException, which is not caught here.
            return TextUtils.isEmpty(price) || Float.parseFloat(price) <= 0;
        }
    }

    public static class Label{
        public String labelId;
        public String voteCount;
        public String labelDetail;
        public String isPositive;

        public boolean isPositive(){
            return TextUtils.equals("1", isPositive);
        }
    }

    public static class Comment{
        public String commentType;
        public String userName;
        public String time;
        public String content;
    }

    public class ContentInfo{
        public String soundUrl;
        public String paragraphDuration;
    }
}
