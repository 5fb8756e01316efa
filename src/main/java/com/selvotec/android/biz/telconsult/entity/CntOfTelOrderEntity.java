/*
 * Holds the reply to the telephone order count call: one content object whose fields are all
 * strings, carrying counts and on/off flags for the telephone consultation screens.
 */
package com.selvotec.android.biz.telconsult.entity;

import com.selvotec.android.base.api.ResponseData;

public class CntOfTelOrderEntity extends ResponseData {
	public static class Content {
		public String waitCnt;
		public String finishCnt;
		public String needIllnessCnt;// 待建议数量
		public String waitTimeCnt;// 待接听数量
		public String unsuggestCnt;// 是否显示未建议数量，0显示
		public String isShowFreeButton;//是否显示电话咨询工作时间
		public String isTip;//是否弹窗
		public String isWorkTime;//是否为电话工作时间；1开启。2不开启。服务器时间在工作时间段内，返回1，不在工作段内，返回2
		public String unsuggestNotice; //未建议列表首行提示语，空字符串不显示
	}
	
	/**
	 * The single content block of the reply.
	 */
	public Content content;

}
