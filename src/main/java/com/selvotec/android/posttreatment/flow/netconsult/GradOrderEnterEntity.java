/*
 * Response body for the order entry point, carrying flow counts, overtime flags, a pool message
 * and the switch deciding whether the entry shows; every value is an unparsed string.
 */
package com.selvotec.android.posttreatment.flow.netconsult;

import com.selvotec.android.base.http.ResponseEntity;

/**
 * 接诊入口model
 */
public class GradOrderEnterEntity extends ResponseEntity {

	public Content content;

	public class Content {
		/**
		 * 未回复24小时的流程总数
		 */
		public String unReplyFlowCntOver24;
		/**
		 * 是否有未回复流程超24小时
		 */
		public String hasUnReplyFlowOverTime;
		/**
		 * 流程总数
		 */
		public String allCnt;
		public String contentForOver24;
		/**
		 * 公海池提示文案
		 */
		public String poolMsg;
		/**
		 * 未回复12小时流程总数
		 */
		public String unReplyFlowCntOver12;
		/**
		 * 是否展示入口开关
		 */
		public String isOpenOrderSwitch;
	}
}
