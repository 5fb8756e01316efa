/*
 * Extends ResponseData with one page of order rows in content.treatList and paging counters in
 * pageInfo, all kept as strings. Each Treat row exposes several of its string flags as boolean
 * checks.
 */
package com.selvotec.android.biz.telconsult.entity;

import android.text.TextUtils;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class TelOrderListEntity extends ResponseData {
	public Content content;
	/**
	 * The field and its type share the lower-case name pageInfo; the counts stay as unparsed
	 * strings.
	 */
	public pageInfo pageInfo;

	public static class Content {
		public List<Treat> treatList;
	}
	public static class pageInfo {
		public String pageSize;
		public String pageId;
		public String pageCount;
		public String recordCount;

	}
	/**
	 * The flag checks here use TextUtils.equals or "1".equals, so a null field reads as false.
	 */
	public static class Treat {

		public String doctorisread;
		public String lastAnswerTime;
		/**
		 * callTime 预约通话时间
		 */
		public String callTime;
		public String detailTitle;
		public String patientName;
		public String minute;
		/**
		 * statusCode 4302 进行中 无处方 4332 处方待开处方 4333 处方开方中 4334 处方开方完成 4335 处方配送中
		 * 4336 处方配送完成
		 */
		public String statusCode;

		public String sex;
		public String patientId;
		/**
		 * operateDesc 核心显示颜色，
		 * 预约时间可能值
		 * 7月10日 14:24 要么
		 * 预约时间
		 * <p/>
		 * "
		 * operateDesc": "继续接诊咨询",
		 * "operateDesc": "回复患者",
		 * "operateDesc": "改为预约",
		 * "operateDesc": "写处方",
		 * "operateDesc": "继续开处方"
		 */
		public String operateDesc;
		/**
		 * type  电话：1；图文咨询2；加急：3；投诉：4
		 */
		public String type;
		public List<String> tags;
		public String lastAnswer;
		public String age;
		public String executeOrderId;
		public String isYizhen;
		public String isRecipe;
		public String isPrivate;
		public String area;
		public String disease;
		public String isShowSeePicture;
		public String showSuggestionBtn;
		public String isWarmHeart;
		public String clinicId;
		public String isVipTel;

		/**
		 * Returns false for both a null tags list and an empty one.
		 */
		public boolean hasTag() {
			return tags != null && tags.size() > 0;
		}

		public boolean isYiZhen() {
			return	TextUtils.equals(isYizhen, "1");
		}
		public boolean isRecipe() {
			return TextUtils.equals(isRecipe, "1");
		}
		public boolean isSeePicture() {
			return TextUtils.equals(isShowSeePicture, "1");
		}

		public boolean isShowWarmHeart() {
			return TextUtils.equals(isWarmHeart, "1");
		}
		public boolean isShowPrivate() {
			return TextUtils.equals(isPrivate, "1");
		}

		public boolean isRead() {
			return TextUtils.equals(doctorisread, "0");
		}

		/**
		 * 是否是Vip电话订单（isVipTel 为 "1"）
		 */
		public boolean isVipTel() {
			// A null isVipTel gives false because the literal is the receiver, matching the
			// TextUtils checks above.
			return "1".equals(isVipTel);
		}

	}
}
