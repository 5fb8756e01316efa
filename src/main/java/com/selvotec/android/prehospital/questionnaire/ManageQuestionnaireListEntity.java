/*
 * Holds the parsed scale_showScaleList reply: a list of questionnaire rows plus the paging details
 * of that reply.
 */
package com.selvotec.android.prehospital.questionnaire;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class ManageQuestionnaireListEntity extends ResponseData{
	
	public List<ContentEntity> content;
	public PageInfoEntity pageInfo;
	public static class ContentEntity{

		public String ctime;
		public String title;
		public String activityName;
		public String activityId;
		public String scaleId;
		public String tryInputUrl;
		public String detailUrl;
		/**
		 * Flags are strings; the list screen treats "1" as set for both isPicture and isHasPoint.
		 */
		public String isPicture;
		public String isHasPoint;
		public String issueCnt;
		public String receiptCnt;

	}

	public static class PageInfoEntity {

		public int pageCount;
		/**
		 * Page number of this reply, which the list screen stores as its current page.
		 */
		public int pageId;
		public int pageSize;
		public int recordCount;

	}
}
