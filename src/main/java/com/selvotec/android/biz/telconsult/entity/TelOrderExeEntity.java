/*
 * Holds one page of telephone order executions: a list of content records with string fields, one
 * per order, plus a pageInfo block with page count, record count, page id and page size, so a
 * caller can page through the full result.
 */
package com.selvotec.android.biz.telconsult.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.ArrayList;

public class TelOrderExeEntity extends ResponseData {
	
	public static class content{
		public String age;
		public String patientName;
		public String disease;
		public String executeOrderId;
		public String detailTitle;
		public String callTime;
		public String suggestion;
		public String doctorisread;
		public String isYizhen;//是否是义诊患者 1：是 0：否
		public String statusCode;
		public String area;
		public String sex;
		public String operateDesc;
		public String showSuggestionBtn;//1:显示,0:不显示
		public String minute;
		public String patientId;//患者Id
	}
	
	public static class pageInfo{
		public String pageCount;
		public String recordCount;
		public String pageId;
		public String pageSize;
	}
	
	/**
	 * The field shares its name with the nested content type, which Java allows because fields and
	 * types are looked up separately.
	 */
	public ArrayList<content> content;
	public pageInfo pageInfo;

}
