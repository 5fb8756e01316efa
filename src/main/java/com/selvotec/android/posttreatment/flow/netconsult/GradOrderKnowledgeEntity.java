/*
 * Response body for one page of knowledge question orders: paging figures, a flag for whether any
 * order is already claimed, a notice text and the order list. All values stay strings, so any
 * numeric use, such as the countdown or the paging, needs parsing by the caller.
 */
package com.selvotec.android.posttreatment.flow.netconsult;

import com.selvotec.android.base.http.ResponseEntity;

import java.util.List;

/**
 * 知识问答接口返回数据
 */
public class GradOrderKnowledgeEntity extends ResponseEntity {
	public Content content;

	public class Content {
		public PageInfo pageInfo;
		/**
		 * 是否有已领取的订单 1：有 0：没有
		 */
		public String hasLockedAsk;
		public String noticeText;
		public List<OrderInfo> orderList;
	}

	public class PageInfo {
		public String pages;
		public String nowPage;
		public String total;
		public String pageSize;
		public String limit;
	}

	public class OrderInfo {
		/**
		 * 是否已领取 1：已领取 0：没有
		 */
		public String isLocked;
		/**
		 * 信息id
		 */
		public String askId;
		/**
		 * 信息标题
		 */
		public String askTitle;
		/**
		 * 倒计时时间
		 */
		public String remainTime;
		/**
		 * 金额
		 */
		public String priceText;
		/**
		 * 已回复次数
		 */
		public String putTimes;
	}

}
