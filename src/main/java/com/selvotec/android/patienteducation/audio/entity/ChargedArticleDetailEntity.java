/*
 * Response entity for a charged article's detail. Content holds the article, doctor, price and
 * rating fields as strings, plus lists of labels, comments, paragraphs and videos. Content's
 * helpers turn those strings into flags and mm:ss durations, and fall back to "00:00" when a
 * duration does not parse.
 */
package com.selvotec.android.patienteducation.audio.entity;

import android.text.TextUtils;

import com.selvotec.android.base.http.ResponseEntity;

import java.util.ArrayList;

public class ChargedArticleDetailEntity extends ResponseEntity {
    public Content content;

    public static class Content {
        public String articleTitle;
        public String articleIntro;
        public String shareName;
        public String doctorName;
        public String doctorHeadImg;
        public String doctorInfo;
        public String hospitalInfo;
        public String isShowAllCommentEnter;
        public String isOriginal;
        public String articleUrl;
        public String price;
        public String articleHits;
        public String commentCount;
        public String totalLength;
        public String articleOperateType;
        public String isEdit;
        public String createTime;
        public String positiveRate;
        public String positiveCnt;
        public String negativeCnt;
        public String recommandContent;

        public ArrayList<Label> labelList;
        public ArrayList<Comment> commentList;
        public ArrayList<Paragraph> newContentInfo;
        public ArrayList<Video> videoList;

        /**
         * 是否可以查看评论
         *
         * @return 是否可以查看
         */
        public boolean isShowAllCommentEnter() {
            // True only for the exact string "1"; null gives false.
            return TextUtils.equals("1", isShowAllCommentEnter);
        }

        /**
         * 是否有好评率
         *
         * @return 是否有好评率
         */
        public boolean isHaveRate() {
            // A rate is shown only when positiveRate is non-empty and contains no "-". For
            // example, "95%" gives true, while "-" or "--" give false.
            return !TextUtils.isEmpty(positiveRate) && !positiveRate.contains("-");
        }

        /**
         * 是否是免费
         *
         * @return 是否免费
         */
        public boolean isFree() {
            // An empty or null price counts as free; otherwise the price is parsed as a float and
            // free means at most 0. For example, "0.00" is free and "9.9" is not. A non-numeric
            // price throws NumberFormatException.
            return TextUtils.isEmpty(price) || Float.parseFloat(price) <= 0;
        }

        public CharSequence getTotalLength() {
            CharSequence formatTime;
            try {
                // totalLength is in seconds. "125" gives "02:05", while null or a non-integer
                // string is caught and gives "00:00".
                int totalLength = Integer.parseInt(this.totalLength);
                formatTime = getTimeFormat(totalLength);
            } catch (Exception e) {
                e.printStackTrace();
                formatTime = "00:00";
            }
            return formatTime;
        }

        public CharSequence getDuration(String durationStr) {
            CharSequence formatTime;
            try {
                // Same rule for any duration string: "59" gives "00:59", and an unparseable value
                // gives "00:00".
                int duration = Integer.parseInt(durationStr);
                formatTime = getTimeFormat(duration);
            } catch (Exception e) {
                e.printStackTrace();
                formatTime = "00:00";
            }
            return formatTime;
        }

        private CharSequence getTimeFormat(int duration) {
            // Minutes are not capped at 59 and only values under 10 are padded. 3725 seconds gives
            // "62:05", and 600 gives "10:00".
            int m = duration / 60;
            int s = duration % 60;
            StringBuffer durationBf = new StringBuffer();
            if (m < 10) {
                durationBf.append(0);
            }
            durationBf.append(m);
            durationBf.append(":");
            if (s < 10) {
                durationBf.append(0);
            }
            durationBf.append(s);
            return durationBf;
        }


    }

    public static class Paragraph {
        public String articleAttachmentId;
        public String paragraphId;
        public String paragraphDuration;
        public String paragraphContent;
        public String paragraphType;
        public String subTitle;
        public String soundUrl;
    }

    public static class Label {
        public String labelId;
        public String labelDetail;
        public String voteCount;
        public String isPositive;

        public boolean isPositive() {
            // True only when isPositive is exactly "1".
            return TextUtils.equals("1", isPositive);
        }
    }

    public static class Comment {
        public String userName;
        public String commentType;
        public String time;
        public String content;
    }

    public static class Video {
        public String url;
        public String imageUrl;
        public String duration;
        public String videoIntro;
    }

}
