/*
 * Parses a communication's detail response: the post's text, author, school and case fields, with
 * lists of attachments, case remarks and replies. Each reply and the post itself can report
 * whether the current user wrote it by comparing ids with User.getInstance().getUserId().
 * Attachments tell images from videos by their type string.
 */
package com.selvotec.android.prehospital.brandcollege.communication.entity;

import android.text.TextUtils;

import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.doctor.entity.User;

import java.util.ArrayList;

/**
 * 交流详情
 */
public class CommunicateDetailEntity extends ResponseData {

    public Content content;

    public static class Content {
        public String communicationId;
        public ArrayList<Attachment> attachments;
        public String replyCnt;
        public String bingliRemark;
        public String ctime;
        public String communicationUserId;
        public String content;
        public String hasBingli;
        public String bingliAge;
        public ArrayList<CaseHistoryRemark> bingliRemarkInfo;
        public String bingliSex;
        public String hospital;
        public String headImgUrl;
        public String schoolId;
        public String grade;
        public String bingliDiagnose;
        public String name;
        public String status;
        public String schoolName;
        public ArrayList<ReplyInfo> replyInfo;
        public String largeHeadImgUrl;

        /**
         * A null, empty or non-numeric communicationUserId leaves postUserId at 0, so the result
         * is then true only if the current user id is also 0.
         */
        public boolean isSelfPublish() {
            long userId = User.getInstance().getUserId();
            long postUserId = 0;
            try {
                if (!TextUtils.isEmpty(communicationUserId))
                    postUserId = Long.valueOf(communicationUserId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return userId == postUserId;
        }
    }


    public static class Attachment {
        public String thumbnailUrl;
        public String size;
        public String id;
        public String compressUrl;
        public String type;
        public String url;

        /**
         * Exact, case-sensitive match, so "img" or a null type is neither an image nor a video.
         */
        public boolean isImage() {
            return TextUtils.equals("IMG", type);
        }

        public boolean isVideo() {
            return TextUtils.equals("VIDEO", type);
        }
    }

    public static class ReplyInfo {
        public String id;
        public String ctime;
        public String issuerImgUrl;
        public String grade;
        public String replyId;
        public String issuerId;
        public String replyName;
        public String issuerName;
        public String hospital;
        public String content;

        /**
         * There is no empty check here, but a null or empty issuerId makes Long.valueOf throw
         * NumberFormatException, which is caught, so the outcome matches the post-level check: the
         * id falls back to 0.
         */
        public boolean isSelfPublish() {
            long userId = User.getInstance().getUserId();
            long postUserId = 0;
            try {
                postUserId = Long.valueOf(issuerId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return userId == postUserId;
        }
    }

    /**
     * One entry of bingliRemarkInfo, holding its own attachments alongside the date, category and
     * text.
     */
    public static class CaseHistoryRemark {
        public ArrayList<Attachment> attachments;
        public String occurDate;
        public String category;
        public String content;
    }
}
