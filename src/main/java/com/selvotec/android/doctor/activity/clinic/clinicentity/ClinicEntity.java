/*
 * Models a clinic-schedule list response. The top-level object holds a content block and paging
 * info. The content block holds a list of items plus list-level entry documents, auditing notes
 * and colored remark lines, and each item is one schedule entry. Items implement IClinicDate, so
 * display code can read them through that interface; its getters turn raw fields into display
 * text, for example by mapping a two-digit month code through the shared month table or by adding
 * a label in front of a timestamp. The month table is filled once in the static initializer and
 * only read afterwards.
 */
package com.selvotec.android.doctor.activity.clinic.clinicentity;

import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.doctor.activity.clinic.clinicinterface.IClinicDate;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class ClinicEntity extends ResponseData {

	/**
	 * Maps the two-digit codes "01" to "12" to Chinese month names. Only exact two-digit keys
	 * match, so "3" is not found and getClinicPushMonth falls back to the raw value.
	 */
	private static Map<String, String> mMonthMap = new HashMap<String, String>();
	private ContentEntity content;
	private PageInfoEntity pageInfo;

	static {
		mMonthMap.put("01", "一月");
		mMonthMap.put("02", "二月");
		mMonthMap.put("03", "三月");
		mMonthMap.put("04", "四月");
		mMonthMap.put("05", "五月");
		mMonthMap.put("06", "六月");
		mMonthMap.put("07", "七月");
		mMonthMap.put("08", "八月");
		mMonthMap.put("09", "九月");
		mMonthMap.put("10", "十月");
		mMonthMap.put("11", "十一月");
		mMonthMap.put("12", "十二月");
	}

	public void setContent(ContentEntity content) {
		this.content = content;
	}

	public void setPageInfo(PageInfoEntity pageInfo) {
		this.pageInfo = pageInfo;
	}

	public ContentEntity getContent() {
		return content;
	}

	public PageInfoEntity getPageInfo() {
		return pageInfo;
	}

	/**
	 * Paging data is kept entirely as strings, so callers must parse pageId, pageSize, pageCount
	 * or recordCount before doing any arithmetic with them.
	 */
	public static class PageInfoEntity {

		private String pageId;
		private String pageSize;
		private String pageCount;
		private String recordCount;

		public void setPageId(String pageId) {
			this.pageId = pageId;
		}

		public void setPageSize(String pageSize) {
			this.pageSize = pageSize;
		}

		public void setPageCount(String pageCount) {
			this.pageCount = pageCount;
		}

		public void setRecordCount(String recordCount) {
			this.recordCount = recordCount;
		}

		public String getPageId() {
			return pageId;
		}

		public String getPageSize() {
			return pageSize;
		}

		public String getPageCount() {
			return pageCount;
		}

		public String getRecordCount() {
			return recordCount;
		}

	}

	/**
	 * One time range within an item's stop-work schedule. It is Serializable, matching
	 * IClinicDate, which exposes a list of these through getStopWorkSectionTimeList.
	 */
	public static class StopWorkSectionTimeItem implements Serializable {
		private String timeContent;
		private String startTime;
		private String endTime;
		private String endTimeType;

		public void setTimeContent(String content) {
			this.timeContent = content;
		}

		public String getTimeContent() {
			return timeContent;
		}

		public String getEndTimeType() {
			return endTimeType;
		}

		public void setEndTimeType(String endTimeType) {
			this.endTimeType = endTimeType;
		}

		public String getStartTime() {
			return startTime;
		}

		public void setStartTime(String startTime) {
			this.startTime = startTime;
		}

		public String getEndTime() {
			return endTime;
		}

		public void setEndTime(String endTime) {
			this.endTime = endTime;
		}

	}

	/**
	 * List-level payload: the items, plus entry documents, auditing notes and remark color lines
	 * that also exist per item in ItemsListEntity. The two levels are separate fields, and nothing
	 * here copies values between them.
	 */
	public static class ContentEntity {

		private List<ItemsListEntity> itemsList;
		private String entryDoc1;
		private String entryDoc2;
		private String hasAuditingNote1;
		private String hasAuditingNote2;
		/**
		 * Nested list whose accessors are named getRamarkColorStringList and
		 * setRamarkColorStringList, the same names IClinicDate declares for items.
		 */
		private List<List<SendClinicResponseEntity.RemarkColorStringItem>> remarkColorStringList;

		public List<List<SendClinicResponseEntity.RemarkColorStringItem>> getRamarkColorStringList() {
			return remarkColorStringList;
		}

		public void setRamarkColorStringList(
				List<List<SendClinicResponseEntity.RemarkColorStringItem>> ramarkColorStringList) {
			this.remarkColorStringList = ramarkColorStringList;
		}

		public String getEntryDoc1() {
			return entryDoc1;
		}

		public void setEntryDoc1(String entryDoc1) {
			this.entryDoc1 = entryDoc1;
		}

		public String getEntryDoc2() {
			return entryDoc2;
		}

		public void setEntryDoc2(String entryDoc2) {
			this.entryDoc2 = entryDoc2;
		}

		public String getHasAuditingNote1() {
			return hasAuditingNote1;
		}

		public void setHasAuditingNote1(String hasAuditingNote1) {
			this.hasAuditingNote1 = hasAuditingNote1;
		}

		public void setHasAuditingNote2(String hasAuditingNote2) {
			this.hasAuditingNote2 = hasAuditingNote2;
		}

		public void setItemsList(List<ItemsListEntity> itemsList) {
			this.itemsList = itemsList;
		}

		public String getHasAuditingNote2() {
			return hasAuditingNote2;
		}

		public List<ItemsListEntity> getItemsList() {
			return itemsList;
		}

		/**
		 * One schedule entry. status drives getClinicStateText and is returned unchanged by
		 * getClinicState, while chutingzhenId and content back getClinicID and getClinicDetail.
		 */
		public static class ItemsListEntity implements IClinicDate {

			private int status;
			private String chutingzhenId;
			private String content;
			private String cTime;
			private String day;
			private String month;
			private String reason;
			private String reasonType;
			private String remark;
			/**
			 * Read only through the IClinicDate override getIfWorkOnTravel; it stays 0 when never
			 * set.
			 */
			private int ifWorkOnTravel;
			private String offlineNoteValidTime;
			private String entryDoc1;
			private String entryDoc2;
			private List<List<SendClinicResponseEntity.RemarkColorStringItem>> ramarkColorStringList;
			private List<StopWorkSectionTimeItem> stopWorkSectionTimeList;

			public String getEntryDoc1() {
				return entryDoc1;
			}

			public void setEntryDoc1(String entryDoc1) {
				this.entryDoc1 = entryDoc1;
			}

			public String getEntryDoc2() {
				return entryDoc2;
			}

			public void setEntryDoc2(String entryDoc2) {
				this.entryDoc2 = entryDoc2;
			}

			public List<List<SendClinicResponseEntity.RemarkColorStringItem>> getRamarkColorStringList() {
				return ramarkColorStringList;
			}

			public void setRamarkColorStringList(
					List<List<SendClinicResponseEntity.RemarkColorStringItem>> ramarkColorStringList) {
				this.ramarkColorStringList = ramarkColorStringList;
			}

			public List<StopWorkSectionTimeItem> getStopWorkSectionTimeList() {
				return stopWorkSectionTimeList;
			}

			public void setStopWorkSectionTimeList(
					List<StopWorkSectionTimeItem> stopWorkSectionTimeList) {
				this.stopWorkSectionTimeList = stopWorkSectionTimeList;
			}

			public String getReasonType() {
				return reasonType;
			}

			public void setReasonType(String reasonType) {
				this.reasonType = reasonType;
			}

			public String getRemark() {
				return remark;
			}

			public void setRemark(String remark) {
				this.remark = remark;
			}

			public void setIfWorkOnTravel(int ifWorkOnTravel) {
				this.ifWorkOnTravel = ifWorkOnTravel;
			}

			public String getReason() {
				return reason;
			}

			public void setReason(String reason) {
				this.reason = reason;
			}

			public String getOfflineNoteValidTime() {
				return offlineNoteValidTime;
			}

			public void setOfflineNoteValidTime(String offlineNoteValidTime) {
				this.offlineNoteValidTime = offlineNoteValidTime;
			}

			public void setChutingzhenId(String chutingzhenId) {
				this.chutingzhenId = chutingzhenId;
			}

			public void setContent(String content) {
				this.content = content;
			}

			public void setStatus(int status) {
				this.status = status;
			}

			public void setCTime(String cTime) {
				this.cTime = cTime;
			}

			public void setMonth(String month) {
				this.month = month;
			}

			public void setDay(String day) {
				this.day = day;
			}

			public String getChutingzhenId() {
				return chutingzhenId;
			}

			public String getContent() {
				return content;
			}

			public int getStatus() {
				return status;
			}

			public String getCTime() {
				return cTime;
			}

			public String getMonth() {
				return month;
			}

			public String getDay() {
				return day;
			}

			/**
			 * Maps status 1 to "展示中" (on display), 2 to "审核中" (under review) and 3 to "已失效"
			 * (expired). Any other value, including the default 0, yields an empty string.
			 */
			@Override
			public String getClinicStateText() {
				String stateText = "";
				switch (status) {
				case 2:
					stateText = "审核中";
					break;
				case 1:
					stateText = "展示中";
					break;
				case 3:
					stateText = "已失效";
					break;
				}
				return stateText;
			}

			@Override
			public String getClinicID() {
				return chutingzhenId;
			}

			@Override
			public String getClinicDetail() {
				return content;
			}

			@Override
			public int getClinicState() {
				return status;
			}

			@Override
			public int getIfWorkOnTravel() {
				return ifWorkOnTravel;
			}

			/**
			 * Puts "展示有效期至" (display valid until) in front of offlineNoteValidTime, or returns an
			 * empty string when that value is null or empty, so no bare label appears.
			 * getEffectiveTimeReal returns the raw value instead.
			 */
			@Override
			public String getClinicEffecTime() {
				return StringUtils.isNotEmpty(offlineNoteValidTime) ? "展示有效期至"
						+ offlineNoteValidTime : "";
			}

			/**
			 * Looks the month up in mMonthMap: "03" yields "三月", an unmapped value such as "3" is
			 * returned unchanged, and null or empty yields an empty string.
			 */
			@Override
			public String getClinicPushMonth() {
				String month = "";
				if (!StringUtils.isEmpty(this.month)) {
					if (mMonthMap.get(this.month) != null) {
						month = mMonthMap.get(this.month);
					} else {
						month = this.month;
					}
				}
				return month;
			}

			/**
			 * Overwrites the same content field that getContent and getClinicDetail read, so both
			 * return the new text.
			 */
			@Override
			public void setClinicDetail(String pushContent) {
				this.content = pushContent;
			}

			/**
			 * Turns null into an empty string so display code can use the result directly.
			 */
			@Override
			public String getClinicPushDay() {
				return StringUtils.isEmpty(day) ? "" : day;
			}

			/**
			 * Puts "发表于" (published at) in front of cTime, or returns an empty string when cTime
			 * is null or empty. getClinicCTimeReal returns cTime unchanged, possibly null.
			 */
			@Override
			public String getClinicCTime() {
				return StringUtils.isEmpty(cTime) ? "" : "发表于" + cTime;
			}

			@Override
			public String getClinicCTimeReal() {
				return cTime;
			}

			@Override
			public String getEffectiveTimeReal() {
				return offlineNoteValidTime;
			}
		}

	}
}
