/*
 * Models a paged response of patient comments on articles. Content holds the page info and the
 * comment list, and each Comment and PatientTag turns its "1"/"0" string flags into booleans.
 * isLastPage and isEmpty follow the same rules as in HomePageArticleListEntity, but check the
 * comment list.
 */
package com.selvotec.android.patienteducation.article.entity;

import android.text.TextUtils;

import com.selvotec.android.base.http.ResponseEntity;

import java.util.ArrayList;

public class HomePageCommentListEntity extends ResponseEntity {

    /**
     * These type codes are strings, while Comment.articleType is parsed as an integer.
     */
    public static final String KNOWLEDGE_Q_A = "ask";
    public static final String ARTICAL_TYPE_TEXT = "text"; // 图文
    public static final String ARTICAL_TYPE_VOICE = "voice";// 语音
    public static final String ARTICAL_TYPE_VIDEO = "video";// 视频
    public Content content;

    public static class Content {
        public PageInfo pageInfo;
        public ArrayList<Comment> articleEval;
    }

    public static class PageInfo {
        public String pageSize;
        public String pages;
        public String limit;
        public String total;
        public String nowpage;
    }

    public static class Comment {
        public String isFromWeb;
        public String patientFace;
        public String patientName;
        public String patientEval;
        public String startId;
        public String isGood; // 0|1：0不好评 1好评
        public String time;
        public String articleId;
        public String articleType;

        public ArrayList<PatientTag> patientTags;
        public String ariticleTitle;

		public int getArticleType(){
			// A null or non-numeric articleType gives 0.
			int type = 0;
			try{
			type = Integer.parseInt(articleType);
			}catch (Exception e){
				e.printStackTrace();
			}
			return type;
		}

		public boolean isFromWeb(){
			// Only the exact string "1" is true for these flags; null, "0" or any other value is
			// false.
			return TextUtils.equals("1",isFromWeb);
		}
		public boolean isGood() {
			return TextUtils.equals("1", isGood);
		}
    }

    public static class PatientTag {
        public String labelDetail;
        public String isPositive; // 0|1 0负面 1正面

        public boolean isPositive() {
            return TextUtils.equals("1", isPositive);
        }
    }

    /**
     * Equal page numbers mean the last page, and missing content or pageInfo also reads as last. A
     * failed parse of pages leaves both values at 0, which reads as last too.
     */
    public boolean isLastPage() {
        if (content != null && content.pageInfo != null) {
            int pages = 0;
            int nowpage = 0;
            try {
                pages = Integer.parseInt(content.pageInfo.pages);
                nowpage = Integer.parseInt(content.pageInfo.nowpage);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (pages != nowpage) {
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    public boolean isEmpty() {
        // Checks articleEval, the comment list, for null or empty.
        if (content == null || content.articleEval == null || content.articleEval.isEmpty()) {
            return true;
        }
        return false;
    }
}
