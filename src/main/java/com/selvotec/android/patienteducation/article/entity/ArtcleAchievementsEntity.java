/*
 * Holds an author's article statistics as strings taken straight from the response, with helpers
 * that read sign characters from them for display. None of the helpers parse a number. They only
 * test for empty values and for the characters "+" and "-".
 */
package com.selvotec.android.patienteducation.article.entity;

import android.text.TextUtils;

import com.selvotec.android.base.http.ResponseEntity;

public class ArtcleAchievementsEntity extends ResponseEntity {

	public Content content;

	public static class Content {
		public String unReadCommentCnt;// 未读评论数
		public String compareYestoday;// 今日新增文章收益较昨日
		public String originalHits; // 专业文章总阅读量
		public String originalCount; // 专业文章数量
		public String incomeRanking; // 收益排名
		public String totalIncome;// 总收益
		public String articleQuotedCount;// 被引用次数
		public String goodEvalRanking;// 近十天文章总阅读量排名
		public String paidArticlesOkRate;// 付费文章满意度
		public String todayGoodEval;// 今日好评
		public String todayBadEval;// 今日差评
		public String achievementUrl;// 成就详情
		public String originalHitsForFree;
		public String originalHitsForPay;
		public String originalCountForFree;
		public String originalCountForPay;
		public String quoteCount;

		/**
		 * A rate counts as present when it is non-empty and has no "-". So "98%" gives true, while
		 * "-" or "--" gives false.
		 */
		public boolean isHaveOkRate() {
			return !TextUtils.isEmpty(paidArticlesOkRate)
					&& !paidArticlesOkRate.contains("-");
		}

		/**
		 * Decided by the sign character alone: "+5" is up, "-3" is down, and "0" or an empty value
		 * is neither.
		 */
		public boolean isCompareYestodayUp() throws NumberFormatException {
			if (TextUtils.isEmpty(compareYestoday)) {
				return false;
			}
			return compareYestoday.contains("+");
		}

		public boolean isCompareYestodayDown() throws NumberFormatException {
			if (TextUtils.isEmpty(compareYestoday)) {
				return false;
			}
			return compareYestoday.contains("-");
		}

		public String getCompareYestoday() throws NumberFormatException {
			return compareYestoday;
		}
	}
}
